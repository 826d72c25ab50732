package ej.xnote.ui.easynote.home.phone

import android.media.AudioManager
import androidx.preference.PreferenceManager
import ej.xnote.RecordApplication

/**
 * The phone-call recording the user center turns on ("phone_record_mode" 1): it records while a
 * call is going on, and the recorder does not start then.
 */
object PhoneRecorderService {
    @JvmStatic
    fun isPhoneRecording(): Boolean {
        val context = RecordApplication.context
        val audioManager = context.getSystemService(AudioManager::class.java)
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("phone_record_mode", 0) == 1 &&
            audioManager.mode == AudioManager.MODE_IN_CALL
    }
}
