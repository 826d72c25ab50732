/*
 * Lets Dart open the app's store rating page or update page through a method channel, and leaves
 * the choice of store to NmStoreJumps. Both jumps need an Activity, so the host must call
 * attachActivity before a call can succeed and detachActivity when the Activity goes away. dispose
 * removes the handler and drops the Activity.
 */
package ej.easyjoy.nmplatform

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * 应用商店：评分页 / 更新页（通过本 MethodChannel 与 Dart 互通）。
 */
class NmStoreChannel(messenger: BinaryMessenger) : MethodCallHandler {

    private val methodChannel = MethodChannel(messenger, CHANNEL_NAME).apply {
        setMethodCallHandler(this@NmStoreChannel)
    }

    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun detachActivity() {
        activity = null
    }

    fun dispose() {
        methodChannel.setMethodCallHandler(null)
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // The Activity is read once per call, so the null check and the jump use the same
        // reference.
        val act = activity
        when (call.method) {
            METHOD_OPEN_RATING_PAGE -> {
                if (act == null) {
                    // Returned when no Activity is attached, for example before attachActivity or
                    // after detachActivity or dispose.
                    result.error("no_activity", null, null)
                    return
                }
                try {
                    // 可能抛 PackageManager.NameNotFoundException
                    NmStoreJumps.goMarketToCommentOnUs(act)
                    result.success(true)
                } catch (e: Exception) {
                    // Only the exception's class name reaches Dart, for example
                    // NameNotFoundException on a vivo device that lacks its store.
                    result.error("store_jump_failed", e.javaClass.simpleName, null)
                }
            }
            METHOD_OPEN_UPDATE_PAGE -> {
                if (act == null) {
                    result.error("no_activity", null, null)
                    return
                }
                try {
                    NmStoreJumps.updateApp(act)
                    result.success(true)
                } catch (e: Exception) {
                    result.error("store_jump_failed", e.javaClass.simpleName, null)
                }
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        const val CHANNEL_NAME = "nm_platform/store"
        const val METHOD_OPEN_UPDATE_PAGE = "openUpdatePage"
        const val METHOD_OPEN_RATING_PAGE = "openRatingPage"
    }
}
