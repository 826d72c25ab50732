/*
 * Click handler that deletes one check item, then saves the changed list off the main thread and
 * closes the delete popup.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import ej.xnote.vo.CheckItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NewCheckListActivityDeleteItemListener(
    private val activity: NewCheckListActivity,
    private val checkItem: CheckItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        val manager = activity.checkItemManager!!
        // The deletion runs right away on the click thread, so the list fetched inside the
        // coroutine no longer has this item.
        manager.deleteCheckItem(checkItem)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val updated = activity.checkItemManager!!.getCheckItems()
            activity.saveRecordCheck(true, updated)
            activity.saveCheckList(updated)
            // Dismissing the popup touches views, so the code switches back to the main thread
            // once both saves are done.
            withContext(Dispatchers.Main) {
                activity.deletePopup!!.dismissDialog()
            }
        }
    }
}
