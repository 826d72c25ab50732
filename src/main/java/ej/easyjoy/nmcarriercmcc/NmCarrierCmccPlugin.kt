/*
 * Bridges a Flutter method channel to the GenAuthnHelper SDK for a carrier number pre-check and
 * one-tap login. Each call picks a context, gets the SDK singleton from the application context
 * and registers an SDK callback. Every reply to Dart goes through an OnceReply, which posts to the
 * main looper and drops any reply after the first. showAuthPage installs a theme built by
 * CmccAuthPage before calling loginAuth. On success it leaves the page open, so Dart must later
 * call closeAuthPage, which quits the page and deletes the theme.
 */
package ej.easyjoy.nmcarriercmcc

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cmic.gen.sdk.auth.GenAuthnHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

/**
 * 中国移动一键登录：通过 com.cmic.gen.sdk 认证 SDK 实现号码认证与自绘运营商授权页。
 *
 * 平台通道（method channel）：com.nicematrix/carrier_cmcc
 * 方法：
 *  - prepare({appId, appKey, timeoutMs}) -> {resultCode, validForSeconds}
 *  - showAuthPage({appId, appKey, page, style})
 *      -> {status: "success", token, resultCode} | {status: "dismissed"[, resultCode]} | {status: "cancelled"}
 *      | {status: "failed", resultCode}
 *  - closeAuthPage() -> void
 */
class NmCarrierCmccPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private var channel: MethodChannel? = null

    private var appContext: Context? = null
    private var activity: Activity? = null
    /**
     * Main-looper handler shared by every OnceReply and by the page calls posted from SDK
     * callbacks, so results and these UI calls run on the main thread.
     */
    private val main = Handler(Looper.getMainLooper())

    private var authPage: CmccAuthPage? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        appContext = binding.applicationContext
        val ch = MethodChannel(binding.binaryMessenger, CHANNEL)
        ch.setMethodCallHandler(this)
        channel = ch
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        appContext = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) { activity = binding.activity }
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) { activity = binding.activity }
    override fun onDetachedFromActivityForConfigChanges() { activity = null }
    override fun onDetachedFromActivity() { activity = null }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // 优先用挂靠的 Activity；无则回落 application context。
        val ctx = activity ?: appContext
        // Both are null once the activity and the engine have detached; the call is then answered
        // with an error and never reaches the SDK.
        if (ctx == null) {
            result.error("no_context", null, null)
            return
        }
        when (call.method) {
            "prepare" -> prepare(ctx, call, result)
            "showAuthPage" -> showAuthPage(ctx, call, result)
            "closeAuthPage" -> {
                closeAuthPage(ctx)
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    private fun prepare(ctx: Context, call: MethodCall, result: MethodChannel.Result) {
        val appId = call.argument<String>("appId") ?: ""
        val appKey = call.argument<String>("appKey") ?: ""
        // Read as Number because Dart integers may arrive as Int or Long; a missing timeout
        // becomes 5000 ms, and missing credentials become empty strings.
        val timeout = call.argument<Number>("timeoutMs")?.toLong() ?: 5000L

        val reply = OnceReply(result, main)
        try {
            val helper = GenAuthnHelper.getInstance(ctx.applicationContext)
            helper.setOverTime(timeout)
            // The callback sends resultCode plus the expiry parsed from scripExpiresIn; a missing
            // or non-numeric value, such as "" from optString, gives null for validForSeconds.
            helper.getPhoneInfo(appId, appKey) { _, json ->
                reply.send(
                    mapOf(
                        "resultCode" to code(json),
                        "validForSeconds" to (
                            json?.optString("scripExpiresIn")?.toLongOrNull()
                            ),
                    ),
                )
            }
        } catch (e: Throwable) {
            // An exception from the SDK still answers the call; if the callback already replied,
            // OnceReply discards this reply.
            reply.send(mapOf("resultCode" to "exception"))
        }
    }

    private fun showAuthPage(ctx: Context, call: MethodCall, result: MethodChannel.Result) {
        val appId = call.argument<String>("appId") ?: ""
        val appKey = call.argument<String>("appKey") ?: ""
        val page = call.argument<Map<String, Any?>>("page") ?: emptyMap()
        val style = call.argument<Map<String, Any?>>("style")

        val reply = OnceReply(result, main)
        try {
            val helper = GenAuthnHelper.getInstance(ctx.applicationContext)
            // The close callback may fire after loginAuth has already replied; OnceReply then
            // ignores the status it sends.
            val auth = CmccAuthPage(ctx, helper, page, style) { cancelledByUser ->
                // 授权页被关闭 → 退出授权页并回报 dismissed 或 cancelled。
                helper.quitAuthActivity()
                reply.send(
                    mapOf(
                        "status" to if (cancelledByUser) "dismissed" else "cancelled",
                    ),
                )
            }
            authPage = auth

            // The theme is installed before loginAuth, so it is already set when that call raises
            // the page.
            helper.setAuthThemeConfig(auth.buildTheme())
            helper.loginAuth(appId, appKey) { _, json ->
                val rc = code(json)
                // PAGE_SHOWN only reports that the page is up, so the reply stays open for a later
                // SDK callback, the close callback or an exception.
                if (rc == PAGE_SHOWN) {
                    // 授权页已拉起：不回报，待用户操作。
                    return@loginAuth
                }
                val token = json.optString("token")
                when {
                    // SUCCESS also needs a non-empty token: rc "103000" with token "" falls to the
                    // last branch and is reported as failed.
                    rc == SUCCESS && token.isNotEmpty() -> {
                        // 仅回传 token，授权页保留，待后续流程调 closeAuthPage 关闭。
                        main.post { auth.showBusy() }
                        reply.send(
                            mapOf(
                                "status" to "success",
                                "token" to token,
                                "resultCode" to rc,
                            ),
                        )
                    }
                    rc == PAGE_CLOSED -> {
                        // The page is quit through the main looper, like the other UI calls made
                        // from this callback.
                        main.post { helper.quitAuthActivity() }
                        reply.send(mapOf("status" to "dismissed", "resultCode" to rc))
                    }
                    else -> {
                        main.post { helper.quitAuthActivity() }
                        reply.send(mapOf("status" to "failed", "resultCode" to rc))
                    }
                }
            }
        } catch (e: Throwable) {
            reply.send(mapOf("status" to "failed", "resultCode" to "exception"))
        }
    }

    /**
     * SDK errors are swallowed and authPage is cleared in every case; the caller replies null
     * either way.
     */
    private fun closeAuthPage(ctx: Context) {
        try {
            val helper = GenAuthnHelper.getInstance(ctx.applicationContext)
            helper.quitAuthActivity()
            helper.deleteAuthThemeConfig()
        } catch (_: Throwable) {
        } finally {
            authPage = null
        }
    }

    /**
     * Null JSON gives an empty code, which matches none of the constants and so reaches the failed
     * branch in showAuthPage.
     */
    private fun code(json: JSONObject?): String = json?.optString("resultCode") ?: ""

    /** 保证 MethodChannel.Result 只被回复一次，回复在主线程进行。 */
    class OnceReply(private val result: MethodChannel.Result, private val main: Handler) {
        /**
         * Read and written only inside posts to the main looper, so the first send wins without
         * locking, even when sends come from several threads.
         */
        private var sent = false
        fun send(value: Map<String, Any?>) {
            main.post {
                if (sent) return@post
                sent = true
                result.success(value)
            }
        }
    }

    companion object {
        const val CHANNEL = "com.nicematrix/carrier_cmcc"

        /** SDK 状态码：授权页拉起成功（此时 token 尚未获取，不应回报结果）。 */
        const val PAGE_SHOWN = "200087"

        /** SDK 状态码：用户关闭授权页。 */
        const val PAGE_CLOSED = "200020"

        /** SDK 状态码：获取 token 成功。 */
        const val SUCCESS = "103000"
    }
}
