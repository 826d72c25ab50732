/*
 * Clears the record's file name, saves it through saveRecord, then hides the recorder group on the
 * main thread.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecordActivity.saveRecorderPlayerRecord() {
    mRecord!!.fileName = null
    saveRecord(mRecord!!, false, true, false, false)
    withContext(Dispatchers.Main) {
        binding.recorderGroup.visibility = View.GONE
    }
}
