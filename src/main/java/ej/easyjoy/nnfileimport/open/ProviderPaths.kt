package ej.easyjoy.nnfileimport.open

import android.content.Context
import android.net.Uri

/**
 * Converts a FileProvider content-uri into an absolute file path under the app's
 * external-files directory. A path that doesn't map to a known provider root is
 * returned unchanged; an empty string is returned if the uri has no path or the
 * external-files directory is unavailable.
 */
object ProviderPaths {
    fun uriToPath(context: Context, uri: Uri): String {
        var result = ""
        // A uri with no path yields "".
        val path = uri.path ?: return result
        // rootPath ends in "/" so it takes the place of the prefix's trailing slash. For example,
        // "/external_files_path/a.jpg" becomes "<root>/a.jpg".
        try {
            (context.getExternalFilesDir(null)!!.path + "/").let { rootPath ->
                result = when {
                    path.startsWith("/external-path") -> path.replace("/external-path/", rootPath)
                    path.startsWith("/external_storage_root/") -> path.replace("/external_storage_root/", rootPath)
                    path.startsWith("/external_files_path/") -> path.replace("/external_files_path/", rootPath)
                    else -> path
                }
            }
        } catch (e: Exception) {
            // ignore
        }
        // If getExternalFilesDir returns null, the !! throws, the exception is swallowed, and ""
        // is returned.
        return result
    }
}
