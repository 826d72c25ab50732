package ej.easyfone.easynote.Utils

import android.graphics.Bitmap
import android.os.Environment
import java.io.File

object BitmapFileUtils {
    /** The gallery's folder of the app's pictures. */
    @JvmStatic
    fun getPictureDir(): String =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EasyNote").path

    /** Saves the bitmap as a PNG named by the time in dir; its path, or null when it fails. */
    @JvmStatic
    fun saveBitmap(dir: String, bitmap: Bitmap): String? {
        val path = File(dir, "note_${System.currentTimeMillis()}.png").path
        return if (ImageUtil.saveShareBmp(path, bitmap)) path else null
    }
}
