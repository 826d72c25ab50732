package ej.xnote.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast

object ToastUtils {
    /** A toast in the middle of the screen. */
    @JvmStatic
    fun showToastCenter(context: Context, message: String, duration: Int) {
        val toast = Toast.makeText(context, message, duration)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /** A toast at the top of the screen. */
    @JvmStatic
    fun showToastTop(context: Context, message: String, duration: Int) {
        val toast = Toast.makeText(context, message, duration)
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.show()
    }
}
