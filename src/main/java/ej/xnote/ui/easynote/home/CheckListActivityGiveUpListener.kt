/*
 * Click handler for the give-up menu action. It closes the note menu popup and shows the give-up
 * hint popup. When that popup is dismissed, it undoes the edit in a coroutine on the activity's
 * lifecycle scope, then finishes the activity and shows a toast.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope

import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.popup.BasePopup
import ej.easyjoy.easynote.cn.R

import kotlinx.coroutines.launch

internal class CheckListActivityGiveUpListener(
    private val activity: CheckListActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.textNoteMenuPopup!!.dismissDialog()
        activity.initGiveUpHintPopupShow(
            object : BasePopup.ShowCallback {
                override fun onDismiss() {
                    activity.lifecycleScope.launch {
                        // A backup record takes precedence: it is written back through the view
                        // model and its file is saved again. Only when there is no backup are the
                        // current checklist record and its file deleted.
                        when {
                            activity.backupRecord != null -> {
                                activity.homeViewModel.addNoteRecord(activity.backupRecord!!)
                                PathUtils.saveTextNoteToSdCard(activity.backupRecord!!)
                            }
                            activity.checkRecord != null -> {
                                activity.homeViewModel.deleteNoteRecord(activity.checkRecord!!)
                                PathUtils.deleteFile(activity.checkRecord!!.fileName)
                            }
                        }
                        // The activity finishes after the storage calls in this coroutine,
                        // whichever branch ran, or if neither did.
                        activity.finish(null, 10003)
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.give_up_editing),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onShow() {}
            }, ""
        )
    }
}
