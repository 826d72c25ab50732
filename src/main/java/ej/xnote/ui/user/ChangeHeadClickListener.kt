package ej.xnote.ui.user

import android.Manifest
import android.view.View
import e.c.a.k_2
import ej.xnote.ui.easynote.home.CustomPermissionUtils

class ChangeHeadClickListener(private val activity: UserInfoActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Without storage permission the request goes through PermissionCallback; otherwise the
        // head change opens directly.
        if (!k_2.a(activity, *permissions)) {
            CustomPermissionUtils.checkPermissions(activity, permissions, PermissionCallback(activity))
        } else {
            activity.changeHead()
        }
    }
}
