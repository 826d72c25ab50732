package ej.xnote.ui.easynote.home.filemanager

import android.content.Context
import android.net.Uri
import java.io.File

/** Paths behind the app's own FileProvider (authority "<package>.fileprovider", res/xml/gdt_file_path.xml). */
object FileUtils {
    /** The file a content URI of the app's FileProvider names, or null for any other URI. */
    @JvmStatic
    fun uriToPath(context: Context, uri: Uri): String? {
        if (uri.authority != "${context.packageName}.fileprovider") return null
        val segments = uri.pathSegments
        if (segments.size < 2 || segments[0] != "external_files_path") return null
        val root = context.getExternalFilesDir(null) ?: return null
        return File(root, segments.drop(1).joinToString("/")).path
    }

    /** The file of a text copied into the app's own files (see uriToPath). */
    @JvmStatic
    fun uriToTextPath(context: Context, uri: Uri): String? = uriToPath(context, uri)
}
