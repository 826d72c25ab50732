/*
 * Mirrors the previous-record loader but asks the view model for the record after the current one,
 * then reopens the activity on it or shows a toast when none exists.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import ej.xnote.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadNextRecord(activity: RecordActivity) {
    val nextRecord =
        activity.homeViewModel.getNextRecordBySortMode(activity.sortModel!!, activity.mRecord!!)
    withContext(Dispatchers.Main) {
        activity.dismissWaitDialog()
        if (nextRecord != null) {
            // The current screen is finished before the new one starts, so moving between records
            // does not stack screens.
            activity.finish()
            val intent = Intent(activity, RecordActivity::class.java)
            intent.putExtra("record_key", nextRecord)
            activity.startActivityForResult(intent, 10021)
        } else {
            ToastUtils.showToastTop(activity, "已是最后一条录音", 0)
        }
    }
}
