/*
 * Decides whether speech-to-text can start for the open recording. After refreshing subscription
 * info, it switches to the main thread. It opens the conversion dialog only when the subscribed
 * time covers the recording's duration, the audio was recorded at 16000 Hz, and no conversion task
 * is pending. Otherwise it shows a toast or a subscribe prompt.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast

import androidx.preference.PreferenceManager

import ej.xnote.ui.user.UserSignInActivity
import ej.xnote.ui.user.UserVipActivity
import ej.xnote.utils.ToastUtils
import ej.xnote.weight.TipsDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecordActivity.handleAudioConvert(duration: Long) {
    updateSubscribeInfo()
    withContext(Dispatchers.Main) {
        // Both the subscription flag and a remaining time at least equal to duration are required;
        // a null remaining time counts as insufficient.
        if (isAudioConvertSubscribe && audioConvertSubscribeTime != null && audioConvertSubscribeTime!! >= duration) {
            if (mRecord!!.recorderRate == 16000) {
                // A non-empty task id means a conversion is already running for this record, so a
                // second one is not offered.
                if (TextUtils.isEmpty(mRecord!!.audioConvertTaskId)) {
                    showAudioConvertTextDialog(duration)
                } else {
                    ToastUtils.showToastCenter(this@handleAudioConvert, "正在转写中,请稍后...", Toast.LENGTH_SHORT)
                }
            } else {
                ToastUtils.showToastCenter(this@handleAudioConvert, "语音转文字仅支持采样率16K的音频文件", Toast.LENGTH_SHORT)
            }
        } else {
            val dialog = TipsDialogFragment()
            dialog.setTitle("语音转文字")
            dialog.setMessage("您的语音转文字服务时长不足，请您先去订阅获取时长。")
            dialog.setConfirmText("立即订阅")
            dialog.setCancelText("稍候再说")
            dialog.setOnConfirmListener(object : TipsDialogFragment.OnConfirmListener{
                override fun onConfirm() {
                    // An empty or missing stored user token sends the user to sign in first; with
                    // a token, the subscription page opens instead.
                    if (PreferenceManager.getDefaultSharedPreferences(this@handleAudioConvert)
                                    .getString("note_user_token_key", "").isNullOrEmpty()) {
                        val intent = Intent(this@handleAudioConvert, UserSignInActivity::class.java)
                        this@handleAudioConvert.startActivityForResult(intent, 10020)
                    } else {
                        val intent = Intent(this@handleAudioConvert, UserVipActivity::class.java)
                        this@handleAudioConvert.startActivityForResult(intent, 10002)
                    }
                }
            })
            dialog.show(supportFragmentManager, "subscribe_tips")
        }
    }
}
