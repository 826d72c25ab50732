/*
 * Handles the save-as dialog's confirm button. A non-empty name produces a copy of the note with
 * fresh timestamps, its own file and new ids. On an IO coroutine the copy is stored through the
 * view model and written to storage, and then the dialog closes on the main thread. An empty name
 * only shows a toast and leaves the dialog open.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.util.Log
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

class SaveAsConfirmListener(private val activity : NoteEditActivity, private val noteRecord: Record, private val saveAsDialogFragment: SaveAsDialogFragment) : SaveAsDialogFragment.OnConfirmListener {

    override fun onConfirm(name: String) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, "名称不能为空", Toast.LENGTH_SHORT).show()
        } else {
            // Copying leaves the open note untouched; only the copy gets the new title and times.
            val saveAsModel = noteRecord.copy()
            saveAsModel.title = name
            saveAsModel.time = DateUtils.getHMS(0)
            saveAsModel.date = DateUtils.getYMD(0)
            saveAsModel.modifyTime = DateUtils.getModifyTime(0)
            saveAsModel.syncTime = 0
            // a file of its own: the viewer reads the file first, and edits of the copy go to it
            saveAsModel.fileName = "${PathUtils.EASYNOTE_TEXT_NOTE_PATH}easynote${DateUtils.getDate()}.dat"
            saveAsModel.recordId = saveAsModel.recordUserId + System.currentTimeMillis()
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val lastId = activity.homeViewModel.getLastRecordId()
                // The elvis applies to 0 + 1, so a last id of 7 gives 8 and no last id gives 1.
                saveAsModel.id = lastId?.plus(1) ?: 0  + 1
                Log.e("dksjfjflk", "noteRecord="+ noteRecord)
                Log.e("dksjfjflk", "saveAsModel="+ saveAsModel)
                activity.homeViewModel.addNoteRecord(saveAsModel)
                PathUtils.saveTextNoteToSdCard(saveAsModel)
                withContext(Dispatchers.Main) { saveAsDialogFragment.dismiss() }
            }
        }
    }

}
