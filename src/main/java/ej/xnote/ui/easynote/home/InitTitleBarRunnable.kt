package ej.xnote.ui.easynote.home

import android.view.View

/** Runs once the screen has switched to edit mode: the tool bar shows and the body's cursor goes to its end. */
fun initTitleBarRunnable(listener: RecordTitleBarEditListener) = Runnable {
    val activity = listener.activity
    activity.binding.textToolBar.visibility = View.VISIBLE
    activity.binding.recordTextView.setSelection(activity.binding.recordTextView.text.length)
}
