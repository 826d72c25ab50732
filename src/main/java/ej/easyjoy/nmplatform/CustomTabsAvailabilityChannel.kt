/*
 * Tells Dart whether some browser on the device can host Custom Tabs. The caller's preferred
 * packages are checked one by one first, and after that any installed Custom Tabs service counts.
 * The handler registers when constructed, and dispose detaches it.
 */
package ej.easyjoy.nmplatform

import android.content.Context
import android.content.Intent
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsService
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class CustomTabsAvailabilityChannel(messenger: BinaryMessenger, private val context: Context) :
    MethodChannel.MethodCallHandler {
    companion object {
        const val CHANNEL_NAME = "flutter.custom_tabs_availability"

        const val METHOD_HAS_CUSTOM_TABS_BROWSER = "hasCustomTabsBrowser"
    }

    private val methodChannel: MethodChannel = MethodChannel(messenger, CHANNEL_NAME)

    init {
        methodChannel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_HAS_CUSTOM_TABS_BROWSER -> {
                // A missing list becomes empty, so only the general service query decides.
                val packageOrder = call.argument<List<String>>("packageOrder") ?: emptyList()
                result.success(hasCustomTabsBrowser(packageOrder))
            }
            else -> result.notImplemented()
        }
    }

    fun dispose() {
        methodChannel.setMethodCallHandler(null)
    }

    private fun hasCustomTabsBrowser(packageOrder: List<String>): Boolean {
        return try {
            if (packageOrder.any { isSupportCustomTabs(it) }) {
                return true
            }
            // Ask for any installed package offering a Custom Tabs service; a non-empty
            // answer means one exists.
            context.packageManager.queryIntentServices(
                Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0
            ).isNotEmpty()
        } catch (e: Exception) {
            // If the package query throws, availability is assumed rather than denied.
            true
        }
    }

    private fun isSupportCustomTabs(packageName: String): Boolean {
        return try {
            // With ignoreDefault set, the library chooses only from the given list, so a result
            // equal to this single name means that package offers the service.
            CustomTabsClient.getPackageName(context, listOf(packageName), true) == packageName
        } catch (e: Exception) {
            // A failure marks just this package as unsupported; the remaining names are still
            // tried.
            false
        }
    }
}
