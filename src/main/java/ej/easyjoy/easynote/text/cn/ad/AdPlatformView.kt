/*
 * Hosts a native or banner ad inside a Flutter platform view. The init block picks the ad type
 * from kind, asks AdManager to load it into a FrameLayout container, and sends each ad callback
 * through emit to AdChannel, tagged with kind and viewId. Flutter gets the container from getView
 * and calls dispose to release whichever ad object is held and to clear the container.
 */
package ej.easyjoy.easynote.text.cn.ad

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import io.flutter.plugin.platform.PlatformView

/**
 * Flutter PlatformView 对应的原生广告：直接复用现有 [AdManager.showBannerAd] / [AdManager.showNativeAd]。
 */
class AdPlatformView(
    private val activity: Activity,
    private val viewId: Int,
    private val kind: String
) : PlatformView {

    private val container: FrameLayout = FrameLayout(activity)

    private var nativeAd: NativeAd? = null
    private var bannerAd: BannerAd? = null

    init {
        // Each callback reports a single event name; only load carries the rendered height, and
        // every other event sends 0.
        val listener = object : AdListener() {
            override fun adError(msg: String?) { emit("error") }
            override fun adLoad(height: Float) { emit("load", height) }
            override fun adShow() { emit("show") }
            override fun adClick() { emit("click") }
            override fun adClose() { emit("close") }
        }
        when (kind) {
            "native" -> {
                nativeAd = AdManager.getInstance().showNativeAd(
                    activity, container, "945943041", listener
                )
            }
            "banner" -> {
                bannerAd = AdManager.getInstance().showBannerAd(
                    activity, container, "945942997", listener
                )
            }
            else -> {
                // 未知 kind 作为错误上报
                listener.adError("unknown_kind")
            }
        }
    }

    private fun emit(event: String, height: Float = 0f) {
        AdChannel.sendAdEvent(kind, event, viewId, height)
    }

    override fun getView(): View = container

    /**
     * Either field may be null here, so for a kind that started no load this only clears the
     * container.
     */
    override fun dispose() {
        nativeAd?.release()
        nativeAd = null
        bannerAd?.release()
        bannerAd = null
        container.removeAllViews()
    }
}
