/*
 * Schedules the loaded background bitmap to be shown on the background_root layout 200 ms later.
 */
package ej.xnote.ui.easynote.home

import android.widget.LinearLayout
import ej.easyjoy.easynote.cn.R

internal fun NewNoteVoiceActivity.showBackgroundDelayed() {
    mHandler.postDelayed({
        // Checked again when the delay ends, because the bitmap can change in between.
        if (backgroundBp != null) {
            showBackground(
                findViewById<LinearLayout>(R.id.background_root),
                backgroundBp
            )
        }
    }, 200L)
}
