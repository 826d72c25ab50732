/*
 * Handles choices from the checklist's property and tag popup menu: 0 shows record properties, 1
 * opens tag selection, and any other value opens a rename popup. Confirming a rename sets the
 * title and builds a type 3 note record with default fields if none exists. It then attaches
 * location, stores the record through the view model in a coroutine, writes it to storage and
 * updates the title view.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.activity.BaseActivity
import ej.easyfone.easynote.service.NoteLocationManager
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.Record
import ej.xnote.weight.PropertyAndTagPopup
import kotlinx.coroutines.launch
import java.util.Date

class MenuClickHandler(private val activity: CheckListActivity)
    : PropertyAndTagPopup.MenuClickCallback {
    override fun clickType(type: Int) {
        when (type) {
            0 -> {
                activity.showPropertyInfo()
            }
            1 -> {
                activity.showTagChooseListView()
            }
            else -> {
                initRecordTitle()
            }
        }
    }

    private fun initRecordTitle() {
        val view = activity.findViewById<TextView>(R.id.title_name_view)
        // The rename popup is seeded with the title currently shown in the title view.
        activity.initRenamePopupShow(view.text.toString(), activity.mTheme, object : BaseActivity.RecordNameChangeListener {
            override fun nameChange(s: String?) {
                activity.checkRecordTitle = s!!.trim().toString()
                if(activity.checkRecord==null){
                    activity.checkRecord = Record(null, null, null, null, null, null, null, null, null, null, null, 0L,
                        0, 0, 0L, null, null, null, null, null, 0, 0, null, 0, "", "", "", 0L, 0, 0L, 0L, 0L, 0L)
                    // A name that trims to empty falls back to the prefix plus the activity's
                    // formatted current time. This fallback applies only when the record is first
                    // created.
                    if (TextUtils.isEmpty(activity.checkRecordTitle)) {
                        activity.checkRecordTitle = "新待办-" + activity.simpleDateFormat.format(Date(System.currentTimeMillis()))
                    }
                    activity.checkRecord!!.title = activity.checkRecordTitle
                    activity.checkRecord!!.time = DateUtils.getHMS(0)
                    activity.checkRecord!!.date = DateUtils.getYMD(0)
                    activity.checkRecord!!.noteType = 3
                    activity.checkRecord!!.modifyTime = DateUtils.getModifyTime(0)
                    // The file name joins the checker path, "Checklist", DateUtils.getDate() and
                    // ".dat".
                    val saveFilename: String = PathUtils.EASYNOTE_EASY_CHECKER_PATH + "Checklist" + DateUtils.getDate() + ".dat"
                    activity.checkRecord!!.fileName = saveFilename
                }
                // The title is set again here so that an existing record also receives the new
                // name.
                activity.checkRecord!!.title = activity.checkRecordTitle
                activity.checkRecord!!.locationData = NoteLocationManager.getInstance(activity).getRecordLocation(activity)
                activity.lifecycleScope.launch{
                    // The id is assigned inside the coroutine before addNoteRecord, so the stored
                    // record carries it: last id plus one, or 1 when none is stored.
                    if (activity.checkRecord!!.id == null) {
                        val id = activity.homeViewModel.getLastRecordId()
                        activity.checkRecord!!.id = (id ?: 0) + 1
                    }
                    activity.checkRecord!!.noteTag = activity.checkTag
                    activity.homeViewModel.addNoteRecord(activity.checkRecord!!)
                }
                PathUtils.saveTextNoteToSdCard(activity.checkRecord)
                val titleView= activity.findViewById<TextView>(R.id.title_name_view)
                titleView.text = activity.checkRecordTitle
            }
        })
    }
}
