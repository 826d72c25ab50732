/*
 * Handles confirmation of the save-as dialog. It copies the activity's current note under the new
 * title with fresh timestamps and a new file name and record id. It then inserts the copy into the
 * database with the next numeric id and writes its text file on the IO dispatcher. The dialog
 * closes only after both steps succeed.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.PathUtils
import ej.xnote.vo.Record
import ej.xnote.weight.SaveAsDialogFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SaveAsDialogConfirmListener(
    private val activity: NoteRecordActivity,
    private val saveAsDialogFragment: SaveAsDialogFragment
) : SaveAsDialogFragment.OnConfirmListener {
    override fun onConfirm(name: String) {
        // For an empty name, only a toast is shown and the dialog stays open.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(
                activity,
                "标题不能为空",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Throws if no note is loaded; the edits below change the copy, not
            // activity.noteRecord.
            val saveNoteRecord: Record = activity.noteRecord!!.copy()
            saveNoteRecord.title = name
            saveNoteRecord.time = DateUtils.getHMS(0)
            saveNoteRecord.date = DateUtils.getYMD(0)
            saveNoteRecord.modifyTime = DateUtils.getModifyTime(0)
            // The copy does not inherit the original's sync time.
            saveNoteRecord.syncTime = 0L

            // a file of its own: the viewer reads the file first, and edits of the copy go to it
            saveNoteRecord.fileName = "${PathUtils.EASYNOTE_TEXT_NOTE_PATH}easynote${DateUtils.getDate()}.dat"
            // Derived from recordUserId and the current time in milliseconds, so two saves in the
            // same millisecond get the same value.
            saveNoteRecord.recordId =
                saveNoteRecord.recordUserId + System.currentTimeMillis()

            activity.lifecycleScope.launch(Dispatchers.IO) {
                    // Gives the last stored id plus one, for example 41 becomes 42, or 1 when no
                    // record exists yet.
                    saveNoteRecord.id = (activity.homeViewModel.getLastRecordId()
                        ?.let { it + 1 }?: 1)
                    activity.homeViewModel.addNoteRecord(saveNoteRecord)
                    PathUtils.saveTextNoteToSdCard(saveNoteRecord)

                    // Runs only after the insert and the file write; if either throws, the dialog
                    // is not dismissed.
                    withContext(Dispatchers.Main) {
                        saveAsDialogFragment.dismiss()
                    }
                }
        }
    }
}
