package ej.xnote.weight

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hjq.permissions.XXPermissions
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyjoy.easynote.cn.R

/**
 * Tells which of the permissions a job needs were refused for good, and opens the app's settings
 * page to grant them.
 */
class SensitivePermissionsTipsDialogFragment : TipsDialogFragment() {
    private var theme = ""
    private var permissions = arrayListOf<String>()

    fun setTheme(theme: String) {
        this.theme = theme
    }

    fun setPermissions(permissions: ArrayList<String>) {
        this.permissions = permissions
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val names = mapOf(
            "android.permission.RECORD_AUDIO" to "录音",
            "android.permission.WRITE_EXTERNAL_STORAGE" to "存储",
            "android.permission.NOTIFICATION_SERVICE" to "通知"
        )
        val refused = permissions.filter { !XXPermissions.isGranted(requireContext(), it) }
        title = "权限提示"
        message = "以下权限已被拒绝，请在设置中开启：" + refused.joinToString("、") { names[it] ?: it }
        confirmText = "去设置"
        setOnConfirmListener { XXPermissions.startPermissionActivity(requireActivity(), *refused.toTypedArray()) }
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title_view).setTextColor(resources.getColor(ThemeUtils.getMainColor(theme)))
    }
}
