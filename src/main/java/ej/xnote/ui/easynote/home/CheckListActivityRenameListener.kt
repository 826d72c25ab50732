/*
 * Click handler for the rename menu action. It closes the note menu popup and opens the rename
 * popup, prefilled with the title currently shown. The chosen name is trimmed and kept on the
 * activity, and a record with default fields is created first if none exists. The record then gets
 * a location, is stored through the view model in a coroutine and saved as a file, and the new
 * title is displayed.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope

import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.activity.BaseActivity
import ej.easyfone.easynote.service.NoteLocationManager
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.Record

import java.util.Date

import kotlinx.coroutines.launch

internal class CheckListActivityRenameListener(
    private val activity: CheckListActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.textNoteMenuPopup!!.dismissDialog()
        val titleName = activity.findViewById<TextView>(R.id.title_name_view).text.toString()
        activity.initRenamePopupShow(
            titleName,
            activity.mTheme,
            object : BaseActivity.RecordNameChangeListener {
                override fun nameChange(newName: String) {
                    activity.checkRecordTitle = newName.trim()
                    if (activity.checkRecord == null) {
                        // A new record starts from placeholder values. The following lines fill in
                        // its title, time, date, type, modification time and file name.
                        activity.checkRecord = Record(
                            null, null, null, null, null, null, null, null, null, null, null, 0L,
                            0, 0, 0L, null, null, null, null, null, 0, 0, null, 0, "", "", "", 0L, 0, 0L, 0L, 0L, 0L
                        )
                        // Only a new record gets a default title when the name is blank: a fixed
                        // prefix plus the current time, formatted by the activity's date format.
                        // An existing record keeps an empty trimmed name.
                        if (TextUtils.isEmpty(activity.checkRecordTitle)) {
                            activity.checkRecordTitle = "新待办-" +
                                    activity.simpleDateFormat.format(Date(System.currentTimeMillis()))
                        }

                        activity.checkRecord!!.title = activity.checkRecordTitle
                        activity.checkRecord!!.time = DateUtils.getHMS(0)
                        activity.checkRecord!!.date = DateUtils.getYMD(0)
                        // 3 marks a checklist note
                        activity.checkRecord!!.noteType = 3
                        activity.checkRecord!!.modifyTime = DateUtils.getModifyTime(0)

                        // The file name joins the checker directory, the word Checklist, the
                        // current date string and the .dat suffix.
                        val n = PathUtils.EASYNOTE_EASY_CHECKER_PATH + "Checklist" + DateUtils.getDate() + ".dat"
                        activity.checkRecord!!.fileName = n
                    }
                    // This runs for new and existing records alike, so every rename updates the
                    // record's title.
                    activity.checkRecord!!.title = activity.checkRecordTitle
                    activity.checkRecord!!.locationData =
                        NoteLocationManager.getInstance(activity).getRecordLocation(activity)

                    // The coroutine body runs later than the file save and title update that
                    // follow this block.
                    activity.lifecycleScope.launch {
                        // A new record takes the last stored id plus one, for example 41 becomes
                        // 42, and 1 in an empty table.
                        if (activity.checkRecord!!.id == null) {
                            val insertId = activity.homeViewModel.getLastRecordId()
                            activity.checkRecord!!.id = (insertId ?: 0) + 1
                        }
                        // The tag currently held by the activity is copied onto the record just
                        // before it is stored.
                        activity.checkRecord!!.noteTag = activity.checkTag
                        activity.homeViewModel.addNoteRecord(activity.checkRecord!!)
                    }

                    PathUtils.saveTextNoteToSdCard(activity.checkRecord)
                    val nameView = activity.findViewById<TextView>(R.id.title_name_view)
                    nameView.text = activity.checkRecordTitle
                }

            }
        )

    }

}
