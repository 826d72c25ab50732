package ej.xnote.ui.easynote.home

import ej.xnote.weight.PropertyAndTagPopup

internal class PropertyAndTagMenuCallback(
    val activity: NoteRecordActivity
) : PropertyAndTagPopup.MenuClickCallback{

    /**
     * Only codes 0, 1, 7 and 8 are mapped; every other code opens the rename popup.
     */
    override fun clickType(type: Int) {
        when (type) {
            0 -> {
                activity.showPropertyInfo()
            }
            1 -> {
                activity.showTagChooseListView()
            }
            7 -> {
                activity.showSaveAsDialog()
            }
            8 -> {
                activity.showWordCountDialog()
            }
            else -> {
                // noteRecord must be set; its current title fills the popup.
                activity.initRenamePopupShow(activity.noteRecord!!.title, activity.mTheme, PropertyRenameListener(this))
            }
        }
    }

}
