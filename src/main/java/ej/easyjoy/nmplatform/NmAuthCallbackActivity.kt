/*
 * Does all its work in onCreate and finishes at once, so it does not stay on the back stack.
 */
package ej.easyjoy.nmplatform

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * 授权回调桥接：把收到的回调 URI 交给 NmWebAuthBridge，
 * 再把应用的启动 Activity 带回前台，随后结束自身。
 */
class NmAuthCallbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.data?.let { NmWebAuthBridge.deliver(it.toString()) }
        // CLEAR_TOP with SINGLE_TOP reuses a running launch activity and drops whatever lies above
        // it; if there is no launch intent, nothing starts, but finish still runs.
        packageManager.getLaunchIntentForPackage(packageName)?.component?.let {
            startActivity(
                Intent().setComponent(it).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                ),
            )
        }
        finish()
    }
}
