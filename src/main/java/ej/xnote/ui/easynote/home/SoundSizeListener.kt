/*
 * Receives sound-size readings and logs each one. It then posts a SoundSizeRunnable to the main
 * looper, because views may only change on the UI thread.
 */
package ej.xnote.ui.easynote.home

import android.os.Handler
import android.os.Looper
import android.util.Log

import ej.xnote.ui.easynote.home.listener.RecordSoundSizeListener

class SoundSizeListener(val activity: NewNoteVoiceActivity): RecordSoundSizeListener {
    override fun onSoundSize(soundSize: Int) {
        Log.e("1010101010", "it=$soundSize")
        // Update the volume line on the main thread
        Handler(Looper.getMainLooper()).post(SoundSizeRunnable(this, soundSize))
    }
}
