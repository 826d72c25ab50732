/*
 * Inflates the account-complete layout, lets each password field switch between masked and visible
 * through its own check box, and validates the input on confirm before handing it to the listener
 * given by setOnConfirmListener.
 */
package ej.xnote.ui.user

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import ej.easyjoy.easynote.cn.databinding.FragmentAccountCompleteDialogBinding

/** Completes the account: a telephone number and a password typed twice, handed to the listener when they agree. */
class AccountCompleteDialogFragment : DialogFragment() {
    interface OnConfirmListener {
        fun onConfirm(tel: String, password: String)
    }

    private var onConfirmListener: OnConfirmListener? = null

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAccountCompleteDialogBinding.inflate(inflater, container, false)
        // Each check box controls only its own field: checked selects the visible-password
        // variation, unchecked the masked one.
        binding.checkPasswordShow1View.setOnCheckedChangeListener { _, show -> binding.password1View.inputType = passwordType(show) }
        binding.checkPasswordShow2View.setOnCheckedChangeListener { _, show -> binding.password2View.inputType = passwordType(show) }
        binding.cancelButton.setOnClickListener { dismiss() }
        // Only tel1View is read for the number. This click never dismisses the dialog, even when
        // the input is accepted.
        binding.confirmButton.setOnClickListener {
            val tel = binding.tel1View.text.toString()
            val password = binding.password1View.text.toString()
            // Rejects an empty number, an empty password, or two passwords that differ; for
            // example "abc" then "abd" shows the toast, while "abc" twice passes. The number's
            // format is not checked here.
            if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(password) || password != binding.password2View.text.toString()) {
                Toast.makeText(requireContext(), "请确认手机号或密码是否正确", Toast.LENGTH_SHORT).show()
            } else {
                // With no listener set, valid input is dropped without any message.
                onConfirmListener?.onConfirm(tel, password)
            }
        }
        return binding.root
    }

    /**
     * The whole inputType is replaced, class text plus one variation, and that replacement is what
     * switches the masking.
     */
    private fun passwordType(show: Boolean) =
        InputType.TYPE_CLASS_TEXT or if (show) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
}
