/*
 * Shows the record's modify time, then finishes the activity.
 */
package ej.xnote.ui.easynote.home

internal fun RecordActivity.updateModifyTimeAndFinish() {
    binding.bottomView.updateModifyTime(mRecord!!.modifyTime)
    finish()
}
