package ej.xnote.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ej.xnote.RecordApplication
import javax.inject.Inject

/**
 * A note screen with the view-model factory and its place in the application's list of open
 * screens; each screen keeps the theme it was opened with ("theme_key") in its own mTheme.
 */
abstract class BaseThemeActivity : ej.easyfone.easynote.activity.BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as RecordApplication).addActivity(this)
    }

    override fun onDestroy() {
        (application as RecordApplication).removeActivity(this)
        super.onDestroy()
    }

    /** Redraws the screen in the given theme; screens with themed views override it. */
    open fun updateViewByTheme(theme: String) {
    }

    /** Finishes with the result code (the screens pass their own request code) and the data. */
    open fun finish(data: Intent?, resultCode: Int) {
        setResult(resultCode, data)
        finish()
    }

    /** Opens the note list when a screen closes while the list is not running (opened from a shortcut or notification). */
    fun setMainActivity() {
        if (!(application as RecordApplication).isMainActivityStart) {
            startActivity(Intent().setClassName(this, MAIN_ACTIVITY))
        }
    }

    fun startActivityForResultLeft(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    /** Told when the app's theme changes; screens that redraw override it. */
    open fun notifyByThemeChanged() {
    }

    companion object {
        const val MAIN_ACTIVITY = "ej.easyfone.easynote.activity.EasyNoteActivity"
    }
}
