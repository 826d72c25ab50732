/*
 * Builds the tag chooser for the voice note screen: each of the user's tags gets its count of
 * type-2 records, the current voice record's tag is marked chosen, and the list goes to
 * showTagMenu on the main dispatcher.
 */
package ej.xnote.ui.easynote.home

import ej.xnote.weight.MainTagsMenuAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 标签相关
 */

/**
 * 加载可供选择的标签列表
 */
internal suspend fun NewNoteVoiceActivity.loadTagChooseList() {
    // Empty string replaces null, so the later userId!! calls cannot throw.
    if (userId == null) {
        userId = ""
    }
    val allTagList = ArrayList<MainTagsMenuAdapter.TagModel>()
    val mainTagList = getHomeViewModel().getTags(userId!!)
    var totalCount = 0
    for (tag in mainTagList) {
        // 查询每个标签下该类型记录的数量
        val tagCount = getHomeViewModel().getRecordCountsByTagAndType(userId!!, tag.id, 2)
        totalCount += tagCount
        val tagModel = MainTagsMenuAdapter.TagModel(
            tag!!.id,
            tag.name,
            tag.color,
            tagCount,
            false,
            tag.userId,
            tag.updateTime,
            tag.deleteState
        )
        // A noteTagId of 0 means no tag, so nothing is preselected.
        if (voiceRecord != null && voiceRecord!!.noteTagId != 0L && tagModel.id == voiceRecord!!.noteTagId) {
            tagModel.isChoose = true
        }
        allTagList.add(tagModel)
    }
    // Runs only after every tag's count has loaded.
    withContext(Dispatchers.Main) {
        showTagMenu(allTagList)
    }
}
