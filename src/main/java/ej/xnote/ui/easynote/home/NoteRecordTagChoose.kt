/*
 * Loads the current user's tags, attaches each tag's record count and preselects the tag already
 * on noteRecord. It then switches to the main thread to either show a toast when no tags exist or
 * fill mainTagMenuPopup and open it below the status bar and title.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyjoy.common.R
import ej.xnote.weight.MainTagsMenuAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NoteRecordActivity.loadTagChooseList() {
    // An empty string replaces a null userId, so the userId!! calls below cannot throw.
    if(userId==null) {
        userId = ""
    }
    val newTagList = ArrayList<MainTagsMenuAdapter.TagModel>()
    var size = 0
    for(model in homeViewModel.getTags(userId!!)) {
        val count = homeViewModel.getRecordCountsByTagAndType(userId!!, model.id, 1)
        size += count
        val tagModel = MainTagsMenuAdapter.TagModel(model.id, model.name, model.color, count, false, model.userId, model.updateTime, model.deleteState)
        if(noteRecord != null) {
            // A noteTagId of 0 never matches, so a note without a tag leaves every entry unchosen.
            if(noteRecord!!.noteTagId != 0L && tagModel.id == noteRecord!!.noteTagId) {
                tagModel.setChoose(true)
            }
        }
        newTagList.add(tagModel)
    }

    // The toast and popup touch views, so they run on Main whichever dispatcher ran the loop.
    withContext(Dispatchers.Main) {
        if (newTagList.isEmpty()) {
            Toast.makeText(
                this@loadTagChooseList,
                "您还没有创建标签，请进入标签管理创建。",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            mainTagMenuPopup!!.setTags(newTagList)

            // For example, a 60 px status bar plus a 150 px title plus 10 gives an offset of 220.
            val offset =
                NoteUtils.getStatusBarHeight(this@loadTagChooseList) + resources.getDimension(R.dimen.title_height)
                    .toInt() + 10
            mainTagMenuPopup!!.showDialog(NoteUtils.getWidth(this@loadTagChooseList), offset)
        }
    }
}
