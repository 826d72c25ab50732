/*
 * Handles confirming the deletion of one to-do item. It first drops the item from the activity's
 * list and refreshes the adapter at once, then deletes it through the view model and saves the
 * record off the main thread. Finally, on the main thread, it hides the checker section if no
 * items remain, re-sorts and refreshes the list, and shows a toast.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.xnote.vo.CheckItem
import ej.xnote.weight.DeleteRecordDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckerDeleteListener(
    private val activity: RecordActivity,
    private val checkItem: CheckItem
) : DeleteRecordDialogFragment.OnConfirmListener {

    override fun onConfirm() {
        // The item is removed here, before the coroutine starts, so the emptiness check in the
        // Main block already sees the shortened list.
        activity.mCheckItems?.remove(checkItem)
        activity.checkerAdapter?.notifyDataSetChanged()
        // Runs on the IO dispatcher so the database delete and save stay off the main
        // thread. Views are only touched inside the Main block below.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.homeViewModel.deleteCheckItem(checkItem)
            // 删除待办后，同步一次record
            activity.saveRecord(activity.mRecord!!, true, true, true, false)
            // 更新UI
            withContext(Dispatchers.Main) {
                if (activity.mCheckItems.isNullOrEmpty()) {
                    activity.requestRecordCheckerViewEditState(false)
                    activity.binding.checkerLayout.visibility = View.GONE
                }

                activity.checkerAdapter?.apply {
                    // Custom sorting is passed as true only when checkerCustomSortState equals 1;
                    // mRecord, checkerSortMode and mCheckItems must be non-null here or the !!
                    // throws.
                    sortData(activity, activity.mRecord!!.checkerCustomSortState == 1, activity.checkerSortMode!!, activity.mCheckItems!!)
                }
                activity.checkerAdapter?.notifyDataSetChanged()
                Toast.makeText(activity, "待办已删除", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
