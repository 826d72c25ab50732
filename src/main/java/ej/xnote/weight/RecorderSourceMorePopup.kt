package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.R

/** The recorder's source menu (source_built_in_menu: what the device plays, source_mic_menu: the microphone); a tap tells the listener and closes it. */
class RecorderSourceMorePopup(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_recorder_source_layout, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    private var onItemMenuClickListener: OnItemMenuClickListener? = null

    fun interface OnItemMenuClickListener {
        fun onClick(id: Int)
    }

    init {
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
}
