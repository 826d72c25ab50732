package ej.easyjoy.nnnotewidget

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Pictures for the widget rows, scaled down so the remote views stay small. */
object NoteWidgetBitmaps {
    private const val MAX_SIDE = 720

    /** Null for an empty path or a file that does not decode. */
    fun load(path: String): Bitmap? {
        if (path.isEmpty()) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
