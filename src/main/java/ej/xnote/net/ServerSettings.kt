package ej.xnote.net

import android.content.pm.PackageManager
import ej.xnote.RecordApplication

/**
 * The base URLs of the remote services, settings of the manifest (meta-data): the app's own
 * server, the net-disk API and the net-disk upload host; and the pages of the privacy policy and
 * the user agreement. They point at this machine for runs and tests.
 */
object ServerSettings {
    const val APP_SERVER = "ej.xnote.net.base_url"
    const val BAIDU_PAN_SERVER = "ej.xnote.net.baidu_pan_url"
    const val BAIDU_PAN_UPLOAD = "ej.xnote.net.baidu_upload_url"
    const val WECHAT_API = "ej.xnote.net.wechat_api_url"
    const val PRIVACY_POLICY = "ej.xnote.net.privacy_url"
    const val USER_AGREEMENT = "ej.xnote.net.user_agreement_url"

    @JvmStatic
    fun url(key: String): String {
        val app = RecordApplication.context
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData.getString(key)!!
    }
}
