package ej.xnote.ui.user

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.tencent.mm.opensdk.modelpay.PayReq
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.text.cn.wxapi.PayCallback
import ej.xnote.manager.QuickSignInManager
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.ui.easynote.home.HomeViewModel
import kotlinx.coroutines.launch

/**
 * Membership: shows whether the signed-in user is VIP (a bought goods of type 10 with status 1) and
 * buys it by WeChat Pay, whose answer WXPayEntryActivity hands to PayCallback; answers RESULT_OK
 * only after a paid answer.
 */
class UserVipActivity : BaseThemeActivity(), PayCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_vip)
        val token = PreferenceManager.getDefaultSharedPreferences(this).getString("note_user_token_key", "")!!
        val homeViewModel = ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)
        lifecycleScope.launch {
            val isVip = homeViewModel.getUserGoodsByToken(token).any { it.goodsTypeId == 10 && it.status == 1 }
            findViewById<TextView>(R.id.vip_state_view).text = if (isVip) "您已是会员" else "您还不是会员"
        }
        findViewById<View>(R.id.vip_buy_button).setOnClickListener {
            val wxApi = QuickSignInManager.wxApi
            if (wxApi == null || !wxApi.isWXAppInstalled) {
                Toast.makeText(this, "您需要安装微信才能支付", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            PayCallback.callback = this
            val req = PayReq()
            req.appId = QuickSignInManager.getInstance().getWXAppId(this)
            // no order server here: WeChat refuses a request without an order, which is not paid
            if (!wxApi.sendReq(req)) setPayState(1)
        }
    }

    override fun setPayState(state: Int) {
        PayCallback.callback = null
        if (state == 0) {
            setResult(RESULT_OK)
            finish()
        } else {
            Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show()
        }
    }
}
