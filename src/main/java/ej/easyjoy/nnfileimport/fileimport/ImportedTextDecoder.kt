package ej.easyjoy.nnfileimport.fileimport

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction

/**
 * Decodes imported text: a byte-order mark names UTF-8 or UTF-16, else strict UTF-8 and then
 * GB18030 are tried. When the bytes were cut off (truncated), a character split at the end is
 * dropped instead of counting as an error.
 */
object ImportedTextDecoder {

    class Decoded(val text: String, val cut: Boolean)

    /** Text when it decodes and holds no NUL and at most one other control character in 100. */
    fun looksLikeText(bytes: ByteArray, truncated: Boolean): Boolean {
        val text = decode(bytes, truncated)
        if (text.isNullOrEmpty() || text.contains('\u0000')) return false
        val controls = text.count { it < ' ' && it != '\t' && it != '\n' && it != '\r' && it != '\u000c' }
        return controls * 100 <= text.length
    }

    /** The text of a capped read; null when no known encoding decodes it. */
    fun decodeCapped(bytes: ByteArray, truncated: Boolean): Decoded? =
        decode(bytes, truncated)?.let { Decoded(it, truncated) }

    private fun decode(bytes: ByteArray, truncated: Boolean): String? {
        fun at(i: Int) = if (i < bytes.size) bytes[i].toInt() and 0xFF else -1
        return when {
            at(0) == 0xEF && at(1) == 0xBB && at(2) == 0xBF -> decode(bytes, 3, Charsets.UTF_8, truncated)
            at(0) == 0xFF && at(1) == 0xFE -> decode(bytes, 2, Charsets.UTF_16LE, truncated)
            at(0) == 0xFE && at(1) == 0xFF -> decode(bytes, 2, Charsets.UTF_16BE, truncated)
            else -> decode(bytes, 0, Charsets.UTF_8, truncated)
                ?: decode(bytes, 0, Charset.forName("GB18030"), truncated)
        }
    }

    private fun decode(bytes: ByteArray, offset: Int, charset: Charset, truncated: Boolean): String? {
        val decoder = charset.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
        val out = CharBuffer.allocate(bytes.size - offset + 1)
        // Not at the end of input, the decoder leaves a split last character unread.
        if (decoder.decode(ByteBuffer.wrap(bytes, offset, bytes.size - offset), out, !truncated).isError) return null
        if (!truncated && decoder.flush(out).isError) return null
        return out.flip().toString()
    }
}
