/*
 * A focusable drop-down popup for the speaker count. On construction the people_number_menus group
 * in its layout goes to onMenuItems, with a callback that passes the tapped item's view id to the
 * listener and dismisses the popup. Instances come only from get.
 */
package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.R

/** How many speakers the recording has (number_0 unknown, number_1..10); a tap tells the listener and closes it. */
class AudioConvertPeopleNumberPopup private constructor(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_audio_convert_people_number_layout, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    private var onItemMenuClickListener: OnItemMenuClickListener? = null

    interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    init {
        // Only the people_number_menus group is passed, not the whole content view, and the !!
        // stops construction if the layout lacks it.
        onMenuItems(contentView.findViewById<ViewGroup>(R.id.people_number_menus)!!) {
            onItemMenuClickListener?.onClick(it)
            dismiss()
        }
    }

    fun setOnItemMenuClickListener(listener: OnItemMenuClickListener) {
        onItemMenuClickListener = listener
    }

    fun show(anchor: View) {
        showAsDropDown(anchor)
    }

    companion object {
        fun get(context: Context) = AudioConvertPeopleNumberPopup(context)
    }
}
