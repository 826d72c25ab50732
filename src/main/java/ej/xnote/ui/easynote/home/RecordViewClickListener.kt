package ej.xnote.ui.easynote.home

import android.view.View

import com.hjq.permissions.XXPermissions

/**
 * Checks the audio, notification and storage permissions. It sets up recording at once if all are
 * granted and asks for them otherwise.
 */
class RecordViewClickListener(val activity: NewNoteVoiceActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!XXPermissions.isGranted(activity,
                "android.permission.RECORD_AUDIO",
                "android.permission.NOTIFICATION_SERVICE",
                "android.permission.WRITE_EXTERNAL_STORAGE") ) {

            // The result goes to RecordPermissionCallback, which calls initRecordConfig only when
            // all three permissions are granted.
            XXPermissions.with(activity)
                .permission("android.permission.RECORD_AUDIO",
                    "android.permission.NOTIFICATION_SERVICE",
                    "android.permission.WRITE_EXTERNAL_STORAGE")
                .request(RecordPermissionCallback(this))
        } else {
            activity.initRecordConfig()
        }
    }
}
