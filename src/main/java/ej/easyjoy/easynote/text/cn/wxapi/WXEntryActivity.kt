/*
 * Receives WeChat SDK callbacks and turns them into a third-party sign-in or a subscribe-message
 * send. onCreate hands the launching intent to QuickSignInManager.wxApi, which calls back onResp.
 * An authorization response carries a code that toSignInWx exchanges through the user service. A
 * subscribe-message confirmation instead fetches an access token and posts a template message on
 * an IO coroutine. The companion flag isForce is shared across instances: confirming a forced
 * sign-in sets it, and the next toSignInWx call reads and clears it. Most paths end by finishing
 * the activity.
 */
package ej.easyjoy.easynote.text.cn.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import ej.easyjoy.easynote.cn.databinding.ActivityWxEntryBinding
import ej.xnote.manager.GlobalInfoManager
import ej.xnote.manager.QuickSignInManager
import ej.xnote.net.CustomHttpService
import ej.xnote.net.ServerSettings
import ej.xnote.net.UserHttpService
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.ui.user.ForceSignInDialogFragment
import ej.xnote.ui.user.ThirdAccountBindActivity
import ej.xnote.ui.user.UserActivity
import ej.xnote.vo.ThirdSignInResult
import ej.xnote.vo.WechatMessageContent
import ej.xnote.vo.WechatMessageData
import ej.xnote.vo.WechatMessageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WXEntryActivity : BaseThemeActivity(), IWXAPIEventHandler {
    lateinit var binding: ActivityWxEntryBinding
    lateinit var userHttpService: UserHttpService
    lateinit var customHttpService: CustomHttpService

    /**
     * isForce lives in the companion, so it outlasts this finishing instance and reaches the new
     * instance the SDK opens after the re-sent authorization request.
     */
    companion object {
        // 1 forces the third-party sign-in on the next attempt
        var isForce = 0
    }

    /**
     * Exchanges the authorization code for a sign-in result. The flag is copied and then cleared
     * before the request, so each forced attempt is used once. For example, after the dialog is
     * confirmed isForce is 1, this call sends force 1, and any later sign-in sends 0.
     */
    private fun toSignInWx(code: String) {
        val force = isForce
        isForce = 0
        userHttpService.userThirdLogin(GlobalInfoManager.getInstance().getGlobalParams(this), code, "wechat", force).enqueue(object : Callback<ThirdSignInResult> {
            override fun onFailure(call: Call<ThirdSignInResult>, t: Throwable) {
                Toast.makeText(this@WXEntryActivity, t.message, Toast.LENGTH_SHORT).show()
                finish()
            }

            override fun onResponse(call: Call<ThirdSignInResult>, response: Response<ThirdSignInResult>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    // A successful response whose code is 1001 does not sign in. Instead a
                    // non-cancelable dialog asks for confirmation. On confirm, this activity
                    // finishes, isForce becomes 1 and a new SendAuth request is sent, so the SDK
                    // returns a fresh code through a new WXEntryActivity.
                    if (body != null && body.code == 1001) {
                        val forceSignInDialogFragment = ForceSignInDialogFragment()
                        forceSignInDialogFragment.isCancelable = false
                        forceSignInDialogFragment.setOnConfirmListener(object: ForceSignInDialogFragment.OnConfirmListener {
                            override fun onConfirm() {
                                finish()
                                isForce = 1
                                val req: SendAuth.Req = SendAuth.Req()
                                req.scope = "snsapi_userinfo"
                                req.state = "wechat_sdk_demo_test"
                                QuickSignInManager.wxApi!!.sendReq(req)
                            }
                        })
                        forceSignInDialogFragment.show(supportFragmentManager, "force_sign_in")
                        // Returning here keeps the activity open while the dialog is shown; the
                        // confirm listener is then the only place it finishes.
                        return
                    }
                    val result = body?.result
                    if (result == null) {
                        Toast.makeText(this@WXEntryActivity, "获取第三方登录信息失败", Toast.LENGTH_SHORT).show()
                        finish()
                        return
                    }
                    // With no token and no bound account, the result goes as an extra to
                    // ThirdAccountBindActivity. Otherwise the token is written under
                    // note_user_token_key, synchronously through commit.
                    if (TextUtils.isEmpty(result.token) && !result.bindAccount) {
                        val intent = Intent(this@WXEntryActivity, ThirdAccountBindActivity::class.java)
                        intent.putExtra("third_sign_in_info_key", result)
                        startActivityForResult(intent, 1)
                    } else {
                        val sp = PreferenceManager.getDefaultSharedPreferences(this@WXEntryActivity)
                        sp.edit().putString("note_user_token_key", result.token).commit()
                    }
                    finish()
                } else {
                    // A non-2xx HTTP response is treated as no server response, whatever the body
                    // holds.
                    Toast.makeText(this@WXEntryActivity, "服务器未响应", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

        })
    }


    override fun notifyByThemeChanged() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWxEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The SDK parses the intent and calls onReq or onResp on this handler. wxApi is
        // force-unwrapped, so it must already be set when this activity starts.
        QuickSignInManager.wxApi!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {

    }

    /**
     * Dispatches on the response type. SendAuth responses branch on errCode, and SubscribeMessage
     * responses branch on action. Any other type, or an action other than confirm or cancel,
     * leaves the activity open.
     */
    override fun onResp(baseResp: BaseResp?) {
        if (baseResp is SendAuth.Resp) {
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    val code = baseResp.code
                    // Only ERR_OK carries a usable code; every other errCode shows a toast and
                    // finishes without a network call.
                    toSignInWx(code)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    Toast.makeText(this, "用户取消授权", Toast.LENGTH_SHORT).show()
                    finish()
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    Toast.makeText(this, "用户已拒绝授权", Toast.LENGTH_SHORT).show()
                    finish()
                }
                else -> {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        } else if (baseResp is SubscribeMessage.Resp) {
            val subscribeMessageResp: SubscribeMessage.Resp = baseResp
            when (subscribeMessageResp.action) {
                "confirm" -> {
                    // Both requests use execute(), which blocks, so the block runs on
                    // Dispatchers.IO and switches to Main only for the toast and navigation.
                    lifecycleScope.launch(Dispatchers.IO) {
                        var content: String = ""
                        try {
                            // The token is requested with the client_credential grant and the app
                            // id and secret from QuickSignInManager. An empty access_token skips
                            // the send, leaving content as an empty string.
                            val wechatAccessToken = customHttpService.getWechatToken(ServerSettings.url(ServerSettings.WECHAT_API) + "cgi-bin/token", "client_credential",
                                    QuickSignInManager.getInstance().getWXAppId(this@WXEntryActivity),
                                    QuickSignInManager.getInstance().getWXAppSecret(this@WXEntryActivity)).execute().body()
                            if (!TextUtils.isEmpty(wechatAccessToken!!.access_token)) {
                                val wechatMessageContent = WechatMessageContent("我们会通过公众号发布最新的产品和服务信息，为您和广大用户提供客户服务、解答疑问，同时为大家带来各种有意思有价值的内容，给您欢乐和智慧！","000000")
                                // The openId and templateID come from the subscribe response
                                // itself, so the message goes to the user who just confirmed.
                                val touser = baseResp.openId
                                val templateId = subscribeMessageResp.templateID
                                val wechatMessageData = WechatMessageData(wechatMessageContent)
                                val wechatMessageRequest = WechatMessageRequest(touser, templateId, 1, "https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=YOUR_BIZ_ID", "请关注官方公众号-欢乐与智慧", wechatMessageData)
                                val wechatPostMessageResult = customHttpService.postWechatMessage(ServerSettings.url(ServerSettings.WECHAT_API) + "cgi-bin/message/template/subscribe", wechatAccessToken.access_token, wechatMessageRequest).execute().body()
                                // errcode 0 yields a success message; any other value shows the
                                // server's errmsg.
                                content = if (wechatPostMessageResult!!.errcode == 0) {
                                    "成功发送一次订阅消息"
                                } else {
                                    wechatPostMessageResult.errmsg
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            // Any exception ends here, including a null body reaching a !!. Its
                            // message is shown, or a fixed fallback when it has none.
                            content = if (!TextUtils.isEmpty(e.message)) {
                                e.message!!
                            } else {
                                "发送失败"
                            }
                        }
                        // Whatever the outcome, the toast, finish and the opening of UserActivity
                        // all run on the main thread.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(this@WXEntryActivity, content, Toast.LENGTH_SHORT).show()
                            finish()
                            val intent = Intent(this@WXEntryActivity, UserActivity::class.java)
                            startActivity(intent)
                        }
                    }
                }
                "cancel" -> {
                    // On cancel the activity closes and UserActivity opens directly, with no
                    // network call.
                    finish()
                    startActivity(Intent(this, UserActivity::class.java))
                }
            }
        }
    }
}
