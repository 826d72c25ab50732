package ej.easyfone.easynote.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import ej.xnote.ui.base.BaseThemeActivity

/** The shortcut screen the home's settings open (request 10013); the home reads no result from it. */
class ShortcutActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            text = "快捷方式"
        })
    }
}
