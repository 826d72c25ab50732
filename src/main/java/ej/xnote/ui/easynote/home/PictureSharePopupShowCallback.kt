/*
 * Show callback for the picture-share popup that does nothing when it is shown or dismissed.
 */
package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.popup.BasePopup

internal class PictureSharePopupShowCallback : BasePopup.ShowCallback {
    override fun onShow() {
    }

    override fun onDismiss() {
    }

}
