package ej.easyjoy.nmcarriercmcc

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import kotlin.math.ceil

/** Sizing of the auth page's bottom sheet, the window the SDK shows the page in. */
object CmccSheet {
    /**
     * The sheet height in dp: the fixed rows plus the height of [text] wrapped at [textWidthDp], at the SDK's
     * text size [textSizeDp] (scaled like sp).
     */
    fun estimateHeightDp(context: Context, text: String, textSizeDp: Int, textWidthDp: Int, fixedDp: Int): Int {
        val metrics = context.resources.displayMetrics
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeDp.toFloat(), metrics)
        }
        val width = (textWidthDp * metrics.density).toInt().coerceAtLeast(1)
        @Suppress("DEPRECATION")
        val layout = StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        return fixedDp + ceil(layout.height / metrics.density).toInt()
    }

    /** Sets the height of the window that holds [sheet] to [heightPx]; nothing when it already has it. */
    fun resize(sheet: View, heightPx: Int) {
        val window = sheet.rootView
        val params = window.layoutParams as? WindowManager.LayoutParams ?: return
        if (params.height == heightPx) return
        params.height = heightPx
        (sheet.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(window, params)
    }
}
