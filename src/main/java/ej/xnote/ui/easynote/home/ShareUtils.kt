package ej.xnote.ui.easynote.home

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import androidx.recyclerview.widget.RecyclerView
import ej.easyfone.easynote.Utils.NoteUtils
import ej.xnote.vo.Record
import java.io.File

object ShareUtils {
    /** The note's picture (NoteUtils' text picture) with the check list drawn below it when given. */
    @JvmStatic
    fun createBitmap(context: Context, theme: String, isVip: Boolean, userName: String?, userHead: Bitmap?, title: String,
                     text: String, checker: RecyclerView?, titlePaint: TextPaint, textPaint: TextPaint, bgPath: String?): Bitmap {
        val picture = NoteUtils.createTextAsBitmap(context, theme, isVip, userName, userHead, title, text, "", textPaint, bgPath)
        if (checker == null || checker.width == 0 || checker.height == 0) return picture
        val bitmap = Bitmap.createBitmap(maxOf(picture.width, checker.width), picture.height + checker.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(picture, 0f, 0f, null)
        canvas.translate(0f, picture.height.toFloat())
        checker.draw(canvas)
        return bitmap
    }

    /** Shares a record through the system chooser: a recording as its file, any other record as its text. */
    fun shareRecorderToApp(activity: Activity, record: Record) {
        if (record.noteType == 2 && record.fileName != null) {
            NoteUtils.shareFileToApp(activity, File(record.fileName!!), null, 2)
        } else {
            NoteUtils.shareContentsToApp(activity, record.textContent, null)
        }
    }
}
