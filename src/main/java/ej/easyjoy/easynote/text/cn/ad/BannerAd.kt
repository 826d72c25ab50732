/*
 * Loads one banner express ad into a container the caller supplies and reports its lifecycle to an
 * AdListener. showBannerAd requests the ad asynchronously; the load callback keeps the first ad,
 * binds the interaction and dislike callbacks, then renders it, and only a successful render
 * places the view in the container. release and the load callback share the released flag, so an
 * ad that arrives after release is destroyed rather than shown.
 */
package ej.easyjoy.easynote.text.cn.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class BannerAd {
    private var expressAd: TTNativeExpressAd? = null
    private var released = false

    fun showBannerAd(activity: Activity, container: ViewGroup, codeId: String, listener: AdListener?) {
        // Resets the flag so an instance that was released earlier can load again.
        released = false
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(AdViewUtils.screenWidthDp(activity), 0f)
            .setImageAcceptedSize(640, 320)
            .build()
        //Banner广告使用loadBannerExpressAd()接口请求广告
        adNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                container.removeAllViews()
                listener?.adError(message)
            }
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                if (released) {
                    ads?.forEach { it.destroy() }
                    return
                }
                if (ads.isNullOrEmpty()) {
                    container.removeAllViews()
                    listener?.adError("banner_empty")
                    return
                }
                // Only the first ad is used, matching setAdCount(1).
                expressAd = ads[0]
                // Rotation interval in milliseconds: 30 * 1000 is 30 seconds between slides.
                expressAd?.slideIntervalTime = 30 * 1000
                bindAdListener(activity, expressAd, container, listener)
                expressAd?.render()
            }
        })
    }

    /**
     * 与 [NativeAd.bindAdListener] 相同，另绑定不感兴趣回调。
     */
    private fun bindAdListener(
        activity: Activity,
        ad: TTNativeExpressAd?,
        container: ViewGroup,
        listener: AdListener?
    ) {
        if (ad == null) return
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                listener?.adClick()
            }

            override fun onAdShow(view: View?, type: Int) {
                listener?.adShow()
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                container.removeAllViews()
                listener?.adError(msg)
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                // Clearing first keeps a single ad view in the container even if rendering fires
                // more than once; a null view leaves the container empty and reports no load.
                container.removeAllViews()
                if (view != null) {
                    container.addView(view)
                    listener?.adLoad(height)
                }
            }
        })
        bindDislike(activity, ad, container, listener)
    }

    private fun bindDislike(
        activity: Activity,
        ad: TTNativeExpressAd,
        container: ViewGroup,
        listener: AdListener?
    ) {
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            // Choosing any dislike reason removes the ad and reports it as a close.
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                container.removeAllViews()
                listener?.adClose()
            }

            override fun onCancel() {}

            override fun onShow() {}
        })
    }

    /**
     * Marks the instance and destroys any held ad; a load still in flight is destroyed when it
     * arrives because of the flag.
     */
    fun release() {
        released = true
        expressAd?.destroy()
        expressAd = null
    }
}
