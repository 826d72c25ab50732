package ej.xnote.ui.easynote.home

import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.xnote.utils.CheckItemManager
import ej.xnote.vo.CheckItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Persists the record's counts and the item list whenever the manager reports a change; nothing is
 * saved while the recycle bin is shown.
 */
class CheckItemsDataCallback(private val activity: NewCheckListActivity, private val isRecyclerBinShow: Boolean) : CheckItemManager.DataCallback {
    private companion object {
        // Saves run one at a time so a later change sees the record stored by an earlier one.
        private val saveMutex = Mutex()
    }
    override fun call(checkItems: MutableList<CheckItem>) {
        if (isRecyclerBinShow) {//回收站内容不保存
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) { saveMutex.withLock {
            var checkCount = 0
            var unCheckCount = 0
            // Any achieved value other than 1 counts as unchecked, so the two counts always add up
            // to the list size.
            for (checkItem in checkItems) {
                if (checkItem.achieved == 1) {
                    checkCount++
                } else {
                    unCheckCount++
                }
            }
            activity.checkRecord!!.checkedCount = checkCount
            activity.checkRecord!!.unCheckCount = unCheckCount
            activity.checkRecord!!.modifyTime = DateUtils.getModifyTime(0)
            var magHasSand = false
            // Update only when a record with this id still exists for the user; otherwise it falls
            // through and is inserted as new.
            if (activity.checkRecord!!.id != null) {
                val t = activity.homeViewModel.getRecordById(activity.userId, activity.checkRecord!!.id!!)
                t?.let {
                    activity.homeViewModel.updateRecord(activity.checkRecord!!)
                    magHasSand = true
                }
            }
            if (!magHasSand) {
                val i = activity.homeViewModel.getLastRecordId()
                // New ids follow the last stored id, starting at 1 when none exist; e.g. last id 7
                // gives 8.
                activity.checkRecord!!.id = (if (i != null) i + 1 else 1)
                activity.homeViewModel.addNoteRecord(activity.checkRecord!!)
            }
            // Items are written only after the record has been updated or inserted.
            // a new item (id 0) takes the row id it was stored under, so the next change updates it
            activity.homeViewModel.addCheckItems(checkItems).forEachIndexed { i, id -> checkItems[i].checkId = id }
        } }
    }
}
