/*
 * Handles taps on the About Us app image as a hidden diagnostic trigger. A counter shared with
 * AboutUsActivity through a Ref.IntRef decides when to fire. A coroutine in the activity's
 * lifecycle scope then reads the device ID and the stored token's user on the IO dispatcher, and
 * fills three hidden text views on the main thread.
 */
package ej.xnote.ui.settings

import android.media.audiofx.AcousticEchoCanceler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.easyjoy.easynote.cn.R
import ej.xnote.db.NoteDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Repeated taps on the app image reveal device, user and echo canceler info.
internal class AboutUsTestClickListener(private val activity: AboutUsActivity, private val testClickCount: Ref.IntRef) : View.OnClickListener {

    override fun onClick(view: View) {
        // The counter is checked before this tap's increment. Taps 1–4 raise it from 0 to 4. Tap 5
        // sees 4, resets it to 0, and the final increment leaves 1, so the next reveal needs four
        // more taps.
        if (testClickCount.element >= 4) {
            // Blocks further taps while the lookup runs; clickability is restored only in the
            // main-thread block below.
            activity.findViewById<ImageView>(R.id.about_us_app_image).isClickable = false
            testClickCount.element = 0
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val deviceId =
                    PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("DEVICE_ID", "")
                // This is shown as-is when no user matches the token or the match has an empty
                // userId.
                var userId = "无"
                val userToken =
                    PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("note_user_token_key", "")!!
                // The database read runs on the IO dispatcher, which is why every view update is
                // wrapped in withContext(Dispatchers.Main).
                val noteUser = NoteDatabase.get().userDao().getUserByToken(userToken)
                if (noteUser != null && !TextUtils.isEmpty(noteUser.userId)) {
                    userId = noteUser.userId!!
                }
                withContext(Dispatchers.Main) {
                    activity.findViewById<TextView>(R.id.device_id_view).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.user_id_view).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.acoustic_echo_canceler_view).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.device_id_view).text = "DEVICE_ID: $deviceId"
                    activity.findViewById<TextView>(R.id.user_id_view).text = "USER_ID: $userId"
                    activity.findViewById<ImageView>(R.id.about_us_app_image).isClickable = true
                    if (AcousticEchoCanceler.isAvailable()) {
                        activity.findViewById<TextView>(R.id.acoustic_echo_canceler_view).text = "AcousticEchoCanceler：可用"
                    } else {
                        activity.findViewById<TextView>(R.id.acoustic_echo_canceler_view).text = "AcousticEchoCanceler：不可用"
                    }
                }
            }
        }
        // This runs on every tap, including the one that triggers the reveal.
        testClickCount.element++
    }
}
