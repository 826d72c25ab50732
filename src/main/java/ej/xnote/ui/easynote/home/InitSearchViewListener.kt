/*
 * Filters the activity's record list by keyword and hands the matches to the adapter. The scan
 * runs on a background dispatcher and the result is submitted on the main thread. An empty keyword
 * restores the full list.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.view.TitleSearchView
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class InitSearchViewListener(private val activity: RecyclerBinActivity) : TitleSearchView.OnSearchListener {
    override fun onSearch(keyword: String?) {
        // With no records loaded, nothing is filtered and the adapter's current list stays
        // unchanged.
        if (activity.mRecords.isNullOrEmpty()) {
            return
        }
        if (!TextUtils.isEmpty(keyword)) {
            activity.binding.searchView.setBackgroundResource(R.drawable.main_search_bg_1)
            // The matches are built in a fresh list, so mRecords itself is never modified.
            activity.lifecycleScope.launch(Dispatchers.Default) {
                val searchResults = ArrayList<Record>()
                activity.mRecords!!.forEach {
                    if (!TextUtils.isEmpty(it.title)) {
                        if (it.title!!.indexOf(keyword!!) > -1) {
                            searchResults.add(it)
                        } else if (!TextUtils.isEmpty(it.textContent)) {
                            if (it.textContent!!.indexOf(keyword!!) > -1) {
                                searchResults.add(it)
                            }
                        }
                    } else if (!TextUtils.isEmpty(it.textContent)) {
                        if (it.textContent!!.indexOf(keyword!!) > -1) {
                            searchResults.add(it)
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    if (activity.noteRecordAdapter != null) {
                        activity.noteRecordAdapter!!.submitList(searchResults)
                    }
                }
            }
        } else {
            // Clearing the keyword resubmits the original mRecords list without starting a
            // coroutine.
            if (activity.noteRecordAdapter != null) {
                activity.noteRecordAdapter!!.submitList(activity.mRecords)
            }
        }
    }
}
