/*
 * Shows the activity's tag popup filled with the given tags. If the list is null or empty, it only
 * shows a toast.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast

import ej.easyfone.easynote.Utils.NoteUtils
import ej.xnote.weight.MainTagsMenuAdapter

   fun NewNoteVoiceActivity.showTagMenu(tagModels: ArrayList<MainTagsMenuAdapter.TagModel>?) {
    if (tagModels == null || tagModels.isEmpty()) {
        Toast.makeText(this, "您还没有创建标签，请进入标签管理创建。", Toast.LENGTH_SHORT).show()
    } else {
        mainTagMenuPopup!!.setTags(tagModels!!)
        // The top offset is the status bar height plus the title_height dimension plus 10 px, so
        // the popup opens just under the title bar.
        val top = NoteUtils.getStatusBarHeight(this) + this.resources.getDimension(ej.easyjoy.common.R.dimen.title_height).toInt() + 10
        mainTagMenuPopup!!.showDialog(NoteUtils.getWidth(this), top)
    }
}
