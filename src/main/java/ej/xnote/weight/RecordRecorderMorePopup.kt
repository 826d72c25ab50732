/*
 * Subclasses PopupWindow directly, with the inflated layout as focusable wrap-content content.
 * Each direct child of binding.rootView reports its id to the listener after the window closes.
 */
package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.databinding.PopupRecordRecorderMoreLayoutBinding

/** The voice record's more menu (save as, share, audio to text, details, delete); a tap tells the listener and closes it. */
class RecordRecorderMorePopup(context: Context) : PopupWindow() {
    private val binding = PopupRecordRecorderMoreLayoutBinding.inflate(LayoutInflater.from(context))
    private var onItemMenuClickListener: OnItemMenuClickListener? = null

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    init {
        contentView = binding.root
        width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // The window closes before the listener runs, and a tap made before a listener is set only
        // closes it.
        onMenuItems(binding.rootView) {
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
