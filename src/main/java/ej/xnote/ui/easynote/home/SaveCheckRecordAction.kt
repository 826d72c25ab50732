/*
 * Saves the activity's current check items, first through saveRecordCheck and then through
 * saveCheckList, and only then clears the saving flag.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveCheckRecordAction(private val activity: NewCheckListActivity, private val isTip: Boolean) {
    suspend fun run() {
        val checkItems = activity.checkItemManager!!.checkItems
        activity.saveRecordCheck(true, checkItems)
        activity.saveCheckList(checkItems)
        // The flag and the optional toast are handled on the main thread.
        withContext(Dispatchers.Main) {
            activity.isDataSaving = false
            if (isTip) {
                Toast.makeText(activity, activity.resources.getString(R.string.already_save), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
