/*
 * Applies the tag picked in the main tag popup. It builds a Tag from the model and copies its id,
 * name and color onto voiceRecord if a record exists. It saves the record on the IO dispatcher
 * only once recording has started or read mode is on.
 */
package ej.xnote.ui.easynote.home

import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import ej.xnote.vo.Tag
import ej.xnote.weight.MainTagMenuPopup
import ej.xnote.weight.MainTagsMenuAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagMenuCallback(val activity: NewNoteVoiceActivity): MainTagMenuPopup.MenuClickCallback {
    override fun clickType(tagModel: MainTagsMenuAdapter.TagModel) {
        activity.voiceTag = Tag(tagModel.id, tagModel.name, tagModel.color, tagModel.userId, tagModel.updateTime, tagModel.deleteState)
        // Without a record, the choice is kept only in voiceTag.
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
            // Before recording starts and outside read mode, the tag is set on the record in
            // memory but not saved.
            if (activity.isReadModel || activity.isHasStart) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.homeViewModel.addNoteRecord(activity.voiceRecord!!)
                }
            }
        }
        // The toast and the popup dismissal happen whether or not a record exists.
        Toast.makeText(activity, "当前标签为${activity.voiceTag?.name}", Toast.LENGTH_SHORT).show()
        activity.mainTagMenuPopup!!.dismissDialog()
    }
}
