/*
 * Saves the current record, setting the fourth saveRecord argument from isTextEdited, then updates
 * the shown modify time and closes the activity on the main thread.
 */
package ej.xnote.ui.easynote.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecordActivity.saveAndFinish() {
    if (isTextEdited) {
        saveRecord(
            mRecord!!,
            true,
            false,
            true,
            false
        )
    } else {
        saveRecord(
            mRecord!!,
            true,
            false,
            false,
            false
        )
    }
    withContext(Dispatchers.Main) {
        updateModifyTimeAndFinish()
    }
}
