/*
 * Applies the tag picked in mainTagMenuPopup to NoteVoiceActivity. It stores the choice as
 * voiceTag and copies its id, name and colour onto voiceRecord when a record exists. The record is
 * saved via homeViewModel on the IO dispatcher, then the tag name is shown and the popup is
 * closed.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.xnote.vo.Tag
import ej.xnote.weight.MainTagMenuPopup
import ej.xnote.weight.MainTagsMenuAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteVoiceActivityTagMenuCallback(private val activity: NoteVoiceActivity) :
    MainTagMenuPopup.MenuClickCallback {
    override fun clickType(tagModel: MainTagsMenuAdapter.TagModel) {
        // A new Tag is built from the chosen TagModel's fields, so voiceTag is replaced on every
        // tap.
        activity.voiceTag = Tag(tagModel.id, tagModel.name, tagModel.color, tagModel.userId, tagModel.updateTime, tagModel.deleteState)
        if (activity.voiceRecord != null) {
            if (activity.voiceTag == null) {
                activity.voiceRecord!!.noteTagId = 0
                activity.voiceRecord!!.noteTag = ""
                activity.voiceRecord!!.noteTagColor = 0
            } else {
                activity.voiceRecord!!.noteTagId = activity.voiceTag!!.id
                activity.voiceRecord!!.noteTag = activity.voiceTag!!.name
                activity.voiceRecord!!.noteTagColor = activity.voiceTag!!.color
            }
            // Before recording starts and outside read mode, the tag stays only on the record
            // object and nothing is written.
            if (activity.isReadModel || activity.isHasStart) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.homeViewModel.addNoteRecord(activity.voiceRecord!!)
                }
            }
        }
        Toast.makeText(activity, "当前标签为${activity.voiceTag?.name}", Toast.LENGTH_SHORT).show()
        activity.mainTagMenuPopup!!.dismissDialog()
    }
}
