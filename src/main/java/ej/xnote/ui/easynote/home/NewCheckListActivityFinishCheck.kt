/*
 * Saves a check list without its blank items, then finishes the activity with the given result on
 * the main thread.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.text.TextUtils

import ej.xnote.vo.CheckItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NewCheckListActivity.finishAfterSave(intent: Intent?, resultCode: Int) {
    // 删除空项
    val checkItems = checkItemManager!!.checkItems
    val afterCheckItems = mutableListOf<CheckItem>()
    for (item in checkItems) {
        // TextUtils.isEmpty treats null and empty text as blank, so only those items are dropped.
        if (!TextUtils.isEmpty(item.checkContent)) {
            afterCheckItems.add(item)
        }
    }
    saveRecordCheck(true, afterCheckItems)
    saveCheckList(afterCheckItems)
    withContext(Dispatchers.Main) {
        setMainActivity()
        finish(intent, resultCode)
    }
}
