/*
 * Routes taps from a recording's more-menu popup to actions on the owning RecordActivity, passing
 * the recording duration to the audio-to-text step. Details and delete read activity.mRecord, so
 * those items expect a record to be loaded; details also requires that record to have an id.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyjoy.easynote.cn.R
import ej.xnote.weight.RecordDetailsDialogFragment
import ej.xnote.weight.RecordRecorderMorePopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecordMoreMenuClickListener(
    private val activity: RecordActivity,
    private val duration: Long,
) : RecordRecorderMorePopup.OnItemMenuClickListener {

    override fun onClick(viewId: Int) {
        when (viewId) {
            R.id.save_as_menu -> {
                //保存为
                activity.showSaveAsView(2)
            }
            R.id.share_menu -> {
                //分享
                activity.showShare(2)
            }
            R.id.audio_convert_text_menu -> {
                //语音转文字
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.handleAudioConvert(duration)
                }
            }
            R.id.details_menu -> {
                //详细信息
                if (activity.mRecord?.id == null) {
                    Toast.makeText(activity, "请先保存记事。", Toast.LENGTH_SHORT).show()
                    return
                }
                val dialog = RecordDetailsDialogFragment().apply {
                    setRecord(this@RecordMoreMenuClickListener.activity.mRecord!!)
                }
                dialog.show(activity.supportFragmentManager, "details")
            }
            R.id.delete_menu -> {
                // A record that holds a conversion task id gets a tips view instead of the plain
                // delete view.
                if (activity.mRecord!!.audioConvertTaskId != null) {
                    activity.showDeleteTipsView()
                } else {
                    activity.showDeleteView(2)
                }
            }
        }
    }
}
