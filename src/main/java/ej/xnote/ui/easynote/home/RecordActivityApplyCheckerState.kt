/*
 * Pushes the activity's current check items and display settings into the checker adapter, then
 * sets the checker view's edit state and, for one package name, the toolbar's add-new button.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import androidx.preference.PreferenceManager
import ej.xnote.ui.easynote.home.text.CustomTextUtils

internal fun RecordActivity.applyCheckerState() {

    // Font size comes from the default shared preferences, falling back to "middle" when the key
    // is unset.
    checkerAdapter?.setFontColor(mTextColor!!)
    checkerAdapter?.setFontSize(
        CustomTextUtils.getFontSize(
            PreferenceManager.getDefaultSharedPreferences(this)
                .getString("font_size_key", "middle")
        )
    )
    // Sorting runs on mCheckItems before submitList, so the adapter receives the already ordered
    // list; custom sort is on only when checkerCustomSortState equals 1.
    checkerAdapter?.sortData(
        this,
        mRecord!!.checkerCustomSortState == 1,
        checkerSortMode!!, mCheckItems!!
    )
    checkerAdapter?.submitList(mCheckItems)

    if (isEditMode) {
        // Note type 3 always stays editable, others only when they have items
        if (mRecord!!.noteType == 3 || !mCheckItems.isNullOrEmpty()) {
            requestRecordCheckerViewEditState(true)
        } else {
            requestRecordCheckerViewEditState(false)
        }
    } else {
        // Outside edit mode the checker view is never editable.
        requestRecordCheckerViewEditState(false)
    }
    if (packageName == "ej.easyjoy.easychecker.cn") {

        // Add-new stays enabled when items exist or addTop is visible; only an empty list with
        // addTop hidden disables it.
        if (!mCheckItems.isNullOrEmpty()) {
            binding.textToolBar.setAddNewEnable(true)
        } else {
            if (binding.addTop.visibility == View.VISIBLE) {
                binding.textToolBar.setAddNewEnable(true)
            } else {
                binding.textToolBar.setAddNewEnable(false)
            }
        }
    }
}
