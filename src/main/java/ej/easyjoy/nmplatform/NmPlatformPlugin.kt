/*
 * Creates the app's seven platform channel handlers when attached to the engine, each registering
 * itself on the shared messenger with the application context. Only the web-auth and store
 * channels take an activity, so activity events reach just those two. A configuration change is
 * handled as a plain detach followed by an attach. Detaching from the engine disposes every
 * handler and clears its field.
 */
package ej.easyjoy.nmplatform

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class NmPlatformPlugin : FlutterPlugin, ActivityAware {
    private var webAuth: NmWebAuthChannel? = null
    private var customTabs: CustomTabsAvailabilityChannel? = null
    private var appChannel: AppChannelChannel? = null
    private var device: NmDeviceChannel? = null
    private var store: NmStoreChannel? = null
    private var powerSave: NmPowerSaveChannel? = null
    private var sensitiveClipboard: NmSensitiveClipboardChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        val context = binding.applicationContext
        webAuth = NmWebAuthChannel(messenger, context)
        customTabs = CustomTabsAvailabilityChannel(messenger, context)
        appChannel = AppChannelChannel(messenger, context)
        device = NmDeviceChannel(messenger, context)
        store = NmStoreChannel(messenger)
        powerSave = NmPowerSaveChannel(messenger, context)
        sensitiveClipboard = NmSensitiveClipboardChannel(messenger, context)
    }

    /**
     * After a configuration change, both channels get the new activity again through
     * onReattachedToActivityForConfigChanges.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        webAuth?.attachActivity(binding.activity)
        store?.attachActivity(binding.activity)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        webAuth?.detachActivity()
        store?.detachActivity()
    }

    /**
     * Each handler removes itself from its channel, and the fields are nulled afterward, so a
     * later attach builds fresh instances.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        webAuth?.dispose()
        customTabs?.dispose()
        appChannel?.dispose()
        device?.dispose()
        store?.dispose()
        powerSave?.dispose()
        sensitiveClipboard?.dispose()
        webAuth = null
        customTabs = null
        appChannel = null
        device = null
        store = null
        powerSave = null
        sensitiveClipboard = null
    }
}
