/*
 * Shares the checklist as a picture to the chosen app. On the IO dispatcher, it looks up the user
 * by a stored token and renders a PNG at a fixed temporary path with that user's nickname and head
 * image. Back on the main thread, it shares that file or shows a failure toast.
 */
package ej.xnote.ui.easynote.home

import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.easyfone.easynote.Utils.ImageUtil
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.model.ShareAppInfo
import ej.easyfone.easynote.popup.ShareCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareToAppCallback(private val activity: NewCheckListActivity) : ShareCall {
    override fun shareTo(appInfo: ShareAppInfo) {
        val mainTextPaint = TextPaint()
        mainTextPaint.setColor(Color.BLACK)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val sp = PreferenceManager.getDefaultSharedPreferences(activity)
            // A missing token is read as an empty string, so the user lookup still runs.
            val token = sp.getString("note_user_token_key", "")!!
            val user = activity.homeViewModel.getUserByToken(token)
            val nickName = user?.nickname
            val headImg = user?.headImg
            // Without a head image path, no bitmap is loaded and null is passed to createPicture.
            var bitmap = if (!TextUtils.isEmpty(headImg)) activity.getUserHeadImageFile(headImg!!) else null
            val createdPic = activity.createPicture(PathUtils.EASYNOTE_SHARE_TEMP_PIC + ".png", nickName, bitmap)
            withContext(Dispatchers.Main) {
                if (createdPic) {
                    ImageUtil.sharePicToApp(activity, PathUtils.EASYNOTE_SHARE_TEMP_PIC + ".png", appInfo)
                } else {
                    Toast.makeText(activity, "生成图片失败", Toast.LENGTH_SHORT).show()
                }
                // The popup is dismissed whether or not the picture was created.
                activity.sharePopup!!.dismissDialog()
            }
        }
    }
}
