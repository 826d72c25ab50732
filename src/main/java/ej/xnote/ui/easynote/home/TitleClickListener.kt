/*
 * A title click listener that opens the rename popup with the current title text and theme, but
 * only once a voiceRecord exists. The new name is handled by NewNoteVoiceRecordNameListener.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import android.widget.TextView

import ej.easyjoy.easynote.cn.R

class TitleClickListener(private val activity: NewNoteVoiceActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.voiceRecord != null) {
            var titleView = activity.findViewById<TextView>(R.id.title_name_view)
            activity.initRenamePopupShow(titleView.text.toString(), activity.mTheme, NewNoteVoiceRecordNameListener(activity))
        }
    }
}
