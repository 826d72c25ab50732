/*
 * Gives Dart the device's Settings.Secure ANDROID_ID through a single method. The handler
 * registers on construction, and dispose detaches it.
 */
package ej.easyjoy.nmplatform

import android.content.Context
import android.provider.Settings
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NmDeviceChannel(messenger: BinaryMessenger, private val context: Context) :
    MethodChannel.MethodCallHandler {

    companion object {
        const val CHANNEL_NAME = "nm_platform/device"
        const val METHOD_GET_ANDROID_ID = "getAndroidId"
    }

    private val methodChannel = MethodChannel(messenger, CHANNEL_NAME)

    init {
        methodChannel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == METHOD_GET_ANDROID_ID) {
            // A failed read gives null, which reaches Dart as a successful null result rather than
            // an error.
            result.success(readAndroidId())
        } else {
            result.notImplemented()
        }
    }

    fun dispose() {
        methodChannel.setMethodCallHandler(null)
    }

    /**
     * getString also returns null when the setting is absent, so both cases come back as null.
     */
    private fun readAndroidId(): String? {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
    }
}
