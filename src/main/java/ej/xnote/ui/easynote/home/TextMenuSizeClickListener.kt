/*
 * Handles the size action in the text-note menu: it closes the menu, then shows the size popup
 * over the bottom view. The popup is created once on the activity, together with its listener.
 * Each size picked is applied to the editor at once and saved on the IO dispatcher, either
 * updating the existing FONT_SIZE setting or creating it.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.popup.ChangeNoteTextSizePopup
import ej.easyfone.easynote.view.TextNoteEditText
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.Setting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TextMenuSizeClickListener(val activity: NoteRecordActivity) : View.OnClickListener{

    override fun onClick(view: View?) {
        activity.textNoteMenuPopup!!.dismissDialog()
        // Creating the popup only when it is null keeps one popup and one listener across clicks,
        // so the listener is never registered twice.
        if (activity.changeNoteTextSizePopup ==null){
            activity.changeNoteTextSizePopup = ChangeNoteTextSizePopup(activity, activity.mTheme)
            activity.changeNoteTextSizePopup!!.setSizeChangeListener(object : ChangeNoteTextSizePopup.SizeChangeListener {
                override fun onSizeChange(value: String?) {
                    // Persist the chosen size, creating the setting on first use
                    activity.lifecycleScope.launch(Dispatchers.IO){
                        if (activity.fontSizeSetting != null){
                            activity.fontSizeSetting!!.value = value
                            activity.fontSizeSetting!!.updateTime = System.currentTimeMillis()
                        } else {
                            // The new setting's id is the last stored id plus one (1 when none is
                            // stored).
                            activity.fontSizeSetting = Setting((activity.homeViewModel.getSettingsLastId() ?: 0) + 1, "FONT_SIZE", value, System.currentTimeMillis(), activity.userId)
                        }
                        activity.homeViewModel.addSetting(activity.fontSizeSetting!!)
                    }

                    // Runs on the listener's thread without waiting for the save coroutine to
                    // finish.
                    activity.findViewById<TextNoteEditText>(R.id.note_text_edit_text).setFontSize(value)
                }

            })
        }
        // Runs on every click, whether the popup was just created or is being reused.
        activity.changeNoteTextSizePopup!!.showDialog(activity.commonBottomView)
    }
}
