/*
 * Recounts the checked items whenever an item's check state changes, shows the count in the bottom
 * bar, and hides the search keyboard.
 */
package ej.xnote.ui.easynote.home

import ej.easyjoy.easynote.cn.databinding.ActivityRecyclerBinBinding

internal class ItemCheckChangedListener(private val binding: ActivityRecyclerBinBinding, private val activity: RecyclerBinActivity)
    : NoteRecordAdapter.OnItemCheckListener {
    override fun onItemCheck() {
        if (activity.noteRecordAdapter?.currentList != null) {
            val records = activity.noteRecordAdapter!!.currentList
            // The count is rebuilt from the whole current list each time, not adjusted step by
            // step. For example, 3 items with deleteCheck 1 out of 5 show a count of 3.
            var cCheckNum = 0
            records.forEach {
                if (it.deleteCheck == 1) {
                    cCheckNum++
                }
            }
            binding.bottomBar.setCheckNumText("已选" + cCheckNum + "项")
        }
        binding.searchView.hideKeyboard(activity)
        binding.searchView.setCursorInvisible()
    }
}
