/*
 * Permission callback that ignores the result; granting does nothing.
 */
package ej.xnote.ui.easynote.home

import com.hjq.permissions.OnPermissionCallback

object NotificationPermissionCallback : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
    }
}
