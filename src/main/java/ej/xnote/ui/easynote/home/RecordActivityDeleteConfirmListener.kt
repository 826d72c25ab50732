/*
 * Persists the delete-dialog choice for RecordActivity's current record. Every branch reads
 * `activity.mRecord` with `!!`, so it must be non-null when the dialog is confirmed. Saving runs
 * on an IO coroutine in the activity's lifecycleScope, and each toast is shown before that save
 * finishes.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.xnote.weight.DeleteRecordDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles confirmation of the delete dialog. `type` 1 deletes a note of noteType 1, or else
 * empties its text; type 2 hands off to DeleteViewCleanupAction; any other value marks the record
 * deleted and closes the screen.
 */
class RecordActivityDeleteConfirmListener(val activity: RecordActivity, private val type: Int) : DeleteRecordDialogFragment.OnConfirmListener {
    override fun onConfirm() {
        when(type) {
            1->{
                // A null noteType, or any value other than 1, goes to the else branch, which
                // clears the text but keeps the record.
                val nt = activity.mRecord!!.noteType
                if (nt != null && nt == 1) {
                    activity.mRecord!!.deleteState = 1
                    activity.mRecord!!.isTop = 0
                }
                else {
                    activity.binding.recordTextView.setText("")
                    activity.mRecord!!.textContent = ""
                }
                // The record is changed on the main thread before this launch, so
                // DeleteViewSaveAction gets the already updated fields.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    DeleteViewSaveAction(this@RecordActivityDeleteConfirmListener).run()
                }
                Toast.makeText(activity, "已删除记事", Toast.LENGTH_SHORT).show()
            }
            2->{
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    DeleteViewCleanupAction(this@RecordActivityDeleteConfirmListener).run()
                }
            }
            else ->{
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // Unlike branch 1, these fields are set inside the IO coroutine, just before
                    // saveRecord writes them.
                    activity.mRecord!!.deleteState = 1
                    activity.mRecord!!.isTop = 0
                    activity.saveRecord(activity.mRecord!!, false, false, true, false)
                    // View calls must run on Main. modifyTime is read after saveRecord returns, so
                    // the bottom view shows the value left by the save.
                    withContext(Dispatchers.Main) {
                        activity.binding.bottomView.updateModifyTime(activity.mRecord!!.modifyTime)
                        activity.finish()
                    }
                }
                Toast.makeText(activity, "已删除", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
