package ej.xnote.ui.easynote.home

import android.app.Activity
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import ej.xnote.weight.SensitivePermissionsTipsDialogFragment

/** Runtime permissions of the record screens: asks for what is missing and goes on once all are granted. */
object CustomPermissionUtils {
    interface OnPermissionConfirm {
        fun onConfirm()
    }

    /** Calls onConfirm at once when all are held, else after the user grants them all; a refusal for good shows the settings tips. */
    @JvmStatic
    fun checkPermissions(activity: Activity, permissions: Array<String>, onPermissionConfirm: OnPermissionConfirm) {
        XXPermissions.with(activity as FragmentActivity).permission(*permissions).request(object : OnPermissionCallback {
            override fun onGranted(granted: MutableList<String>?, all: Boolean) {
                if (all) onPermissionConfirm.onConfirm()
            }

            override fun onDenied(denied: MutableList<String>?, never: Boolean) {
                if (never) showTips(activity, arrayListOf(*permissions))
            }
        })
    }

    /** A recording runs on with its notification: when notifications are off, the tips lead to the settings. */
    @JvmStatic
    fun showCustomPermission(activity: Activity) {
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            showTips(activity, arrayListOf("android.permission.NOTIFICATION_SERVICE"))
        }
    }

    private fun showTips(activity: Activity, permissions: ArrayList<String>) {
        val dialog = SensitivePermissionsTipsDialogFragment()
        dialog.setPermissions(permissions)
        dialog.show((activity as FragmentActivity).supportFragmentManager, "custom_permission_tips")
    }
}
