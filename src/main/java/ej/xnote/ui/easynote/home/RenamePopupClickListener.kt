/*
 * Applies the name typed in the rename popup to the current record. Records without an id are
 * refused with a toast; otherwise the title and modify time are set and the record is stored off
 * the main thread. Then the title view and widget are refreshed and the popup is closed.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.RecordTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RenamePopupClickListener(
    private val activity: RecordActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.mRecord?.id == null) {
            Toast.makeText(activity, "请先保存记事", Toast.LENGTH_SHORT).show()
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.mRecord!!.title = activity.renamePopup!!.getName()
            activity.mRecord!!.modifyTime =
                RecordTimeFormatter.getDateText(0)
            activity.homeViewModel.updateRecord(activity.mRecord!!)
            // View updates switch back to Main because the enclosing block runs on IO.
            withContext(Dispatchers.Main) {
                activity.binding.recordTitleView.setText(activity.mRecord!!.title)
                activity.updateWidgetView(activity.mRecord!!.widgetState)
                activity.renamePopup!!.dismissDialog()
            }
        }
    }
}
