/*
 * Two dialog fragments report a failed speech-to-text step, and both build their view through
 * tipsView. tipsView fills the tips layout with a message and button labels, and wires each button
 * to its callback followed by dismissal. Each fragment keeps its listeners in nullable fields that
 * are read only when a button is tapped. A listener set after the view is built therefore still
 * gets the tap, and with no listener the button only closes the dialog.
 */
package ej.xnote.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ej.easyjoy.easynote.cn.R

/** The recording could not be uploaded for speech-to-text: retry (confirm) or give up (cancel). */
class AudioConvertFileUploadErrorDialogFragment : DialogFragment() {
    private var onConfirmListener: OnConfirmListener? = null
    private var onCancelListener: OnCancelListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    interface OnCancelListener {
        fun onCancel()
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        onConfirmListener = listener
    }

    fun setOnCancelListener(listener: OnCancelListener) {
        onCancelListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        tipsView(this, inflater, container, "音频文件上传失败，是否重新上传？", "重新上传", "取消上传",
            { onConfirmListener?.onConfirm() }, { onCancelListener?.onCancel() })
}

/** The speech-to-text order could not be reported to the server: retry. */
class AudioConvertUploadOrderIdErrorDialogFragment : DialogFragment() {
    private var onConfirmListener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        onConfirmListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        tipsView(this, inflater, container, "转写任务提交失败，请重试。", "重试", null,
            { onConfirmListener?.onConfirm() }, null)
}

/** The tips layout with a message and buttons that call back, then close the dialog; no cancel button when onCancel is null. */
private fun tipsView(
    dialog: DialogFragment, inflater: LayoutInflater, container: ViewGroup?, message: String, confirm: String,
    cancel: String?, onConfirm: () -> Unit, onCancel: (() -> Unit)?
): View {
    // Needs the fragment to be shown as a dialog so that dialog is already set here. Clearing the
    // window background leaves only the inflated layout visible.
    dialog.dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val view = inflater.inflate(R.layout.fragment_tips_dialog, container, false)
    view.findViewById<TextView>(R.id.message_view).text = message
    view.findViewById<TextView>(R.id.confirm_button).apply {
        text = confirm
        setOnClickListener {
            onConfirm()
            dialog.dismiss()
        }
    }
    view.findViewById<TextView>(R.id.cancel_button).apply {
        // The retry-only dialog passes null, which hides the cancel button and ignores the cancel
        // text.
        if (onCancel == null) {
            visibility = View.GONE
        } else {
            text = cancel
            setOnClickListener {
                onCancel()
                dialog.dismiss()
            }
        }
    }
    return view
}
