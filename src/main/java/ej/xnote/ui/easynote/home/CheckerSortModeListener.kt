/*
 * Applies a sort mode picked in the checker sort popup. It drops any custom order and saves that
 * change for records that are already stored. It then re-sorts and redraws the check items and
 * updates the mode label and arrow icon.
 */
package ej.xnote.ui.easynote.home

import androidx.lifecycle.lifecycleScope
import ej.easyjoy.easynote.cn.R
import ej.xnote.weight.RecordCheckerSortModePopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckerSortModeListener(private val activity: RecordActivity) :
    RecordCheckerSortModePopup.OnSortModeChangeListener {
    override fun onchange(mode: Int, title: String, isDown: Boolean) {
        // Zero makes sortData below receive false for its custom-sort flag.
        activity.mRecord!!.checkerCustomSortState = 0
        // Records without an id are not written here.
        if (activity.mRecord!!.id != null) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.homeViewModel.updateRecord(activity.mRecord!!)
            }
        }
        activity.checkerSortMode = mode
        // Null or empty item lists skip sorting, but the label and icon still change.
        if (!activity.mCheckItems.isNullOrEmpty()) {
            activity.checkerAdapter?.sortData(
                activity,
                activity.mRecord!!.checkerCustomSortState == 1,
                activity.checkerSortMode!!,
                activity.mCheckItems!!
            )
            activity.checkerAdapter?.notifyDataSetChanged()
        }
        activity.binding.checkerSortModeTextView.text = title
        if (isDown) {
            activity.binding.checkerSortModeTipsButton.setImageResource(R.drawable.sort_tips_down)
        } else {
            activity.binding.checkerSortModeTipsButton.setImageResource(R.drawable.sort_tips_up)
        }
    }

}
