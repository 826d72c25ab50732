/*
 * Forwards the engine's messenger to NnPrivacyLockGrace only while an activity is attached. Engine
 * attach just stores it, activity attach and reattach install the channel, and activity or engine
 * detach clear it.
 */
package ej.easyjoy.nnprivacylock

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

class NnPrivacyLockPlugin : FlutterPlugin, ActivityAware {
    private var messenger: BinaryMessenger? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger = binding.binaryMessenger
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger?.let { NnPrivacyLockGrace.detach(it) }
        messenger = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        messenger?.let { NnPrivacyLockGrace.attach(it) }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        messenger?.let { NnPrivacyLockGrace.attach(it) }
    }

    /**
     * Left empty so the channel survives a configuration change; the reattach that follows builds
     * a new one.
     */
    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onDetachedFromActivity() {
        messenger?.let { NnPrivacyLockGrace.detach(it) }
    }
}
