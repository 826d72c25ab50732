package ej.xnote.ui.easynote.home.recorder

import android.widget.ImageView

/**
 * Shows the loudness a recorder reports (dB, 0 for silence, about 90 at most; 100 for a recorder
 * at rest) as the height of its wave image: run for the full recorder, runCollapsed for the
 * collapsed one.
 */
object RecorderAmplitudeAnimation {
    @JvmStatic
    fun run(view: ImageView, size: Int) {
        animate(view, size)
    }

    @JvmStatic
    fun runCollapsed(view: ImageView, size: Int) {
        animate(view, size)
    }

    private fun animate(view: ImageView, size: Int) {
        view.animate().cancel()
        view.animate().scaleY(size.coerceIn(10, 100) / 100f).setDuration(100).start()
    }
}
