/*
 * Handles the permission result for the record button. Recording is set up only when every
 * requested permission is granted, and the tips dialog appears only when a denial is permanent.
 */
package ej.xnote.ui.easynote.home

import com.hjq.permissions.OnPermissionCallback

class RecordPermissionCallback(private val listener: RecordViewClickListener): OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        if (all) {
            listener.activity.initRecordConfig()
        }
    }
    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
        super.onDenied(permissions, never)
        if (never) {
            listener.activity.showPermissionTipsDialog()
        }
    }
}
