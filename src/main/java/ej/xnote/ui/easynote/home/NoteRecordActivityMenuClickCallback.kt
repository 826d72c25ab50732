/*
 * Routes the choices of the note screen's property-and-tag popup to NoteRecordActivity; any other
 * choice opens the rename popup. On rename, the listener writes the title into the activity's
 * noteRecord, shows it in the title view, stamps the modify time and then saves the record.
 */
package ej.xnote.ui.easynote.home

import ej.xnote.weight.PropertyAndTagPopup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.activity.BaseActivity
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.launch

internal class NoteRecordActivityMenuClickCallback(
    val activity: NoteRecordActivity
) : PropertyAndTagPopup.MenuClickCallback{

    override fun clickType(type: Int) {
        when (type) {
            0 -> {
                activity.showPropertyInfo()
            }
            1 -> {
                activity.showTagChooseListView()
            }
            7 -> {
                activity.showSaveAsDialog()
            }
            8 -> {
                activity.showWordCountDialog()
            }
            else -> {
                // Every type besides 0, 1, 7 and 8 lands here; noteRecord must be set, or the !!
                // throws.
                activity.initRenamePopupShow(activity.noteRecord!!.title, activity.mTheme, NoteRecordPropertyRenameListener(this))
            }
        }
    }

}

internal class NoteRecordPropertyRenameListener(private val callback: NoteRecordActivityMenuClickCallback) : BaseActivity.RecordNameChangeListener {
    override fun nameChange(name: String) {
        callback.activity.noteRecord!!.title = name
        val titleView = callback.activity.findViewById<TextView>(R.id.title_name_view)
        titleView.text = name
        callback.activity.noteRecord!!.modifyTime = DateUtils.getModifyTime(0)

        // Runs after the title and modify time are set, so the saved record carries both;
        // lifecycleScope cancels the save if the activity is destroyed first.
        callback.activity.lifecycleScope.launch {
            callback.activity.homeViewModel.updateRecord(callback.activity.noteRecord!!)
        }
    }
}
