/*
 * Pauses media playback when a call rings. The end of a call does nothing, so playback does not
 * resume.
 */
package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.listener.PhoneListener
import ej.easyfone.easynote.service.MediaService

class VoiceActivityPhoneListener : PhoneListener.PhoneStateListener {
    override fun onCallRinging() {
        val mediaService = MediaService.getMediaService()
        if (mediaService.playState) {
            MediaService.getMediaService().playPause()
        }
    }

    override fun onCallOver() {}
}
