package ej.easyjoy.nnfileimport.fileimport

/**
 * Decides what an opened or shared file becomes: an install, a picture or audio note, a text note,
 * or nothing. The declared type decides first; only a generic type has the content read.
 */
object ImportClassifier {
    private const val APK_TYPE = "application/vnd.android.package-archive"
    private val TEXT_APPLICATION_TYPES = setOf("application/json", "application/xml", "application/javascript")

    // No type, a wildcard type (any, or any image) or plain bytes says nothing specific.
    fun isGeneric(mime: String?): Boolean =
        mime.isNullOrBlank() || mime.endsWith("/*") || mime == "application/octet-stream"

    /** The name (else the uri) is taken when the provider reports no display name. */
    private fun nameOf(fileName: String?, uri: String) = (fileName ?: uri).lowercase()

    fun isMarkdown(mime: String?, fileName: String?, uri: String): Boolean {
        val name = nameOf(fileName, uri)
        return mime == "text/markdown" || mime == "text/x-markdown" ||
            name.endsWith(".md") || name.endsWith(".markdown")
    }

    fun classify(
        mime: String?,
        fileName: String?,
        uri: String,
        looksLikeText: () -> Boolean,
        apkContent: () -> Boolean?,
    ): ImportKind {
        val type = mime?.lowercase().orEmpty()
        return when {
            // A declared APK that is seen not to be one is refused; one that can't be sniffed is
            // tried, and a failed copy then ends in the read-error toast.
            type == APK_TYPE || nameOf(fileName, uri).endsWith(".apk") ->
                if (apkContent() == false) ImportKind.UNSUPPORTED else ImportKind.APK
            type.startsWith("image/") -> ImportKind.PICTURE
            type.startsWith("audio/") -> ImportKind.AUDIO
            type.startsWith("text/") || type in TEXT_APPLICATION_TYPES -> ImportKind.TEXT
            !isGeneric(mime) -> ImportKind.UNSUPPORTED
            apkContent() == true -> ImportKind.APK
            looksLikeText() -> ImportKind.TEXT
            else -> ImportKind.UNSUPPORTED
        }
    }
}
