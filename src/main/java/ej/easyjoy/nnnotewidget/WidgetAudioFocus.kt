/*
 * Requests and gives back audio focus for speech played as media, taking the AudioFocusRequest
 * path from API 26 on and the deprecated stream call before it. One listener serves both paths.
 * request() keeps the built request so that abandon() can give back that same object, while on
 * older APIs the focus is given back by listener.
 */
package ej.easyjoy.nnnotewidget

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/** Audio focus for the widget player; [onLoss] runs when another app takes the focus. */
class WidgetAudioFocus(private val context: Context, private val onLoss: () -> Unit) {
    private val listener = AudioManager.OnAudioFocusChangeListener {
        // A loss that only asks for ducking, and any focus gain, do not call onLoss.
        if (it == AudioManager.AUDIOFOCUS_LOSS || it == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) onLoss()
    }
    /**
     * Set only on API 26 and later, between request() and abandon(); giving the focus back needs
     * this same instance.
     */
    private var request: AudioFocusRequest? = null

    private val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** True when the focus was granted. */
    fun request(): Boolean {
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .setOnAudioFocusChangeListener(listener)
                .build()
            request = focusRequest
            audioManager.requestAudioFocus(focusRequest)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        // Any other result, such as a failed request, gives false.
        return granted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun abandon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            request?.let { audioManager.abandonAudioFocusRequest(it) }
            request = null
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(listener)
        }
    }
}
