/*
 * Answers getAppChannel on its channel with a string read from the application's manifest
 * meta-data. The handler registers itself in the constructor, and dispose removes it.
 */
package ej.easyjoy.nmplatform

import android.content.Context
import android.content.pm.PackageManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Manifest metaData 中读取当前包的发布渠道，默认 default。 */
class AppChannelChannel(messenger: BinaryMessenger, private val context: Context) : MethodChannel.MethodCallHandler {
    companion object {
        const val CHANNEL_NAME = "flutter.app_channel"
        const val METHOD_GET_APP_CHANNEL = "getAppChannel"
        const val META_KEY_CHANNEL_VALUE = "CHANNEL_VALUE"
        const val DEFAULT_CHANNEL = "default"
    }

    private val methodChannel: MethodChannel = MethodChannel(messenger, CHANNEL_NAME)

    init {
        methodChannel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == METHOD_GET_APP_CHANNEL) {
            result.success(readChannel())
        } else {
            result.notImplemented()
        }
    }

    fun dispose() {
        methodChannel.setMethodCallHandler(null)
    }

    private fun readChannel(): String {
        try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA,
            )
            // The value is read untyped and turned into a string, so a numeric meta-data value
            // such as 3 comes back as "3"; a null or blank value falls through to the default.
            val value = info.metaData?.get(META_KEY_CHANNEL_VALUE)
            if (value != null && value.toString().isNotBlank()) {
                return value.toString()
            }
        } catch (e: Exception) {
        }
        // Also reached when the package lookup throws, so this call never returns an error to
        // Dart.
        return DEFAULT_CHANNEL
    }
}
