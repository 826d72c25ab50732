/*
 * Drives the start activity under Robolectric through its first-start consent dialog, its choice
 * between a splash ad and going straight on to the main screen, and the dialog's two links. Each
 * test builds a LogoActivity through start() and then pumps the main looper with idle(), so work
 * handed back from the IO thread can land. idleUntil() polls a condition for the slower paths.
 * Consent is read back from the "first" int in the settings preferences. The 72-hour rule is set
 * up by backdating "first_ad_time" in the default preferences before the activity is built.
 */
package ej.easyfone

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import ej.easyfone.easynote.activity.LogoActivity
import ej.easyjoy.common.base.PrivacyDialogFragment
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.text.cn.ad.AdManager
import ej.xnote.ui.settings.PrivacyActivity
import ej.xnote.ui.settings.UserAgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The older start: the consent dialog on a first start, the splash by the ad rules, then ej.xnote.MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LogoActivityTest {
    /**
     * Getters rather than stored values, so each access fetches the application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the activity writes the "first" consent flag to.
     */
    private val settings get() = app.getSharedPreferences(LogoActivity.EASY_NOTE_SETTING, Context.MODE_PRIVATE)

    /**
     * Runs before every test, so a hidden-ad state left by an earlier test cannot skip the splash.
     */
    @Before
    fun notVip() {
        AdManager.getInstance().hideAd = false // a process-wide singleton
    }

    /**
     * setup() takes the activity through create, start and resume, and the 100 ms of idling that
     * follows is two 50 ms looper steps.
     */
    private fun start(): LogoActivity {
        val activity = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
        idle(100)
        return activity
    }

    /** Runs the main looper for about millis (the start waits for its folder on an IO thread). */
    private fun idle(millis: Long) {
        // One step per 50 ms, rounded down: idle(6000) runs 120 steps, while anything under 50
        // runs none.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // idleFor only moves the fake clock, so the short real sleep gives the IO thread time
            // to finish and post back.
            Thread.sleep(5)
        }
    }

    /** Runs the main looper until done (the IO thread's part may take a while on a loaded machine), 10 s at most. */
    private fun idleUntil(done: () -> Boolean) {
        // Each round is one 50 ms step plus about 50 ms of real sleep, so 200 rounds is roughly 10
        // s. If done never turns true it returns quietly and the caller's next assertion fails.
        repeat(200) {
            if (done()) return
            idle(50)
            Thread.sleep(45)
        }
    }

    /**
     * Null when no consent dialog fragment is attached, which is how the second start proves the
     * dialog was skipped.
     */
    private fun dialog(activity: LogoActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<PrivacyDialogFragment>().firstOrNull()

    /**
     * Throws at once if the dialog or its view is absent, so a missing dialog fails the test here.
     */
    private fun dialogView(activity: LogoActivity, id: Int): View = dialog(activity)!!.requireView().findViewById(id)

    /**
     * Robolectric removes each intent it returns, so a second call yields the next start or null.
     */
    private fun startedNext(activity: LogoActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun decliningTheFirstStartsDialogEndsIt() {
        val activity = start()
        dialogView(activity, R.id.cancel_button).performClick()
        assertTrue(activity.isFinishing)
        // 0 is the default, so this shows that declining stored no consent.
        assertEquals(0, settings.getInt("first", 0))
        assertNull(startedNext(activity))
    }

    @Test
    fun agreeingRecordsConsentAndGoesOnWithoutASplashInTheFirst72HoursThenASecondStartSkipsTheDialog() {
        val activity = start()
        dialogView(activity, R.id.confirm_button).performClick()
        assertEquals(1, settings.getInt("first", 0))
        // The route to the main screen is chosen after the IO work, so this waits until the
        // activity is finishing.
        idleUntil { activity.isFinishing }
        assertEquals("ej.xnote.MainActivity", startedNext(activity))
        assertTrue(activity.isFinishing)

        // Preferences persist within the test, so "first" = 1 from the agreement above makes this
        // start skip the dialog.
        val second = start()
        assertNull(dialog(second))
        idleUntil { second.isFinishing }
        assertEquals("ej.xnote.MainActivity", startedNext(second))
    }

    @Test
    fun after72HoursAgreeingStartsTheAdSdkAndShowsTheSplashUntilItCloses() {
        // 73 h × 3,600,000 ms = 262,800,000 ms back, one hour past the 72-hour window.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putLong("first_ad_time", System.currentTimeMillis() - 73L * 60 * 60 * 1000).commit()
        val activity = start()
        dialogView(activity, R.id.confirm_button).performClick()
        // The splash is added to logo_ad only once the ad path has run, so the test waits for a
        // child to appear.
        idleUntil { activity.findViewById<ViewGroup>(R.id.logo_ad).childCount > 0 }
        assertTrue(AdManager.getInstance().isInitAd)
        val splash = activity.findViewById<ViewGroup>(R.id.logo_ad).getChildAt(0) as ViewGroup
        assertEquals("Ad", (splash.getChildAt(0) as TextView).text)
        // While the splash is up, nothing has been started yet.
        assertNull(startedNext(activity))
        (splash.getChildAt(1) as TextView).performClick() // the splash's close
        idle(100)
        assertEquals("ej.xnote.MainActivity", startedNext(activity))
    }

    @Test
    fun aTappedSplashLeavesOnceWhenTheUserComesBack() {
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putLong("first_ad_time", System.currentTimeMillis() - 73L * 60 * 60 * 1000).commit()
        // The controller is kept so the activity can later be paused and resumed.
        val controller = Robolectric.buildActivity(LogoActivity::class.java).setup()
        val activity = controller.get()
        idle(100)
        dialogView(activity, R.id.confirm_button).performClick()
        idleUntil { activity.findViewById<ViewGroup>(R.id.logo_ad).childCount > 0 }
        ((activity.findViewById<ViewGroup>(R.id.logo_ad).getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        // A pause followed by a resume stands for the user leaving after the tap and coming back.
        controller.pause().resume()
        idle(6000) // past the splash's time over
        assertEquals("ej.xnote.MainActivity", startedNext(activity))
        // The intent was taken by the line above, so null here proves the main screen was started
        // exactly once.
        assertNull(startedNext(activity))
    }

    @Test
    fun theDialogsLinksOpenThePrivacyPolicyAndTheUserAgreementPages() {
        val activity = start()
        val message = (dialogView(activity, R.id.message_view) as TextView).text as Spanned
        // The test takes span 0 as the privacy link and span 1 as the user agreement.
        val links = message.getSpans(0, message.length, ClickableSpan::class.java)
        links[1].onClick(activity.window.decorView)
        assertEquals(UserAgreementActivity::class.java.name, startedNext(activity))
        links[0].onClick(activity.window.decorView)
        // The intent is kept so the page can be built from it with its extras.
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, privacy.component!!.className)
        val page = Robolectric.buildActivity(PrivacyActivity::class.java, privacy).setup().get()
        val webView = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // The shadow records the last address handed to loadUrl.
        assertEquals("http://127.0.0.1:8080/privacy.html", shadowOf(webView).lastLoadedUrl)
        // The page stays open after loading.
        assertFalse(page.isFinishing)
    }
}
