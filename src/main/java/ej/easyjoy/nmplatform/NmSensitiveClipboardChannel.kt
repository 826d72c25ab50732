/*
 * Copies text to the system clipboard with the sensitive-content flag set, then tries to wipe it
 * after a delay. Each copy gets a random label, and the delayed task on the main-thread handler
 * compares it with the current clip, so it clears only the clip that this copy made.
 */
package ej.easyjoy.nmplatform

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.UUID

/**
 * 敏感文本剪贴板：[EXTRA_IS_SENSITIVE_COMPAT] + 约 expireSeconds 秒后尽力清空。
 */
class NmSensitiveClipboardChannel(messenger: BinaryMessenger, context: Context) : MethodCallHandler {

    private val appContext = context.applicationContext
    private val methodChannel = MethodChannel(messenger, CHANNEL_NAME).apply {
        setMethodCallHandler(this@NmSensitiveClipboardChannel)
    }
    private val handler = Handler(Looper.getMainLooper())

    fun dispose() {
        methodChannel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "copy" -> {
                val text = call.argument<String>("text")
                if (text == null) {
                    result.error("bad_args", "text is required", null)
                    return
                }
                // A missing expireSeconds defaults to 120, and values below 1 are raised to 1. So
                // 0 or -5 gives a 1000 ms delay. Multiplying by 1000L keeps the product a Long.
                val expireSeconds = (call.argument<Int>("expireSeconds") ?: 120).coerceAtLeast(1)
                try {
                    val cm = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The random suffix gives each copy its own label. A later copy, even of the
                    // same text, is therefore never cleared by an earlier copy's timer.
                    val label = LABEL_PREFIX + UUID.randomUUID().toString()
                    val clip = ClipData.newPlainText(label, text)
                    val desc = clip.description
                    val extras = PersistableBundle().apply {
                        putBoolean(EXTRA_IS_SENSITIVE_COMPAT, true)
                    }
                    // The flag lives in the description's extras and is set before setPrimaryClip,
                    // the call that hands the clip to the system.
                    desc.extras = extras
                    cm.setPrimaryClip(clip)
                    handler.postDelayed(
                        { clearIfStillOurs(cm, label) },
                        expireSeconds * 1000L,
                    )
                    result.success(true)
                } catch (e: Exception) {
                    result.error("copy_failed", e.message, null)
                }
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Runs on the main thread when the delay ends. It leaves the clipboard alone if it is empty or
     * holds a clip with a different label, such as text the user copied afterwards. Any exception
     * is swallowed.
     */
    private fun clearIfStillOurs(cm: ClipboardManager, label: String) {
        try {
            val d = cm.primaryClipDescription ?: return
            if (d.label?.toString() != label) return
            // clearPrimaryClip exists only from API 28, so older versions overwrite the clip with
            // an empty plain-text one instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cm.clearPrimaryClip()
            } else {
                cm.setPrimaryClip(ClipData.newPlainText("", ""))
            }
        } catch (_: Exception) {
            // ignore
        }
    }

    companion object {
        const val CHANNEL_NAME = "nm_platform/sensitive_clipboard"
        private const val LABEL_PREFIX = "nm-sensitive-"
        private const val EXTRA_IS_SENSITIVE_COMPAT = "android.content.extra.IS_SENSITIVE"
    }
}
