/*
 * Builds a full-screen, focusable popup in code: a translucent dark column whose picture fills the
 * space above a share label. showDialog decodes the file into the image and shows the window only
 * if it isn't already up, firing onShow only then. Every dismissal fires onDismiss. The share,
 * picture-click and show callbacks are read when their events happen, so they may be set before or
 * after showing.
 */
package ej.xnote.weight

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import ej.easyfone.easynote.popup.BasePopup

/** Shows a note's picture over the screen with a button that shares it. */
class PictureSharePopup(private val activity: Activity) {
    interface ShareCall {
        fun shareTo()
    }

    private val imageView = ImageView(activity)
    private val popupWindow: PopupWindow
    private var shareCall: ShareCall? = null
    private var showCallback: BasePopup.ShowCallback? = null

    init {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(Color.argb(200, 0, 0, 0))
        imageView.adjustViewBounds = true
        // A height of 0 with weight 1 gives the picture all the height the share label leaves.
        layout.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val shareView = TextView(activity)
        shareView.text = "分享"
        shareView.setTextColor(Color.WHITE)
        shareView.gravity = Gravity.CENTER
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        shareView.setPadding(padding, padding, padding, padding)
        shareView.setOnClickListener { shareCall?.shareTo() }
        layout.addView(shareView)
        popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.setOnDismissListener { showCallback?.onDismiss() }
    }

    fun sharePicTo(shareCall: ShareCall) {
        this.shareCall = shareCall
    }

    fun setPicClickListener(listener: View.OnClickListener) {
        imageView.setOnClickListener(listener)
    }

    fun setShowCallback(showCallback: BasePopup.ShowCallback) {
        this.showCallback = showCallback
    }

    /** Shows the picture saved at path. */
    fun showDialog(path: String) {
        // The file is decoded again on every call; a file that can't be decoded yields null, which
        // clears the picture.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path))
        // A second call while the window is showing only swaps the picture, without a second
        // onShow.
        if (!popupWindow.isShowing) {
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
            showCallback?.onShow()
        }
    }

    fun dismissDialog() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }
}
