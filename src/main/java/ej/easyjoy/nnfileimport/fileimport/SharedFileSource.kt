package ej.easyjoy.nnfileimport.fileimport

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

/**
 * Access to a shared file: a file:// path or a content:// URI from another app, read through
 * a stream.
 */
class SharedFileSource(private val context: Context, val uri: Uri) {

    /**
     * A URI with no scheme is read as a plain file path.
     */
    private val isFile = uri.scheme.isNullOrEmpty() || uri.scheme == "file"

    /**
     * The name the provider reports, e.g. "resume.pdf", falling back to the URI's last path
     * segment when that has an extension.
     */
    val displayName: String? by lazy {
        if (isFile) {
            // A blank name, as for the path "/", becomes null.
            uri.path?.let { File(it).name }?.takeIf { it.isNotBlank() }
        } else {
            queryDisplayName() ?: uri.lastPathSegment
                ?.substringAfterLast('/')
                ?.takeIf { it.contains('.') }
        }
    }

    /** The MIME type the provider reports; null for files or when the query fails. */
    val providerType: String? by lazy {
        if (isFile) null
        else try {
            context.contentResolver.getType(uri)
        } catch (e: Exception) {
            null
        }
    }

    private fun open(): InputStream = when {
        !isFile -> context.contentResolver.openInputStream(uri)
            ?: throw IOException("no stream")
        else -> File(uri.path ?: throw IOException("no path")).also {
            // Files in the app's private data, other than its cache, are refused.
            if (!isAllowedFile(it)) throw IOException("private file refused")
        }.inputStream()
    }

    /**
     * Opens the content as a FileInputStream whose channel can be read at any offset. Null when
     * there is no descriptor or path, or the file is refused.
     */
    private fun openSeekable(): FileInputStream? = when {
        // A descriptor is opened because the channel must be read at arbitrary offsets.
        !isFile ->
            context.contentResolver.openFileDescriptor(uri, "r")
                ?.let { ParcelFileDescriptor.AutoCloseInputStream(it) }
        else -> uri.path?.let(::File)
            ?.takeIf(::isAllowedFile)?.inputStream()
    }

    /** Files outside the app's data directory are allowed; inside it, only the cache is. */
    private fun isAllowedFile(file: File): Boolean {
        // Canonical paths resolve ".." and symbolic links, so a path cannot reach private data
        // through either.
        val path = file.canonicalPath
        val privateRoot = File(context.applicationInfo.dataDir).canonicalPath
        if (!isInside(path, privateRoot)) return true

        val cache = context.cacheDir.canonicalPath
        return isInside(path, cache)
    }

    private fun isInside(path: String, root: String) =
        path == root || path.startsWith(root + File.separator)

    private fun queryDisplayName(): String? = try {
        context.contentResolver.query(
            uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null,
        )?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0)
                ?.takeIf { it.isNotBlank() }
            else null
        }
    } catch (e: Exception) {
        null // the column is the provider's and can be absent: fall back to the URI
    }

    /** Whether the content is an APK; null when it can't be opened seekably, is empty or fails. */
    fun apkContent(): Boolean? = try {
        openSeekable()?.use { stream ->
            val size = stream.channel.size()
            // An empty file is not sniffed and gives null.
            if (size <= 0) null else ApkSniffer.isApk(ChannelReader(stream.channel, size))
        }
    } catch (e: Exception) {
        Log.w(TAG, "apk sniff failed: ${e.javaClass.simpleName}")
        null
    }

    /**
     * Copies the content to target. False, with target deleted, when nothing was copied or the
     * copy failed.
     */
    fun copyTo(target: File): Boolean {
        return try {
            target.parentFile?.mkdirs()
            open().use { input -> target.outputStream().use { input.copyTo(it) } }
                .takeIf { it > 0 }
                ?.let { true }
                ?: run {
                    target.delete()
                    false
                }
        } catch (e: Exception) {
            Log.w(TAG, "copy failed: ${e.javaClass.simpleName}")
            target.delete()
            false
        }
    }

    /** ".pdf", ".md" - the display name's first, else the MIME type's; null if neither gives one. */
    fun extension(mimeType: String?): String? = displayName
        ?.lastIndexOf('.')
        ?.takeIf { it in 0 until displayName!!.length - 1 }
        ?.let { displayName!!.substring(it) }
        ?: mimeType
            ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?.let { ".$it" }

    /** Judges from the first 8 KB whether the content is text. */
    fun looksLikeText(): Boolean = readBytes(8192)?.let {
        ImportedTextDecoder.looksLikeText(it.bytes, it.truncated)
    } ?: false

    fun readBytes(limit: Int): ReadResult? = try {
        open().use { input ->
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(16 * 1024)
            var total = 0
            while (total < limit) {
                // The read length is capped at the bytes still allowed, so the result never holds
                // more than limit bytes.
                val n = input.read(buffer, 0, minOf(buffer.size, limit - total))
                if (n < 0) break
                out.write(buffer, 0, n)
                total += n
            }
            // Truncated only when the limit was reached and one more byte exists, so a file of
            // exactly 8192 bytes read with limit 8192 is not truncated.
            val truncated = total >= limit && input.read() >= 0
            ReadResult(out.toByteArray(), truncated)
        }
    } catch (e: Exception) {
        Log.w(TAG, "read failed: ${e.javaClass.simpleName}")
        null
    }

    class ReadResult(val bytes: ByteArray, val truncated: Boolean)

    /** Reads at given offsets through a file channel. */
    class ChannelReader(
        private val channel: FileChannel,
        override val size: Long,
    ) : ApkSniffer.Reader {
        override fun read(offset: Long, length: Int): ByteArray {
            val buffer = ByteBuffer.allocate(length)
            var position = offset
            while (buffer.hasRemaining()) {
                // A positional read leaves the channel's own position unchanged, so later reads at
                // other offsets are unaffected.
                val n = channel.read(buffer, position)
                if (n < 0) break
                position += n
            }
            // The array is cut to the bytes actually read, so asking for 100 bytes at 40 bytes
            // before the end returns 40.
            return buffer.array().copyOf(buffer.position())
        }
    }

    companion object {
        private const val TAG = "SharedFileSource"

        private fun isSpecific(mimeType: String?) = !ImportClassifier.isGeneric(mimeType)

        /**
         * The declared type when it is specific; else the provider's when that is; else the one
         * for the extension; else the declared type.
         */
        fun resolveType(declared: String?, source: SharedFileSource): String? {
            if (isSpecific(declared)) return declared
            if (isSpecific(source.providerType)) return source.providerType
            // extension(null) draws only on the display name; the leading dot is dropped and the
            // rest lowercased before the lookup.
            return source.extension(null)
                ?.substring(1)
                ?.lowercase()
                ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
                ?: declared
        }
    }
}
