/*
 * Runs UserActivity and the screens it opens against one MockWebServer that ServerSettings points
 * at for every server in setUp. setUp also stores a signed-in user u1 with a net disk token and
 * one record of theirs, and it puts that user's token in the default preferences so the center
 * starts signed in. The dispatcher answers each request by its path or by its method query
 * parameter. Each create call leaves its target path in created, so a backup can be checked.
 * Screen values arrive from background work, so tests wait with idleUntil before asserting.
 */
package ej.xnote.ui.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import ej.easyfone.easynote.activity.EasyNoteActivity
import ej.easyjoy.easynote.text.cn.wxapi.WXEntryActivity
import ej.easyjoy.easynote.cn.R
import ej.xnote.db.NoteDatabase
import ej.xnote.closeNoteDatabase
import ej.xnote.idleUntil
import ej.xnote.net.ServerSettings
import ej.xnote.setting
import ej.xnote.wechatIntent
import ej.xnote.vo.Record
import ej.xnote.vo.User
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder

/** The user center against a local stand-in of the net disk's API and of the app's user server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class UserActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Filled by the dispatcher with the net disk paths of created files. Each test instance starts
     * with an empty list.
     */
    private val created = ArrayList<String>()

    @Before
    fun setUp() {
        closeNoteDatabase()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // These are 5 × 1024³ and 1 × 1024³ bytes, which the first test expects shown as
                // 1G/5G.
                if (url.encodedPath == "/api/quota") return MockResponse().setBody("""{"errno":0,"total":5368709120,"used":1073741824}""")
                if (url.encodedPath == "/user/third_login") return MockResponse().setBody("""{"code":0,"result":{"token":"token-1","bindAccount":true}}""")
                // The profile goes only to the token handed out by third_login. Any other
                // /user/info call has no method parameter, falls through to the switch and gets
                // the md5 reply.
                if (url.encodedPath == "/user/info" && request.getHeader("token") == "token-1") {
                    return MockResponse().setBody("""{"code":0,"result":{"userId":"u7","nickname":"Bob"}}""")
                }
                if (url.encodedPath == "/user/update_password") return MockResponse().setBody("""{"code":0}""")
                // One owned item with status 1. The WeChat test expects the non-member group to be
                // hidden once this is loaded.
                if (url.encodedPath == "/goods/user_goods") return MockResponse().setBody("""{"code":0,"result":[{"goodsTypeId":10,"status":1}]}""")
                // Calls on other paths are told apart by their method parameter. The uk of 42 from
                // uinfo is what the center shows as the net disk id.
                return MockResponse().setBody(when (url.queryParameter("method")) {
                    "uinfo" -> """{"errno":0,"avatar_url":"","uk":"42"}"""
                    "list" -> """{"errno":0,"list":[]}"""
                    "precreate" -> """{"errno":0,"uploadid":"up-1","return_type":1}"""
                    "create" -> {
                        // The form body is decoded first so the non-ASCII folder name can be
                        // compared as plain text. The !! throws when a create call carries no path
                        // field.
                        val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                        created.add(Regex("path=([^&]*)").find(form)!!.groupValues[1])
                        """{"errno":0,"fs_id":9}"""
                    }
                    else -> """{"md5":"x"}"""
                })
            }
        }
        server.start()
        // All three settings name the same server, so the dispatcher, not the host, decides each
        // reply.
        setting(ServerSettings.BAIDU_PAN_SERVER, server.url("/").toString())
        setting(ServerSettings.BAIDU_PAN_UPLOAD, server.url("/rest/2.0/pcs/").toString())
        setting(ServerSettings.APP_SERVER, server.url("/").toString())
        NoteDatabase.get().userDao().insert(User(userId = "u1", token = "tok", nickname = "Ann", baiduPanToken = "pan-token"))
        NoteDatabase.get().recordDao().insert(Record(title = "local", recordId = "r1", recordUserId = "u1", noteType = 1))
        // commit writes synchronously, so each activity built later finds the stored user's token
        // at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("note_user_token_key", "tok").commit()
    }

    @After
    fun tearDown() {
        server.shutdown()
        closeNoteDatabase()
    }

    @Test
    fun showsTheStoredUserBacksUpToTheNetDiskAndStoresTheNightModeForTheNextStart() {
        val screen = Robolectric.buildActivity(UserActivity::class.java, Intent(app, UserActivity::class.java)).setup().get()
        // The id comes from the uinfo reply, so the other values are asserted only once it shows.
        idleUntil { screen.binding.baiduPanIdView.text.toString() == "42" }
        assertEquals("Ann", screen.binding.userNameView.text.toString())
        assertEquals("42", screen.binding.baiduPanIdView.text.toString())
        assertEquals("已使用 1G/5G", screen.binding.baiduPanStorageView.text.toString())
        assertEquals("1", screen.binding.recordTotalView.text.toString())

        screen.binding.baiduPanSignInButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "同步成功" }
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast())
        // The backup goes into a folder named by the user id, here u1 from setUp.
        assertTrue(created.contains("/apps/易记事/u1/EasyNote.db"))

        screen.binding.nightModeButton.performClick()
        // The latest popup is the night mode menu, and open_menu picks night. Nothing is stored
        // until the tips dialog is confirmed.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.open_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tips = screen.supportFragmentManager.findFragmentByTag("dark_mode_tips") as DialogFragment
        tips.requireView().findViewById<View>(R.id.confirm_button).performClick()
        // 1 under this key is the value that app.onCreate below turns into MODE_NIGHT_YES.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("night_mode_state_1", 0))
        // the next start of the app, in a new process that follows the system until a mode is set
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aNetDiskOutOfReachKeepsTheUsersNetDiskToken() {
        // A server started and shut down at once leaves a port with no listener, so every net disk
        // call fails to connect. The app server keeps its setUp value.
        setting(ServerSettings.BAIDU_PAN_SERVER, MockWebServer().apply { start(); shutdown() }.url("/").toString())
        val screen = Robolectric.buildActivity(UserActivity::class.java, Intent(app, UserActivity::class.java)).setup().get()
        // The record count is local, so it still shows with the net disk out of reach.
        idleUntil { screen.binding.recordTotalView.text.toString() == "1" }
        assertEquals("1", screen.binding.recordTotalView.text.toString())
        assertEquals("pan-token", NoteDatabase.get().userDao().getUserByToken("tok")!!.baiduPanToken)
    }

    @Test
    fun afterANewStartAnOlderScreenComesUpDarkenableInNightModeAndByDayWhenOff() {
        // the main looper is not idled once a mode is applied: AppCompat then recreates every screen still alive, earlier classes' too
        val center = Robolectric.buildActivity(UserActivity::class.java, Intent(app, UserActivity::class.java)).setup()
        val user = center.get()
        // One round per menu item, paired with the night bits the next screen must show: open
        // gives night, close gives day.
        for ((item, uiMode) in listOf(R.id.open_menu to Configuration.UI_MODE_NIGHT_YES, R.id.close_menu to Configuration.UI_MODE_NIGHT_NO)) {
            user.binding.nightModeButton.performClick()
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(item).performClick()
            // Commits the tips dialog without idling the main looper, for the reason given above.
            user.supportFragmentManager.executePendingTransactions()
            (user.supportFragmentManager.findFragmentByTag("dark_mode_tips") as DialogFragment).requireView().findViewById<View>(R.id.confirm_button).performClick()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            app.onCreate()
            // Only create() runs, so the configuration and theme are checked as set up after
            // app.onCreate applied the stored mode.
            val screen = Robolectric.buildActivity(EasyNoteActivity::class.java).create().get()
            assertEquals(uiMode, screen.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            // getBoolean falls back to false, so this fails both when the theme lacks the
            // attribute and when it sets it to false.
            assertTrue(screen.obtainStyledAttributes(intArrayOf(android.R.attr.forceDarkAllowed)).getBoolean(0, false))
        }
        center.destroy()
    }

    @Test
    fun aWechatSignInFetchesStoresAndShowsTheUser() {
        // An empty token means no one is signed in, so the head opens sign-in instead of the
        // profile.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("note_user_token_key", "").commit()
        val screen = Robolectric.buildActivity(UserActivity::class.java, Intent(app, UserActivity::class.java)).setup().get()
        screen.binding.headGroup.performClick()
        val signInIntent = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(UserSignInActivity::class.java.name, signInIntent.component!!.className)
        val signIn = Robolectric.buildActivity(UserSignInActivity::class.java, signInIntent).setup()
        val auth = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "auth-code" }
        // The auth reply with code auth-code reaches WXEntryActivity in an intent, and the test
        // waits for that screen to finish.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, wechatIntent(auth, ".wxapi.WXEntryActivity")).setup().get()
        idleUntil { entry.isFinishing }
        // The pause and resume let the sign-in screen find the stored token and finish with
        // RESULT_OK, as UserScreensTest also shows.
        signIn.pause().resume()
        assertEquals(Activity.RESULT_OK, shadowOf(signIn.get()).resultCode)
        // Robolectric does not route results between activities built separately, so the result is
        // handed to the center by hand.
        shadowOf(screen).receiveResult(signInIntent, Activity.RESULT_OK, null)
        // Bob and u7 are only given for token-1, so seeing them shows the sign-in's token was
        // used.
        idleUntil { screen.binding.userNameView.text.toString() == "Bob" }
        assertEquals("Bob", screen.binding.userNameView.text.toString())
        assertEquals("ID：u7", screen.binding.userIdView.text.toString())
        assertEquals(View.GONE, screen.binding.noVipGroup.visibility)
        assertEquals("token-1", NoteDatabase.get().userDao().getUserByToken("token-1")!!.token)
        screen.binding.headGroup.performClick()
        assertEquals(UserInfoActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPasswordChangeInTheProfileSignsTheCenterOut() {
        val center = Robolectric.buildActivity(UserActivity::class.java, Intent(app, UserActivity::class.java)).setup()
        val screen = center.get()
        idleUntil { screen.binding.userNameView.text.toString() == "Ann" }
        screen.binding.headGroup.performClick()
        val profileIntent = shadowOf(screen).nextStartedActivityForResult.intent
        val profile = Robolectric.buildActivity(UserInfoActivity::class.java, profileIntent).setup()
        idleUntil { profile.get().user != null }
        profile.get().binding.passwordUpdateView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = profile.get().supportFragmentManager.findFragmentByTag("password_update") as PasswordUpdateDialogFragment
        dialog.binding.passwordOldView.setText("old-1")
        dialog.binding.password1View.setText("new-1")
        dialog.binding.password2View.setText("new-1")
        dialog.binding.confirmButton.performClick()
        idleUntil { profile.get().isFinishing }
        profile.destroy()
        // The profile returns RESULT_CANCELED here, yet the center is still expected to show the
        // signed-out label.
        shadowOf(screen).receiveResult(profileIntent, Activity.RESULT_CANCELED, null)
        idleUntil { screen.binding.userNameView.text.toString() == "点击登录" }
        assertEquals("点击登录", screen.binding.userNameView.text.toString())
        screen.binding.headGroup.performClick()
        assertEquals(UserSignInActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
        center.destroy()
    }

    @Test
    fun phoneRecordModeIsSetAfterItsTipsAndOpensTheAccessibilitySettings() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val screen = Robolectric.buildActivity(UserActivity::class.java, Intent(app, UserActivity::class.java)).setup().get()
        screen.binding.phoneRecordGroup.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the menu's listener directly with the item of id 1, which the assertions expect to
        // store mode 1.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(1))
        shadowOf(Looper.getMainLooper()).idle()
        val tips = screen.supportFragmentManager.findFragmentByTag("phone_record_tips") as DialogFragment
        (tips.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Checked only after the positive button of the tips was pressed and the looper idled.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("phone_record_mode", 0))
        assertEquals("通话录音：开启", screen.binding.phoneRecordValueView.text.toString())
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }
}
