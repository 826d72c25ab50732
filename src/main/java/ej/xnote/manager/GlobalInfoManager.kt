package ej.xnote.manager

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.google.gson.Gson

/** The app's description sent with each request to the app's own server (package, version, device). */
class GlobalInfoManager private constructor() {

    fun getGlobalParams(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return Gson().toJson(mapOf(
            "packageName" to context.packageName,
            "versionName" to info.versionName,
            "androidVersion" to Build.VERSION.RELEASE,
            "model" to Build.MODEL))
    }

    /** Logs a usage event by its name (the analytics service it went to is not part of this source). */
    fun addEvent(event: String) {
        Log.i("GlobalInfoManager", "event $event")
    }

    /** The app's key at the company's subscription server (manifest meta-data ej.xnote.company_app_key). */
    fun getCompanyAppKey(context: Context): String = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData.getString("ej.xnote.company_app_key")!!

    companion object {
        private val instance = GlobalInfoManager()

        @JvmStatic
        fun getInstance(): GlobalInfoManager = instance
    }
}
