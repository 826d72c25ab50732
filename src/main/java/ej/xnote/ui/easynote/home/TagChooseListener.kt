/*
 * Drives the tag choice popup for the checklist screen. Creating a tag switches the popup from the
 * list to the add view, and confirming switches it back. Choosing a tag closes the popup and
 * toggles the activity's current tag. Outside edit mode it also saves the tag to an existing
 * record, then shows a toast.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.xnote.weight.TagChoosePopup
import kotlinx.coroutines.launch

class TagChooseListener(private val activity: CheckListActivity) :  TagChoosePopup.OnTagChooseListener {
    override fun onNewTagCreate() {
        activity.tagChoosePopup!!.hideTagList()
        activity.tagChoosePopup!!.showAddNewTag()
    }

    override fun onTagAddSure() {
        activity.tagChoosePopup!!.hideAddNewTag()
        activity.tagChoosePopup!!.showTagList()
    }

    override fun sureChoose(tag: String) {
        activity.tagChoosePopup!!.dismissDialog()
        // Choosing the tag already set clears it: with current "a", choosing "a" gives "" and
        // choosing "b" gives "b".
        activity.checkTag = if (TextUtils.equals(activity.checkTag, tag)) "" else tag
        if (!activity.isInEditModel && activity.checkRecord != null) {
            activity.checkRecord!!.noteTag = activity.checkTag
            activity.lifecycleScope.launch {
                // A record without an id takes the last record id plus one (or 1 when none is stored) before it is stored.
                if (activity.checkRecord!!.id == null) {
                    val id = activity.homeViewModel.getLastRecordId()
                    activity.checkRecord!!.id = (id ?: 0) + 1
                }
                activity.homeViewModel.addNoteRecord(activity.checkRecord!!)
            }
        }
        Toast.makeText(activity, "当前标签为\"${activity.checkTag}\"", Toast.LENGTH_SHORT).show()
    }
}
