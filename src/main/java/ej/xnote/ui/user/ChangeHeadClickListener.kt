/*
 * Makes sure write-external-storage permission is held before asking the activity to change the
 * user's head image. When the permission is missing, changeHead runs only from the onConfirm
 * callback passed to CustomPermissionUtils.checkPermissions.
 */
package ej.xnote.ui.user

import android.Manifest
import android.view.View
import com.hjq.permissions.XXPermissions
import ej.xnote.ui.easynote.home.CustomPermissionUtils

class ChangeHeadClickListener(private val activity: UserInfoActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Without storage permission the request goes through CustomPermissionUtils; otherwise the
        // head change opens directly.
        if (!XXPermissions.isGranted(activity, *permissions)) {
            CustomPermissionUtils.checkPermissions(activity, permissions, object : CustomPermissionUtils.OnPermissionConfirm {
                override fun onConfirm() = activity.changeHead()
            })
        } else {
            activity.changeHead()
        }
    }
}
