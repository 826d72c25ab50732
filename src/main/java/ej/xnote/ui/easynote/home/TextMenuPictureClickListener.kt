/*
 * Handles the picture action in the text-note menu. It closes the menu, then renders the note to a
 * bitmap on the IO dispatcher and saves it as a PNG under the picture-checker path. If the save
 * fails, nothing further happens. If it succeeds, it switches to the main thread, asks the media
 * scanner to index the file, and opens SharePictureActivity with the theme and the path.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.ImageUtil
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.Utils.PathUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextMenuPictureClickListener(val activity: NoteRecordActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.textNoteMenuPopup!!.dismissDialog()
        NoteUtils.checkPathExist(PathUtils.EASYNOTE_PICTURE_CHECKER_PATH)
        // The name comes from DateUtils.getDate(), so two clicks that get the same date string
        // write to the same file.
        val imgPath = PathUtils.EASYNOTE_PICTURE_CHECKER_PATH + "easynote"+ DateUtils.getDate()+".png"
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val bitMap = activity.getTextNotePicture()
            if(ImageUtil.saveShareBmp(imgPath, bitMap)){
                withContext(Dispatchers.Main){
                    activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + imgPath)))
                    if(!TextUtils.isEmpty(imgPath)){
                        val shareIntent = Intent(activity, SharePictureActivity::class.java)
                        shareIntent.putExtra("theme_key", activity.mTheme)
                        shareIntent.putExtra("share_picture_path", imgPath)
                        activity.startActivityForResult(shareIntent, 10018)
                    }
                }
            }
        }

    }
}
