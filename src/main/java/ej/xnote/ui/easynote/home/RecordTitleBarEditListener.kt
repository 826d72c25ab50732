/*
 * Puts RecordActivity into edit mode when the title bar's edit control is clicked. It hides the
 * view-mode buttons, shows the details button, sets both edit flags and puts the title and text
 * views into edit state. It then posts initTitleBarRunnable to the activity's handler with a 500
 * ms delay.
 */
package ej.xnote.ui.easynote.home

import android.view.View

class RecordTitleBarEditListener(val activity: RecordActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.bottomDividerView.visibility = View.GONE
        activity.binding.editModeButton.visibility = View.GONE
        activity.binding.topCopyButton.visibility = View.GONE
        activity.binding.topShareButton.visibility = View.GONE
        activity.binding.topDetailsButton.visibility = View.VISIBLE
        activity.binding.checkerShowModeButton.visibility = View.GONE
        activity.isEditMode = true
        activity.isEditClick = true
        // The checker view changes to edit state only while its layout is visible.
        if (activity.binding.checkerLayout.visibility == View.VISIBLE) {
            activity.requestRecordCheckerViewEditState(true)
        }
        activity.requestRecordTitleViewEditState(true)
        activity.requestRecordTextViewEditState(true)
        activity.handler.postDelayed(initTitleBarRunnable(this), 500)
    }
}
