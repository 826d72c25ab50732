package ej.easyjoy.nmplatform

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import java.util.Locale

/**
 * 应用商店深链与小米市场跳转逻辑。
 */
object NmStoreJumps {

    /**
     * Rating flow in which the first matching branch wins. The vivo and samsung checks compare
     * BRAND case-sensitively. On vivo, a com.bbk.appstore version code below 5020 drops through to
     * the later branches and ends at the generic link. If that store is absent, getPackageInfo
     * throws NameNotFoundException to the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun goMarketToCommentOnUs(context: Activity) {
        if (Build.BRAND == "vivo" && context.packageManager.getPackageInfo("com.bbk.appstore", 16384).versionCode >= 5020) {
            val uri =
                Uri.parse("market://details?id=" + context.packageName + "&th_name=need_comment")
            val goMarket = Intent("android.intent.action.VIEW", uri)
            goMarket.setPackage("com.bbk.appstore")
            context.startActivity(goMarket)
        } else if (Build.BRAND == "samsung") {
            val intent = Intent()
            val uri =
                Uri.parse("samsungapps://AppRating/" + context.packageName)
            intent.data = uri
            start(context, intent)
        } else if (isHonor()) {
            start(
                context,
                Intent("android.intent.action.VIEW", Uri.parse("honormarket://details?id=" + context.packageName)),
            )
        } else if (Build.BRAND.lowercase(Locale.ROOT) == "oppo" ||
            Build.BRAND.lowercase(Locale.ROOT) == "realme"
        ) {
            // If neither Oppo-family store is new enough, nothing is launched and no error is
            // raised.
            jumpToOppoComment(context)
        } else {
            // A non-empty MIUI version property marks a Xiaomi system. If the property can't be
            // read, getSystemProperty returns null and the generic link is used.
            if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
                toXiaomiMarket(context)
            } else {
                start(
                    context,
                    Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.packageName)),
                )
            }
        }
    }

    /**
     * Update flow, with its own order: the Oppo family (including oneplus), then vivo, Samsung,
     * MIUI, Honor, and finally the generic link. Brands are lowercased here, so "OPPO" also
     * matches.
     */
    fun updateApp(context: Activity) {
        if (isOppo()) {
            updateOppoForApp(context)
        } else if (isVivo()) {
            updateVivoForApp(context)
        } else if (isSamsung()) {
            updateSamsungForApp(context)
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            toXiaomiMarket(context)
        } else if (isHonor()) {
            updateHonorForApp(context)
        } else {
            updateOtherForApp(context)
        }
    }

    private fun updateOtherForApp(context: Activity) {
        start(context, Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.packageName)))
    }

    private fun updateVivoForApp(context: Activity) {
        val goMarket = Intent()
        goMarket.data =
            Uri.parse("vivomarket://details?id=" + context.packageName + "&th_name=self_update")
        goMarket.setPackage("com.bbk.appstore")
        goMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(goMarket)
    }

    private fun updateHonorForApp(context: Activity) {
        start(
            context,
            Intent("android.intent.action.VIEW", Uri.parse("honormarket://details?id=" + context.packageName)),
        )
    }

    private fun updateOppoForApp(context: Activity) {
        val mUri =
            "market://details?id=" + context.packageName + "&caller=" + context.packageName + "&atd=false"
        // com.heytap.market is tried only when looking up com.oppo.market throws. If
        // com.oppo.market is installed but disabled, the intent stays unbound and the system
        // resolves the market link.
        val intent = Intent("android.intent.action.VIEW", Uri.parse(mUri))
        try {
            val packageInfo = context.packageManager.getPackageInfo("com.oppo.market", 0)
            if (packageInfo.applicationInfo?.enabled == true) {
                intent.setPackage("com.oppo.market")
            }
        } catch (e: Exception) {
            try {
                val packageInfo = context.packageManager.getPackageInfo("com.heytap.market", 0)
                if (packageInfo.applicationInfo?.enabled == true) {
                    intent.setPackage("com.heytap.market")
                }
            } catch (e: Exception) {
                // 无欢太市场时使用默认解析
            }
        }
        context.startActivityForResult(intent, 1)
    }

    private fun updateSamsungForApp(context: Activity) {
        val intent = Intent()
        intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main")
        intent.data =
            Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + context.packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        start(context, intent)
    }

    /**
     * If the signed Mi Market link throws, the failure is logged and the generic market link opens
     * instead.
     */
    private fun toXiaomiMarket(context: Activity) {
        try {
            NmXiaomiMarket.EASYJOY.open(context, context.packageName)
        } catch (e: Exception) {
            android.util.Log.w("NmStoreJumps", "Mi Market signed link failed: ${e.javaClass.simpleName}")
            updateOtherForApp(context)
        }
    }

    /**
     * Returns -1 when the package can't be looked up, so the threshold checks treat a missing
     * store as too old.
     */
    private fun versionCodeOf(context: Activity, pkg: String): Long {
        return try {
            val info = context.packageManager.getPackageInfo(pkg, PackageManager.GET_META_DATA)
            if (Build.VERSION.SDK_INT >= 28) {
                info.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                info.versionCode.toLong()
            }
        } catch (e: Exception) {
            android.util.Log.w("NmStoreJumps", "version lookup failed: ${e.javaClass.simpleName}")
            -1L
        }
    }

    private fun jumpToOppoComment(context: Activity) {
        val url = "oaps://mk/developer/comment?pkg=" + context.packageName
        when {
            // heytap is checked first. With heytap at 90000 and oppo at 85000, the heytap store
            // opens. With heytap missing (-1), the oppo store is checked next.
            versionCodeOf(context, "com.heytap.market") >= 84000 ->
                jumpToStore(context, Uri.parse(url), "com.heytap.market")

            versionCodeOf(context, "com.oppo.market") >= 84000 ->
                jumpToStore(context, Uri.parse(url), "com.oppo.market")
        }
    }

    /**
     * Returns whether startActivityForResult was called without throwing. Any exception is logged
     * by class name.
     */
    private fun jumpToStore(activity: Activity, uri: Uri, pkg: String): Boolean {
        return try {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.setPackage(pkg)
            intent.data = uri
            activity.startActivityForResult(intent, 100)
            true
        } catch (e: Exception) {
            android.util.Log.w("NmStoreJumps", "operation failed: ${e.javaClass.simpleName}")
            false
        }
    }

    /**
     * Only ActivityNotFoundException is caught here. Other exceptions, such as SecurityException,
     * reach the caller.
     */
    private fun start(context: Activity, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            android.util.Log.w("NmStoreJumps", "operation failed: ${e.javaClass.simpleName}")
        }
    }

    /**
     * Reads a system property by reflection on the hidden SystemProperties class. Any reflection
     * failure gives null.
     */
    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String): String? {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java)
            method.invoke(null, key) as String
        } catch (e: Exception) {
            null
        }
    }

    private fun isOppo(): Boolean {
        val brand = Build.BRAND.lowercase(Locale.ROOT)
        return brand == "oppo" || brand == "realme" || brand == "oneplus"
    }

    private fun isVivo(): Boolean {
        return Build.BRAND.lowercase(Locale.ROOT) == "vivo"
    }

    private fun isSamsung(): Boolean {
        return Build.BRAND.lowercase(Locale.ROOT) == "samsung"
    }

    private fun isHonor(): Boolean {
        return Build.BRAND.lowercase(Locale.ROOT) == "honor"
    }
}
