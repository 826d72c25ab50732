package ej.xnote.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ej.xnote.RecordApplication
import javax.inject.Inject

/**
 * A note screen with the view-model factory, the theme it was opened with ("theme_key") and its
 * place in the application's list of open screens.
 */
abstract class BaseThemeActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    var mTheme: String? = ""

    val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as RecordApplication).addActivity(this)
        mTheme = intent?.getStringExtra("theme_key") ?: ""
    }

    override fun onDestroy() {
        (application as RecordApplication).removeActivity(this)
        super.onDestroy()
    }

    /** Redraws the screen in the given theme; screens with themed views override it. */
    open fun updateViewByTheme(theme: String) {
        mTheme = theme
    }

    /** Finishes with a result for requestCode (the screen's own request code) and the data. */
    open fun finish(data: Intent?, requestCode: Int) {
        setResult(requestCode, data)
        finish()
    }

    fun startActivityForResultLeft(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }
}
