/*
 * The intent is pinned to package com.xiaomi.market, so no other app or chooser can handle the
 * details link.
 */
package ej.easyjoy.nmplatform

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * 小米应用商店详情页跳转。每个条目是一个发布者；open 在小米市场中打开应用详情页，
 * 失败时异常交给调用方。
 */
enum class NmXiaomiMarket {
    EASYJOY;

    fun open(context: Activity, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mimarket://details?id=$packageName"))
        intent.setPackage("com.xiaomi.market")
        context.startActivity(intent)
    }
}
