/*
 * A focusable drop-down built from the speed layout, which can be made only through get(). Each
 * direct child of the layout's root reports its id to the listener after the window closes.
 */
package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.R

/** The player's speed menu (speed_1..4: 0.5x, 1.0x, 1.5x, 2.0x) under the speed label; a tap tells the listener and closes it. */
class RecorderPlaySpeedPopup private constructor(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_recorder_play_speed_layout, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    private var onItemMenuClickListener: OnItemMenuClickListener? = null

    fun interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    init {
        // The layout's root must be a ViewGroup, or this cast throws when the popup is made.
        onMenuItems(contentView as ViewGroup) {
            dismiss()
            onItemMenuClickListener?.onClick(it)
        }
    }

    fun setOnItemMenuClickListener(listener: OnItemMenuClickListener) {
        onItemMenuClickListener = listener
    }

    fun show(anchor: View) {
        showAsDropDown(anchor)
    }

    companion object {
        /**
         * Lets Java call RecorderPlaySpeedPopup.get(context); each call builds a new popup.
         */
        @JvmStatic
        fun get(context: Context): RecorderPlaySpeedPopup = RecorderPlaySpeedPopup(context)
    }
}
