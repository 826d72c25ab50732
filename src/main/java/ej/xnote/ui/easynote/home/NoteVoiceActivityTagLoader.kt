/*
 * Builds the tag list for NoteVoiceActivity and shows it in mainTagMenuPopup. load queries
 * homeViewModel in the caller's coroutine context and switches to Dispatchers.Main only for the
 * toast and popup work.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import ej.easyfone.easynote.Utils.NoteUtils
import ej.xnote.weight.MainTagsMenuAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoteVoiceActivityTagLoader(private val activity: NoteVoiceActivity) {
    /**
     * 装载标签数据，并显示标签列表
     */
    suspend fun load() {
        // A null userId is replaced before the lookups so the userId!! reads below do not throw.
        if (activity.userId == null) {
            activity.userId = ""
        }
        val tags = arrayListOf<MainTagsMenuAdapter.TagModel>()
        var allCounts = 0
        val tmpTags = activity.homeViewModel.getTags(activity.userId!!);
        for (tag in tmpTags) {
            val tagCounts = activity.homeViewModel.getRecordCountsByTagAndType(activity.userId!!, tag.id, 2)
            allCounts += tagCounts
            val tagModel = MainTagsMenuAdapter.TagModel(tag.id, tag.name, tag.color, tagCounts, false, tag.userId, tag.updateTime, tag.deleteState)
            // The tag whose id matches the current record's noteTagId is marked as chosen. A
            // noteTagId of 0 marks no tag, and so does a null voiceRecord.
            activity.voiceRecord?.let {
                if (it.noteTagId != 0L) {
                    if (tagModel.id == it.noteTagId) {
                        tagModel.isChoose = true
                    }
                }
            }
            tags.add(tagModel)
        }
        withContext(Dispatchers.Main) {
            // With no tags, only a toast is shown and the popup stays hidden.
            if (tags.isEmpty()) {
                Toast.makeText(activity, "您还没有创建标签，请进入标签管理创建。", Toast.LENGTH_SHORT).show()
            } else {
                activity.mainTagMenuPopup!!.setTags(tags)
                val statusBarHeight = NoteUtils.getStatusBarHeight(activity)
                val titleHeight = activity.resources.getDimension(ej.easyjoy.common.R.dimen.title_height).toInt()
                // The popup's y offset is 10 below the status bar plus the title bar. For example,
                // a status bar of 63 and a title of 168 give y = 241.
                val y = statusBarHeight + titleHeight + 10
                activity.mainTagMenuPopup!!.showDialog(NoteUtils.getWidth(activity), y)
            }
        }
    }
}
