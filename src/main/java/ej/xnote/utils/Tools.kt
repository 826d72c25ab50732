package ej.xnote.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Settings of the system the phone-record setting needs. */
object Tools {
    /** Whether an accessibility service of this app is switched on. */
    @JvmStatic
    fun isStartAccessibilityServiceEnable(context: Context): Boolean =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            ?.split(':')?.any { it.startsWith(context.packageName + "/") } == true

    /** Opens the app's page of the system settings. */
    @JvmStatic
    fun jumpToSettingPage(context: Context) {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }
}
