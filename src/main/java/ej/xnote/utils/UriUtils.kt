package ej.xnote.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object UriUtils {
    /** The file path of a file URI, or of a content URI whose provider tells its data path; else null. */
    @JvmStatic
    fun getRealFilePath(context: Context, uri: Uri): String? = when (uri.scheme) {
        null, ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT -> try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (it.moveToFirst() && column >= 0) it.getString(column) else null
            }
        } catch (e: RuntimeException) {
            null
        }
        else -> null
    }
}
