/*
 * Builds the app's object graph by hand. It holds one AppModule, a view-model factory made on
 * first use, and a map from each screen class to a provider of injector factories.
 * DispatchingAndroidInjector receives that map, and inject hands the dispatcher to the
 * application. Each listed activity that asks for injection goes through screen, which sets the
 * two base fields first and then that screen's own services from the module or the net-disk
 * manager.
 */
package ej.xnote.inject

import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import ej.easyfone.easynote.activity.EasyNoteActivity
import ej.easyfone.easynote.activity.ShortcutActivity
import ej.easyjoy.easynote.text.cn.wxapi.WXEntryActivity
import ej.easyjoy.easynote.text.cn.wxapi.WXPayEntryActivity
import ej.xnote.MainActivity
import ej.xnote.MainActivity_MembersInjector
import ej.xnote.RecordApplication
import ej.xnote.RecordApplication_MembersInjector
import ej.xnote.ui.base.BaseActivity_MembersInjector
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.ui.base.BaseThemeActivity_MembersInjector
import ej.xnote.ui.easynote.home.CheckListActivity
import ej.xnote.ui.easynote.home.NewCheckListActivity
import ej.xnote.ui.easynote.home.NewCheckListActivity_MembersInjector
import ej.xnote.ui.easynote.home.NoteEditActivity
import ej.xnote.ui.easynote.home.RecordActivity
import ej.xnote.ui.easynote.home.NoteEditActivity_MembersInjector
import ej.xnote.ui.easynote.home.NoteRecordActivity
import ej.xnote.ui.easynote.home.NoteRecordActivity_MembersInjector
import ej.xnote.ui.easynote.home.NoteVoiceActivity
import ej.xnote.ui.easynote.home.NewNoteVoiceActivity
import ej.xnote.ui.easynote.home.RecyclerBinActivity
import ej.xnote.ui.easynote.home.recorder.VoiceOpenActivity
import ej.xnote.ui.settings.AboutUsActivity
import ej.xnote.ui.settings.FingerPrintPasswordActivity
import ej.xnote.ui.settings.GetBackgroundActivity
import ej.xnote.ui.settings.TagActivity
import ej.xnote.ui.user.ThirdAccountBindActivity
import ej.xnote.ui.user.UserActivity
import ej.xnote.ui.user.UserInfoActivity
import ej.xnote.manager.BaiduBackupManager
import ej.xnote.ui.user.UserSignInActivity
import ej.xnote.ui.user.UserVipActivity
import javax.inject.Provider

/**
 * The application's component, written in the form Dagger generates: one view-model factory for
 * the process, and a map from each injectable screen class to the injector factory that sets its
 * fields through that screen's MembersInjector.
 */
class AppComponent private constructor(val appModule: AppModule) {
    /**
     * Lazy, so NoteDatabase.get and the repositories are not built until the first screen is
     * injected; after that every screen gets this same factory.
     */
    val viewModelFactory: ViewModelProvider.Factory by lazy { appModule.provideViewModelFactory() }

    private val viewModelFactoryProvider = Provider { viewModelFactory }
    private val dispatchingAndroidInjectorProvider: Provider<DispatchingAndroidInjector<Any>> =
        Provider { dispatchingAndroidInjector }

