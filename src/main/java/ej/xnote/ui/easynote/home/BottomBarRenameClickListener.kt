/*
 * Handles the rename action for a voice note. When a record is loaded, it opens the activity's
 * rename popup, seeded with the title currently shown. It then stores the trimmed new name in the
 * activity and in the title view. In read mode, it also updates the record's title and modify time
 * and saves the record through the view model on the IO dispatcher.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.activity.BaseActivity
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BottomBarRenameClickListener(private val activity: NoteVoiceActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Without a loaded record there is nothing to rename, so the click does nothing.
        if (activity.voiceRecord != null) {
            activity.initRenamePopupShow(
                activity.findViewById<TextView>(R.id.title_name_view)
                    .text.toString(), activity.mTheme, object : BaseActivity.RecordNameChangeListener {
                    override fun nameChange(newName: String) {
                        activity.voiceRecordTitle = newName.trim()
                        activity.findViewById<TextView>(R.id.title_name_view).text =
                            newName.trim()
                        // Outside read mode only the screen and the title field change; the record
                        // itself is not written here.
                        if (activity.isReadModel && activity.voiceRecord != null) {
                            activity.voiceRecord!!.title = activity.voiceRecordTitle
                            activity.voiceRecord!!.modifyTime = DateUtils.getModifyTime(0)
                            activity.lifecycleScope.launch(Dispatchers.IO) {
                                activity.homeViewModel.addNoteRecord(activity.voiceRecord!!)
                            }
                        }
                    }
                })
        }
    }
}
