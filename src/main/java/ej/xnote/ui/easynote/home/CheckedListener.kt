/*
 * Reacts to a checklist item being toggled. It saves the item and then its record on the IO
 * dispatcher. Back on the main thread, it refreshes the modify time, the completion percentage,
 * the item order and the bottom bar counts, all read from the activity's shared mRecord and
 * mCheckItems.
 */
package ej.xnote.ui.easynote.home

import androidx.lifecycle.lifecycleScope
import ej.xnote.vo.CheckItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckedListener(private val activity: RecordActivity) : CheckerAdapter.OnCheckedListener {
    override fun onChecked(checkItem: CheckItem) {
        // Launched in the activity's lifecycleScope, so the work is cancelled with the activity;
        // the item is saved before the record.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.saveCheckItem(false, checkItem)
            activity.saveRecord(
                activity.mRecord!!, updateModifyTime = true,
                setEncodeKey = true,
                updateTop = true,
                closeActivity = false
            )
            withContext(Dispatchers.Main) {
                activity.binding.bottomView.updateModifyTime(activity.mRecord!!.modifyTime)
                // Null counts are set to zero on the record itself, so the sum and division below
                // can unwrap them; a zero total skips the division and shows 0%.
                if (activity.mRecord!!.unCheckCount == null)
                    activity.mRecord!!.unCheckCount = 0
                if (activity.mRecord!!.checkedCount == null)
                    activity.mRecord!!.checkedCount = 0
                if (activity.mRecord!!.checkedCount!! + activity.mRecord!!.unCheckCount!! > 0) {
                    // Truncated rather than rounded: 1 checked out of 3 gives 33.33, which is
                    // shown as 33%.
                    val percent =
                        ((activity.mRecord!!.checkedCount!!.toDouble() / (activity.mRecord!!.unCheckCount!! + activity.mRecord!!.checkedCount!!) * 100).toInt())
                    activity.binding.checkerProgressView.text = "$percent%"
                    activity.binding.checkerProgressBar.progress = percent
                } else {
                    activity.binding.checkerProgressView.text = "0%"
                    activity.binding.checkerProgressBar.progress = 0
                }
                activity.checkerAdapter?.sortData(
                    activity,
                    activity.mRecord!!.checkerCustomSortState == 1,
                    activity.checkerSortMode!!,
                    activity.mCheckItems!!
                )

                activity.checkerAdapter?.notifyDataSetChanged()
                activity.binding.bottomView.updateViewByChecker(
                    activity.mRecord?.unCheckCount ?: 0, activity.mRecord?.checkedCount ?: 0
                )
            }
        }
    }
}
