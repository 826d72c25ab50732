/*
 * Looks up the record before the current one in the activity's sort mode, then on the main thread
 * closes the wait dialog and either reopens the activity on that record or shows a toast.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import ej.xnote.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLastRecord(activity: RecordActivity) {
    // Both sortModel and mRecord must be set, or the !! throws NullPointerException before the
    // dialog is dismissed.
    val lastRecord =
        activity.homeViewModel.getLastRecordBySortMode(activity.sortModel!!, activity.mRecord!!)
    withContext(Dispatchers.Main) {
        activity.dismissWaitDialog()
        if (lastRecord != null) {
            activity.finish()
            val intent = Intent(activity, RecordActivity::class.java)
            intent.putExtra("record_key", lastRecord)
            activity.startActivityForResult(intent, 10021)
        } else {
            ToastUtils.showToastTop(activity, "已是第一条录音", 0)
        }
    }
}
