/*
 * Prepares a checklist note screen by loading the user's VIP status, font colour, background and
 * tag, then the saved check items, and finally applies them to the views on the main thread.
 * Database and preference reads run in the calling coroutine's context, and only the view updates
 * are switched to Dispatchers.Main. It relies on checkRecord and checkItemManager being set before
 * it is called.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import androidx.preference.PreferenceManager

import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.view.CheckListAddItem
import ej.easyjoy.easynote.cn.R

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NewCheckListActivity.loadCheckListData(path: String?) {
    // A missing token falls back to an empty string, so the goods lookup runs with "" rather than
    // failing.
    val userToken = PreferenceManager.getDefaultSharedPreferences(this@loadCheckListData).getString("note_user_token_key", "")!!
    val adRemovedGoodsList = homeViewModel.getUserGoodsByToken(userToken)
    // An active goods entry of type 10 marks the user as VIP
    for (goods in adRemovedGoodsList) {
        if (goods.status == 1 && goods.goodsTypeId == 10) {
            isVip = true
        }
    }

    // The resource colour is the default and is replaced only when a FONT_COLOR setting exists,
    // with its stored value parsed as an Int colour.
    fontColor = resources.getColor(R.color.font_color_a)
    val setting = homeViewModel.getSettingByKey(userId, "FONT_COLOR")
    if (setting != null) {
        fontColor = setting.value!!.toInt()
    }
    val backgroundPathSetting = homeViewModel.getSettingByKey(userId, "BACKGROUND_PATH")
    if (backgroundPathSetting != null) {
        bgPath = backgroundPathSetting.value!!
        backgroundBp = NoteUtils.readEasyNoteBackgroundFile(
            this@loadCheckListData, bgPath)
    }

    // Only a positive tag id is looked up, so notes without a tag leave checkTag unchanged.
    if (checkRecord!!.noteTagId > 0) {
        checkTag = homeViewModel.getTagById(userId, checkRecord!!.noteTagId)
    }
    val checkId = checkRecord!!.recordId
    initLastVersionData(path, checkId)
    // A record with an empty id has no stored items, so no item views are added.
    val checkItems = if (TextUtils.isEmpty(checkRecord!!.recordId!!)) {
        null
    } else {
        homeViewModel.getCheckItemsById(checkRecord!!.recordId!!)
    }
    // Views may only be touched on the main thread, so every UI step is grouped into this block.
    withContext(Dispatchers.Main) {
        checkItemManager!!.setFontColor(fontColor!!)
        findViewById<CheckListAddItem>(R.id.add_top).setFontColor(fontColor!!)
        findViewById<CheckListAddItem>(R.id.add_bottom).setFontColor(fontColor!!)
        if (checkItemManager != null) {
            if (checkItems != null && checkItems.isNotEmpty()) {
                checkItemManager!!.addCheckItemViewsByData(checkItems)
            }
        }
        initBackground()
    }
}
