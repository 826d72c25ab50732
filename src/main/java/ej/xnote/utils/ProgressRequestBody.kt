/*
 * Streams a file into an OkHttp request in chunks of up to 8192 bytes, flushing each chunk and
 * then telling the ProgressListener the whole-number percent sent so far.
 */
package ej.xnote.utils

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/** A file sent as a request body, telling its listener how much of it has gone (percent). */
class ProgressRequestBody(private val file: File, private val listener: ProgressListener) : RequestBody() {
    interface ProgressListener {
        fun onProgress(percent: Int)
    }

    override fun contentType(): MediaType = "application/octet-stream".toMediaType()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var sent = 0L
        file.source().use { source ->
            while (true) {
                val read = source.read(sink.buffer, 8192)
                if (read == -1L) break
                sent += read
                sink.flush()
                // Integer division floors: 3000 of 8192 bytes gives 36. A length of 0 reports 100
                // rather than dividing by zero.
                listener.onProgress(if (total > 0) (sent * 100 / total).toInt() else 100)
            }
        }
    }
}
