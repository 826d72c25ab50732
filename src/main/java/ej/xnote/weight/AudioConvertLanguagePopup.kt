/*
 * A focusable drop-down popup of language choices. On construction it hands its content view to
 * onMenuItems, with a callback that passes the tapped item's view id to the listener and then
 * closes the popup. The constructor is private, so get is the only way to make one.
 */
package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.R

/** The speech-to-text language menu (language_cn_menu, language_en_menu); a tap tells the listener and closes it. */
class AudioConvertLanguagePopup private constructor(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_audio_convert_language_layout, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    private var onItemMenuClickListener: OnItemMenuClickListener? = null

    interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    /**
     * The listener is read when an item is tapped, so setting it after get still takes effect.
     */
    init {
        onMenuItems(contentView as ViewGroup) {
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
        fun get(context: Context) = AudioConvertLanguagePopup(context)
    }
}
