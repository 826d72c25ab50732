/*
 * Moves a checklist row from unchecked to checked when it is marked done. It matches the finished
 * item's id against each row in the unchecked layout, then posts the row's removal and re-adding
 * on the activity's handler and saves the list.
 */
package ej.xnote.ui.easynote.home

import android.widget.LinearLayout
import ej.easyfone.easynote.model.CheckListModel
import ej.easyfone.easynote.view.CheckListItem
import ej.easyjoy.easynote.cn.R

class AchievedCheckerOverListener(private val activity: CheckListActivity) : CheckListItem.CheckerOverListener {
    override fun onOverCall(item: CheckListModel) {
        val count: Int = activity.findViewById<LinearLayout>(R.id.check_list_layout_unchecked).childCount
        for (index in 0 until count) {
            // Each child of the unchecked layout is cast to CheckListItem to reach its item data.
            val child = activity.findViewById<LinearLayout>(R.id.check_list_layout_unchecked).getChildAt(index) as CheckListItem
            if (item.id == child.itemData.id) {
                activity.handler.post(CheckListActivityRemoveUncheckedItem(activity, child))
                activity.handler.post(CheckListActivityAddCheckedItem(activity, child))
                activity.saveCheckList(true)
                return
            }
        }
    }

}
