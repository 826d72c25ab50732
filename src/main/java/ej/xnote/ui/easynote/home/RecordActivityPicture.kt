/*
 * Builds a shareable image of the open note and saves it: the note content, title and view paints
 * go into ShareUtils.createBitmap, and the bitmap is written to the picture directory. Then, on
 * the main thread, the wait dialog closes before the saved file is announced to the media scanner
 * and opened in SharePictureActivity.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast

import ej.easyfone.easynote.Utils.BitmapFileUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecordActivity.createPicture(type: Int) {
    // Type 3 leaves the body text out of the image; any other type uses the text view's current
    // content.
    val text = if (type == 3) {
        ""
    } else {
        binding.recordTextView.text.toString()
    }
    val checker = if (!mCheckItems.isNullOrEmpty()) {
        binding.checkerRecyclerView
    } else {
        null
    }
    val title = mRecord!!.title ?: binding.recordTitleView.hint.toString()
    val bitmap = ShareUtils.createBitmap(this, mTheme!!, isVip, userName, userHead, title,
            text, checker, binding.recordTitleView.paint,
            binding.recordTextView.paint, backgroundPath)
    val path = BitmapFileUtils.saveBitmap(BitmapFileUtils.getPictureDir(), bitmap)
    withContext(Dispatchers.Main) {
        dismissWaitDialog()
        // An empty path means saving failed, so only the failure toast is shown and nothing is
        // opened.
        if (!TextUtils.isEmpty(path)) {
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
            val intent = Intent(this@createPicture, SharePictureActivity::class.java)
            intent.putExtra("share_picture_path", path)
            startActivityForResult(intent, 10018)
            Toast.makeText(this@createPicture, "已生成图片并保存到相册", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this@createPicture, "生成图片失败", Toast.LENGTH_SHORT).show()
        }
    }
}
