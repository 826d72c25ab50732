/*
 * Handles the activity's property-and-tag popup by type code: 0 shows file properties, 1 opens the
 * tag chooser, and any other value opens the rename popup. Properties need read mode, and renaming
 * needs an existing voiceRecord. When the needed state is missing, a toast is shown instead.
 */
package ej.xnote.ui.easynote.home

import android.widget.TextView
import android.widget.Toast

import ej.easyjoy.easynote.cn.R
import ej.xnote.weight.PropertyAndTagPopup

class PropertyAndTagMenuCallback(val activity: NewNoteVoiceActivity): PropertyAndTagPopup.MenuClickCallback {
    override fun clickType(type: Int) {
        if (type == 0) {
            if (activity.isReadModel) {
                activity.showPropertyInfo()
            } else {
                Toast.makeText(activity, "还未生产音频文件，请停止录音后再查看", Toast.LENGTH_SHORT).show()
            }
        } else if (type == 1){
            activity.showTagChooseListView()
        } else {
            if (activity.voiceRecord != null) {
                var titleView = activity.findViewById<TextView>(R.id.title_name_view)
                // This callback is passed to PropertyRenameListener so that it can reach the
                // activity when the new name comes back.
                activity.initRenamePopupShow(titleView.text.toString(), activity.mTheme, PropertyRenameListener(this))
            } else {
                Toast.makeText(activity, "还未产生录音数据，请您先创建录音再重命名。", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
