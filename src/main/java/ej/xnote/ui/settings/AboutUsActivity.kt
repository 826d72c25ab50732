package ej.xnote.ui.settings

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.base.BaseThemeActivity

/** About us: the app's name and installed version. */
class AboutUsActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            text = getString(R.string.app_name) + "\n" + version
        })
    }
}
