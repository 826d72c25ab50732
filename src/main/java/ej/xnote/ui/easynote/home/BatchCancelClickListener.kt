/*
 * Handles the cancel button in two ways. If the bottom bar is hidden, it finishes the activity.
 * Otherwise it leaves batch-delete mode and restores the normal header. In both cases it hides the
 * search keyboard and cursor.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import ej.easyjoy.easynote.cn.databinding.ActivityRecyclerBinBinding

internal class BatchCancelClickListener(
    private val binding: ActivityRecyclerBinBinding,
    private val activity: RecyclerBinActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bottomBar = activity.binding.bottomBar
        // A hidden bottom bar means batch mode is off, so cancel exits with the code 10017.
        if (bottomBar.visibility == View.GONE) {
            activity.finish(null, 10017)
        } else {
            // With no adapter yet, the batch UI stays as it is, but the keyboard is still hidden
            // below.
            if (activity.noteRecordAdapter != null) {
                val adapter = activity.noteRecordAdapter!!
                adapter.setDeleteModel(false)
                activity.isChooseAll = false
                bottomBar.visibility = View.GONE
                bottomBar.setCheckNumVisible(View.GONE)
                activity.binding.batchTitleView.visibility = View.GONE
                activity.binding.moreView.visibility = View.VISIBLE
            }
        }
        binding.searchView.hideKeyboard(activity)
        binding.searchView.setCursorInvisible()
    }
}
