package ej.xnote.ui.user

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import ej.easyjoy.easynote.cn.R
import ej.xnote.manager.QuickSignInManager
import ej.xnote.ui.base.BaseThemeActivity

/**
 * Sign-in of the user center: WeChat sign-in, whose answer WXEntryActivity turns into the stored
 * user token; answers RESULT_OK once a token is stored.
 */
class UserSignInActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_sign_in)
        findViewById<View>(R.id.wx_sign_in_button).setOnClickListener {
            val wxApi = QuickSignInManager.wxApi
            if (wxApi == null || !wxApi.isWXAppInstalled) {
                Toast.makeText(this, "您需要安装并登录微信", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            wxApi.sendReq(req)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!PreferenceManager.getDefaultSharedPreferences(this).getString("note_user_token_key", "").isNullOrEmpty()) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
