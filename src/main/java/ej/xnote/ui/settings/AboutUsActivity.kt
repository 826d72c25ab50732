package ej.xnote.ui.settings

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.base.BaseThemeActivity
import kotlin.jvm.internal.Ref

/** About us: the app's name and installed version; five taps on the app image show the device info. */
class AboutUsActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.about_us_version_view).text = getString(R.string.app_name) + "\n" + version
        findViewById<ImageView>(R.id.about_us_app_image).setOnClickListener(AboutUsTestClickListener(this, Ref.IntRef()))
    }
}
