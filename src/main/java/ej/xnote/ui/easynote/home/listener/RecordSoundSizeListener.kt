package ej.xnote.ui.easynote.home.listener

/** Loudness of the last block read by RecordHelper, in dB (0 for silence). */
interface RecordSoundSizeListener {
    fun onSoundSize(size: Int)
}
