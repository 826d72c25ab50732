/*
 * Checks two user screens without a server. The sign-in screen finishes with RESULT_OK once a
 * token is in the preferences by the time it resumes. The member screen shows its not-a-member
 * state. WeChat is not installed under Robolectric, so both WeChat buttons end in a toast and
 * leave their screen open.
 */
package ej.xnote.ui.user

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.preference.PreferenceManager
import ej.easyjoy.easynote.cn.R
import ej.xnote.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun signInAnswersOnceSignedInAndAVipPurchaseStaysUnpaid() {
        val signIn = Robolectric.buildActivity(UserSignInActivity::class.java, Intent(app, UserSignInActivity::class.java)).setup()
        signIn.get().findViewById<TextView>(R.id.wx_sign_in_button).performClick()
        assertEquals("您需要安装并登录微信", ShadowToast.getTextOfLatestToast())
        assertFalse(signIn.get().isFinishing)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("note_user_token_key", "token-1").commit()
        // The pause and resume make the screen look again and find the token written above.
        signIn.pause().resume()
        assertTrue(signIn.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(signIn.get()).resultCode)

        val vip = Robolectric.buildActivity(UserVipActivity::class.java, Intent(app, UserVipActivity::class.java)).setup().get()
        val state = vip.findViewById<TextView>(R.id.vip_state_view)
        idleUntil { state.text.isNotEmpty() }
        assertEquals("您还不是会员", state.text.toString())
        vip.findViewById<TextView>(R.id.vip_buy_button).performClick()
        assertEquals("您需要安装微信才能支付", ShadowToast.getTextOfLatestToast())
        assertFalse(vip.isFinishing)
    }
}
