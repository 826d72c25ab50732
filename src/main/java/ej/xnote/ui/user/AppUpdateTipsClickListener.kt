/*
 * Hides the app-update tip and opens AboutUsActivity for a result under request code 10006,
 * telling it whether the tip is being shown.
 */
package ej.xnote.ui.user

import android.content.Intent
import android.view.View
import ej.easyjoy.easynote.cn.databinding.ActivityUserBinding
import ej.xnote.ui.settings.AboutUsActivity

internal class AppUpdateTipsClickListener(private val binding: ActivityUserBinding, private val activity: UserActivity): View.OnClickListener {
    override fun onClick(v: View) {
        val appUpdateTips = binding.appUpdateTipsView
        // The tip is hidden before the new screen opens, so it stays hidden when the user returns.
        appUpdateTips.visibility = View.GONE
        val intent = Intent(activity, AboutUsActivity::class.java).apply {
            putExtra("show_app_update_tips", activity.isShowAppUpdateTipsView)
        }
        activity.startActivityForResult(intent, 10006)
    }
}
