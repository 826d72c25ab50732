/*
 * Saves one clicked check item and its record on whatever dispatcher the caller uses. It then
 * updates the main thread's modify time, progress, completion toast, item order and bottom bar
 * counts.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import ej.xnote.vo.CheckItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClickSaveTask(
    private val activity: RecordActivity,
    private val checkItem: CheckItem
) {
    suspend fun run() {
        activity.saveCheckItem(false, checkItem)
        activity.saveRecord(
            activity.mRecord!!, updateModifyTime = true,
            setEncodeKey = true,
            updateTop = true,
            closeActivity = false
        )
        withContext(Dispatchers.Main) {
            activity.binding.bottomView.updateModifyTime(activity.mRecord!!.modifyTime)
            activity.updateCheckerProgress()
            // The toast appears only when the item's achieved flag is 1.
            if (checkItem.achieved == 1) {
                Toast.makeText(activity, "待办已完成", Toast.LENGTH_SHORT).show()
            }
            activity.checkerAdapter?.sortData(
                activity,
                activity.mRecord!!.checkerCustomSortState == 1,
                activity.checkerSortMode!!,
                activity.mCheckItems!!
            )
            activity.checkerAdapter?.notifyDataSetChanged()
            // A null record or null counts are shown as 0.
            activity.binding.bottomView.updateViewByChecker(
                activity.mRecord?.unCheckCount ?: 0,
                activity.mRecord?.checkedCount ?: 0
            )
        }
    }

}
