package ej.xnote.ui.easynote.home.phone

import android.media.AudioManager
import ej.xnote.RecordApplication

/** The phone-call side of recording: while a call is going on the call holds the microphone, so the recorder does not start. */
object PhoneRecorderService {
    @JvmStatic
    fun isPhoneRecording(): Boolean {
        val audioManager = RecordApplication.context.getSystemService(AudioManager::class.java)
        return audioManager.mode == AudioManager.MODE_IN_CALL
    }
}
