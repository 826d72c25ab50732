/*
 * A confirmation dialog shown before the phone-record mode changes. setState picks the message:
 * one text for a nonzero state, another for zero. The positive button calls the confirm listener
 * and the negative button only closes. The state is kept across recreation through
 * onSaveInstanceState.
 */
package ej.xnote.ui.easynote.home.phone

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Tells what the phone-record mode chosen (setState) needs before it is set; its listener goes on at confirm. */
class PhoneRecordStartTipsDialogFragment : DialogFragment() {
    private var state = 0
    private var onConfirmClickListener: OnConfirmClickListener? = null

    interface OnConfirmClickListener {
        fun onConfirm()
    }

    fun setState(state: Int) {
        this.state = state
    }

    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {
        onConfirmClickListener = listener
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("state", state)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A saved state wins over the one set, so a recreated dialog shows the same message;
        // without a bundle the value from setState stays.
        savedInstanceState?.let { state = it.getInt("state", state) }
        val message = if (state != 0) "通话录音需要电话权限，并在系统的无障碍设置中打开本应用的服务。"
            else "关闭通话录音请在系统设置中关闭本应用的服务。"
        return AlertDialog.Builder(requireContext())
            .setTitle("通话录音")
            .setMessage(message)
            .setPositiveButton("去设置") { _, _ -> onConfirmClickListener?.onConfirm() }
            .setNegativeButton("取消", null)
            .create()
    }
}
