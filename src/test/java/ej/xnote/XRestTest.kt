package ej.xnote

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import ej.easyjoy.easynote.text.cn.wxapi.PayCallback
import ej.easyjoy.easynote.text.cn.wxapi.WXEntryActivity
import ej.easyjoy.easynote.text.cn.wxapi.WXPayEntryActivity
import ej.xnote.net.ServerSettings
import ej.xnote.vo.CheckItem
import ej.xnote.weight.WordCountDialogFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class XRestTest {
    private val app get() = RuntimeEnvironment.getApplication() as RecordApplication

    /** Runs the main looper until the condition holds (work started on IO or OkHttp threads comes back there). */
    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /** Points a server setting (manifest meta-data) at the local test server. */
    private fun setting(key: String, url: String) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString(key, url)
    }

    /** The intent WeChat sends back to the app's callback screen, built by the SDK's own sender. */
    private fun wechatIntent(resp: BaseResp, screen: String): Intent {
        val bundle = Bundle()
        resp.toBundle(bundle)
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        val args = MMessageActV2.Args()
        args.targetPkgName = app.packageName
        args.targetClassName = app.packageName + screen
        args.bundle = bundle
        args.content = "weixin://sendresp?appid=wx_app_id"
        assertTrue(MMessageActV2.send(app, args))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun wordCountDialogShowsTheCounts() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = WordCountDialogFragment()
        dialog.setWord("Hi, a\nb")
        dialog.setCheckItems(listOf(CheckItem().apply { checkContent = "milk" }, CheckItem().apply { checkContent = "eggs!" }))
        dialog.show(activity.supportFragmentManager, "word_count")
        idleUntil { dialog.binding.wordView1.text.isNotEmpty() }
        val b = dialog.binding
        // 7 chars: 1 space, 1 newline, 1 comma -> 4 characters, 2 paragraphs
        assertEquals(listOf("7", "4", "2", "1", "1"), listOf(b.wordView1, b.wordView2, b.wordView3, b.wordView4, b.wordView5).map { it.text.toString() })
        assertEquals("9", b.checkerWordCountView.text.toString())
    }

    @Test
    fun payResultSetsThePayState() {
        var state = -1
        PayCallback.callback = object : PayCallback {
            override fun setPayState(state1: Int) { state = state1 }
        }
        val paid = PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }
        val screen = Robolectric.buildActivity(WXPayEntryActivity::class.java, wechatIntent(paid, ".wxapi.WXPayEntryActivity")).setup().get()
        assertEquals(0, state)
        assertTrue(screen.isFinishing)
        // cancelled or failed: not paid
        val cancelled = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, wechatIntent(cancelled, ".wxapi.WXPayEntryActivity")).setup()
        assertEquals(1, state)
        PayCallback.callback = null
    }

    @Test
    fun wechatAuthSignsInAtTheUserServer() {
        val server = MockWebServer()
        server.start()
        setting(ServerSettings.APP_SERVER, server.url("/").toString())
        server.enqueue(MockResponse().setBody("""{"code":0,"result":{"token":"token-1","bindAccount":true}}"""))
        val auth = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "auth-code" }
        val screen = Robolectric.buildActivity(WXEntryActivity::class.java, wechatIntent(auth, ".wxapi.WXEntryActivity")).setup().get()
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/user/third_login", request.path)
        assertEquals("code=auth-code&type=wechat&isForce=0", request.body.readUtf8())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        idleUntil { prefs.getString("note_user_token_key", "") != "" }
        assertEquals("token-1", prefs.getString("note_user_token_key", ""))
        assertTrue(screen.isFinishing)
        server.shutdown()
    }

    @Test
    fun wechatAuthCancelledOrWithoutResultSignsNoOneIn() {
        val server = MockWebServer()
        server.start()
        setting(ServerSettings.APP_SERVER, server.url("/").toString())
        val cancelled = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        val screen = Robolectric.buildActivity(WXEntryActivity::class.java, wechatIntent(cancelled, ".wxapi.WXEntryActivity")).setup().get()
        assertEquals("用户取消授权", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        assertEquals(0, server.requestCount)
        // the server answers without an account
        server.enqueue(MockResponse().setBody("""{"code":0}"""))
        val auth = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "auth-code" }
        Robolectric.buildActivity(WXEntryActivity::class.java, wechatIntent(auth, ".wxapi.WXEntryActivity")).setup()
        idleUntil { ShadowToast.getTextOfLatestToast() == "获取第三方登录信息失败" }
        assertEquals("获取第三方登录信息失败", ShadowToast.getTextOfLatestToast())
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("note_user_token_key", null))
        server.shutdown()
    }
}
