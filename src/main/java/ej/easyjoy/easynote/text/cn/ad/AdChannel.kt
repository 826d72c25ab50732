/*
 * Serves the Flutter "flutter.ad_channel" method channel. Dart calls are answered from AdManager,
 * and ad events go back through sendAdEvent as "ad_event" calls carrying kind, event, viewId and
 * height. The channel lives in a static field, so events go to the most recently constructed
 * AdChannel; before any is built, sendAdEvent does nothing.
 */
package ej.easyjoy.easynote.text.cn.ad

import android.app.Activity

import ej.newad.NoteAdManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AdChannel(messenger: BinaryMessenger, private val activity: Activity) :
    MethodChannel.MethodCallHandler {
    companion object {
        const val CHANNEL_NAME = "flutter.ad_channel"
        const val METHOD_SHOULD_SHOW_AD = "shouldShowAd"
        const val METHOD_INIT_AD = "initAd"
        const val METHOD_SHOW_INTERSTITIAL = "showInterstitial"
        const val METHOD_SET_VIP_HIDE_AD = "setVipHideAd"
        const val EVENT_METHOD = "ad_event"

        @Volatile
        private var channel: MethodChannel? = null

        /**
         * Sends an ad event to Flutter.
         */
        fun sendAdEvent(kind: String, event: String, viewId: Int, height: Float = 0f) {
            channel?.invokeMethod(
                EVENT_METHOD, mapOf(
                    "kind" to kind,
                    "event" to event,
                    "viewId" to viewId,
                    "height" to height
                )
            )
        }
    }

    init {
        // Each construction overwrites the static channel, so an earlier engine's channel stops
        // receiving events.
        channel = MethodChannel(messenger, CHANNEL_NAME).also {
            it.setMethodCallHandler(this)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            // Answers with canShowAd's Boolean, which also starts the grace clock on its first
            // unhidden call.
            METHOD_SHOULD_SHOW_AD -> result.success(AdManager.getInstance().canShowAd(activity))
            METHOD_INIT_AD -> AdManager.getInstance().initTTAdSdk(activity, NoteAdManager.instance.getTTAppId(activity)) {
                // The reply is posted to the UI thread because onDone runs inside the SDK's start
                // callback rather than on the caller's thread.
                activity.runOnUiThread { result.success(it) }
            }
            METHOD_SHOW_INTERSTITIAL -> {
                AdManager.getInstance()
                    .showInterstitialAd(activity, NoteAdManager.instance.getTTInterstitialId(activity), object : AdListener() {
                        override fun adClick() = sendAdEvent("interstitial", "click", -1)
                        override fun adShow() = sendAdEvent("interstitial", "show", -1)
                        override fun adClose() = sendAdEvent("interstitial", "close", -1)
                        override fun adError(errorInfo: String?) = sendAdEvent("interstitial", "error", -1)
                        override fun adLoad(height: Float) = sendAdEvent("interstitial", "load", -1)
                    })
                // Replies at once, before the ad shows. The outcome arrives only as events,
                // including "error" when the ad is not ready.
                result.success(null)
            }
            METHOD_SET_VIP_HIDE_AD -> {
                // 为 VIP 隐藏广告，之后不再展示广告
                AdManager.getInstance().hideAd = call.arguments as? Boolean ?: false
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
