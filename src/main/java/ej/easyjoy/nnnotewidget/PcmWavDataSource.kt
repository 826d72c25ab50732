/*
 * Serves a raw 16-bit PCM file to MediaPlayer as a WAV stream. A 44-byte header is built once in
 * memory, and readAt joins it to the file bytes by offset. The file stays open until close.
 */
package ej.easyjoy.nnnotewidget

import android.media.MediaDataSource

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 *  把无头的 PCM 文件包装成带 44 字节 wav 头的虚拟数据源供 MediaPlayer 播放：
 *  头在 readAt 里拼接，不写磁盘。
 */
class PcmWavDataSource(file: File, sampleRate: Int, channels: Int) : MediaDataSource() {

    private val raf = RandomAccessFile(file, "r")
    private val dataLength = raf.length()
    private val header = header(dataLength, sampleRate, channels)
    private val total = HEADER + dataLength

    /**
     * The lock is needed because seek and read share the file pointer.
     */
    @Synchronized
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (position < 0 || position >= total || size <= 0) return -1
        var read = 0
        // Requests that run past the end are cut short. For position 40 and size 10, bytes 40 to
        // 43 of the header are copied, and then 6 bytes are read from file offset 0.
        var want = minOf(size.toLong(), total - position).toInt()
        var pos = position
        var off = offset
        if (pos < HEADER) {
            val n = minOf(want, (HEADER - pos).toInt())
            System.arraycopy(header, pos.toInt(), buffer, off, n)
            read += n
            pos += n
            off += n
            want -= n
        }
        if (want > 0) {
            raf.seek(pos - HEADER)
            val n = raf.read(buffer, off, want)
            if (n > 0) read += n
        }
        // -1 marks the end of data; a short file read returns only the bytes it got.
        return if (read == 0) -1 else read
    }

    override fun getSize() = total

    @Synchronized
    override fun close() = raf.close()

    private companion object {
        const val HEADER = 44

        fun header(dataLength: Long, sampleRate: Int, channels: Int): ByteArray {
            // 数据长度封顶，使 RIFF 块长（36 + dataLength）不超过 32 位无符号上限
            val dataLength = minOf(dataLength, 0xFFFF_FFDBL)
            // Each sample takes two bytes per channel, and the byte rate is sampleRate times that;
            // 44100 Hz stereo gives blockAlign 4 and 176400 bytes per second.
            val blockAlign = channels * 2
            return ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN).apply {
                // The WAV fields are little-endian, and toInt keeps the low 32 bits of each
                // length, which a reader treats as unsigned even above Int.MAX_VALUE.
                put("RIFF".toByteArray()); putInt((36 + dataLength).toInt()); put("WAVE".toByteArray())
                put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(channels.toShort())
                putInt(sampleRate); putInt(sampleRate * blockAlign); putShort(blockAlign.toShort()); putShort(16)
                put("data".toByteArray()); putInt(dataLength.toInt())
            }.array()
        }
    }
}
