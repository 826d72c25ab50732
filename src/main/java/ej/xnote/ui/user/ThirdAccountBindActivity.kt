/*
 * Reuses the telephone-bind dialog layout as a full screen with its own title. It reads the
 * ThirdSignInInfo extra and validates the number and password the same way the bind dialog does.
 * It then posts them asynchronously through userThirdBind, together with the openId and the fixed
 * kind "wechat". A reply that carries a token is committed under the same preference key the other
 * user screens read, and the screen finishes. Any other reply, or a failure, shows a toast and
 * keeps the form open for another try.
 */
package ej.xnote.ui.user

import android.os.Bundle
import android.widget.Toast
import androidx.preference.PreferenceManager
import ej.easyjoy.easynote.cn.databinding.FragmentTelephoneBindDialogBinding
import ej.xnote.manager.GlobalInfoManager
import ej.xnote.net.UserHttpService
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.vo.ThirdSignInInfo
import ej.xnote.vo.ThirdSignInResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Binds a WeChat sign-in that has no account yet ("third_sign_in_info_key") to the account of a
 * telephone number and its password (the telephone-bind form); the token of the answer signs the
 * user in, and the screen answers RESULT_OK.
 */
class ThirdAccountBindActivity : BaseThemeActivity() {
    lateinit var binding: FragmentTelephoneBindDialogBinding
    lateinit var userHttpService: UserHttpService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentTelephoneBindDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives null, and the nullable cast keeps it null.
        val info = intent.getSerializableExtra("third_sign_in_info_key") as ThirdSignInInfo?
        if (info?.openId == null) {
            finish()
            return
        }
        binding.titleView.text = "绑定账号"
        binding.cancelButton.setOnClickListener { finish() }
        binding.confirmButton.setOnClickListener {
            val telephone = binding.telView.text.toString().trim()
            val password = binding.passwordView.text.toString()
            if (!telephone.matches(Regex("1\\d{10}"))) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            } else if (password.isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
            } else {
                // openId was checked non-null at the top. Each tap enqueues a new request; nothing
                // disables the button while one is pending.
                userHttpService.userThirdBind(GlobalInfoManager.getInstance().getGlobalParams(this), info.openId!!, "wechat",
                        telephone, password).enqueue(object : Callback<ThirdSignInResult> {
                    override fun onFailure(call: Call<ThirdSignInResult>, t: Throwable) {
                        // The throwable's message can be null, which gives an empty toast.
                        Toast.makeText(this@ThirdAccountBindActivity, t.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(call: Call<ThirdSignInResult>, response: Response<ThirdSignInResult>) {
                        // An HTTP error leaves body() null, so it falls into the same branch as a
                        // reply without a token.
                        val token = response.body()?.result?.token
                        if (token.isNullOrEmpty()) {
                            // The server's message is shown when there is one; with no body, the
                            // fixed failure text is shown.
                            Toast.makeText(this@ThirdAccountBindActivity, response.body()?.message ?: "绑定失败", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // commit writes synchronously, so the token is stored before the caller
                        // reacts to RESULT_OK.
                        PreferenceManager.getDefaultSharedPreferences(this@ThirdAccountBindActivity).edit()
                                .putString("note_user_token_key", token).commit()
                        setResult(RESULT_OK)
                        finish()
                    }
                })
            }
        }
    }
}
