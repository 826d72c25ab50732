/*
 * Edits the EditText's editable text in place. insertText replaces the selection, copyText puts
 * plain text on the clipboard and shows a short toast, and the three style methods all go through
 * applySpan, which styles only a non-empty selection.
 */
package ej.easyfone.easynote.Utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.Toast

/** The editing tools of the record screen: insert at the cursor, copy, and bold / italic / strike-through the selection. */
object TextInsertUtils {
    @JvmStatic
    fun insertText(context: Context, text: String, editText: EditText) {
        // A position of -1 (no cursor) becomes 0, so the text then goes in at the start. min and
        // max order a backward selection: start 7 and end 3 replace 3..7.
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        editText.text.replace(minOf(start, end), maxOf(start, end), text)
    }

    @JvmStatic
    fun copyText(context: Context, text: CharSequence) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun applyBold(context: Context, editText: EditText) = applySpan(editText, StyleSpan(Typeface.BOLD))

    @JvmStatic
    fun applyItalic(context: Context, editText: EditText) = applySpan(editText, StyleSpan(Typeface.ITALIC))

    @JvmStatic
    fun applyStrikeThrough(context: Context, editText: EditText) = applySpan(editText, StrikethroughSpan())

    private fun applySpan(editText: EditText, span: Any) {
        val start = minOf(editText.selectionStart, editText.selectionEnd)
        val end = maxOf(editText.selectionStart, editText.selectionEnd)
        // A bare cursor (start == end) or no selection does nothing. Each call adds another span,
        // so applying bold twice does not remove it, and with exclusive-exclusive text typed at
        // either edge stays unstyled.
        if (start >= 0 && end > start) {
            editText.text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
