/*
 * A password-change dialog built on AccountDialogFragment. It has three password fields, each with
 * its own show check box. A valid confirm sends the old and new passwords through send using an
 * updatePassword call.
 */
package ej.xnote.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ej.easyjoy.easynote.cn.databinding.FragmentPasswordUpdateDialogBinding

/** Changes the account password; the account is then signed out here (deleteUserData). */
class PasswordUpdateDialogFragment : AccountDialogFragment() {
    lateinit var binding: FragmentPasswordUpdateDialogBinding

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPasswordUpdateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showPassword(binding.checkPasswordShowOldView, binding.passwordOldView)
        showPassword(binding.checkPasswordShow1View, binding.password1View)
        showPassword(binding.checkPasswordShow2View, binding.password2View)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            val oldPassword = binding.passwordOldView.text.toString()
            val newPassword = binding.password1View.text.toString()
            when {
                // Checks run in order: the old and new passwords must both be non-empty, then the
                // new one must equal its repeat. For example, new "a1" with repeat "a2" shows the
                // mismatch toast and sends nothing.
                oldPassword.isEmpty() || newPassword.isEmpty() -> toast("请输入密码")
                newPassword != binding.password2View.text.toString() -> toast("两次输入的新密码不一致")
                else -> send({ service, params, token -> service.updatePassword(params, token, oldPassword, newPassword) }) {
                    // Runs only after the server answered code 0; send closes the dialog
                    // afterwards. Here activity is the UserInfoActivity from the base class.
                    deleteUserData(activity)
                }
            }
        }
    }
}
