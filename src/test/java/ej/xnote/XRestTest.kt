/*
 * Covers the remaining screens and dialogs: the checker and note reminder dialogs writing calendar
 * events, the word count dialog, and the WeChat callback screens for payment, sign-in, subscribe
 * messages and account binding. Reminder tests host each dialog in a themed FragmentActivity and
 * read both the inserts recorded by the content resolver shadow and the calendar event row in the
 * note database. WeChat tests build the callback intent with wechatIntent, point a server setting
 * at a MockWebServer whose queued answers are served in call order, and wait with idleUntil for
 * work finishing off the main thread. The note database is reset before and after each test.
 */
package ej.xnote

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import ej.easyjoy.easynote.text.cn.wxapi.PayCallback
import ej.easyjoy.easynote.text.cn.wxapi.WXEntryActivity
import ej.easyjoy.easynote.text.cn.wxapi.WXPayEntryActivity
import ej.xnote.net.ServerSettings
import ej.xnote.ui.user.ThirdAccountBindActivity
import ej.xnote.ui.user.UserActivity
import ej.xnote.vo.CheckItem
import android.provider.CalendarContract
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.CalendarEvent
import ej.xnote.vo.Record
import ej.xnote.weight.RemindCheckerDialogFragment
import ej.xnote.weight.RemindDialogFragment
import ej.xnote.weight.WordCountDialogFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class XRestTest {
    /**
     * Read on each use, since each test gets its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as RecordApplication

    /** Each test has its own app folder: the note database is opened anew in it. */
    @Before
    @After
    fun closeNoteDatabase() = ej.xnote.closeNoteDatabase()

    /**
     * Hosts a RemindCheckerDialogFragment for check item 7 of record r1 and idles so its binding
     * is ready on return.
     */
    private fun showCheckerReminder(): RemindCheckerDialogFragment {
        // the note screens that host it have AppCompat themes (its switch needs one)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // Setup brings the activity to resumed before the dialog is shown in its fragment manager.
        val activity = controller.setup().get()
        val dialog = RemindCheckerDialogFragment()
        dialog.setCheckItem(CheckItem(checkId = 7, checkContent = "buy milk", recordId = "r1"))
        dialog.show(activity.supportFragmentManager, "remind")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun checkerReminderConfirmWritesTheCalendarEventAndItsRow() {
        val dialog = showCheckerReminder()
        // Set by the confirm listener, which fires after the event and row are written, so it also
        // serves as the wait condition.
        var confirmed: CalendarEvent? = null
        dialog.setOnConfirmListener(object : RemindCheckerDialogFragment.OnConfirmListener {
            override fun onConfirm(calendarEvent: CalendarEvent) { confirmed = calendarEvent }
        })
        dialog.binding.repeatButton.isSwitch = true
        // An interval of 2 with repeating on yields INTERVAL=2 in a DAILY rule.
        dialog.binding.repeatBetweenIntervalView.setText("2")
        dialog.binding.confirmButton.performClick()
        idleUntil { confirmed != null }
        val inserts = shadowOf(app.contentResolver).insertStatements
        val event = inserts.first { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("buy milk", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals("FREQ=DAILY;INTERVAL=2", event.getAsString(CalendarContract.Events.RRULE))
        // The app link ends with the item's checkId, 7.
        assertEquals("myscheme://easynotepro?7", event.getAsString(CalendarContract.Events.CUSTOM_APP_URI))
        val reminder = inserts.first { it.uri == CalendarContract.Reminders.CONTENT_URI }.contentValues
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, reminder.getAsInteger(CalendarContract.Reminders.METHOD))
        val row = NoteDatabase.get().calendarEventDao().getCalendarEvents("r1", 0).single()
        // The row's calendarSystemId is the event id the reminder was inserted for, which ties the
        // row to the system event.
        assertEquals(reminder.getAsLong(CalendarContract.Reminders.EVENT_ID), row.calendarSystemId)
        assertEquals("FREQ=DAILY;INTERVAL=2", row.calendarRemindRepeat)
        // The listener receives a value equal to the stored row.
        assertEquals(row, confirmed)
        assertEquals("提醒设置成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun checklistReminderDescribesTheNoteByItsItems() {
        // Two items stored under r2 beforehand; the note dialog reads them for the description.
        NoteDatabase.get().checkItemDao().insertList(listOf(CheckItem(checkId = 1, checkContent = "milk", recordId = "r2"),
                CheckItem(checkId = 2, checkContent = "eggs", recordId = "r2")))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val dialog = RemindDialogFragment()
        // noteType 3 is the checklist case under test, so the description is built from the items.
        dialog.setRecord(Record(id = 4, title = "shopping", recordId = "r2", noteType = 3))
        dialog.show(controller.setup().get().supportFragmentManager, "remind")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.repeatButton.isSwitch = true
        // Repeat on, with no interval or count given, gives the bare FREQ=DAILY rule.
        dialog.binding.confirmButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("提醒设置成功", ShadowToast.getTextOfLatestToast())
        val event = shadowOf(app.contentResolver).insertStatements.first { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("shopping", event.getAsString(CalendarContract.Events.TITLE))
        // Each item's content followed by a newline, in storage order.
        assertEquals("milk\neggs\n", event.getAsString(CalendarContract.Events.DESCRIPTION))
        assertEquals("FREQ=DAILY", NoteDatabase.get().calendarEventDao().getCalendarEvents("r2", 0).single().calendarRemindRepeat)
    }

    @Test
    fun checkerReminderRefusesAPastTimeAndFewerThanTwoRepeats() {
        val dialog = showCheckerReminder()
        // a one-time reminder at the moment the dialog opened is already past
        dialog.binding.confirmButton.performClick()
        // Validation runs on the click itself, so the toast is checked without idling.
        assertEquals("提醒时间不能早于当前时间", ShadowToast.getTextOfLatestToast())
        dialog.binding.repeatButton.isSwitch = true
        // Count mode with 1 repeat is below the minimum of 2 and is refused the same way.
        dialog.binding.repeatModelRemindCountButton.performClick()
        dialog.binding.repeatModelRemindCountView.setText("1")
        dialog.binding.confirmButton.performClick()
        assertEquals("重复提醒的次数必须大于或等于2", ShadowToast.getTextOfLatestToast())
        // Neither refused confirm inserted an event or stored a row.
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
        assertNull(NoteDatabase.get().calendarEventDao().getLastCalendarEventId())
    }

    @Test
    fun wordCountDialogShowsTheCounts() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = WordCountDialogFragment()
        dialog.setWord("Hi, a\nb")
        dialog.setCheckItems(listOf(CheckItem().apply { checkContent = "milk" }, CheckItem().apply { checkContent = "eggs!" }))
        dialog.show(activity.supportFragmentManager, "word_count")
        // The counts are filled after show returns, so the test waits for the first count view.
        idleUntil { dialog.binding.wordView1.text.isNotEmpty() }
        val b = dialog.binding
        // 7 chars: 1 space, 1 newline, 1 comma -> 4 characters, 2 paragraphs
        assertEquals(listOf("7", "4", "2", "1", "1"), listOf(b.wordView1, b.wordView2, b.wordView3, b.wordView4, b.wordView5).map { it.text.toString() })
        // The checker count adds the items' characters: 4 in milk plus 5 in eggs! gives 9.
        assertEquals("9", b.checkerWordCountView.text.toString())
    }

    @Test
    fun payResultSetsThePayState() {
        var state = -1
        // The payment screen reports through the static PayCallback.callback.
        PayCallback.callback = object : PayCallback {
            override fun setPayState(state1: Int) { state = state1 }
        }
        val paid = PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }
        // ERR_OK maps to state 0, and the screen finishes after handling the result.
        val screen = Robolectric.buildActivity(WXPayEntryActivity::class.java, wechatIntent(paid, ".wxapi.WXPayEntryActivity")).setup().get()
        assertEquals(0, state)
        assertTrue(screen.isFinishing)
        // cancelled or failed: not paid
        val cancelled = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, wechatIntent(cancelled, ".wxapi.WXPayEntryActivity")).setup()
        // A user cancel maps to state 1.
        assertEquals(1, state)
        // Cleared so no later test reports into this test's variable.
        PayCallback.callback = null
    }

    @Test
    fun wechatAuthSignsInAtTheUserServer() {
        val server = MockWebServer()
        server.start()
        // Sign-in requests go to the APP_SERVER setting, now this server.
        setting(ServerSettings.APP_SERVER, server.url("/").toString())
        // The one queued answer: a token for an account that is already bound.
        server.enqueue(MockResponse().setBody("""{"code":0,"result":{"token":"token-1","bindAccount":true}}"""))
        val auth = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "auth-code" }
        val screen = Robolectric.buildActivity(WXEntryActivity::class.java, wechatIntent(auth, ".wxapi.WXEntryActivity")).setup().get()
        // takeRequest waits up to 5 s for the sign-in call made off the main thread.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/user/third_login", request.path)
        // The auth code from the reply is posted as a form with type wechat and isForce 0.
        assertEquals("code=auth-code&type=wechat&isForce=0", request.body.readUtf8())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The token is stored after the answer is handled, so the test waits for it.
        idleUntil { prefs.getString("note_user_token_key", "") != "" }
        assertEquals("token-1", prefs.getString("note_user_token_key", ""))
        assertTrue(screen.isFinishing)
        server.shutdown()
    }

    @Test
    fun confirmedSubscribeMessageIsSentThroughTheWechatApi() {
        val server = MockWebServer()
        server.start()
        setting(ServerSettings.WECHAT_API, server.url("/").toString())
        // Two answers in call order: an access token, then the send result.
        server.enqueue(MockResponse().setBody("""{"access_token":"at-1","expires_in":7200}"""))
        server.enqueue(MockResponse().setBody("""{"errcode":0,"errmsg":"ok"}"""))
        val resp = SubscribeMessage.Resp().apply { action = "confirm"; openId = "open-1"; templateID = "tpl-1"; scene = 1 }
        val screen = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // the SDK (6.8.0) hands no subscribe reply through handleIntent (command 18 is unknown to it): the reply object goes to onResp
        screen.onResp(resp)
        val token = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The access token is fetched first, with the client_credential grant and the app's id and
        // secret from configuration.
        assertEquals("/cgi-bin/token?grant_type=client_credential&appid=wx_app_id&secret=wx_app_secret", token.path)
        val message = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The second call carries the access token from the first answer.
        assertEquals("/cgi-bin/message/template/subscribe?access_token=at-1", message.path)
        // The body names the openId and templateID from the reply.
        assertTrue(message.body.readUtf8().contains("\"touser\":\"open-1\",\"template_id\":\"tpl-1\""))
        idleUntil { screen.isFinishing }
        // The toast comes after the send answer; the screen then opens the user center and
        // finishes.
        assertEquals("成功发送一次订阅消息", ShadowToast.getTextOfLatestToast())
        val userCenter = shadowOf(screen).nextStartedActivity
        assertEquals(UserActivity::class.java.name, userCenter.component!!.className)
        // With no one signed in, the user center shows its signed-out name label.
        val center = Robolectric.buildActivity(UserActivity::class.java, userCenter).setup()
        assertEquals("点击登录", center.get().binding.userNameView.text.toString())
        // its load ends with the screen: nothing of it reaches the main thread of the next test
        center.destroy()
        server.shutdown()
    }

    @Test
    fun wechatAuthCancelledOrWithoutResultSignsNoOneIn() {
        val server = MockWebServer()
        server.start()
        setting(ServerSettings.APP_SERVER, server.url("/").toString())
        val cancelled = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        // A cancelled authorization shows its toast and finishes without any server call.
        val screen = Robolectric.buildActivity(WXEntryActivity::class.java, wechatIntent(cancelled, ".wxapi.WXEntryActivity")).setup().get()
        assertEquals("用户取消授权", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        assertEquals(0, server.requestCount)
        // the server answers without an account
        server.enqueue(MockResponse().setBody("""{"code":0}"""))
        // The second attempt reaches the server, and an answer without a result counts as a failed
        // sign-in.
        val auth = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "auth-code" }
        Robolectric.buildActivity(WXEntryActivity::class.java, wechatIntent(auth, ".wxapi.WXEntryActivity")).setup()
        idleUntil { ShadowToast.getTextOfLatestToast() == "获取第三方登录信息失败" }
        assertEquals("获取第三方登录信息失败", ShadowToast.getTextOfLatestToast())
        // Nothing was stored under the sign-in token key.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("note_user_token_key", null))
        server.shutdown()
    }

    @Test
    fun wechatSignInWithoutAccountIsBoundToATelephoneAccount() {
        val server = MockWebServer()
        server.start()
        setting(ServerSettings.APP_SERVER, server.url("/").toString())
        // An unbound account: no token, only the openId the binding later sends.
        server.enqueue(MockResponse().setBody("""{"code":0,"result":{"bindAccount":false,"openId":"open-1"}}"""))
        val auth = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "auth-code" }
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, wechatIntent(auth, ".wxapi.WXEntryActivity")).setup().get()
        var bindIntent: Intent? = null
        // The entry screen opens the binding screen once the answer is in; the loop keeps the
        // started intent.
        idleUntil { bindIntent = shadowOf(entry).nextStartedActivity; bindIntent != null }
        val bind = Robolectric.buildActivity(ThirdAccountBindActivity::class.java, bindIntent).setup().get()
        // Five digits fail the phone number check, which shows its toast at once.
        bind.binding.telView.setText("12345")
        bind.binding.passwordView.setText("pw")
        bind.binding.confirmButton.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        // Takes the earlier sign-in request off the server's record, so the next takeRequest
        // returns the binding call.
        server.takeRequest(5, TimeUnit.SECONDS)
        // The answer for the binding call: a bound account with its token.
        server.enqueue(MockResponse().setBody("""{"code":0,"result":{"token":"token-2","bindAccount":true}}"""))
        bind.binding.telView.setText("13800000000")
        bind.binding.confirmButton.performClick()
        // The screen finishes once the binding answer is handled.
        idleUntil { bind.isFinishing }
        // The binding form carries the openId from the first answer with the entered account and
        // password.
        assertEquals("openId=open-1&type=wechat&account=13800000000&password=pw", server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("token-2", PreferenceManager.getDefaultSharedPreferences(app).getString("note_user_token_key", ""))
        // The binding screen returns RESULT_OK to the screen that opened it.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(bind).resultCode)
        server.shutdown()
    }
}
