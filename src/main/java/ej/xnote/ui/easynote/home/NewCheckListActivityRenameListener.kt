/*
 * Click handler for renaming a check record: it closes the menu popup and opens a rename popup
 * filled with the title currently shown. The chosen name becomes the record's title and its modify
 * time is refreshed. The record is then saved on the IO dispatcher: it is inserted if no stored
 * record matches its id, and updated otherwise.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.activity.BaseActivity
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

internal class NewCheckListActivityRenameListener(
    private val activity: NewCheckListActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val popup = activity.textNoteMenuPopup!!
        popup.dismissDialog()
        val titleTextView = activity.findViewById<TextView>(R.id.title_name_view)
        val text = titleTextView.text.toString()
        activity.initRenamePopupShow(text, activity.mTheme, object : BaseActivity.RecordNameChangeListener {

            override fun nameChange(newName: String) {
                activity.checkRecordTitle = newName.trim()
                // A name that is empty after trimming is replaced by a fixed prefix plus the
                // current time formatted by simpleDateFormat.
                if (TextUtils.isEmpty(activity.checkRecordTitle)) {
                    activity.checkRecordTitle = "\u65b0\u5f85\u529e-" + activity.simpleDateFormat.format(Date(System.currentTimeMillis()))
                }
                activity.checkRecord!!.title = activity.checkRecordTitle
                activity.checkRecord!!.modifyTime = DateUtils.getModifyTime(0)
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // A new record gets the id after the last stored one
                    if (activity.checkRecord!!.id == null) {
                        val maxId = activity.homeViewModel.getLastRecordId()
                        // Example: if the last stored id is 7, the new id is 8; if no records are
                        // stored, the id is 1.
                        activity.checkRecord!!.id = if (maxId == null) 1 else maxId + 1
                    }
                    // The lookup by user and id decides whether the record is added as new or
                    // updates a stored one.
                    val checkRecord = activity.homeViewModel.getRecordById(activity.userId, activity.checkRecord!!.id!!)
                    if (checkRecord == null) {
                        activity.homeViewModel.addNoteRecord(activity.checkRecord!!)
                    } else {
                        activity.homeViewModel.updateRecord(activity.checkRecord!!)
                    }
                }
                // This runs right after the coroutine is launched, so the title view changes
                // before the save finishes.
                val titleNameView = activity.findViewById<TextView>(R.id.title_name_view)
                titleNameView.text = activity.checkRecordTitle
            }
        })
    }
}
