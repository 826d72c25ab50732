package ej.xnote.ui.easynote.home.listener

/** Each block of PCM samples as RecordHelper reads it from the microphone. */
interface RecordDataListener {
    fun onData(data: ByteArray?)
}
