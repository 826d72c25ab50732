/*
 * Handles the confirm button of the phone-record start tips dialog. When the permissions are not
 * all granted and state is nonzero, it requests them and hands itself to
 * OnPermissionGrantedCallback. Otherwise a nonzero state becomes the activity's record mode, the
 * dialog closes, and the permission screen opens if Tools reports the service disabled. State 0
 * closes the dialog and opens settings.
 */
package ej.xnote.ui.user

import com.hjq.permissions.XXPermissions

import ej.xnote.ui.easynote.home.permission.PermissionCheckUtils
import ej.xnote.ui.easynote.home.phone.PhoneRecordStartTipsDialogFragment
import ej.xnote.utils.Tools

import kotlin.jvm.internal.Ref

class PhoneRecordTipsConfirmListener
    (
    private val activity: UserActivity,
    private val state: Int,
    private val permissions: Ref.ObjectRef<Array<String>>,
    private val phoneRecordStartTipsDialogFragment: Ref.ObjectRef<PhoneRecordStartTipsDialogFragment>
) :
    PhoneRecordStartTipsDialogFragment.OnConfirmClickListener {
    override fun onConfirm() {
        // Both Refs are read through .element at click time, so values assigned after construction
        // are the ones used.
        if (!XXPermissions.isGranted(activity, *permissions.element) && state != 0) {
            val permissionHelper = XXPermissions.with(activity)
            permissionHelper.permission(*permissions.element)
            permissionHelper.request(OnPermissionGrantedCallback(this))
        } else {
            if (state != 0) {
                // 无障碍权限
                activity.mPhoneRecordMode = state
                phoneRecordStartTipsDialogFragment.element.dismiss()
                if (!Tools.isStartAccessibilityServiceEnable(activity)) {
                    PermissionCheckUtils.startPermissionActivity(activity)
                }
            } else {
                phoneRecordStartTipsDialogFragment.element.dismiss()
                Tools.jumpToSettingPage(activity)
            }
        }

    }
}
