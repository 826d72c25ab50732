package ej.xnote.ui.easynote.home.listener

import java.io.File

/** The finished recording file, once RecordHelper has written it. */
interface RecordResultListener {
    fun onResult(result: File?)
}
