/*
 * Shows a share popup for the current voice note's audio file. The popup is built once and cached
 * on the activity, so later clicks reuse it.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.model.ShareAppInfo
import ej.easyfone.easynote.popup.ShareCall
import ej.easyfone.easynote.popup.SharePopup
import ej.easyjoy.easynote.cn.R
import java.io.File

internal class BottomBarShareClickListener(private val activity: NoteVoiceActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Hiding the extra options and setting the share callback happen only on the first click.
        if (activity.sharePopup == null) {
            activity.sharePopup = SharePopup(activity)
            activity.sharePopup!!.hideOther()//不显示其他
            activity.sharePopup!!.hideSendTo();
            activity.sharePopup!!.shareAudioTo(object : ShareCall {
                override fun shareTo(shareAppInfo: ShareAppInfo) {
                    // The record's file name is read when the user picks a target, not when the
                    // popup is built.
                    if (activity.voiceRecord != null) {
                        val file = File(activity.voiceRecord!!.fileName)
                        NoteUtils.shareFileToApp(activity, file, shareAppInfo, 2)
                    }
                }
            })
        }
        activity.sharePopup!!.showDialogAtBottom(R.style.share_popup_anim)
    }
}
