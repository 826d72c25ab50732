/*
 * Handles a tag picked from the main tag menu. It stores the tag on the activity and copies its
 * id, name and colour into the current note with a new modify time. It then saves the note on the
 * IO dispatcher, shows the tag name in a toast and closes the menu.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.xnote.vo.Tag
import ej.xnote.weight.MainTagMenuPopup
import ej.xnote.weight.MainTagsMenuAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TagChooseMenuCallback(private val activity: NoteRecordActivity) : MainTagMenuPopup.MenuClickCallback {
    override fun clickType(tagModel: MainTagsMenuAdapter.TagModel) {

        // Builds a Tag from the menu model's fields, in the order of the Tag constructor.
        activity.noteTag = Tag(
            tagModel.id,
            tagModel.name,
            tagModel.color,
            tagModel.userId,
            tagModel.updateTime,
            tagModel.deleteState
        )
        if (activity.noteTag != null) {
            activity.noteRecord!!.noteTagId = activity.noteTag!!.id
            activity.noteRecord!!.noteTag = activity.noteTag!!.name
            activity.noteRecord!!.noteTagColor = activity.noteTag!!.color
            activity.noteRecord!!.modifyTime = DateUtils.getModifyTime(0)
        }

        // The update is launched without waiting, so the toast and dismissal happen before the
        // write finishes.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.homeViewModel.updateRecord(activity.noteRecord!!)
        }

        Toast.makeText(
            activity,
            "当前标签为" + activity.noteTag?.name,
            Toast.LENGTH_SHORT
        ).show()

        // Throws if mainTagMenuPopup is null.
        activity.mainTagMenuPopup!!.dismissDialog()
    }
}
