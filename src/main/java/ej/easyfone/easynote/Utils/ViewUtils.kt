package ej.easyfone.easynote.Utils

import android.content.Context

/** Sizes of the screen for views that must cover it. */
object ViewUtils {
    fun getMaxWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getMaxHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
