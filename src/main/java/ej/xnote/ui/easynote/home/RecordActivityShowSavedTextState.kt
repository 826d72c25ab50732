/*
 * After a save, shows a centered toast, refreshes the modify time and title with the cursor at its
 * end, and hides empty recorder or checker areas.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.view.View
import ej.xnote.utils.ToastUtils

internal fun RecordActivity.showSavedTextState() {
    ToastUtils.showToastCenter(this, "保存成功", 0)
    binding.bottomView.updateModifyTime(mRecord!!.modifyTime)
    binding.recordTitleView.setText(mTitle!!)
    binding.recordTitleView.setSelection(mTitle!!.length)

    // The recorder group is hidden only when no file name is set, and never in this package.
    if (packageName != "ej.easyjoy.easyrecorder.cn") {
        if (TextUtils.isEmpty(mRecord!!.fileName) && binding.recorderGroup.visibility == View.VISIBLE) {
            binding.recorderGroup.visibility = View.GONE
        }
    }
    // An empty checker with addTop visible is made non-editable and hidden, except in the checker
    // package.
    if (mCheckItems == null || mCheckItems!!.isEmpty()) {
        if (binding.addTop.visibility == View.VISIBLE) {
            if (packageName != "ej.easyjoy.easychecker.cn") {
                requestRecordCheckerViewEditState(false)
                binding.checkerLayout.visibility = View.GONE
            }
        }
    }
}
