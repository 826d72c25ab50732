package ej.easyjoy.easynote.text.cn.ad

import android.app.Activity

import za.b_2
import za.i_2
import za.j_2

/**
 * Each instance replaces the shared channel, so ad events go to the most recently constructed
 * channel.
 */
class AdChannel(messenger: b_2, private val activity: Activity) :
    j_2.c_2 {
    companion object {
        const val CHANNEL_NAME = "flutter.ad_channel"
        const val METHOD_SHOULD_SHOW_AD = "shouldShowAd"
        const val METHOD_INIT_AD = "initAd"
        const val METHOD_SHOW_INTERSTITIAL = "showInterstitial"
        const val METHOD_SET_VIP_HIDE_AD = "setVipHideAd"
        const val EVENT_METHOD = "ad_event"

        @Volatile
        private var channel: j_2? = null

        /**
         * Sends an ad event to Flutter.
         */
        fun sendAdEvent(kind: String, event: String, viewId: Int, height: Float = 0f) {
            // Does nothing until an AdChannel has been constructed.
            channel?.c(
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
        channel = j_2(messenger, CHANNEL_NAME).also {
            it.e(this)
        }
    }

    override fun onMethodCall(call: i_2, result: j_2.d_2) {
        when (call.a) {
            METHOD_SHOULD_SHOW_AD -> result.a(AdManager.getInstance().canShowAd(activity))
            // The SDK callback can arrive off the main thread, so the reply is posted to the UI
            // thread.
            METHOD_INIT_AD -> AdManager.getInstance().initTTAdSdk(activity, "YOUR_AD_APP_ID") {
                activity.runOnUiThread { result.a(it) }
            }
            METHOD_SHOW_INTERSTITIAL -> {
                AdManager.getInstance()
                    .showInterstitialAd(activity, "YOUR_INTERSTITIAL_CODE_ID", object : AdListener() {
                        // Interstitial events carry viewId -1 because no platform view is
                        // involved.
                        override fun adClick() = sendAdEvent("interstitial", "click", -1)
                        override fun adShow() = sendAdEvent("interstitial", "show", -1)
                        override fun adClose() = sendAdEvent("interstitial", "close", -1)
                        override fun adError(errorInfo: String) = sendAdEvent("interstitial", "error", -1)
                        override fun adLoad(height: Float) = sendAdEvent("interstitial", "load", -1)
                    })
                // Replies at once, without waiting for the ad. Its outcome arrives later through
                // ad_event.
                result.a(null)
            }
            METHOD_SET_VIP_HIDE_AD -> {
                // 为 VIP 隐藏广告，之后不再展示广告
                AdManager.getInstance().hideAd = call.b as? Boolean ?: false
                result.a(null)
            }
            else -> result.c()
        }
    }
}
