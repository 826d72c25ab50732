/*
 * Shares the edited note as an image. The note is rendered to a bitmap and written to a fixed
 * temporary PNG path. That file is handed to the chosen app on an IO coroutine, and the share
 * popup is closed on the main thread afterwards.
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

class ShareToCallback(private val activity : NoteEditActivity) : ShareCall  {

    override fun shareTo(info: ShareAppInfo) {
        // This runs before the coroutine is launched, so the note is saved before its picture is
        // taken.
        activity.saveToFile(false, true)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val newFileName = PathUtils.EASYNOTE_SHARE_TEMP_PIC + ".png"
            val biap = activity.getTextNotePicture()
            ImageUtil.saveShareBmp(newFileName, biap)
            ImageUtil.sharePicToApp(activity, PathUtils.EASYNOTE_SHARE_TEMP_PIC + ".png", info)
            withContext(Dispatchers.Main) { activity.sharePopup!!.dismissDialog() }
        }
    }

}
