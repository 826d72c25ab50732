/*
 * On confirmation, marks the given record with deleteState 2 and the current time as
 * stateChangeTime, then updates it through the view model in an IO coroutine tied to the
 * activity's lifecycle.
 */
package ej.xnote.ui.easynote.home

import androidx.lifecycle.lifecycleScope
import ej.xnote.vo.Record
import ej.xnote.weight.DeleteRecordDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 删除记录确认对话框的监听函数
 */
class PopupDeleteListener(private val activity: RecordActivity, private val noteRecord: Record) :
    DeleteRecordDialogFragment.OnConfirmListener {

    override fun onConfirm() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            noteRecord.deleteState = 2
            noteRecord.stateChangeTime = System.currentTimeMillis()
            activity.homeViewModel.updateRecord(noteRecord)
        }
    }
}
