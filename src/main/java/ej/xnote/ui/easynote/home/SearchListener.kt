/*
 * Filters the home records by the text typed into the title search view. A non-empty query scans
 * mRecords in an IO coroutine for case-sensitive substring matches in the title or text content.
 * The matches then go to sortRecord on Main with isToTop set. An empty or null query calls
 * sortRecord with no list.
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

class SearchListener(private val fragment: NoteRecordFragment) : TitleSearchView.OnSearchListener{
    override fun onSearch(content: String?) {
        if(!TextUtils.isEmpty(content)){
            fragment.binding.searchView.setBackgroundResource(R.drawable.main_search_bg_1)
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                val records = ArrayList<Record>()
                // Each record is added at most once. Its text content is checked only when the
                // title is empty or does not contain the query.
                for(record in fragment.mRecords!!){
                    if(!TextUtils.isEmpty(record.title)){
                        if(record.title!!.contains(content!!)){
                            records.add(record)
                        }else if(!TextUtils.isEmpty(record.textContent)){
                            if(record.textContent!!.contains(content!!)){
                                records.add(record)
                            }
                        }
                    }else if(!TextUtils.isEmpty(record.textContent)){
                        if(record.textContent!!.contains(content!!)){
                            records.add(record)
                        }
                    }

                }
                withContext(Dispatchers.Main){
                    fragment.isToTop = true
                    fragment.sortRecord(records)
                }

            }
        }else{
            fragment.isToTop = true
            fragment.sortRecord()
        }
    }
}
