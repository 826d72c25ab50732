/*
 * Saves the current record, then on the main thread shows the new modify time. Records whose
 * noteType is 1 close the activity; all others leave edit mode for text and title and refresh the
 * display.
 */
package ej.xnote.ui.easynote.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 删除确认后的动作-保存
 */
class DeleteViewSaveAction(private val listener: RecordActivityDeleteConfirmListener) {

    suspend fun run() {
        val activity = listener.activity
        activity.saveRecord(activity.mRecord!!, false, false, true, false)
        // 更新UI
        withContext(Dispatchers.Main) {
            activity.binding.bottomView.updateModifyTime(activity.mRecord!!.modifyTime)
            // A null noteType falls through to the else branch.
            if (activity.mRecord!!.noteType != null && activity.mRecord!!.noteType == 1) {
                activity.finish()
            } else {
                activity.requestRecordTextViewEditState(false)
                activity.requestRecordTitleViewEditState(false)
                activity.updateTextShowState()
            }
        }
    }
}
