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

    /** The app's storage root (its external files directory, or its files directory), ending with "/". */
    @JvmStatic
    fun getStoragePath(context: Context): String = (context.getExternalFilesDir(null) ?: context.filesDir).path + "/"

    /** The root of the recordings' folders, ending with "/". */
    @JvmStatic
    fun getRootPath(context: Context): String = getRecordDir(context)
    /** A sample rate as the recorder shows it, e.g. 16000 as "16KHz". */
    @JvmStatic
    fun sampleRateText(sampleRate: Int): String = "${sampleRate / 1000}KHz"

    /** The extension of a recording's file, e.g. "wav", or "" without one. */
    @JvmStatic
    fun formatFileType(fileName: String?): String = fileName?.substringAfterLast('.', "") ?: ""
}
