/*
 * Loads one full-screen video ad and shows it over the activity as soon as it loads, reporting
 * load, show, click, close and error through the AdListener given at construction. Each
 * showInterstitialAd call issues a new request, and the loaded ad is held in fullVideoAd until a
 * close clears it.
 */
package ej.easyjoy.easynote.text.cn.ad

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class InterstitialAd(private val activity: Activity, private val codeId: String, private val adListener: AdListener) {
    private var fullVideoAd: TTFullScreenVideoAd? = null
    fun showInterstitialAd() {
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(600, 600)
            .build()
        //adNative用来请求广告，请求时使用上面创建的adSlot对象
        adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            // Caching callbacks are ignored because the ad is shown on load, not when caching
            // completes.
            override fun onFullScreenVideoCached() {}
            override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd?) {}
            override fun onError(code: Int, message: String?) {
                adListener.adError(message)
            }
            override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                if (ttFullScreenVideoAd == null) {
                    adListener.adError("interstitial_null")
                    return
                }
                fullVideoAd = ttFullScreenVideoAd
                // adLoad fires with no height argument, before the interaction listener is bound
                // and before the ad is shown.
                adListener.adLoad()
                //设置广告互动监听回调
                bindInteraction(ttFullScreenVideoAd)
                ttFullScreenVideoAd.showFullScreenVideoAd(activity)
            }
        })
    }

    private fun bindInteraction(ttFullScreenVideoAd: TTFullScreenVideoAd) {
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                adListener.adShow()
            }
            override fun onAdVideoBarClick() {
                adListener.adClick()
            }
            override fun onAdClose() {
                adListener.adClose()
                // Closing drops the held reference; nothing is destroyed here.
                release()
            }
            override fun onVideoComplete() {}
            override fun onSkippedVideo() {}
        })
    }

    /**
     * Only clears the reference; it neither cancels a pending load nor hides an ad that is
     * showing.
     */
    fun release() {
        fullVideoAd = null
    }
}
