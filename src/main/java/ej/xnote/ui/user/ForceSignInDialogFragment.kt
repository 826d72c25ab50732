/*
 * Builds a plain AlertDialog. The positive button calls the listener from setOnConfirmListener;
 * with no listener set, it only closes the dialog. The negative button finishes the hosting
 * activity, not just the dialog.
 */
package ej.xnote.ui.user

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Asks whether to sign in here although the account is signed in on another device. */
class ForceSignInDialogFragment : DialogFragment() {
    private var onConfirmListener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage("该账号已在其他设备登录，是否强制登录？")
            .setPositiveButton("强制登录") { _, _ -> onConfirmListener?.onConfirm() }
            .setNegativeButton("取消") { _, _ -> requireActivity().finish() }
            .create()
    }
}
