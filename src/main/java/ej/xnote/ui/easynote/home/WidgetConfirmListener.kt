/*
 * Handles the widget dialog's confirmation by storing the chosen state on the current record.
 * Then, on the IO dispatcher, it rewrites the states of the user's records returned by
 * getRecordByWidgetStates and saves the current record. Back on the main thread it shows a toast
 * and refreshes the widget view.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.xnote.weight.WidgetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetConfirmListener(private val activity: RecordActivity) : WidgetDialogFragment.OnConfirmListener {
    override fun onConfirm(widgetState: Int) {
        // The state is set before the coroutine starts, so the update on the IO dispatcher writes
        // the new value.
        activity.mRecord!!.widgetState = widgetState
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.homeViewModel.getRecordByWidgetStates(activity.mRecord!!.recordUserId!!)?.let {
                if (it.isNotEmpty()) {
                    // Move the other records' visible widget states to their hidden variants,
                    // then clear the state that this record now takes
                    for (item in it) {
                        if (item.widgetState == 2) {
                            item.widgetState = 16
                        } else if (item.widgetState == 3) {
                            item.widgetState = 256
                        }
                        // For example, with widgetState 16, an item at 2 becomes 16, and 16 and
                        // not 16 gives 0.
                        item.widgetState = item.widgetState and widgetState.inv()
                    }
                    activity.homeViewModel.updateRecords(it)
                }
            }
            // The current record is saved after the others, so its new state is not overwritten by
            // the batch update.
            activity.homeViewModel.updateRecord(activity.mRecord!!)
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, "已添加到桌面", Toast.LENGTH_SHORT).show()
                activity.updateWidgetView(activity.mRecord!!.widgetState)
            }
        }
    }
}
