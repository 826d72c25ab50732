package ej.easyjoy.nnfileimport.fileimport

/**
 * Tells an APK by its content: a ZIP archive whose central directory lists AndroidManifest.xml.
 */
object ApkSniffer {

    /** Random access to the content; a read near the end may return fewer bytes. */
    interface Reader {
        val size: Long
        fun read(offset: Long, length: Int): ByteArray
    }

    private const val END_SIGNATURE = 0x06054b50
    private const val ENTRY_SIGNATURE = 0x02014b50
    private const val END_SIZE = 22
    private const val ENTRY_SIZE = 46

    fun isApk(reader: Reader): Boolean {
        if (reader.size < END_SIZE) return false
        // The end record sits in the last 22 bytes plus a comment of at most 65535.
        val tailLength = minOf(reader.size, (END_SIZE + 0xFFFF).toLong()).toInt()
        val tailStart = reader.size - tailLength
        val tail = reader.read(tailStart, tailLength)
        var end = tail.size - END_SIZE
        while (end >= 0 && int32(tail, end) != END_SIGNATURE) end--
        if (end < 0) return false
        val entries = int16(tail, end + 10)
        val directorySize = int32(tail, end + 12).toLong() and 0xFFFFFFFFL
        val directoryStart = int32(tail, end + 16).toLong() and 0xFFFFFFFFL
        if (directoryStart + directorySize > tailStart + end) return false
        val directory = reader.read(directoryStart, directorySize.toInt())
        var p = 0
        repeat(entries) {
            if (p + ENTRY_SIZE > directory.size || int32(directory, p) != ENTRY_SIGNATURE) return false
            val nameLength = int16(directory, p + 28)
            if (p + ENTRY_SIZE + nameLength > directory.size) return false
            if (String(directory, p + ENTRY_SIZE, nameLength, Charsets.UTF_8) == "AndroidManifest.xml") return true
            p += ENTRY_SIZE + nameLength + int16(directory, p + 30) + int16(directory, p + 32)
        }
        return false
    }

    private fun int16(b: ByteArray, i: Int) = (b[i].toInt() and 0xFF) or ((b[i + 1].toInt() and 0xFF) shl 8)

    private fun int32(b: ByteArray, i: Int) = int16(b, i) or (int16(b, i + 2) shl 16)
}
