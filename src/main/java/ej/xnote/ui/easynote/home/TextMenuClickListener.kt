package ej.xnote.ui.easynote.home

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.popup.BasePopup
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.launch

class TextMenuClickListener(private val activity: NoteEditActivity): View.OnClickListener{

    override fun onClick(v: View) {
        // Closes the menu before the give-up prompt opens.
        activity.textNoteMenuPopup!!.dismissDialog()
        activity.initGiveUpHintPopupShow(object : BasePopup.ShowCallback {

            override fun onShow() {}

            // The discard happens when the prompt closes, not when it opens.
            override fun onDismiss() {
                activity.lifecycleScope.launch {
                    // With no backup, the current record is deleted; otherwise the backup is
                    // written back.
                    if (activity.backupRecord == null) {
                        if (activity.noteRecord != null) {
                            activity.homeViewModel.deleteNoteRecord(activity.noteRecord!!)
                        }
                        activity.finish(null, 10003)
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.give_up_editing),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        activity.homeViewModel.addNoteRecord(activity.backupRecord!!)
                        val data = Intent(activity, NoteRecordActivity::class.java)
                        data.putExtra("note_record_key", activity.backupRecord)
                        data.putExtra("theme_key", activity.mTheme)
                        // The viewer opens before this screen finishes, both with request code
                        // 10003.
                        activity.startActivityForResultLeft(data, 10003)
                        activity.finish(null, 10003)
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.give_up_editing),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }, activity.mTheme)
    }

}
