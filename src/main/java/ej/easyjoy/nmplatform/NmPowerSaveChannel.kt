/*
 * Reports whether system power-save mode is on and pushes changes to Dart. The constructor
 * registers the call handler and a broadcast receiver on the application context. Each broadcast
 * re-reads PowerManager and invokes onPowerSaveModeChanged with the current value. dispose removes
 * both.
 */
package ej.easyjoy.nmplatform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** 系统省电模式：查询当前状态 + 状态变更回调。 */
class NmPowerSaveChannel(messenger: BinaryMessenger, private val context: Context) :
    MethodChannel.MethodCallHandler {

    companion object {
        const val CHANNEL_NAME = "nm_platform/power_save"
        const val METHOD_IS_POWER_SAVE_MODE = "isPowerSaveMode"
        const val METHOD_ON_CHANGED = "onPowerSaveModeChanged"
    }

    private val methodChannel: MethodChannel = MethodChannel(messenger, CHANNEL_NAME)
    /**
     * Null when registration failed or after dispose, so dispose only unregisters a receiver that
     * was actually registered.
     */
    private var receiver: BroadcastReceiver? = null

    init {
        methodChannel.setMethodCallHandler(this)
        registerReceiver()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == METHOD_IS_POWER_SAVE_MODE) {
            result.success(isPowerSaveMode())
        } else {
            result.notImplemented()
        }
    }

    fun dispose() {
        methodChannel.setMethodCallHandler(null)
        receiver?.let {
            try {
                // Unregister errors, such as a receiver that was already removed, are ignored so
                // dispose always completes.
                context.applicationContext.unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
        receiver = null
    }

    private fun isPowerSaveMode(): Boolean = try {
        val powerManager =
            context.applicationContext.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // A missing PowerManager reads as not in power-save mode.
        powerManager?.isPowerSaveMode ?: false
    } catch (e: Exception) {
        false
    }

    private fun registerReceiver() {
        // Guards against registering a second receiver for the same channel.
        if (receiver != null) return
        val newReceiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // The mode is not read from the intent but fetched again, so Dart gets the current
                // value, for example true right after saver turns on.
                methodChannel.invokeMethod(METHOD_ON_CHANGED, isPowerSaveMode())
            }
        }
        try {
            context.applicationContext.registerReceiver(
                newReceiver,
                IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
            )
            receiver = newReceiver
        } catch (e: Exception) {
            receiver = null
        }
    }
}
