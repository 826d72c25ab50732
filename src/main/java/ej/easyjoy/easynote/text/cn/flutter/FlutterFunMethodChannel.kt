/*
 * Connects a Flutter method channel to actions on an Android activity: opening a local file in
 * FileOpenActivity, finishing the activity, and reading or clearing a pending "other_*" entry
 * stored in SharedPreferences. Callers get the one shared object through instance and must bind it
 * with initMethodChannel before Flutter calls arrive. Later, release unbinds it, but only when
 * passed the same activity that is bound. Any call that arrives while no activity is bound gets a
 * "no_activity" error.
 */
package ej.easyjoy.easynote.text.cn.flutter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import ej.easyjoy.easynote.text.cn.FileOpenActivity
import ej.easyjoy.easynote.text.cn.SharedPreferencesUtils
import ej.easyjoy.nnfileimport.open.MapTable
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

/**
 * Flutter 其它功能channel
 */
class FlutterFunMethodChannel : MethodChannel.MethodCallHandler {
    /**
     * Set by initMethodChannel and cleared by release.
     */
    private var methodChannel: MethodChannel? = null
    /**
     * Every branch of onMethodCall uses this through !!, which is why the method checks it for
     * null first.
     */
    private var mActivity: Activity? = null

    // 外部获取该类实例调用这个方法
    fun initMethodChannel(activity: Activity, messenger: BinaryMessenger) {
        mActivity = activity
        methodChannel = MethodChannel(messenger, CHANNEL_NAME)
        // Registers this object as the handler, so calls on CHANNEL_NAME are routed to
        // onMethodCall.
        methodChannel!!.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Applies before initMethodChannel and after release, so no branch runs without an
        // activity.
        if (mActivity == null) {
            result.error("no_activity", "activity released", null)
            return
        }
        when (call.method) {
            METHOD_OPEN_LOCAL_FILE -> {
                // 打开本地(手机)文件
                val action = call.arguments as String
                val intent = Intent(mActivity!!, FileOpenActivity::class.java)
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.fromFile(File(action))
                intent.putExtra("type", MapTable.getMIMEType(action))
                mActivity!!.startActivity(intent)
                // Replies 0 once the activity start has been requested.
                result.success(0)
            }
            METHOD_EXIT_APP -> { //退出应用
                mActivity!!.finish()
                result.success(true)
            }
            METHOD_OPEN_FILE -> { //打开文件的方法
                // Example: if other_type is "picture" and other_file_path is "/a.png", the reply
                // is {other_type: picture, other_file_path: /a.png}, plus other_title if one is
                // stored. A missing or empty type makes the reply null.
                var otherType = SharedPreferencesUtils.getString(mActivity!!, "other_type")
                if (otherType != null && otherType.isNotEmpty()) {
                    val openMap = HashMap<String, Any>()
                    openMap["other_type"] = otherType
                    // Types other than text, picture and audio still get other_type and
                    // other_title in the map.
                    when (otherType) {
                        "text" -> {
                            otherType = SharedPreferencesUtils.getString(mActivity!!, "other_content")
                            if (otherType != null && otherType.isNotEmpty()) {
                                openMap["other_content"] = otherType
                            }
                            otherType = SharedPreferencesUtils.getString(mActivity!!, "other_format")
                            if (otherType != null && otherType.isNotEmpty()) {
                                openMap["other_format"] = otherType
                            }
                            // The stored text itself is not read; any non-empty value is sent to
                            // Flutter as boolean true.
                            otherType = SharedPreferencesUtils.getString(mActivity!!, "other_truncated")
                            if (otherType != null && otherType.isNotEmpty()) {
                                openMap["other_truncated"] = true
                            }
                        }
                        "picture" -> {
                            otherType = SharedPreferencesUtils.getString(mActivity!!, "other_file_path")
                            if (otherType != null && otherType.isNotEmpty()) {
                                openMap["other_file_path"] = otherType
                            }
                        }
                        "audio" -> {
                            otherType = SharedPreferencesUtils.getString(mActivity!!, "other_file_path")
                            if (otherType != null && otherType.isNotEmpty()) {
                                openMap["other_file_path"] = otherType
                            }
                        }
                    }
                    otherType = SharedPreferencesUtils.getString(mActivity!!, "other_title")
                    if (otherType != null && otherType.isNotEmpty()) {
                        openMap["other_title"] = otherType
                    }
                    result.success(openMap)
                } else {
                    result.success(null)
                }
            }
            METHOD_CLEAR_OPEN_FILE_INFO -> { //清除文件信息
                // Writes empty strings instead of removing the keys. METHOD_OPEN_FILE treats an
                // empty other_type as absent, so after this it replies null.
                SharedPreferencesUtils.putString(mActivity!!, "other_type", "")
                SharedPreferencesUtils.putString(mActivity!!, "other_file_path", "")
                SharedPreferencesUtils.putString(mActivity!!, "other_title", "")
                SharedPreferencesUtils.putString(mActivity!!, "other_content", "")
                SharedPreferencesUtils.putString(mActivity!!, "other_format", "")
                SharedPreferencesUtils.putString(mActivity!!, "other_truncated", "")
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Activity释放时调用
     */
    fun release(activity: Activity) {
        // This identity check stops an older activity's release from undoing the binding of a
        // newer activity.
        if (mActivity !== activity) {
            return
        }
        if (methodChannel != null){
            // Detaches the handler so the channel no longer calls into this object.
            methodChannel!!.setMethodCallHandler(null)
        }
        methodChannel = null
        mActivity = null
    }

    companion object {
        const val CHANNEL_NAME = "flutter.more_fun_channel"
        const val METHOD_CLEAR_OPEN_FILE_INFO = "method_clear_open_file_info"
        const val METHOD_EXIT_APP = "method_exit_app"
        const val METHOD_OPEN_FILE = "method_open_file"
        const val METHOD_OPEN_LOCAL_FILE = "method_open_local_file"

        /**
         * The shared object keeps an Activity reference until release clears it.
         */
        @SuppressLint("StaticFieldLeak")
        private var flutterFunMethodChannel: FlutterFunMethodChannel? = null
        val instance: FlutterFunMethodChannel
            get() {
                // Creation is lazy, and the check is repeated inside the class lock so that two
                // concurrent first calls still create only one object.
                if (flutterFunMethodChannel == null) {
                    synchronized(FlutterFunMethodChannel::class) {
                        if (flutterFunMethodChannel == null) {
                            flutterFunMethodChannel = FlutterFunMethodChannel()
                        }
                    }
                }
                return flutterFunMethodChannel!!
            }
    }
}
