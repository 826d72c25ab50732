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

class TextTouchPictureClickListener(val activity: NoteRecordActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.textTouchPopup!!.dismissDialog()

        NoteUtils.checkPathExist(PathUtils.EASYNOTE_PICTURE_NOTE_PATH)
        val imgPath = PathUtils.EASYNOTE_PICTURE_NOTE_PATH + "easynote"+ DateUtils.getDate()+".png"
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
                        // Uses the same request code, 10018, as the menu picture action.
                        activity.startActivityForResult(shareIntent, 10018)
                    }
                }
            }
        }
    }
}
