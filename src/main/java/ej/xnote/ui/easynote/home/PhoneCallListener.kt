/*
 * A phone-state listener that pauses MediaService playback when a call starts ringing.
 */
package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.listener.PhoneListener
import ej.easyfone.easynote.service.MediaService

class PhoneCallListener: PhoneListener.PhoneStateListener {
    override fun onCallRinging() {
        // Pause playback while the phone rings
        val instance: MediaService = MediaService.getMediaService()
        // playPause is called only while playState is true.
        if (instance.playState) {
            MediaService.getMediaService().playPause()
        }
    }

    /**
     * Nothing is done after the call ends, so playback is not resumed here.
     */
    override fun onCallOver() {
    }
}
