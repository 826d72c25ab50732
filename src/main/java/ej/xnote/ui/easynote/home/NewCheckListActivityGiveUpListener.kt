/*
 * Click handler for the give-up menu entry: it closes the menu popup, then shows a give-up hint
 * popup in the activity's current theme.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import android.widget.Toast
import ej.easyfone.easynote.popup.BasePopup
import ej.easyjoy.easynote.cn.R

internal class NewCheckListActivityGiveUpListener(
    private val activity: NewCheckListActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val popup = activity.textNoteMenuPopup!!
        popup.dismissDialog()
        activity.initGiveUpHintPopupShow(object : BasePopup.ShowCallback {

            override fun onShow() {}

            // Only when the hint popup is dismissed does the activity finish with a null result
            // and code 10009, followed by a short toast.
            override fun onDismiss() {
                activity.finishCheck(null, 10009)
                Toast.makeText(activity, activity.getResources().getString(R.string.give_up_editing), Toast.LENGTH_SHORT).show()
            }
        }, activity.mTheme)
    }
}
