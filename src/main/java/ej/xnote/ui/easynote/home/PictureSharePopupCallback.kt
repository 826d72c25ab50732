/*
 * Gives the share popup show and dismiss hooks that do nothing.
 */
package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.popup.BasePopup

class PictureSharePopupCallback : BasePopup.ShowCallback {
    override fun onDismiss() {
    }

    override fun onShow() {
    }
}
