package ej.xnote.manager

import android.content.Context
import android.content.pm.PackageManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import ej.xnote.RecordApplication

/**
 * The WeChat sign-in and message account of the app: its app id, secret and subscribe-message
 * template id (settings of the manifest, meta-data), and the one IWXAPI registered with that app id.
 */
class QuickSignInManager private constructor() {

    fun getWXAppId(context: Context): String = setting(context, WX_APP_ID)

    fun getWXAppSecret(context: Context): String = setting(context, WX_APP_SECRET)

    fun getWXSubscribeId(context: Context): String = setting(context, WX_SUBSCRIBE_ID)

    private fun setting(context: Context, key: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString(key) ?: ""
    }

    companion object {
        const val WX_APP_ID = "ej.xnote.wx_app_id"
        const val WX_APP_SECRET = "ej.xnote.wx_app_secret"
        const val WX_SUBSCRIBE_ID = "ej.xnote.wx_subscribe_id"

        private val instance = QuickSignInManager()

        @JvmStatic
        fun getInstance(): QuickSignInManager = instance

        /** Created and registered with the app id on first use. */
        var wxApi: IWXAPI? = null
            get() {
                if (field == null) {
                    val context = RecordApplication.context
                    val appId = instance.getWXAppId(context)
                    field = WXAPIFactory.createWXAPI(context, appId, true)
                    field!!.registerApp(appId)
                }
                return field
            }
    }
}
