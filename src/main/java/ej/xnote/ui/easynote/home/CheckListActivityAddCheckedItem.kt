/*
 * Runnable that inserts a checklist item at position 0, the top of the activity's checked list
 * layout, then calls the activity's setIndex after the insertion.
 */
package ej.xnote.ui.easynote.home

import android.widget.LinearLayout

import ej.easyfone.easynote.view.CheckListItem
import ej.easyjoy.easynote.cn.R

internal class CheckListActivityAddCheckedItem(
    private val activity: CheckListActivity,
    private val item: CheckListItem
) : Runnable {
    override fun run() {
        val checkedListLayout = activity.findViewById<LinearLayout>(R.id.check_list_layout_checked)
        checkedListLayout.addView(item, 0)
        activity.setIndex()
    }
}
