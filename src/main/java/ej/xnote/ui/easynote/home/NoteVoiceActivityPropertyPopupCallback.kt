/*
 * Routes taps from the property-and-tag popup of NoteVoiceActivity back to that activity. Type 0
 * opens the property info, type 1 opens the tag chooser, and any other value starts a rename. Each
 * branch reads or changes state held on the activity, and a rename is saved through homeViewModel
 * on the IO dispatcher.
 */
package ej.xnote.ui.easynote.home

import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.activity.BaseActivity
import ej.easyjoy.easynote.cn.R
import ej.xnote.weight.PropertyAndTagPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteVoiceActivityPropertyPopupCallback(private val activity: NoteVoiceActivity): PropertyAndTagPopup.MenuClickCallback {
    override fun clickType(type: Int) {
        when (type) {
            0 -> {
                // Property info is shown only in read mode. Otherwise a toast asks the user to
                // stop recording first.
                if (activity.isReadModel) {
                    activity.showPropertyInfo()
                } else {
                    Toast.makeText(activity, "还未生产音频文件，请停止录音后再查看", Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                activity.showTagChooseListView()
            }

            else -> {
                // Renaming is offered only once voiceRecord exists. With a null record, the toast
                // below is shown instead and no rename popup opens.
                if (activity.voiceRecord != null) {
                    activity.initRenamePopupShow(activity.findViewById<TextView>(R.id.title_name_view).text.toString(),
                        activity.mTheme,
                        object : BaseActivity.RecordNameChangeListener {
                            override fun nameChange(string: String) {
                                // The trimmed name updates voiceRecordTitle and the title view
                                // before the save check, so the screen shows the new name even
                                // when nothing is saved.
                                activity.voiceRecordTitle = string.trim()
                                activity.findViewById<TextView>(R.id.title_name_view).text = string.trim()
                                // The record is saved only after recording has started or in read
                                // mode. Its title and modifyTime are set first, then addNoteRecord
                                // runs on Dispatchers.IO.
                                if ((activity.isHasStart || activity.isReadModel) && activity.voiceRecord != null) {
                                    activity.voiceRecord?.also {
                                        it.title = activity.voiceRecordTitle
                                        //更新时间
                                        it.modifyTime = DateUtils.getModifyTime(0)
                                        activity.lifecycleScope.launch(Dispatchers.IO) {
                                            activity.homeViewModel.addNoteRecord(activity.voiceRecord!!)
                                        }
                                    }
                                } else {
                                    Toast.makeText(activity, "还未产生录音数据，请您先创建录音再重命名。", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                } else {
                    Toast.makeText(activity, "正在录音中，请您在录音结束时再重命名。", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
