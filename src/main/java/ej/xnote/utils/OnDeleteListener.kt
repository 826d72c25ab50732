package ej.xnote.utils

import ej.xnote.vo.CheckItem

/** Told when the user asks to delete a checklist item (a long press on it). */
interface OnDeleteListener {
    fun onDelete(checkItem: CheckItem)
}
