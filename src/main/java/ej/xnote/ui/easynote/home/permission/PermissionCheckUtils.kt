package ej.xnote.ui.easynote.home.permission

import android.app.Activity
import android.content.Intent
import android.provider.Settings

object PermissionCheckUtils {
    /** Opens the system's accessibility settings, where the app's service is switched on. */
    @JvmStatic
    fun startPermissionActivity(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }
}
