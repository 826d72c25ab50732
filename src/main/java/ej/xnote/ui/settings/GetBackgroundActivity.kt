package ej.xnote.ui.settings

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import ej.xnote.ui.base.BaseThemeActivity

/** The background screen the home's settings open (request 10005); the home reads no result from it. */
class GetBackgroundActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            text = "背景"
        })
    }
}
