package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.R

/** A note under the recorder settings' tips button on how the settings bear on audio-to-text; a tap closes it. */
class AudioConvertTextTipsPopup(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_audio_convert_text_tips_layout, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    var onDismissClickListener: OnDismissClickListener? = null

    interface OnDismissClickListener {
        fun onDismiss()
    }

    init {
        contentView.setOnClickListener { dismiss() }
        setOnDismissListener { onDismissClickListener?.onDismiss() }
    }

    fun show(anchor: View) {
        showAsDropDown(anchor)
    }
}
