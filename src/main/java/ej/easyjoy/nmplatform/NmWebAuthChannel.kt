/*
 * Lets Dart open a URL in a Custom Tab and sends callback URLs back over the same channel.
 * attachActivity registers this instance with NmWebAuthBridge, which at once forwards any URL that
 * arrived while no channel was active. detachActivity and dispose unregister it. The Activity is
 * held weakly, and opening falls back to the application context once it is gone.
 */
package ej.easyjoy.nmplatform

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.lang.ref.WeakReference
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsClient

class NmWebAuthChannel(
    messenger: BinaryMessenger,
    private val appContext: Context,
) : MethodChannel.MethodCallHandler {

    private val methodChannel = MethodChannel(messenger, CHANNEL_NAME)
    private var activityRef: WeakReference<Activity>? = null

    init {
        methodChannel.setMethodCallHandler(this)
    }

    fun dispose() {
        detachActivity()
        methodChannel.setMethodCallHandler(null)
    }

    fun attachActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        NmWebAuthBridge.activate(this)
    }

    fun detachActivity() {
        activityRef = null
        NmWebAuthBridge.deactivate(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == METHOD_OPEN_CUSTOM_TAB) {
            val url = call.argument<String>("url")
            // packageOrder is optional. When it is absent, the browser choice starts from the
            // system's default Custom Tabs provider.
            val packageOrder = call.argument<List<String>>("packageOrder") ?: emptyList()
            if (url.isNullOrEmpty()) {
                result.error("ARG", "url is null/empty", null)
                return
            }
            try {
                openCustomTab(url, packageOrder)
                result.success(true)
            } catch (e: Exception) {
                result.error("OPEN_FAILED", e.message, null)
            }
        } else {
            result.notImplemented()
        }
    }

    private fun openCustomTab(url: String, packageOrder: List<String>) {
        val activity = activityRef?.get()
        val baseContext = activity ?: appContext

        val intent = CustomTabsIntent.Builder().build()

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
        // that flag is added only when no Activity is available.
        if (activity != null) {
            intent.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        } else {
            intent.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val targetBrowser = findTargetBrowserPackageName(baseContext, packageOrder)
        if (targetBrowser != null) {
            intent.intent.setPackage(targetBrowser)
        }

        intent.launchUrl(baseContext, Uri.parse(url))
    }

    /**
     * Returns the first package in packageOrder that supports Custom Tabs. Failing that, it
     * returns null when a default Custom Tabs browser exists, so the system chooses. Otherwise it
     * returns com.android.chrome if that supports Custom Tabs, or null, which leaves the intent
     * unbound. For example, the order [a, b] where only b qualifies gives b.
     */
    private fun findTargetBrowserPackageName(context: Context, packageOrder: List<String>): String? {
        val browserPkgName = packageOrder.firstOrNull { isSupportCustomTabs(context, it) }
        if (browserPkgName != null) return browserPkgName

        // A default browser with Custom Tabs support exists: let the system pick it.
        if (CustomTabsClient.getPackageName(context, emptyList()) != null) {
            return null
        }

        val defaultBrowser = "com.android.chrome"
        return if (isSupportCustomTabs(context, defaultBrowser)) defaultBrowser else null
    }

    private fun isSupportCustomTabs(context: Context, browserPkgName: String): Boolean {
        return try {
            // With ignoreDefault true and a one-item list, this returns the package only if it
            // offers a Custom Tabs service. Any exception counts as no support.
            CustomTabsClient.getPackageName(context, listOf(browserPkgName), true) == browserPkgName
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Called by NmWebAuthBridge, and sends the URL to Dart as the argument of onCallback.
     */
    fun sendCallback(url: String) {
        methodChannel.invokeMethod(METHOD_ON_CALLBACK, url)
    }

    companion object {
        const val CHANNEL_NAME = "flutter.nm_web_auth"
        const val METHOD_OPEN_CUSTOM_TAB = "openCustomTab"
        const val METHOD_ON_CALLBACK = "onCallback"
    }
}
