/*
 * Refreshes the record screen after a save by showing the new modify time and title, and hides the
 * recorder and checklist panels when the record has no audio file or no check items.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.view.View

fun updateViewsAfterSave(activity: RecordActivity) {
    activity.binding.bottomView.updateModifyTime(activity.mRecord!!.modifyTime)
    activity.binding.recordTitleView.setText(activity.mTitle!!)
    // Places the cursor after the last character of the title.
    activity.binding.recordTitleView.setSelection(activity.mTitle!!.length)
    // When the package name equals this fixed id, the recorder panel is left untouched.
    val isEasyRecorderApp = activity.packageName == "ej.easyjoy.easyrecorder.cn"
    if (!isEasyRecorderApp) {
        // Hide the recorder panel when the record has no audio file
        if (TextUtils.isEmpty(activity.mRecord!!.fileName)) {
            if (activity.binding.recorderGroup.visibility == View.VISIBLE) {
                activity.binding.recorderGroup.visibility = View.GONE
            }
        }
    }
    // The checker edit state is turned off and its layout hidden only while addTop is visible.
    if (activity.mCheckItems.isNullOrEmpty()) {
        if (activity.binding.addTop.visibility == View.VISIBLE) {
            activity.requestRecordCheckerViewEditState(false)
            activity.binding.checkerLayout.visibility = View.GONE
        }
    }
}
