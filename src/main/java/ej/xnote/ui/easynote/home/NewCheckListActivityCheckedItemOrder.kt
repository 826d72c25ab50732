/*
 * Orders check items by createOrder, highest first: a=2, b=5 returns 3, so a sorts after b; a null
 * item throws.
 */
package ej.xnote.ui.easynote.home

import ej.xnote.vo.CheckItem
import java.util.Comparator

internal object NewCheckListActivityCheckedItemOrder : Comparator<CheckItem?> {

    override fun compare(a: CheckItem?, b: CheckItem?): Int {
        return b!!.createOrder - a!!.createOrder
    }
}
