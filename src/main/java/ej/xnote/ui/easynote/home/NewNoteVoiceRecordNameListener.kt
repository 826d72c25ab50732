/*
 * Handles a rename by storing the trimmed name on the activity and showing it in the title view.
 * In read mode with an existing record, it also updates the record's title and modify time and
 * saves it on the IO dispatcher.
 */
package ej.xnote.ui.easynote.home

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.activity.BaseActivity
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewNoteVoiceRecordNameListener(private val activity: NewNoteVoiceActivity) : BaseActivity.RecordNameChangeListener {
    override fun nameChange(name: String) {
        activity.voiceRecordTitle = name.trim()
        activity.findViewById<TextView>(R.id.title_name_view).text = name.trim()
        // Outside read mode, only the activity's title changes and nothing is saved here.
        if (activity.isReadModel) {
            if (activity.voiceRecord != null) {
                activity.voiceRecord!!.title = activity.voiceRecordTitle
                activity.voiceRecord!!.modifyTime = DateUtils.getModifyTime(0)
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.homeViewModel.addNoteRecord(activity.voiceRecord!!)
                }
            }
        }
    }
}
