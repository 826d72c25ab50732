/*
 * Answers a tap on the update entry using the update result AboutUsActivity already holds. It
 * either opens the activity's update dialog and shows the tip icon, or shows a long toast and
 * hides the icon.
 */
package ej.xnote.ui.settings

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AboutUsUpdateClickListener(private val activity: AboutUsActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val appUpdateResult = activity.appUpdateResult
            withContext(Dispatchers.Main) {
                // An update is offered only when a result exists, carries a version and isUpdate()
                // returns 0 or more. A null result or null version takes the else branch.
                if (appUpdateResult?.version != null && appUpdateResult.isUpdate() > -1) {
                    activity.showAppUpdateDialog(appUpdateResult)
                    activity.findViewById<ImageView>(R.id.app_update_tips_view).visibility = View.VISIBLE
                    // The activity's flag is kept in step with the tip icon's visibility in both
                    // branches.
                    activity.isShowAppUpdateTipsView = true
                } else {
                    Toast.makeText(activity, "当前安装的已经是最新版本啦！", Toast.LENGTH_LONG).show()
                    activity.findViewById<ImageView>(R.id.app_update_tips_view).visibility = View.GONE
                    activity.isShowAppUpdateTipsView = false
                }
            }
        }
    }

}
