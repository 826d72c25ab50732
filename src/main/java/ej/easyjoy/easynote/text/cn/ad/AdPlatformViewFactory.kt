/*
 * Builds an AdPlatformView for each Flutter platform view request, reading kind from the creation
 * arguments decoded by StandardMessageCodec.
 */
package ej.easyjoy.easynote.text.cn.ad

import android.app.Activity
import android.content.Context

import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * 广告 PlatformViewFactory，Dart 侧构造参数 `kind: String` 取 "native" 或 "banner"，缺省为 "banner"。
 */
class AdPlatformViewFactory(
    private val activity: Activity
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        val map = args as? Map<*, *>
        // Non-map args, a missing key or a non-string value all fall back to "banner".
        val kind = (map?.get("kind") as? String) ?: "banner"
        return AdPlatformView(activity, viewId, kind)
    }

    companion object {
        const val VIEW_TYPE = "flutter.ad_platform_view"
    }
}
