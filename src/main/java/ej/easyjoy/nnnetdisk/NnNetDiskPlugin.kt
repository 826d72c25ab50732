/*
 * Bridges a Flutter method channel to NnBackupService. onAttachedToEngine stores the application
 * context and registers this object as the handler, and onDetachedFromEngine unregisters it and
 * clears both fields. Each known method forwards to one companion helper of the service and
 * replies 0.
 */
package ej.easyjoy.nnnetdisk

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The `flutter.backup_method_channel` bridge for foreground backup notifications:
 *   - METHOD_BACKUP_START    -> start [NnBackupService]
 *   - METHOD_BACKUP_STOP     -> stop it / cancel the notification
 *   - METHOD_BACKUP_LOADING  -> arguments: Int progress (0-100) -> update the notification
 */
class NnNetDiskPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    companion object {
        const val CHANNEL_NAME = "flutter.backup_method_channel"

        const val METHOD_BACKUP_START = "method_backup_start"
        const val METHOD_BACKUP_STOP = "method_backup_stop"
        const val METHOD_BACKUP_LOADING = "method_backup_loading"
    }

    private var context: Context? = null
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME).also {
            it.setMethodCallHandler(this)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        context = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val ctx = context
        // After detach, or before attach, the context is null and the call ends with a
        // "no_context" error instead of starting the service.
        if (ctx == null) {
            result.error("no_context", null, null)
            return
        }
        when (call.method) {
            METHOD_BACKUP_START -> {
                NnBackupService.startBackupService(ctx)
                result.success(0)
            }
            METHOD_BACKUP_STOP -> {
                NnBackupService.stopBackupService(ctx)
                result.success(0)
            }
            METHOD_BACKUP_LOADING -> {
                // The argument must arrive as a Kotlin Int; any other type makes this cast throw
                // before a reply is sent.
                val progress = call.arguments as Int
                NnBackupService.sendBackupProgress(ctx, progress)
                result.success(0)
            }
            else -> result.notImplemented()
        }
    }
}
