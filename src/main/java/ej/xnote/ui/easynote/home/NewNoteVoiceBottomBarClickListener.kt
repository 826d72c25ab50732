/*
 * Handles a bottom-bar tap by showing a share popup at the bottom of the screen. The popup is
 * built and configured on the first tap and kept on the activity.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.model.ShareAppInfo
import ej.easyfone.easynote.popup.ShareCall
import ej.easyfone.easynote.popup.SharePopup
import ej.easyjoy.easynote.cn.R
import java.io.File

class NewNoteVoiceBottomBarClickListener(private val activity: NewNoteVoiceActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Later taps reuse the stored popup, so its setup runs only once.
        if (activity.sharePopup == null) {
            activity.sharePopup = SharePopup(activity).apply {
                hideOther()
                hideSendTo()
                shareAudioTo(object : ShareCall {
                    override fun shareTo(info: ShareAppInfo) {
                        // voiceRecord is read when an app is picked, not when the popup is built,
                        // so the current record is shared; nothing happens if it is null.
                        if (activity.voiceRecord != null) {
                            val fileName = activity.voiceRecord!!.fileName
                            val file = File(fileName)
                            NoteUtils.shareFileToApp(activity, file, info, 2)
                        }
                    }
                })
            }
        }
        activity.sharePopup!!.showDialogAtBottom(R.style.share_popup_anim)
    }
}
