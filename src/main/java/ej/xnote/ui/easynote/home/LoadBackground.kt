/*
 * Loads the user's saved background image when a BACKGROUND_PATH setting exists, then shows it on
 * the background root 200 ms later on the main thread.
 */
package ej.xnote.ui.easynote.home

import android.widget.LinearLayout
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NoteVoiceActivity.loadBackground() {
    val setting = homeViewModel.getSettingByKey(userId, "BACKGROUND_PATH")
    setting?.let {
        backgroundBp = NoteUtils.readEasyNoteBackgroundFile(this, it.value)
        if (backgroundBp != null) {
            withContext(Dispatchers.Main){
                mHandler.postDelayed({
                    // backgroundBp is checked again because it may change before the delayed task
                    // runs.
                    backgroundBp?.let { bp ->
                        showBackground(findViewById<LinearLayout>(R.id.background_root), bp)
                    }
                }, 200)
            }
        }
    }
}
