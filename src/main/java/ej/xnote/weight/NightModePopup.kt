package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.PopupNightModeLayoutBinding

/** The night-mode menu (close_menu, open_menu, system_menu); a tap tells the listener the menu's id and closes it. */
class NightModePopup(context: Context, val binding: PopupNightModeLayoutBinding = PopupNightModeLayoutBinding.inflate(LayoutInflater.from(context))) :
    RecordMenuPopup(context, binding.root, intArrayOf(R.id.close_menu, R.id.open_menu, R.id.system_menu)) {
    interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    fun setOnItemMenuClickListener(listener: OnItemMenuClickListener) {
        onClick = listener::onClick
    }
}
