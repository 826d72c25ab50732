/*
 * Chooses identifier strings, plus one group of Long values, by the running app's package name.
 * Each getter compares Context.packageName with three fixed package names and returns the
 * companion constant from the unprefixed group for any other name. The companion object also holds
 * a lazily created shared instance, reached through instance. The methods keep no state and need
 * no call order. Most branches return literals rather than the prefixed constants, so a value that
 * appears both as a constant and as a literal must be edited in both places.
 */
package ej.newad

import android.content.Context

/**
 * Has no fields and no constructor logic, so every getter's result depends only on the package
 * name of the Context passed in.
 */
class NoteAdManager {

    companion object {
        /**
         * Backing field for instance; it starts null and is only ever assigned, never cleared.
         */
        private var noteAdManager: NoteAdManager? = null
        /**
         * Callers reach the getters through this property, as
         * NoteAdManager.instance.getTTNativeId(context), rather than by constructing the class.
         */
        val instance: NoteAdManager
            get() {
                // This first check skips the lock on every access after the instance exists.
                if (noteAdManager == null) {
                    // The class object serves as the lock. The second null check inside stops a
                    // thread that waited on the lock from creating another instance after an
                    // earlier thread already did.
                    synchronized(NoteAdManager::class.java) {
                        if (noteAdManager == null) {
                            noteAdManager = NoteAdManager()
                        }
                    }
                }
                // The field is never reset to null, so after the checks above it holds an object,
                // and !! only narrows the nullable type for the return.
                return noteAdManager!!
            }


        /**
         * This unprefixed group is what every getter's else branch returns when the package name
         * matches none of the three listed names.
         */
        const val TT_AD_APP_ID = "YOUR_TT_APP_ID"
        const val TT_AD_SPLASH_ID = "887611735"
        const val TT_AD_BANNER_ID = "945648399"
        const val TT_AD_NATIVE_ID = "945648426"
        const val TT_AD_INTERSTITIAL_ID = "945648314"
        const val TT_AD_VIDEO_ID_SUPPORT = "922103292"

        const val KS_AD_APP_ID = "YOUR_TT_APP_ID"
        /**
         * KS native ids are Long rather than String, which is why getKSNativeId returns Long.
         */
        const val KS_AD_NATIVE_ID = 5950000036L

        const val QQ_AD_APP_ID = "YOUR_QQ_APP_ID"
        const val QQ_AD_SPLASH_ID = "5050133407326807"
        const val QQ_AD_BANNER_ID = "1011444477497722"
        const val QQ_AD_NATIVE_ID = "6052853587682696"
        const val QQ_AD_INTERSTITIAL_ID = "5041148417693138"
        const val QQ_AD_INTERSTITIAL_ID_SUPPORT = "8051869778224216"

        /**
         * Unlike the TT, KS and QQ groups above, the Gromore group has a full-video id and no app
         * id, and getGromoreFullVideoId is the only getter that reads it.
         */
        const val GROMORE_AD_SPLASH_ID = "887611746"
        const val GROMORE_AD_BANNER_ID = "947015101"
        const val GROMORE_AD_NATIVE_ID = "947015100"
        const val GROMORE_AD_INTERSTITIAL_ID = "947015099"
        const val GROMORE_AD_FULL_VIDEO_ID = "947015102"

        /*
         *以下为录音大师的广告位
         */
        const val RECORD_TT_AD_APP_ID = "YOUR_RECORD_TT_APP_ID"
        /**
         * The RECORD_ group below is not read by any getter; the second package's branches hold
         * their own literals.
         */
        const val RECORD_TT_AD_NATIVE_ID = "947032145"

        const val RECORD_QQ_AD_APP_ID = "YOUR_RECORD_QQ_APP_ID"
        const val RECORD_QQ_AD_NATIVE_ID = "6052956694016707"

        const val RECORD_KS_AD_APP_ID = "YOUR_RECORD_KS_APP_ID"
        const val RECORD_KS_AD_NATIVE_ID = 5950000049L

        const val RECORD_GROMORE_AD_SPLASH_ID = "887613669"
        const val RECORD_GROMORE_AD_NATIVE_ID = "947032094"
        const val RECORD_GROMORE_AD_BANNER_ID = "947032096"
        const val RECORD_GROMORE_AD_INTERSTITIAL_ID = "947032095"
        const val RECORD_GROMORE_AD_FULL_VIDEO_ID = "947032093"


        /*
         *以下为语音识别的广告位
         */
        const val TEXT_TT_AD_APP_ID = "YOUR_TEXT_TT_APP_ID"
        /**
         * The TEXT_ group below is read directly only by getTTSupportId and getQQSupportId; the
         * other getters repeat its values as literals for the first package.
         */
        const val TEXT_TT_AD_NATIVE_ID = "945943041"
        const val TEXT_TT_AD_SPLASH_ID = "887613514"
        const val TEXT_TT_AD_BANNER_ID = "945942997"
        const val TEXT_TT_AD_INTERSTITIAL_ID = "922391492"
        const val TEXT_TT_AD_VIDEO_ID_SUPPORT = "922391432"

        const val TEXT_KS_AD_APP_ID = "YOUR_TEXT_KS_APP_ID"
        const val TEXT_KS_AD_NATIVE_ID = 5950000041L

        const val TEXT_QQ_AD_APP_ID = "YOUR_TEXT_QQ_APP_ID"
        const val TEXT_QQ_AD_NATIVE_ID = "4071062965941855"
        const val TEXT_QQ_AD_SPLASH_ID = "5080335725569823"
        const val TEXT_QQ_AD_BANNER_ID = "5061662905741589"
        const val TEXT_QQ_AD_INTERSTITIAL_ID = "4061161995644679"
        const val TEXT_QQ_AD_INTERSTITIAL_ID_SUPPORT = "6041760925849804"

        const val TEXT_GROMORE_AD_SPLASH_ID = "887613305"
        const val TEXT_GROMORE_AD_NATIVE_ID = "947027918"
        const val TEXT_GROMORE_AD_BANNER_ID = "947027916"
        const val TEXT_GROMORE_AD_INTERSTITIAL_ID = "947027917"
        const val TEXT_GROMORE_AD_FULL_VIDEO_ID = "947027915"


        /*
         * 以下为APP识别的广告位
         */
        const val CHECKER_TT_AD_APP_ID = "YOUR_CHECKER_TT_APP_ID"
        /**
         * The CHECKER_ group is not read by any getter; the third package's branches repeat these
         * values as literals.
         */
        const val CHECKER_TT_AD_NATIVE_ID = "945943083"
        const val CHECKER_TT_AD_SPLASH_ID = "822393275"
        const val CHECKER_TT_AD_BANNER_ID = "945943070"
        const val CHECKER_TT_AD_INTERSTITIAL_ID = "922393161"
        const val CHECKER_TT_AD_VIDEO_ID_SUPPORT = "945943080"

        const val CHECKER_KS_AD_APP_ID = "YOUR_CHECKER_KS_APP_ID"
        /**
         * This holds the same value as KS_AD_NATIVE_ID, so getKSNativeId returns 5950000036L both
         * for the third package and for any unlisted one.
         */
        const val CHECKER_KS_AD_NATIVE_ID = 5950000036L

        const val CHECKER_QQ_AD_APP_ID = "YOUR_CHECKER_QQ_APP_ID"
        const val CHECKER_QQ_AD_NATIVE_ID = "3091868985152398"
        const val CHECKER_QQ_AD_SPLASH_ID = "2000731765861961"
        const val CHECKER_QQ_AD_BANNER_ID = "9031661915450052"
        const val CHECKER_QQ_AD_INTERSTITIAL_ID = "2011564915056076"
        const val CHECKER_QQ_AD_INTERSTITIAL_ID_SUPPORT = "2031568965851397"

        const val CHECKER_GROMORE_AD_SPLASH_ID = "887613668"
        const val CHECKER_GROMORE_AD_NATIVE_ID = "947032068"
        const val CHECKER_GROMORE_AD_BANNER_ID = "947032070"
        const val CHECKER_GROMORE_AD_INTERSTITIAL_ID = "947032071"
        const val CHECKER_GROMORE_AD_FULL_VIDEO_ID = "947032069"
    }

