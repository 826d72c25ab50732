/*
 * Shares the current note as an image. On a background coroutine it renders the note to a bitmap
 * and saves it as a PNG at a fixed temporary path. It hands that file to the chosen app, then
 * closes the share popup.
 */
package ej.xnote.ui.easynote.home

import androidx.lifecycle.lifecycleScope

import ej.easyfone.easynote.Utils.ImageUtil
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.model.ShareAppInfo
import ej.easyfone.easynote.popup.ShareCall

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteRecordShareCall(private val activity: NoteRecordActivity) : ShareCall {
    override fun shareTo(info: ShareAppInfo) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            ImageUtil.saveShareBmp(
                PathUtils.EASYNOTE_SHARE_TEMP_PIC + ".png",
                activity.getTextNotePicture()
            )
            //分享图片
            ImageUtil.sharePicToApp(
                activity, PathUtils.EASYNOTE_SHARE_TEMP_PIC + ".png", info
            )
            // The popup is dismissed on the main thread.
            withContext(Dispatchers.Main){
                activity.sharePopup!!.dismissDialog()
            }
        }
    }
}
