/*
 * Receives the name chosen in the rename popup and puts the trimmed name into the activity's title
 * field and title view. If a record exists and recording has started or read mode is on, it also
 * sets the record's title and modify time and saves it through homeViewModel.
 */
package ej.xnote.ui.easynote.home

import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.activity.BaseActivity
import ej.easyjoy.easynote.cn.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PropertyRenameListener(private val callback: PropertyAndTagMenuCallback): BaseActivity.RecordNameChangeListener {
    override fun nameChange(recordName: String) {
        val activity = callback.activity
        activity.voiceRecordTitle = recordName.trim()
        val titleView = activity.findViewById<TextView>(R.id.title_name_view)
        titleView.text = recordName.trim()
        // The title field and view were already updated above, so they keep the new name even when
        // this branch shows the toast.
        if ((activity.isHasStart || activity.isReadModel) && activity.voiceRecord != null) {
            activity.voiceRecord!!.title = activity.voiceRecordTitle
            activity.voiceRecord!!.modifyTime = DateUtils.getModifyTime(0)
            // The save runs on the IO dispatcher inside the activity's lifecycleScope, off the
            // main thread.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.homeViewModel.addNoteRecord(activity.voiceRecord!!)
            }
        } else {
            Toast.makeText(activity, "还未产生录音数据，请您先创建录音再重命名。", Toast.LENGTH_SHORT).show()
        }
    }
}
