package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.R

/**
 * The recorder settings' sample rate menu (rate_menu_1..5: 16, 22.05, 32, 44.1, 48 kHz). It stays
 * open until its opener toggles it shut; a tap on a rate tells the listener.
 */
class RecorderRatesMorePopup(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_recorder_rates_layout, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    var onItemMenuClickListener: OnItemMenuClickListener? = null

    fun interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    init {
        onMenuItems(contentView as ViewGroup) { onItemMenuClickListener?.onClick(it) }
    }

    fun show(anchor: View) {
        showAsDropDown(anchor)
    }
}
