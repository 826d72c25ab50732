package ej.xnote.ui.user

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import ej.xnote.db.NoteDatabase
import ej.xnote.net.ServerSettings
import ej.xnote.vo.User
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The profile screen against a local stand-in of the user server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val stored get() = NoteDatabase.get().userDao().getUserByToken("tok2")!!

    @Before
    fun setUp() {
        closeNoteDatabase()
        server.start()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .putString(ServerSettings.APP_SERVER, server.url("/").toString())
        NoteDatabase.get().userDao().insert(User(userId = "u2", token = "tok2", nickname = "Ann", sex = 0, email = "a@b.c", emailCheck = 0))
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("note_user_token_key", "tok2").commit()
    }

    @After
    fun tearDown() {
        server.shutdown()
        closeNoteDatabase()
    }

    private fun closeNoteDatabase() {
        NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun editsAndSavesTheUserOnlyOnceTheServerTookIt() {
        val screen = Robolectric.buildActivity(UserInfoActivity::class.java, Intent(app, UserInfoActivity::class.java)).setup().get()
        idleUntil { screen.binding.nicknameView.text.toString() == "Ann" }
        assertTrue(screen.binding.femaleButton.isChecked)
        assertEquals(View.VISIBLE, screen.binding.emailCheckView.visibility)
        assertEquals(View.VISIBLE, screen.binding.bindTelView.visibility)

        screen.binding.nicknameView.setText("Bob")
        screen.binding.maleButton.performClick()
        server.enqueue(MockResponse().setBody("""{"code":1,"message":"busy"}"""))
        screen.binding.confirmButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "修改失败" }
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast())
        assertEquals("Ann", stored.nickname)

        server.enqueue(MockResponse().setBody("""{"code":0}"""))
        screen.binding.confirmButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        server.takeRequest(5, TimeUnit.SECONDS)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/user/update_info", request.path)
        assertEquals("tok2", request.getHeader("token"))
        assertTrue(request.body.readUtf8().contains("\"nickname\":\"Bob\""))
        assertEquals("Bob", stored.nickname)
        assertEquals(1, stored.sex)
    }

    @Test
    fun aNewPasswordTypedTwiceChangesItAndSignsOut() {
        val screen = Robolectric.buildActivity(UserInfoActivity::class.java, Intent(app, UserInfoActivity::class.java)).setup().get()
        idleUntil { screen.user != null }
        screen.binding.passwordUpdateView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("password_update") as PasswordUpdateDialogFragment
        dialog.binding.passwordOldView.setText("old-1")
        dialog.binding.password1View.setText("new-1")
        dialog.binding.password2View.setText("new-2")
        dialog.binding.confirmButton.performClick()
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)

        server.enqueue(MockResponse().setBody("""{"code":0}"""))
        dialog.binding.password2View.setText("new-1")
        dialog.binding.confirmButton.performClick()
        // the signed-out user's observer may end the screen before the toast: wait for the token to be cleared
        idleUntil { PreferenceManager.getDefaultSharedPreferences(app).getString("note_user_token_key", null) == "" }
        assertEquals("oldPassword=old-1&newPassword=new-1", server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast())
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("note_user_token_key", null))
        assertEquals(null, NoteDatabase.get().userDao().getUserByToken("tok2"))
    }

    @Test
    fun aBoundEmailIsStoredUnchecked() {
        val screen = Robolectric.buildActivity(UserInfoActivity::class.java, Intent(app, UserInfoActivity::class.java)).setup().get()
        idleUntil { screen.user != null }
        screen.binding.bindEmailView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("email_bind") as EmailBindDialogFragment
        dialog.binding.emailView.setText("new@example.com")
        dialog.binding.passwordView.setText("pw")
        server.enqueue(MockResponse().setBody("""{"code":0}"""))
        dialog.binding.confirmButton.performClick()
        idleUntil { screen.binding.emailView.text.toString() == "new@example.com" }
        assertEquals("/user/bind_email", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals("new@example.com", stored.email)
        assertEquals(View.VISIBLE, screen.binding.emailCheckView.visibility)
    }
}
