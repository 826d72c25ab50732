/*
 * Permission callback that, once confirmed, reads locationText on the IO dispatcher and inserts it
 * on Main into whichever field is focused. It uses the same focus rule as insertLocationText: the
 * title view when it has focus, otherwise the body editor.
 */
package ej.xnote.ui.easynote.home

import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.TextInsertUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextToolsPermissionConfirm(private val activity: RecordActivity) : CustomPermissionUtils.OnPermissionConfirm {
    override fun onConfirm() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val address = activity.locationText
            // Focus checks and text insertion touch views, so they run on the main thread after
            // the IO read.
            withContext(Dispatchers.Main) {
                if (activity.binding.recordTitleView.isFocused) {
                    TextInsertUtils.insertText(activity, address, activity.binding.recordTitleView)
                } else {
                    TextInsertUtils.insertText(activity, address, activity.binding.recordTextView.editText)
                }
            }
        }
    }
}
