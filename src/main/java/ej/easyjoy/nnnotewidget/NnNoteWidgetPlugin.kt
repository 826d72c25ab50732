/*
 * Connects each Flutter engine to the widget package through a MethodChannel. Each attach adds its
 * channel to one set shared by all plugin instances, and each detach removes it. Calls from Dart
 * go to DesktopWidgetMethodHandler only when both an engine context and an installed config exist.
 * notifyDart sends one event to every channel in the shared set.
 */
package ej.easyjoy.nnnotewidget

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter engine plugin: forwards method calls to [DesktopWidgetMethodHandler] once the
 * package is installed, and pushes widget events to every attached engine.
 */
class NnNoteWidgetPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private var context: Context? = null
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        val methodChannel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        methodChannel.setMethodCallHandler(this)
        // The set is shared by all instances, so one engine's events reach every engine. This
        // instance also keeps its own channel so detach removes only that one.
        channels += methodChannel
        channel = methodChannel
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel?.let { channels -= it }
        channel = null
        context = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val ctx = context
        val config = NnNoteWidget.configOrNull
        // If either the engine context or the installed config is missing, the call fails with
        // "not_installed" and is not forwarded.
        if (ctx == null || config == null) {
            result.error("not_installed", "NnNoteWidget.install() was not called", null)
            return
        }
        // A false return from the handler means it did not take the call, so Dart receives
        // notImplemented.
        if (!DesktopWidgetMethodHandler.handle(ctx, config, call, result)) {
            result.notImplemented()
        }
    }

    companion object {
        const val CHANNEL_NAME = "nn_note_widget"

        /** Sends [event] to every attached engine, always on the main thread. */
        fun notifyDart(event: String) {
            // Flutter channels must be invoked on the platform main thread. A call from another
            // thread reposts itself and runs this same check again on main.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                main.post { notifyDart(event) }
                return
            }
            // Iterating over a snapshot means attach or detach changing the set during the loop
            // cannot disturb the iteration.
            channels.toList().forEach { it.invokeMethod(event, null) }
        }

        private val channels = mutableSetOf<MethodChannel>()
        private val main = Handler(Looper.getMainLooper())
    }
}
