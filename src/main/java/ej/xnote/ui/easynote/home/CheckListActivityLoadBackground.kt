/*
 * Extension that reads the background path from settings and loads that image. If the image loads,
 * it is drawn onto the background layout once a global layout has run.
 */
package ej.xnote.ui.easynote.home

import android.view.ViewTreeObserver
import android.widget.LinearLayout

import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyjoy.easynote.cn.R

internal suspend fun CheckListActivity.loadBackground() {
    val settingItem = homeViewModel.getSettingByKey("", "BACKGROUND_PATH")
    settingItem?.let {
        bgPath = settingItem.value!!
        backgroundBp = NoteUtils.readEasyNoteBackgroundFile(this, bgPath)
        if (backgroundBp != null) {
            val vto = findViewById<LinearLayout>(R.id.background_layout).viewTreeObserver
            // This listener is never removed, so showBackground runs again after every global
            // layout pass, not only the first.
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val layout = findViewById<LinearLayout>(R.id.background_layout)
                    showBackground(layout, backgroundBp)
                }
            })
        }
    }
}
