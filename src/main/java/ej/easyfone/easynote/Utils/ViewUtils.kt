package ej.easyfone.easynote.Utils

import android.content.Context

/** Sizes of the screen (for views that must cover it) and of dp values, in pixels. */
object ViewUtils {
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getMaxWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getMaxHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
