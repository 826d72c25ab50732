/*
 * Computes the current display width in dp, which BannerAd and NativeAd pass as the accepted
 * express view width.
 */
package ej.easyjoy.easynote.text.cn.ad

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object AdViewUtils {
    fun screenWidthDp(context: Context): Float {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels = displayMetrics.widthPixels.toFloat()
        val density = displayMetrics.density
        // For example, 1080 px at density 3.0 gives 360 dp.
        return widthPixels / density
    }
}
