/*
 * Saves the record without finishing, then shows the saved-state UI on the main thread.
 */
package ej.xnote.ui.easynote.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecordActivity.saveTextAndRefresh() {
    saveRecord(
        mRecord!!,
        false,
        false,
        true,
        false
    )
    withContext(Dispatchers.Main) {
        showSavedTextState()
    }
}
