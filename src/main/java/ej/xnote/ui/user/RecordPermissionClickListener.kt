/*
 * Opens the phone-record settings view only with RECORD_AUDIO: directly if XXPermissions reports
 * it granted, otherwise after CustomPermissionUtils runs its check and calls onConfirm.
 */
package ej.xnote.ui.user

import android.Manifest
import android.view.View
import com.hjq.permissions.XXPermissions
import ej.xnote.ui.easynote.home.CustomPermissionUtils

internal class RecordPermissionClickListener(private val activity: UserActivity): View.OnClickListener {
    override fun onClick(v: View) {
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO
        )
        if (XXPermissions.isGranted(activity, *permissions)) {
            activity.showPhoneRecordSettingsView(v)
        } else {
            CustomPermissionUtils.checkPermissions(activity, permissions, object : CustomPermissionUtils.OnPermissionConfirm {
                override fun onConfirm() {
                    // The clicked view is captured, so this path passes the same view as the
                    // direct one.
                    activity.showPhoneRecordSettingsView(v)
                }
            })
        }
    }
}
