/*
 * Applies saved text styling to the note editor: the activity's font-size setting, the passed
 * font-colour setting, and, after a 200 ms delay on the handler, the activity's background bitmap.
 */
package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.view.BackgroundLinearLayout
import ej.easyfone.easynote.view.TextNoteEditText
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.Setting
import kotlin.jvm.internal.Ref

fun NoteRecordActivity.applyTextStyle(fontColorSetting: Setting?){

    if (fontSizeSetting != null){
        findViewById<TextNoteEditText>(R.id.note_text_edit_text).setFontSize(fontSizeSetting!!.value)
    }

    if (fontColorSetting != null){
        // The colour is held as a string and goes through toInt(), so a null value or one that is
        // not a whole number throws here.
        findViewById<TextNoteEditText>(R.id.note_text_edit_text).setTextColor(fontColorSetting.value!!.toInt())
    }

    if (backgroundBp != null){
        handler.postDelayed({
            // Checked again because backgroundBp may change during the delay.
            if (backgroundBp != null) {
                showBackground(findViewById<BackgroundLinearLayout>(R.id.root_edit), backgroundBp)
            }
        }, 200L)
    }


}
