/*
 * A telephone-binding dialog built on AccountDialogFragment. It validates the number and password,
 * sends them through send with a bindTelephone call, and after the server accepts, writes the
 * number into the profile activity's user and saves it through its userViewModel.
 */
package ej.xnote.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ej.easyjoy.easynote.cn.databinding.FragmentTelephoneBindDialogBinding

/** Binds a telephone number to the account; the stored user then shows it as the account. */
class TelephoneBindDialogFragment : AccountDialogFragment() {
    lateinit var binding: FragmentTelephoneBindDialogBinding

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentTelephoneBindDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showPassword(binding.checkPasswordShow1View, binding.passwordView)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            val telephone = binding.telView.text.toString().trim()
            val password = binding.passwordView.text.toString()
            when {
                // Accepts exactly eleven digits starting with 1, after trimming. For example,
                // "13800000000" passes, while "+8613800000000" or a ten-digit number fails.
                !telephone.matches(Regex("1\\d{10}")) -> toast("请输入正确的手机号")
                password.isEmpty() -> toast("请输入密码")
                else -> send({ service, params, token -> service.bindTelephone(params, token, telephone, password) }) {
                    // When the activity holds no user, nothing is stored, but send still closes
                    // the dialog.
                    val user = activity.user ?: return@send
                    // Both account and telephone take the new number.
                    user.account = telephone
                    user.telephone = telephone
                    activity.userViewModel.updateUser(user)
                }
            }
        }
    }
}
