package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.R

/**
 * The recorder settings' encoding rate menu (encoding_rate_menu_1..14: 32 to 320 kbps), scrolling.
 * It stays open until its opener toggles it shut; a tap on a rate tells the listener.
 */
class RecorderEncodingRatesMorePopup(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_recorder_encoding_rates_layout, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    var onItemMenuClickListener: OnItemMenuClickListener? = null

    fun interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    init {
        onMenuItems(contentView.findViewById<ViewGroup>(R.id.encoding_rate_menus)!!) { onItemMenuClickListener?.onClick(it) }
    }

    fun show(anchor: View) {
        showAsDropDown(anchor)
    }
}
