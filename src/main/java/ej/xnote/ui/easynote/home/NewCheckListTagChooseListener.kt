/*
 * Applies the tag picked in the tag dialog to the activity's current checklist record, or clears
 * the record's tag fields when the pick is null. Outside edit mode it then saves the record on the
 * IO dispatcher, updating a stored copy if one exists and inserting it otherwise. A toast names
 * the chosen tag.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.xnote.vo.Tag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewCheckListTagChooseListener(private val activity: NewCheckListActivity) : TagDialogFragment.OnTagChooseListener {
    override fun onChoose(tag: Tag?, isAll: Boolean) {
        activity.checkTag = tag
        activity.checkRecord?.let {
            if (tag != null) {
                it.noteTagId = tag.id
                it.noteTag = tag.name
                it.noteTagColor = tag.color
            } else {
                // A null tag resets the record to tag id 0, an empty name and color 0.
                it.noteTagId = 0L
                it.noteTag = ""
                it.noteTagColor = 0
            }
            // In edit mode only the in-memory record changes here.
            if (!activity.isInEditModel) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // A record without an id gets the next free one before it is saved
                    if (activity.checkRecord!!.id == null) {
                        // For example, a last stored id of 7 gives 8, and no stored records gives
                        // 1.
                        activity.checkRecord!!.id =
                            activity.homeViewModel.getLastRecordId()?.plus(1) ?: 1
                    }
                    // If a stored record with this id is found for the user, it is updated;
                    // otherwise the record is inserted.
                    activity.homeViewModel.getRecordById(activity.userId, activity.checkRecord!!.id!!)?.let { _ ->
                        activity.homeViewModel.updateRecord(activity.checkRecord!!)
                    } ?: run {
                        activity.homeViewModel.addNoteRecord(activity.checkRecord!!)
                    }
                }
            }
        }
        // With a null tag, the string template prints "null" as the name.
        Toast.makeText(activity, "当前标签为${tag?.name}", Toast.LENGTH_SHORT).show()
    }

}