    /** Injector factories by screen class; a screen not listed here cannot start. */
    private val injectorFactories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        NoteEditActivity::class.java to screen<NoteEditActivity> {
            // Each provide call runs retrofit.create again, which returns a new proxy over the
            // module's one Retrofit, so screens do not share service objects.
            NoteEditActivity_MembersInjector.injectUserHttpService(it, appModule.provideUserHttpService())
        },
        NoteRecordActivity::class.java to screen<NoteRecordActivity> {
            NoteRecordActivity_MembersInjector.injectUserHttpService(it, appModule.provideUserHttpService())
        },
        CheckListActivity::class.java to screen<CheckListActivity> {},
        NewCheckListActivity::class.java to screen<NewCheckListActivity> {
            NewCheckListActivity_MembersInjector.injectUserHttpService(it, appModule.provideUserHttpService())
        },
        VoiceOpenActivity::class.java to screen<VoiceOpenActivity> {},
        NoteVoiceActivity::class.java to screen<NoteVoiceActivity> {},
        NewNoteVoiceActivity::class.java to screen<NewNoteVoiceActivity> {},
        WXEntryActivity::class.java to screen<WXEntryActivity> {
            // These screens expose plain properties, so they are assigned directly instead of
            // through a MembersInjector.
            it.userHttpService = appModule.provideUserHttpService()
            it.customHttpService = appModule.provideChannelHttpService()
        },
        WXPayEntryActivity::class.java to screen<WXPayEntryActivity> {},
        EasyNoteActivity::class.java to screen<EasyNoteActivity> {},
        FingerPrintPasswordActivity::class.java to screen<FingerPrintPasswordActivity> {},
        AboutUsActivity::class.java to screen<AboutUsActivity> {},
        GetBackgroundActivity::class.java to screen<GetBackgroundActivity> {},
        TagActivity::class.java to screen<TagActivity> {},
        ShortcutActivity::class.java to screen<ShortcutActivity> {},
        UserActivity::class.java to screen<UserActivity> {
            it.userHttpService = appModule.provideUserHttpService()
            it.subscribeHttpService = appModule.provideSubscribeHttpService()
        },
        ThirdAccountBindActivity::class.java to screen<ThirdAccountBindActivity> {
            it.userHttpService = appModule.provideUserHttpService()
        },
        UserInfoActivity::class.java to screen<UserInfoActivity> {
            it.userHttpService = appModule.provideUserHttpService()
        },
        RecordActivity::class.java to screen<RecordActivity> {
            it.subscribeHttpService = appModule.provideSubscribeHttpService()
            it.speakConvertIflyTekService = appModule.provideSpeakConvertIflyTekService()
        },
        RecyclerBinActivity::class.java to screen<RecyclerBinActivity> {
            it.userHttpService = appModule.provideUserHttpService()
            it.subscribeHttpService = appModule.provideSubscribeHttpService()
        },
        MainActivity::class.java to screen<MainActivity> {
            // These services and managers come from BaiduBackupManager, not from AppModule. The
            // download and upload managers are built from the same server and upload services that
            // are given to the screen, and all of them are fetched again on each injection.
            val baidu = BaiduBackupManager.get()
            val server = baidu.getBaiduPanServerHttpService()
            val upload = baidu.getBaiduPanUploadHttpService()
            MainActivity_MembersInjector.injectCustomHttpService(it, appModule.provideChannelHttpService())
            MainActivity_MembersInjector.injectBaiduPanServerHttpService(it, server)
            MainActivity_MembersInjector.injectBaiduPanUploadHttpService(it, upload)
            MainActivity_MembersInjector.injectBaiduDownloadManager(it, baidu.getBaiduDownloadManager(server, upload))
            MainActivity_MembersInjector.injectBaiduUploadManager(it, baidu.getBaiduUploadManager(server, upload))
        },
        UserSignInActivity::class.java to screen<UserSignInActivity> {},
        UserVipActivity::class.java to screen<UserVipActivity> {},
    )

    /** The injector factory of a BaseThemeActivity: its base fields, then its own (fields). */
    private fun <T : BaseThemeActivity> screen(fields: (T) -> Unit): Provider<AndroidInjector.Factory<*>> =
        Provider {
            // The provider returns a new Factory each time, and each Factory returns a new
            // injector; neither holds state beyond the fields lambda.
            AndroidInjector.Factory<T> {
                AndroidInjector { activity ->
                    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(activity, dispatchingAndroidInjector)
                    BaseThemeActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory)
                    fields(activity)
                }
            }
        }

    /**
     * Declared after injectorFactories, and initialisers run in order, so the map exists when this
     * line reads it. The lambdas in the map read dispatchingAndroidInjector only later, when a
     * screen is injected, and by then it is set.
     */
    val dispatchingAndroidInjector: DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(injectorFactories, emptyMap())

    fun inject(application: RecordApplication) {
        // Gives the application the dispatcher built above; the application gets no other field
        // from this component.
        RecordApplication_MembersInjector.injectDispatchingAndroidInjector(application, dispatchingAndroidInjector)
    }

    companion object {
        @JvmStatic
        fun create(application: RecordApplication) = AppComponent(AppModule(application))
    }
}
