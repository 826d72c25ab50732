/*
 * An email-binding dialog built on AccountDialogFragment. inflate keeps the binding, onViewCreated
 * wires the controls, and a valid confirm goes through send with a bindEmail call. When the server
 * accepts, the block edits the profile activity's user and saves it through that activity's
 * userViewModel.
 */
package ej.xnote.ui.user

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ej.easyjoy.easynote.cn.databinding.FragmentEmailBindDialogBinding

/** Binds an email to the account; the stored user then holds it, not yet checked. */
class EmailBindDialogFragment : AccountDialogFragment() {
    lateinit var binding: FragmentEmailBindDialogBinding

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentEmailBindDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showPassword(binding.checkPasswordShow1View, binding.passwordView)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            // The email is trimmed and must match Patterns.EMAIL_ADDRESS. The password is used
            // untrimmed and is only checked for being non-empty.
            val email = binding.emailView.text.toString().trim()
            val password = binding.passwordView.text.toString()
            when {
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> toast("请输入正确的邮箱")
                password.isEmpty() -> toast("请输入密码")
                else -> send({ service, params, token -> service.bindEmail(params, token, email, password) }) {
                    // If the activity holds no user, nothing is saved locally, but send still
                    // closes the dialog after this block returns.
                    val user = activity.user ?: return@send
                    user.email = email
                    // Reset for the new address, whatever check state the previous email had.
                    user.emailCheck = 0
                    activity.userViewModel.updateUser(user)
                }
            }
        }
    }
}
