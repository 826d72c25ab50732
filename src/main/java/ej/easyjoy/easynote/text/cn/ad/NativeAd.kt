/*
 * Loads one native express ad into a container the caller supplies and reports its events to an
 * optional AdListener. showNativeAd requests the ad asynchronously; on load it keeps the first ad,
 * makes the container visible, binds the interaction callbacks and calls render, and the view is
 * attached only when rendering succeeds. release and the load callback share the released flag, so
 * a response that arrives after release is destroyed rather than shown.
 */
package ej.easyjoy.easynote.text.cn.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class NativeAd {
    private var expressAd: TTNativeExpressAd? = null
    private var released = false

    fun showNativeAd(context: Context, container: ViewGroup, codeId: String, listener: AdListener?) {
        // Cleared on each request so a reused instance can show ads again after release.
        released = false
        val adNative = TTAdSdk.getAdManager().createAdNative(context)
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(AdViewUtils.screenWidthDp(context), 0f)
            .setImageAcceptedSize(640, 320)
            .build()
        adNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                container.removeAllViews()
                listener?.adError(message)
            }
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // Every returned ad is destroyed here, so a released instance never holds or
                // renders one.
                if (released) {
                    ads?.forEach { it.destroy() }
                    return
                }
                if (ads.isNullOrEmpty()) {
                    container.removeAllViews()
                    listener?.adError("native_empty")
                    return
                }
                expressAd = ads[0]
                // The container is made visible before rendering; the error paths only clear it
                // and leave its visibility unchanged.
                container.visibility = View.VISIBLE
                bindAdListener(expressAd, container, listener)
                expressAd?.render()
            }
        })
    }

    private fun bindAdListener(ad: TTNativeExpressAd?, container: ViewGroup, listener: AdListener?) {
        if (ad == null) {
            return
        }
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                listener?.adClick()
            }

            override fun onAdShow(view: View?, type: Int) {
                //展示回调
                listener?.adShow()
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                container.removeAllViews()
                listener?.adError(msg)
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                // Any earlier view is removed so the container holds only this ad; if view is null
                // nothing is added and adLoad is not called.
                container.removeAllViews()
                if (view!=null){
                    container.addView(view)
                    listener?.adLoad(height)
                }
            }
        })
    }

    fun release() {
        released = true
        expressAd?.destroy()
        expressAd = null
    }
}
