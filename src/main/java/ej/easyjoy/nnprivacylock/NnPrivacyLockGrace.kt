/*
 * Keeps one shared MethodChannel to the Dart side and uses it to send appInitiatedLaunch, hopping
 * to the main thread when called elsewhere. Calls made before attach or after detach are dropped.
 */
package ej.easyjoy.nnprivacylock

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

object NnPrivacyLockGrace {
    const val CHANNEL = "nn_privacy_lock/grace"

    private var messenger: BinaryMessenger? = null
    private var channel: MethodChannel? = null
    private val main = Handler(Looper.getMainLooper())

    fun attach(messenger: BinaryMessenger) {
        this.messenger = messenger
        channel = MethodChannel(messenger, CHANNEL)
    }

    fun detach(messenger: BinaryMessenger) {
        // Only the messenger last attached may clear state, so a stale detach leaves a newer
        // channel intact.
        if (this.messenger !== messenger) {
            return
        }
        this.messenger = null
        channel = null
    }

    /**
     * Invokes `appInitiatedLaunch` on the channel, always from the main thread.
     */
    fun notifyAppInitiatedLaunch() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            channel?.invokeMethod("appInitiatedLaunch", null)
        } else {
            main.post { channel?.invokeMethod("appInitiatedLaunch", null) }
        }
    }
}
