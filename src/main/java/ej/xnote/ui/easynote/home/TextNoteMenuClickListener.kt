/*
 * Handles the text-note menu's share option by rendering the note to a PNG and opening the share
 * screen. The popup is closed first, then the user's nickname and head image are read on
 * Dispatchers.IO, since both the database lookup and the bitmap load are blocking. The picture is
 * created off the main thread, and the result is handled back on Dispatchers.Main, where it either
 * starts SharePictureActivity or shows a failure toast.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.Utils.PathUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextNoteMenuClickListener(private val activity: NewCheckListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.textNoteMenuPopup!!.dismissDialog()
        // The picture folder is checked before the path is built, so the file can be written into
        // it.
        NoteUtils.checkPathExist(PathUtils.EASYNOTE_PICTURE_CHECKER_PATH)
        val savePath = PathUtils.EASYNOTE_PICTURE_CHECKER_PATH + "easynote" + DateUtils.getDate() + ".png"
        activity.lifecycleScope.launch(Dispatchers.IO) {
            var nickName: String? = null
            var headImg: String? = null
            var headBitmap: Bitmap? = null
            val userToken =
                PreferenceManager.getDefaultSharedPreferences(activity).getString("note_user_token_key", "")!!
            // If no user matches the token, nickName and headImg stay null, and the picture is
            // still created without them.
            activity.homeViewModel.getUserByToken(userToken)?.apply {
                nickName = this.nickname
                headImg = this.headImg
            }
            // The head image is loaded only when a path is known, so headBitmap can be null when
            // passed to createPicture.
            if (!TextUtils.isEmpty(headImg)) {
                headBitmap = activity.getUserHeadImageFile(headImg!!)
            }
            val notePictureCreator = activity.createPicture(savePath, nickName, headBitmap)
            // Starting an activity and showing a toast both need the main thread.
            withContext(Dispatchers.Main) {
                if (notePictureCreator) {
                    if (!TextUtils.isEmpty(savePath)) {
                        val intent = Intent(activity, SharePictureActivity::class.java)
                        intent.putExtra("theme_key", activity.mTheme)
                        intent.putExtra("share_picture_path", savePath)
                        activity.startActivity(intent)
                    }
                } else {
                    Toast.makeText(activity, "图片生成失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
