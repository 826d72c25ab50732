package ej.easyjoy.nnfileimport.open

import java.io.File

/**
 * File extension to MIME type, for the local files the app opens itself.
 */
object MapTable {
    private val MIME_MAP_TABLE = mapOf(
        ".txt" to "text/plain", ".md" to "text/markdown", ".csv" to "text/csv", ".log" to "text/plain",
        ".json" to "application/json", ".xml" to "text/xml", ".html" to "text/html", ".htm" to "text/html",
        ".jpg" to "image/jpeg", ".jpeg" to "image/jpeg", ".png" to "image/png", ".gif" to "image/gif",
        ".bmp" to "image/bmp", ".webp" to "image/webp",
        ".mp3" to "audio/mpeg", ".wav" to "audio/x-wav", ".m4a" to "audio/mp4", ".aac" to "audio/aac",
        ".amr" to "audio/amr", ".ogg" to "audio/ogg", ".flac" to "audio/flac",
        ".apk" to "application/vnd.android.package-archive",
    )

    // The type for the path's extension, in any case; the wildcard type for none or an unknown one.
    fun getMIMEType(path: String): String {
        val name = File(path).name
        val dot = name.lastIndexOf('.')
        if (dot < 0) return "*/*"
        return MIME_MAP_TABLE[name.substring(dot).lowercase()] ?: "*/*"
    }
}
