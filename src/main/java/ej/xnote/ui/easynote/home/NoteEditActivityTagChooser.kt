/*
 * Counts records for each tag and marks the note's current tag, then on the main thread either
 * shows a toast when no tags exist or fills and opens the tag popup below the title bar.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import ej.easyfone.easynote.Utils.NoteUtils
import ej.xnote.weight.MainTagsMenuAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 加载标签及各标签的记录数，然后在主线程显示标签菜单弹窗。 */
internal suspend fun NoteEditActivity.loadTagModelsAndShow() {
    // A null userId becomes an empty string and is stored back, so later calls use the same id.
    val uid = userId ?: "".also { userId = "" }
    val tagModels = ArrayList<MainTagsMenuAdapter.TagModel>()
    val tags = homeViewModel.getTags(uid)
    var childrenCount = 0
    for (tag in tags) {
        val c = homeViewModel.getRecordCountsByTagAndType(uid, tag.id, 1)
        childrenCount += c
        val model = MainTagsMenuAdapter.TagModel(
            tag.id,
            tag.name,
            tag.color,
            c,
            false,
            tag.userId,
            tag.updateTime,
            tag.deleteState
        )
        // Only a nonzero note tag id preselects a tag, so a zero id leaves every model unchosen.
        if (noteRecord != null && noteRecord!!.noteTagId != 0L && model.id == noteRecord!!.noteTagId) {
            model.isChoose = true
        }
        tagModels.add(model)
    }
    // Toast and popup calls touch views, so they run on the main thread.
    withContext(Dispatchers.Main) {
        if (tagModels.isEmpty()) {
            Toast.makeText(
                this@loadTagModelsAndShow,
                "\u60a8\u8fd8\u6ca1\u6709\u521b\u5efa\u6807\u7b7e\uff0c\u8bf7\u8fdb\u5165\u6807\u7b7e\u7ba1\u7406\u521b\u5efa\u3002",
                Toast.LENGTH_SHORT
            ).show()
            return@withContext
        }
        // The popup must already exist, because a null popup throws here.
        mainTagMenuPopup!!.setTags(tagModels)
        // The vertical offset is the status bar height plus the title height plus 10, for example
        // 24 + 56 + 10 = 90.
        val x = NoteUtils.getStatusBarHeight(this@loadTagModelsAndShow) + resources.getDimension(ej.easyjoy.common.R.dimen.title_height).toInt() + 10
        mainTagMenuPopup!!.showDialog(NoteUtils.getWidth(this@loadTagModelsAndShow), x)
    }
}
