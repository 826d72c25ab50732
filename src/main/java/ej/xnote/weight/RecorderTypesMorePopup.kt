package ej.xnote.weight

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.R

/**
 * The recorder settings' file type menu (type_menu_1..5: mp3, wav, pcm, amr, m4a) under its row.
 * It stays open until its opener toggles it shut; a tap on a type tells the listener.
 */
class RecorderTypesMorePopup(activity: Activity) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.popup_recorder_types_layout, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    private var onItemMenuClickListener: OnItemMenuClickListener? = null

    fun interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    init {
        onMenuItems(contentView as ViewGroup) { onItemMenuClickListener?.onClick(it) }
    }

    fun setOnItemMenuClickListener(listener: OnItemMenuClickListener) {
        onItemMenuClickListener = listener
    }

    fun show(anchor: View) {
        showAsDropDown(anchor)
    }
}

/** Calls onClick with the id of each menu entry of the group that is tapped. */
internal fun onMenuItems(group: ViewGroup, onClick: (Int) -> Unit) {
    for (i in 0 until group.childCount) {
        val item = group.getChildAt(i)
        item.setOnClickListener { onClick(it.id) }
    }
}
