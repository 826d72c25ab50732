/*
 * Singleton that gates and drives the TTAdSdk ads. canShowAd is the gate used everywhere: it
 * records the time of the first check and allows ads only after the grace period, and only while
 * hideAd is off. initTTAdSdk must succeed and set isInitAd before any show method acts. Each show
 * method re-checks both conditions; on failure it reports "ad_not_ready" through adError
 * synchronously and returns null or nothing. Banner, interstitial and native ads go to their own
 * objects, while the splash is loaded here and placed straight into the container.
 */
package ej.easyjoy.easynote.text.cn.ad

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig

class AdManager private constructor() {
    companion object {
        private const val SP_FIRST_AD_TIME = "first_ad_time"
        /**
         * 72 hours is 259,200,000 ms.
         */
        private const val GRACE_MILLIS = 72L * 60 * 60 * 1000 // 3 days

        @Volatile
        private var instance: AdManager? = null

        fun getInstance(): AdManager {
            // Double-checked locking: the unlocked read skips the lock once the instance is set,
            // and the second read inside the lock keeps two threads from each creating one.
            return instance ?: synchronized(AdManager::class.java) {
                instance ?: AdManager().also { instance = it }
            }
        }
    }

    /** When set, no ads are shown. */
    @Volatile
    var hideAd = false

    /**
     * Falls back in order from the string label resource to the non-localized label to the package
     * name. The package name is also used if reading the label throws.
     */
    private fun readAppName(context: Context): String {
        return try {
            val labelRes = context.applicationInfo.labelRes
            if (labelRes != 0) context.getString(labelRes)
            else context.applicationInfo.nonLocalizedLabel?.toString() ?: context.packageName
        } catch (e: Exception) {
            context.packageName
        }
    }

    @Volatile
    var isInitAd = false
        private set

    /**
     * Uses the package name plus "_preferences", the name of the app's default preference file.
     */
    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** Ads are allowed only after a 3-day grace period from the first check, and never while hideAd is set. */
    fun canShowAd(context: Context): Boolean {
        // Checked before the first-time record, so while hideAd is true the grace clock does not
        // start.
        if (hideAd) return false
        val sp = getPrefs(context)
        // A stored 0 means unset, and the first unhidden call stores now. Example: stored at T, at
        // exactly T+72h the difference equals GRACE_MILLIS and the strict > gives false; one
        // millisecond later it gives true.
        if (sp.getLong(SP_FIRST_AD_TIME, 0L) == 0L) {
            // apply writes to disk later, but the in-memory value updates at once, so the read
            // below already sees it.
            sp.edit().putLong(SP_FIRST_AD_TIME, System.currentTimeMillis()).apply()
        }
        return System.currentTimeMillis() - sp.getLong(SP_FIRST_AD_TIME, 0L) > GRACE_MILLIS
    }

    fun initTTAdSdk(context: Context, appId: String, onDone: ((Boolean) -> Unit)? = null) {
        // Once started, reports true right away without touching the SDK again.
        if (isInitAd) {
            onDone?.invoke(true)
            return
        }
        // Inside the grace period, or with hideAd set, the SDK is not initialized and the callback
        // gets false. A later call can still start it.
        if (!canShowAd(context)) {
            onDone?.invoke(false)
            return
        }
        TTAdSdk.init(
            context, TTAdConfig.Builder()
                .appId(appId)
                .appName(readAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .directDownloadNetworkType()
                .supportMultiProcess(true)
                .customController(object : TTCustomController() {
                    override fun isCanUsePhoneState(): Boolean = false
                    override fun isCanUseAndroidId(): Boolean = false
                    override fun alist(): Boolean = false
                    override fun userPrivacyConfig(): MutableMap<String, Any>? {
                        return mutableMapOf(
                            "mcod" to "0"
                        )
                    }

                    override fun getMediationPrivacyConfig(): IMediationPrivacyConfig? {
                        return object : MediationPrivacyConfig() {
                            override fun isCanUseOaid(): Boolean = false
                        }
                    }


                }).build()
        )
        // isInitAd and onDone are driven only from this callback, so callers that need the main
        // thread must post the result themselves, as AdChannel does.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                isInitAd = true
                onDone?.invoke(true)
            }

            override fun fail(code: Int, msg: String?) {
                isInitAd = false
                onDone?.invoke(false)
            }

        })
    }

    fun showBannerAd(
        activity: Activity,
        container: ViewGroup,
        codeId: String,
        adListener: AdListener
    ): BannerAd? {
        // The BannerAd is returned so the caller can keep it; null means nothing was shown.
        return if (isInitAd && canShowAd(activity)) {
            BannerAd().also { it.showBannerAd(activity, container, codeId, adListener) }
        } else {
            adListener.adError("ad_not_ready")
            null
        }
    }

    fun showInterstitialAd(
        activity: Activity,
        codeId: String,
        adListener: AdListener
    ): InterstitialAd? {
        return if (isInitAd && canShowAd(activity)) {
            InterstitialAd(activity, codeId, adListener).also { it.showInterstitialAd() }
        } else {
            adListener.adError("ad_not_ready")
            null
        }
    }

    fun showNativeAd(
        context: Context,
        container: ViewGroup,
        codeId: String,
        adListener: AdListener
    ): NativeAd? {
        return if (isInitAd && canShowAd(context)) {
            NativeAd().also { it.showNativeAd(context, container, codeId, adListener) }
        } else {
            adListener.adError("ad_not_ready")
            null
        }
    }

    /**
     * The splash: its view fills the container; the ad's skip and its time over both close it. The
     * two fallback ids name the mediation's fallback source, which the SDK here does not have.
     */
    fun showGMSplashAd(
        activity: Activity,
        container: ViewGroup,
        codeId: String,
        fallbackAppId: String,
        fallbackCodeId: String,
        adListener: AdListener
    ) {
        if (!isInitAd || !canShowAd(activity)) {
            adListener.adError("ad_not_ready")
            return
        }
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build()
        // 3500 is the load timeout given to loadSplashAd; when it elapses, onTimeout reports
        // "splash_timeout".
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String?) = adListener.adError(message)
            override fun onTimeout() = adListener.adError("splash_timeout")
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                if (ad == null) {
                    adListener.adError("splash_null")
                    return
                }
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) = adListener.adClick()
                    override fun onAdShow(view: View?, type: Int) = adListener.adShow()
                    override fun onAdSkip() = adListener.adClose()
                    override fun onAdTimeOver() = adListener.adClose()
                })
                // Clears the container first so the splash view is its only child.
                container.removeAllViews()
                container.addView(ad.splashView)
            }
        }, 3500)
    }
}
