/*
 * Highlights a search keyword inside the record's body text. When the trimmed keyword is non-empty
 * and occurs in the text, StringUtils.searchText builds a colored spannable on the IO dispatcher
 * and the view is updated on the main thread. In every other case the current text is set back
 * unchanged.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.view.TitleSearchView
import ej.easyjoy.easynote.cn.R
import ej.xnote.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordTitleSearchListener(private val activity: RecordActivity) : TitleSearchView.OnSearchListener {
    override fun onSearch(keyword: String) {
        if (!TextUtils.isEmpty(keyword.trim())) {
            val textContent = activity.binding.recordTextView.text
            // The match uses the untrimmed keyword and is case-sensitive, so "ab " does not match
            // text containing only "ab".
            if (!TextUtils.isEmpty(textContent) && textContent.indexOf(keyword) > -1) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val spannableString = StringUtils.searchText(textContent, keyword, activity.resources.getColor(R.color.record_edit_search_text_color))
                    withContext(Dispatchers.Main) {
                        activity.binding.recordTextView.setText(spannableString)
                    }
                }

            } else {
                // With no match, the current text is reassigned as it is.
                activity.binding.recordTextView.text = textContent
            }
        } else {
            // A blank keyword sets the existing body text back onto the view.
            val textContent = activity.binding.recordTextView.text
            activity.binding.recordTextView.setText(textContent)
        }
    }
}
