/*
 * Reads the user's font size, font colour and background path settings from homeViewModel, decodes
 * the background image when a path is stored, then applies the text style on the main dispatcher.
 */
package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.Utils.NoteUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NoteRecordActivity.loadInitViewSettings() {
    fontSizeSetting = homeViewModel.getSettingByKey(userId, "FONT_SIZE")
    var fontColorSetting = homeViewModel.getSettingByKey(userId, "FONT_COLOR")
    val bgPathSetting = homeViewModel.getSettingByKey(userId, "BACKGROUND_PATH")
    if (bgPathSetting != null) {
        // If the background setting exists but its value is null, this throws.
        bgPath = bgPathSetting.value!!
        backgroundBp = NoteUtils.readEasyNoteBackgroundFile(this, bgPath)
    }

    // Only the style step switches to Main; the reads above run on whatever dispatcher the caller
    // uses.
    withContext(Dispatchers.Main) {
        applyTextStyle(fontColorSetting)
    }
}
