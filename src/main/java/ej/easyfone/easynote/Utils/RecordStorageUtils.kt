package ej.easyfone.easynote.Utils

import android.content.Context
import java.io.File

/** Where recordings are kept: the app's external files directory (or its files directory). */
object RecordStorageUtils {
    /** The recordings' directory, ending with "/". */
    @JvmStatic
    fun getRecordDir(context: Context): String {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        return File(root, "record").path + "/"
    }

    /** The root of the recordings' folders, ending with "/". */
    @JvmStatic
    fun getRootPath(context: Context): String = getRecordDir(context)
}
