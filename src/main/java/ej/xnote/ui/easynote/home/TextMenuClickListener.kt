/*
 * Handles two entries of the note editor's menu. Both close the menu popup first and act on the
 * editor's shared noteRecord, backupRecord, recordTitle and view model. Giving up editing waits
 * for the hint popup to close. It then either deletes the current record or restores the backup to
 * file and database and reopens it in the viewer, and both paths finish with request code 10003.
 * Renaming trims the new name, creates a record with its own file when none exists, assigns an id
 * if missing and stores the record, while the title view updates at once.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.popup.BasePopup
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.launch
import android.text.TextUtils
import android.widget.TextView
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.activity.BaseActivity
import ej.easyfone.easynote.service.NoteLocationManager
import ej.xnote.vo.Record

class TextMenuClickListener(private val activity: NoteEditActivity): View.OnClickListener{

    override fun onClick(v: View) {
        activity.textNoteMenuPopup!!.dismissDialog()
        activity.initGiveUpHintPopupShow(object : BasePopup.ShowCallback {

            override fun onShow() {}

            // All the work happens when the hint popup is dismissed, inside a coroutine on the
            // activity's lifecycle scope.
            override fun onDismiss() {
                activity.lifecycleScope.launch {
                    // Without a backup record, the current record, if any, is deleted instead of
                    // being restored.
                    if (activity.backupRecord == null) {
                        if (activity.noteRecord != null) {
                            activity.homeViewModel.deleteNoteRecord(activity.noteRecord!!)
                        }
                        activity.finish(null, 10003)
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.give_up_editing),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        PathUtils.saveTextNoteToSdCard(activity.backupRecord!!) // the viewer reads the file first
                        activity.homeViewModel.addNoteRecord(activity.backupRecord!!)
                        // The viewer is started with the backup and the theme before this editor
                        // finishes, so the user lands on the restored note.
                        val data = Intent(activity, NoteRecordActivity::class.java)
                        data.putExtra("note_record_key", activity.backupRecord)
                        data.putExtra("theme_key", activity.mTheme)
                        activity.startActivityForResultLeft(data, 10003)
                        activity.finish(null, 10003)
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.give_up_editing),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }, activity.mTheme)
    }

}

/**
 * Renames the open note through the rename popup, which is seeded with the title currently shown.
 */
class RenameListener(private val activity: NoteEditActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.textNoteMenuPopup!!.dismissDialog()
        activity.run {
            val titleNameView: TextView = findViewById(R.id.title_name_view)
            initRenamePopupShow(titleNameView.text.toString(), mTheme,
                object : BaseActivity.RecordNameChangeListener {
                    override fun nameChange(name: String) {
                        recordTitle = name.trim()
                        // A note that has no record yet gets one now, and any leftover file at its
                        // date-based path is deleted first, so no stale content sits at that path.
                        if (noteRecord == null) {
                            val date = DateUtils.getDate()
                            val recordFileName = "easynote$date"
                            val filePath = "${PathUtils.EASYNOTE_TEXT_NOTE_PATH}${recordFileName}.dat"
                            PathUtils.deleteFile(filePath)
                            noteRecord = Record(date = DateUtils.getYMD(0),
                                time = DateUtils.getHMS(0),
                                noteType = 1,
                                modifyTime = DateUtils.getModifyTime(0),
                                fileName = filePath,
                                locationData = "")
                            noteRecord!!.locationData = NoteLocationManager.getInstance(activity).getRecordLocation(activity)
                        }
                        // A name that is blank after trimming falls back to a default title.
                        if (TextUtils.isEmpty(recordTitle)) {
                            recordTitle = "新记事"
                        }
                        noteRecord!!.title = recordTitle
                        lifecycleScope.launch {
                            // Only a record without an id gets one: a last id of 7 gives 8, and no
                            // last id gives 1.
                            if (noteRecord!!.id == null) {
                                val lastId = homeViewModel.getLastRecordId()
                                noteRecord!!.id = lastId?.plus(1) ?: 1
                            }
                            homeViewModel.addNoteRecord(noteRecord!!)
                        }
                        // The title view is set right away, without waiting for the coroutine's
                        // save to finish.
                        val titleName: TextView = findViewById(R.id.title_name_view)
                        titleName.text = recordTitle
                    }
                })
        }
    }
}
