/*
 * Toggles selection of all records in the note list from the bottom bar's left button. Each click
 * shows the wait dialog, switches the left label and does the record work in an IO coroutine in
 * the fragment's lifecycleScope.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.view.CommonBottomView
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BottomAreaDeleteListener(private val fragment: NoteRecordFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWaitDialog()
        // When isChooseAll is false, this click selects everything through checkAllRecords. When
        // it is true, the click clears every deleteCheck here.
        if (!fragment.isChooseAll) {
            fragment.view!!.findViewById<CommonBottomView>(R.id.bottom_bar).setLeftTextView("取消全选")
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                fragment.isChooseAll = true
                fragment.checkAllRecords()
            }
        } else {
            fragment.view!!.findViewById<CommonBottomView>(R.id.bottom_bar).setLeftTextView("全选")
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                for (record in fragment.noteRecordAdapter!!.currentList) {
                    record.deleteCheck = 0

                }
                // Views and the adapter are changed on Main, after every mark has been cleared.
                // This is where the count resets and the flag drops.
                withContext(Dispatchers.Main){
                    fragment.binding.bottomBar.setCheckNumText("已选${0}项")
                    fragment.noteRecordAdapter!!.notifyDataSetChanged()
                    fragment.isChooseAll = false
                    fragment.dismissWaitDialog()
                }
            }
        }
    }
}
