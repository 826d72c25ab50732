/*
 * Handles a tap on the note editor's text-size control. On the first tap it builds one size popup
 * on the activity and wires each size change to the editor view and to a saved FONT_SIZE setting.
 * On every tap it then shows the popup anchored to the text toolbar. The activity's
 * fontSizeSetting is shared state: the popup is preset from it, and each size change updates it or
 * creates it before saving.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.popup.ChangeNoteTextSizePopup
import ej.easyfone.easynote.view.TextNoteEditText
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.Setting
import ej.xnote.weight.TextToolBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangeSizeClickListener(private val activity: NoteEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.run {
            // The popup and its listener are created only when the activity has none, so later
            // taps reuse them and the listener is registered once.
            if (changeNoteTextSizePopup == null) {
                changeNoteTextSizePopup = ChangeNoteTextSizePopup(this, mTheme)
                changeNoteTextSizePopup!!.setSizeChangeListener(object :
                    ChangeNoteTextSizePopup.SizeChangeListener {
                    override fun onSizeChange(fontSize: String) {
                        val noteTextEditText: TextNoteEditText = findViewById(R.id.note_text_edit_text)
                        noteTextEditText.setFontSize(fontSize)

                        // The save runs on the IO dispatcher in the activity's lifecycle scope.
                        // The editor view has already been resized on the calling thread.
                        lifecycleScope.launch(Dispatchers.IO) {
                            // An existing setting is updated and saved again. Otherwise a new one
                            // takes the id after the last settings id; a last id of 4 gives 5, and
                            // none gives 1.
                            if (fontSizeSetting != null) {
                                fontSizeSetting!!.value = fontSize
                                fontSizeSetting!!.updateTime = System.currentTimeMillis()
                            } else {
                                val lastId = homeViewModel.getSettingsLastId()
                                fontSizeSetting = Setting(
                                    (lastId ?: 0).toInt() + 1,
                                    "FONT_SIZE",
                                    fontSize,
                                    System.currentTimeMillis(),
                                    userId
                                )
                            }
                            // The same Setting object is saved whether it was updated or newly
                            // built, so later changes keep editing that one instance.
                            homeViewModel.addSetting(fontSizeSetting!!)
                        }
                    }
                })
            }
            // If no size setting exists yet, the popup is shown without a preset size.
            if (fontSizeSetting != null) {
                changeNoteTextSizePopup!!.setFontSize(fontSizeSetting!!.value)
            }
            val textToolbar: TextToolBar = findViewById(R.id.text_toolbar)
            changeNoteTextSizePopup!!.showDialog(textToolbar)
        }
    }
}
