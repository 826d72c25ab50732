/*
 * Inserts the activity's locationText into the title view if it has focus, and otherwise into the
 * body editor, switching to Main for the view work because callers may be on another dispatcher.
 */
package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.Utils.TextInsertUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecordActivity.insertLocationText() {
    val address = locationText
    withContext(Dispatchers.Main) {
        if (binding.recordTitleView.isFocused) {
            TextInsertUtils.insertText(this@insertLocationText, address, binding.recordTitleView)
        } else {
            TextInsertUtils.insertText(this@insertLocationText, address, binding.recordTextView.editText)
        }
    }
}
