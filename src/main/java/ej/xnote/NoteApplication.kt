package ej.xnote

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import ej.easyfone.easynote.activity.LogoActivity
import ej.easyfone.easynote.common.ThemeChangeObserver
import ej.easyfone.easynote.database.DbService
import ej.easyjoy.easynote.text.cn.ad.AdManager
import ej.newad.NoteAdManager
import ej.xnote.inject.AppComponent
import ej.xnote.ui.base.BaseThemeActivity
import javax.inject.Inject

/**
 * Keeps the single database service, the tracked activities and the theme observers for the whole
 * process.
 */
class RecordApplication : MultiDexApplication(), HasAndroidInjector {
    /** Set by the app component in onCreate; it injects each screen as it starts. */
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    private var mDbService: DbService? = null
    var isMainActivityStart = false
    var isThemeChange = false

    private var mThemeChangeObserverStack: MutableList<ThemeChangeObserver>? = null

    /**
     * Synchronized so that concurrent first calls still create only one DbService.
     */
    @get:Synchronized
    val dbService: DbService
        get() {
            if (null == mDbService) {
                mDbService = DbService(this)
            }
            return mDbService!!
        }

    /**
     * MultiDex.install must run here, before onCreate, so classes outside the primary dex can be
     * loaded.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Android's default policy (target SDK 24 and up) ends the app when a file:// URI leaves it, as the shares send theirs.
        android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.Builder().build())
        // Until this runs, instance is null and the context getter throws.
        setInstance(this)
        mThemeChangeObserverStack = ArrayList()
        applyNightMode(PreferenceManager.getDefaultSharedPreferences(this).getInt("night_mode_state_1", 0))
        AppComponent.create(this).inject(this)
        // Consent was given on an earlier start (LogoActivity): the SDKs that wait for it start with the app.
        if (getSharedPreferences(LogoActivity.EASY_NOTE_SETTING, MODE_PRIVATE).getInt("first", 0) == 1) {
            initBaseSdk()
        }
    }

    /** Starts the SDKs that wait for the user's consent: the ad SDK, as the current program's initAd does. */
    fun initBaseSdk() {
        AdManager.getInstance().initTTAdSdk(this, NoteAdManager.instance.getTTAppId(this))
    }

    private val activities: MutableList<BaseThemeActivity> = ArrayList()

    private fun setInstance(application: RecordApplication?) {
        instance = application
    }

    /**
     * An activity is added at most once.
     */
    fun addActivity(activity: BaseThemeActivity) {
        if (activities != null) {
            if (activities.size > 0) {
                if (!activities.contains(activity)) {
                    activities.add(activity)
                }
            } else {
                activities.add(activity)
            }
        }
    }

    fun removeActivity(activity: BaseThemeActivity) {
        if (activities != null && activities.size > 0) {
            if (activities.contains(activity)) {
                activities.remove(activity)
            }
        }
    }

    fun clearActivity() {
        activities?.clear()
    }

    /**
     * Finishes every tracked activity, then empties the list.
     */
    fun exit() {
        if (activities != null && activities.size > 0) {
            for (activity in activities) {
                activity.finish()
            }
        }
        clearActivity()
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getActivitys(): List<Any> {
        return activities
    }

    /**
     * 获取 mThemeChangeObserverStack列表
     * @return mThemeChangeObserverStack
     */
    private val themeChangeObserverStack: MutableList<ThemeChangeObserver>
        /**
         * Also creates the list when it is null, so observers can be registered even before
         * onCreate.
         */
        private get() {
            if (null == mThemeChangeObserverStack) {
                mThemeChangeObserverStack = ArrayList()
            }
            return mThemeChangeObserverStack!!
        }

    /**
     * 添加主题改变的观察者
     * @param observer      观察者
     */
    fun registerObserver(observer: ThemeChangeObserver?) {
        // Null and duplicate observers are ignored, so each observer is notified once per change.
        if (null != observer && !themeChangeObserverStack.contains(observer)) {
            themeChangeObserverStack.add(observer)
        }
    }

    /**
     * 删除主题改变的观察者
     * @param observer      观察者
     */
    fun unregisterObserver(observer: ThemeChangeObserver?) {
        if (null != observer && themeChangeObserverStack.contains(observer)) {
            themeChangeObserverStack.remove(observer)
        }
    }

    /**
     * 主题改变的广播通知
     */
    fun notifyByThemeChanged() {
        for (observer in themeChangeObserverStack) {
            // Each observer loads the current theme before it is told about the change.
            observer.loadingCurrentTheme()
            observer.notifyByThemeChanged()
        }
    }

    companion object {
        @JvmField
        var instance: RecordApplication? = null

        /** The running application; set in onCreate. */
        @JvmStatic
        fun getInstance(): RecordApplication = instance!!
        var isShowTTInteractionAD = false

        /** Applies a night mode of the user center (0 off, 1 on, 2 as the system), as stored in "night_mode_state_1". */
        @JvmStatic
        fun applyNightMode(mode: Int) {
            AppCompatDelegate.setDefaultNightMode(when (mode) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            })
        }

        /**
         * Runs when the class is first loaded, before any activity inflates vector drawables.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        @JvmStatic
        val context: Context
            get() {
                return instance!!.applicationContext
            }
    }
}
