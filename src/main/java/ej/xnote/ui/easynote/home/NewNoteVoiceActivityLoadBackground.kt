/*
 * Reads the user's saved background path setting, loads that file into the activity's bitmap, and
 * only when a bitmap results switches to the main thread to schedule its display.
 */
package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.Utils.NoteUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NewNoteVoiceActivity.loadBackground() {
    val setting = homeViewModel.getSettingByKey(userId, "BACKGROUND_PATH")
    if (setting != null) {
        backgroundBp = NoteUtils.readEasyNoteBackgroundFile(this, setting.value)
        if (backgroundBp != null) {
            // The display is posted through the activity's handler, so it is scheduled from the
            // main thread.
            withContext(Dispatchers.Main) {
                showBackgroundDelayed()
            }
        }
    }
}
