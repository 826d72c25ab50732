/*
 * Runs after a deletion is confirmed. It marks the record deleted (deleteState 1, un-topped) when
 * the text view is empty and there are no check items; otherwise it deletes the file named by
 * fileName and clears that name. It then saves the record and, on the main thread, shows the new
 * modify time and either finishes the activity or hides the recorder group.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 删除确认后的动作-删除文件并保存
 */
class DeleteViewCleanupAction(private val listener: RecordActivityDeleteConfirmListener) {

    suspend fun run() {

        val activity = listener.activity
        val record = activity.mRecord!!
        val items = activity.mCheckItems
        if (TextUtils.isEmpty(activity.binding.recordTextView.text) && (items == null || items.size == 0)) {
            record.deleteState = 1
            record.isTop = 0
        } else {
            val file = File(record.fileName ?: "")
            if (file.exists()) {
                file.delete()
            }
            record.fileName = ""
        }
        // 保存记录
        activity.saveRecord(activity.mRecord!!, false, false, true, false)
        // UI显示状态改变
        withContext(Dispatchers.Main) {
            activity.binding.bottomView.updateModifyTime(activity.mRecord!!.modifyTime)
            val currentItems = activity.mCheckItems
            // The empty check is evaluated again after the save, so the UI follows the current
            // text and items rather than the earlier result.
            if (TextUtils.isEmpty(activity.binding.recordTextView.text) && (currentItems == null || currentItems.size == 0)) {
                activity.finish()
            } else {
                activity.binding.recorderGroup.visibility = View.GONE
            }
        }
    }
}
