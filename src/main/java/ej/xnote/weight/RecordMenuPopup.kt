package ej.xnote.weight

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** A drop-down menu of the record screen: a click on one of the ids is told to onClick, then it closes. */
open class RecordMenuPopup(protected val context: Context, private val root: View, private val ids: IntArray) {
    private val popupWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    protected var onClick: ((Int) -> Unit)? = null

    init {
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        for (id in ids) {
            root.findViewById<View>(id).setOnClickListener {
                popupWindow.dismiss()
                onClick?.invoke(id)
            }
        }
    }

    fun show(view: View) {
        popupWindow.showAsDropDown(view)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
