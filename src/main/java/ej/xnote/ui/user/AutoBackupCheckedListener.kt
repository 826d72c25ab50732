/*
 * Keeps the auto-backup switch and the stored "auto_backup_state" flag in step. The switch may
 * stay on only while the activity reports VIP status and the current user has a non-empty
 * baiduPanToken.
 */
package ej.xnote.ui.user

import android.text.TextUtils
import android.widget.Toast
import androidx.preference.PreferenceManager
import ej.easyfone.easynote.view.SwitchButton
import ej.easyjoy.easynote.cn.databinding.ActivityUserBinding

internal class AutoBackupCheckedListener(private val binding: ActivityUserBinding, private val activity: UserActivity): SwitchButton.OnCheckedChangeListener {
    override fun checkedChanged(switchButton: SwitchButton?, isChecked: Boolean) {
        // When both conditions hold, the flag simply mirrors the switch, and commit writes it
        // synchronously.
        if (activity.isVip && !TextUtils.isEmpty(activity.mCurrentUser?.baiduPanToken)) {
            if (isChecked) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("auto_backup_state", true).commit()
            } else {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("auto_backup_state", false).commit()
            }
        } else {
            // Without both conditions, turning the switch off stores nothing. Turning it on is
            // refused: a missing token shows a toast, otherwise (token present but not VIP) the
            // VIP dialog appears.
            if (isChecked) {
                if (TextUtils.isEmpty(activity.mCurrentUser?.baiduPanToken)) {
                    Toast.makeText(activity, "请先登录百度网盘账号", Toast.LENGTH_SHORT).show()
                } else {
                    activity.showVipTipsDialog()
                }
                // If setSwitch fires this listener again with false, that call takes no branch
                // here.
                binding.autoBackupSwitchButton.setSwitch(false)
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("auto_backup_state", false).commit()
            }
        }
    }
}
