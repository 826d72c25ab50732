package ej.xnote.ui.easynote.home.listener

import ej.xnote.ui.easynote.home.recorder.RecordHelper

/** State of the AudioRecord recorder (RecordHelper): each change, an error, and the elapsed time in ms. */
interface RecordStateListener {
    fun onStateChange(state: RecordHelper.RecordState?)
    fun onError(error: String?)
    fun updateRecordTime(time: Int)
}
