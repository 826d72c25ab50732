/*
 * Marks every non-overlapping match of a keyword in a text with a background-color span.
 */
package ej.xnote.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan

object StringUtils {
    /** The text with every occurrence of keyword marked in color. */
    @JvmStatic
    fun searchText(text: CharSequence, keyword: String, color: Int): SpannableString {
        val spannable = SpannableString(text)
        var index = text.indexOf(keyword)
        // The empty-keyword check stops the loop, because indexOf("") would match at every index.
        while (index >= 0 && keyword.isNotEmpty()) {
            spannable.setSpan(BackgroundColorSpan(color), index, index + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the match, so "aa" in "aaa" is marked only at index 0.
            index = text.indexOf(keyword, index + keyword.length)
        }
        return spannable
    }
}
