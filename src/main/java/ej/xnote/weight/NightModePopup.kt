package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.databinding.PopupNightModeLayoutBinding

/** The night-mode menu (close_menu, open_menu, system_menu); a tap tells the listener the menu's id and closes it. */
class NightModePopup(context: Context) : PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    private val binding = PopupNightModeLayoutBinding.inflate(LayoutInflater.from(context))
    private var onItemMenuClickListener: OnItemMenuClickListener? = null

    interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    init {
        contentView = binding.root
        isFocusable = true
        for (menu in listOf(binding.closeMenu, binding.openMenu, binding.systemMenu)) {
            menu.setOnClickListener {
                dismiss()
                onItemMenuClickListener?.onClick(it.id)
            }
        }
    }

    fun setOnItemMenuClickListener(listener: OnItemMenuClickListener) {
        onItemMenuClickListener = listener
    }

    fun show(anchor: View) {
        showAsDropDown(anchor)
    }
}
