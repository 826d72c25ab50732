/*
 * Receives WeChat payment results and reports them through PayCallback.callback. onCreate passes
 * the launching intent to QuickSignInManager.wxApi, which calls onResp. onResp then reports a pay
 * state and always finishes the activity.
 */
package ej.easyjoy.easynote.text.cn.wxapi

import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import ej.easyjoy.easynote.cn.databinding.ActivityWxEntryBinding
import ej.xnote.manager.QuickSignInManager
import ej.xnote.ui.base.BaseThemeActivity

class WXPayEntryActivity : BaseThemeActivity(), IWXAPIEventHandler {
    lateinit var binding: ActivityWxEntryBinding
    override fun notifyByThemeChanged() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWxEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        QuickSignInManager.wxApi!!.handleIntent(intent, this)
    }

    override fun onReq(p0: BaseReq?) {

    }

    override fun onResp(baseResp: BaseResp?) {
        // Pay state 0 is reported only for a pay-type response with errCode 0. A null response,
        // any other type or any other error code reports 1. When no callback is registered,
        // nothing is reported, but the activity still finishes.
        if (baseResp != null && baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == 0) {
            if (PayCallback.callback != null) {
                PayCallback.callback!!.setPayState(0)
            }
            finish()
        } else {
            if (PayCallback.callback != null) {
                PayCallback.callback!!.setPayState(1)
            }
            finish()
        }
    }
}
