/*
 * Run on the main thread through SoundSizeListener, it scales one reading by 100 into the voicLine
 * view; a reading of 3 sets volume 300.
 */
package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.voiceline.VoiceRandomLine
import ej.easyjoy.easynote.cn.R

class SoundSizeRunnable(private val listener: SoundSizeListener, private val soundSize: Int): Runnable {
    override fun run() {
        val lineChart = listener.activity.findViewById<VoiceRandomLine>(R.id.voicLine)
        lineChart.setVolume(soundSize * 100)
    }
}