    /**
     * The when compares the package name as an exact, case-sensitive string, so a package with any
     * suffix added falls through to else.
     */
    fun getTTAppId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "YOUR_TEXT_TT_APP_ID"
            "ej.easyjoy.easyrecorder.cn" -> "YOUR_RECORD_TT_APP_ID"
            "ej.easyjoy.easychecker.cn" -> "YOUR_CHECKER_TT_APP_ID"
            else -> TT_AD_APP_ID
        }
    }

    /**
     * The branches return string literals, so changing the TEXT_, RECORD_ or CHECKER_ KS app-id
     * constants leaves this result unchanged.
     */
    fun getKSAppId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "YOUR_TEXT_KS_APP_ID"
            "ej.easyjoy.easyrecorder.cn" -> "YOUR_RECORD_KS_APP_ID"
            "ej.easyjoy.easychecker.cn" -> "YOUR_CHECKER_KS_APP_ID"
            else -> KS_AD_APP_ID
        }
    }

    /**
     * The same exact-match lookup as getTTAppId, applied to the QQ app ids.
     */
    fun getQQAppId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "YOUR_TEXT_QQ_APP_ID"
            "ej.easyjoy.easyrecorder.cn" -> "YOUR_RECORD_QQ_APP_ID"
            "ej.easyjoy.easychecker.cn" -> "YOUR_CHECKER_QQ_APP_ID"
            else -> QQ_AD_APP_ID
        }
    }

    /**
     * For example, an unlisted package such as a debug build with its own package name gets
     * TT_AD_SPLASH_ID, "887611735", which is also the literal the second package receives.
     */
    fun getTTSplashId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "887613514"
            "ej.easyjoy.easyrecorder.cn" -> "887611735"
            "ej.easyjoy.easychecker.cn" -> "822393275"
            else -> TT_AD_SPLASH_ID
        }
    }

    /**
     * The first and third branches match TEXT_QQ_AD_SPLASH_ID and CHECKER_QQ_AD_SPLASH_ID by
     * value, not by reference.
     */
    fun getQQSplashId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "5080335725569823"
            "ej.easyjoy.easyrecorder.cn" -> "5050133407326807"
            "ej.easyjoy.easychecker.cn" -> "2000731765861961"
            else -> QQ_AD_SPLASH_ID
        }
    }

    /**
     * The second package and the else branch resolve to the same value, "945648399".
     */
    fun getTTBannerId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "945942997"
            "ej.easyjoy.easyrecorder.cn" -> "945648399"
            "ej.easyjoy.easychecker.cn" -> "945943070"
            else -> TT_AD_BANNER_ID
        }
    }

    fun getQQBannerId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "5061662905741589"
            "ej.easyjoy.easyrecorder.cn" -> "1011444477497722"
            "ej.easyjoy.easychecker.cn" -> "9031661915450052"
            else -> QQ_AD_BANNER_ID
        }
    }

    /**
     * The second package gets "947032145", the value of RECORD_TT_AD_NATIVE_ID, written as a
     * literal.
     */
    fun getTTNativeId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "945943041"
            "ej.easyjoy.easyrecorder.cn" -> "947032145"
            "ej.easyjoy.easychecker.cn" -> "945943083"
            else -> TT_AD_NATIVE_ID
        }
    }

    fun getQQNativeId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "4071062965941855"
            "ej.easyjoy.easyrecorder.cn" -> "6052956694016707"
            "ej.easyjoy.easychecker.cn" -> "3091868985152398"
            else -> QQ_AD_NATIVE_ID
        }
    }

    /**
     * Returns Long to match the KS native constants; the three branches match the TEXT_, RECORD_
     * and CHECKER_ values.
     */
    fun getKSNativeId(context: Context): Long {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> 5950000041L
            "ej.easyjoy.easyrecorder.cn" -> 5950000049L
            "ej.easyjoy.easychecker.cn" -> 5950000036L
            else -> KS_AD_NATIVE_ID
        }
    }

    /**
     * The second branch names TT_AD_INTERSTITIAL_ID, so it stays equal to the else result if that
     * constant changes.
     */
    fun getTTInterstitialId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "922391492"
            "ej.easyjoy.easyrecorder.cn" -> TT_AD_INTERSTITIAL_ID
            "ej.easyjoy.easychecker.cn" -> "922393161"
            else -> TT_AD_INTERSTITIAL_ID
        }
    }

    /**
     * The second package and the else branch both return QQ_AD_INTERSTITIAL_ID.
     */
    fun getQQInterstitialId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "4061161995644679"
            "ej.easyjoy.easyrecorder.cn" -> QQ_AD_INTERSTITIAL_ID
            "ej.easyjoy.easychecker.cn" -> "2011564915056076"
            else -> QQ_AD_INTERSTITIAL_ID
        }
    }

    /**
     * Only the first branch reads a prefixed constant; the third repeats
     * CHECKER_TT_AD_VIDEO_ID_SUPPORT's value as a literal.
     */
    fun getTTSupportId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> TEXT_TT_AD_VIDEO_ID_SUPPORT
            "ej.easyjoy.easyrecorder.cn" -> TT_AD_INTERSTITIAL_ID
            "ej.easyjoy.easychecker.cn" -> "945943080"
            else -> TT_AD_INTERSTITIAL_ID
        }
    }

    /**
     * The first branch reads TEXT_QQ_AD_INTERSTITIAL_ID_SUPPORT, and the third returns the same
     * literal as the third branch of getQQInterstitialId.
     */
    fun getQQSupportId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" ->  TEXT_QQ_AD_INTERSTITIAL_ID_SUPPORT
            "ej.easyjoy.easyrecorder.cn" -> TT_AD_INTERSTITIAL_ID
            "ej.easyjoy.easychecker.cn" -> "2011564915056076"
            else -> TT_AD_INTERSTITIAL_ID
        }
    }

    /**
     * The three branches return the TEXT_, RECORD_ and CHECKER_ Gromore splash values as literals.
     */
    fun getGromoreSplashId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "887613305"
            "ej.easyjoy.easyrecorder.cn" -> "887613669"
            "ej.easyjoy.easychecker.cn" -> "887613668"
            else -> GROMORE_AD_SPLASH_ID
        }
    }

    /**
     * The same per-package lookup as getGromoreSplashId, applied to the interstitial ids.
     */
    fun getGromoreInterstitialId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "947027917"
            "ej.easyjoy.easyrecorder.cn" -> "947032095"
            "ej.easyjoy.easychecker.cn" -> "947032071"
            else -> GROMORE_AD_INTERSTITIAL_ID
        }
    }

    /**
     * The three branches hold the values of the TEXT_, RECORD_ and CHECKER_ Gromore banner
     * constants as literals.
     */
    fun getGromoreBannerId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "947027916"
            "ej.easyjoy.easyrecorder.cn" -> "947032096"
            "ej.easyjoy.easychecker.cn" -> "947032070"
            else -> GROMORE_AD_BANNER_ID
        }
    }

    /**
     * An unlisted package gets GROMORE_AD_NATIVE_ID, "947015100".
     */
    fun getGromoreNativeId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "947027918"
            "ej.easyjoy.easyrecorder.cn" -> "947032094"
            "ej.easyjoy.easychecker.cn" -> "947032068"
            else -> GROMORE_AD_NATIVE_ID
        }
    }

    /**
     * The first package gets "947027915", equal to TEXT_GROMORE_AD_FULL_VIDEO_ID; any other
     * unlisted package gets GROMORE_AD_FULL_VIDEO_ID.
     */
    fun getGromoreFullVideoId(context: Context): String {
        return when(context.packageName) {
            "ej.easyjoy.easynote.text.cn" -> "947027915"
            "ej.easyjoy.easyrecorder.cn" -> "947032093"
            "ej.easyjoy.easychecker.cn" -> "947032069"
            else -> GROMORE_AD_FULL_VIDEO_ID
        }
    }

}
