/*
 * Loads the current user's saved font size, font color and background settings and applies them to
 * the note editor. The reads run in the calling coroutine's context, and the view changes switch
 * to the main dispatcher.
 */
package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.view.BackgroundLinearLayout
import ej.easyfone.easynote.view.TextNoteEditText
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NoteEditActivity.loadNoteSettings() {
    fontSizeSetting = homeViewModel.getSettingByKey(userId, "FONT_SIZE")
    val fontColorSetting = homeViewModel.getSettingByKey(userId, "FONT_COLOR")
    val backgroundSetting = homeViewModel.getSettingByKey(userId, "BACKGROUND_PATH")
    if (backgroundSetting != null) {
        // The background file is read only when a background path was saved. Otherwise bgPath and
        // backgroundBp keep their earlier values.
        bgPath = backgroundSetting.value!!
        backgroundBp = NoteUtils.readEasyNoteBackgroundFile(this@loadNoteSettings, bgPath!!)
    }

    withContext(Dispatchers.Main) {
        if (fontSizeSetting != null) {
            val noteTextEditText: TextNoteEditText = findViewById(R.id.note_text_edit_text)
            noteTextEditText.setFontSize(fontSizeSetting!!.value)
        }

        if (fontColorSetting != null) {
            val noteTextEditText: TextNoteEditText = findViewById(R.id.note_text_edit_text)
            // The color is stored as text and parsed to an Int here. A non-numeric value throws
            // NumberFormatException.
            noteTextEditText.setTextColor(fontColorSetting.value!!.toInt())
        }

        // The background is applied through the activity's handler 200 ms later rather than at
        // once.
        handler.postDelayed({
            showBackground(findViewById<BackgroundLinearLayout>(R.id.root_edit), backgroundBp)
        }, 200)
    }
}
