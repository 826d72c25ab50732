/*
 * Marks every record in the adapter's current list as checked and counts them. On the main thread
 * it then shows that count, redraws the list, sets isChooseAll and closes the wait dialog.
 */
package ej.xnote.ui.easynote.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NoteRecordFragment.checkAllRecords() { // 全选
    var checkNum = 0
    for (record in noteRecordAdapter!!.currentList) {
        record.deleteCheck = 1
        checkNum += 1
    }
    withContext(Dispatchers.Main) {
        binding.bottomBar.setCheckNumText("已选$checkNum" + "项")
        noteRecordAdapter!!.notifyDataSetChanged()
        isChooseAll = true
        dismissWaitDialog()
    }
}
