package ej.easyfone.easynote.Utils

import android.util.Log

/** Log lines of the older screens. */
object LogUtils {
    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
