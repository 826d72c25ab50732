/*
 * Maps toolbar item indexes 0 to 9 onto editing actions in RecordActivity: save, copy, bold,
 * italic, strikethrough, undo, redo, the add-new popup, location insertion and a cursor jump. Most
 * actions act on the title field when it has focus and on the body text view otherwise, so the
 * focus at tap time decides which editor changes. Location insertion runs only after fine location
 * permission is granted; otherwise the permission is requested through TextToolsPermissionConfirm.
 */
package ej.xnote.ui.easynote.home

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.TextInsertUtils
import ej.xnote.weight.TextToolBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.hjq.permissions.XXPermissions

class RecordTextToolsBarListener(private val activity: RecordActivity) : TextToolBar.OnItemClickListener {
    override fun onItemClick(item: Int, view: View) {
        when (item) {
            0 -> {
                // Saving is refused with a toast only when both the body and the trimmed title are
                // empty. A blank body with a non-blank title still saves.
                if (TextUtils.isEmpty(activity.binding.recordTextView.text)) {
                    val titleStr = activity.binding.recordTitleView.text.toString()
                    if (TextUtils.isEmpty(titleStr.trim())) {
                        Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // Before saving, focus leaves the title field and the body is switched into edit
                // mode.
                if (activity.binding.recordTitleView.isFocused) {
                    activity.binding.recordTitleView.clearFocus()
                    activity.binding.recordTextView.setEditMode(true)
                }
                activity.clickTextSaveButton()
            }
            1 -> {
                if (activity.binding.recordTitleView.isFocused) {
                    // Only the focused field's text is copied, never both fields together.
                    TextInsertUtils.copyText(activity, activity.binding.recordTitleView.text.toString())
                } else {
                    TextInsertUtils.copyText(activity, activity.binding.recordTextView.text)
                }
            }

            2 -> {
                if (activity.binding.recordTitleView.isFocused) {
                    TextInsertUtils.applyBold(activity, activity.binding.recordTitleView)
                } else {
                    TextInsertUtils.applyBold(activity, activity.binding.recordTextView.editText)
                }
            }
            3 -> {
                if (activity.binding.recordTitleView.isFocused) {
                    TextInsertUtils.applyItalic(activity, activity.binding.recordTitleView)
                } else {
                    TextInsertUtils.applyItalic(activity, activity.binding.recordTextView.editText)
                }
            }
            4 -> {
                if (activity.binding.recordTitleView.isFocused) {
                    TextInsertUtils.applyStrikeThrough(activity, activity.binding.recordTitleView)
                } else {
                    TextInsertUtils.applyStrikeThrough(activity, activity.binding.recordTextView.editText)
                }
            }
            5 -> {
                if (activity.binding.recordTitleView.isFocused) {
                    // Title and body keep separate undo and redo histories; the !! throws if the
                    // matching helper is null.
                    activity.mTitlePerformEdit!!.undo()
                } else {
                    activity.mTextPerformEdit!!.undo()
                }

            }
            6 -> {
                if (activity.binding.recordTitleView.isFocused) {
                    activity.mTitlePerformEdit!!.redo()
                } else {
                    activity.mTextPerformEdit!!.redo()
                }
            }
            7 -> {
                activity.showAddNewRecordPopup(view)
            }
            8 -> {
                if (XXPermissions.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // insertLocationText is launched on the IO dispatcher in the activity's
                    // lifecycle scope, off the main thread.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        activity.insertLocationText()
                    }
                } else {
                    // Body focus is cleared before the permission prompt appears;
                    // TextToolsPermissionConfirm receives the permission callback.
                    activity.binding.recordTextView.clearFocus()
                    CustomPermissionUtils.checkPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), TextToolsPermissionConfirm(activity))
                }
            }
            9 -> {
                // Moves the cursor to the end of the text, or back to the start if it is already there
                if (activity.binding.recordTitleView.isFocused) {
                    // Example: with title text of length 5 and the cursor at 2, the cursor moves
                    // to 5; tapping again with the cursor at 5 moves it to 0. Empty text leaves
                    // the selection untouched.
                    if (!TextUtils.isEmpty(activity.binding.recordTitleView.text)) {

                        if (activity.binding.recordTitleView.selectionStart < activity.binding.recordTitleView.length()) {
                            activity.binding.recordTitleView.setSelection(activity.binding.recordTitleView.length())
                        } else {
                            activity.binding.recordTitleView.setSelection(0)
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(activity.binding.recordTextView.text)) {
                        // The same toggle for the body, comparing selectionStart against the body
                        // text length.
                        if (activity.binding.recordTextView.selectionStart < activity.binding.recordTextView.text.length) {
                            activity.binding.recordTextView.setSelection(activity.binding.recordTextView.text.length)
                        } else {
                            activity.binding.recordTextView.setSelection(0)
                        }
                    }
                }
            }
        }
    }
}
