package ej.easyjoy.nnnotewidget

import android.content.Context
import android.media.MediaPlayer
import java.io.File

/**
 * A raw 16-bit PCM recording, played through [PcmWavDataSource]; the source is opened when the
 * player takes it and closed by the next one or by [clear].
 */
class WidgetPcmPlayable(
    private val file: File,
    private val sampleRate: Int,
    private val channels: Int,
) : WidgetPlayable {

    override fun applyTo(player: MediaPlayer) {
        synchronized(WidgetPcmPlayable) {
            open?.close()
            open = PcmWavDataSource(file, sampleRate, channels).also { player.setDataSource(it) }
        }
    }

    companion object {
        private var open: PcmWavDataSource? = null

        /**
         * A ".pcm" path needs its sample rate and 1 or 2 channels; any other path plays as a file.
         * Null when the file is missing or the PCM format is unknown.
         */
        fun resolve(path: String, sampleRate: Int, channels: Int): WidgetPlayable? {
            val file = File(path)
            if (!file.isFile) return null
            if (!path.endsWith(".pcm", ignoreCase = true)) return WidgetPlayable { it.setDataSource(path) }
            if (sampleRate <= 0 || channels !in 1..2) return null
            return WidgetPcmPlayable(file, sampleRate, channels)
        }

        /** Closes the PCM source left open when the player service goes. */
        @Suppress("UNUSED_PARAMETER")
        fun clear(context: Context) {
            synchronized(WidgetPcmPlayable) {
                open?.close()
                open = null
            }
        }
    }
}
