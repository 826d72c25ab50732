/*
 * Runnable that detaches a checklist item from the activity's unchecked list layout. If the item
 * is not a child of that layout, removeView leaves the layout unchanged.
 */
package ej.xnote.ui.easynote.home

import android.widget.LinearLayout

import ej.easyfone.easynote.view.CheckListItem
import ej.easyjoy.easynote.cn.R

internal class CheckListActivityRemoveUncheckedItem(
    private val activity: CheckListActivity,
    private val item: CheckListItem
) : Runnable {
    override fun run() {
        val uncheckedListLayout = activity.findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
        uncheckedListLayout.removeView(item)
    }
}
