/*
 * Tests RecorderParamsSettingsDialogFragment on a bare FragmentActivity, driving it through its
 * view binding and popup menus and then confirming. Each test checks two outputs: the values
 * written to the default SharedPreferences, read back by saved(), and the values passed to the
 * confirm listener, captured in confirmed. The two can differ, as the AMR test shows for the
 * channel count.
 */
package ej.xnote.ui.easynote.home.weight

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import ej.easyjoy.easynote.cn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecorderParamsSettingsDialogTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own activity and its own
     * preferences handle.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    /**
     * Stays null unless onConfirm runs. When it does, it holds the type, rate, channels, encoding
     * rate and noise flag, in that order.
     */
    private var confirmed: List<Any>? = null

    private fun show(): RecorderParamsSettingsDialogFragment {
        val dialog = RecorderParamsSettingsDialogFragment()
        dialog.setOnConfirmListener(object : RecorderParamsSettingsDialogFragment.OnConfirmListener {
            override fun onConfirm(fileType: String, rate: Int, channelsCount: Int, encodingRate: Int, isNoiseOpen: Boolean) {
                confirmed = listOf(fileType, rate, channelsCount, encodingRate, isNoiseOpen)
            }
        })
        dialog.show(activity.supportFragmentManager, "recorder_params")
        // Runs the show transaction now, so the dialog's binding exists when the test uses it.
        activity.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    private fun confirm(dialog: RecorderParamsSettingsDialogFragment) {
        dialog.binding.confirmButton.performClick()
        // Idling lets the dismiss finish, and isAdded false then shows the dialog has closed.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }

    /**
     * The order is: custom flag, type, sample rate, channels, encoding rate. The defaults false,
     * null and 0 show which keys were never written.
     */
    private fun saved() = listOf(prefs.getBoolean("voice_record_is_custom_settings_key", false),
        prefs.getString("voice_record_type_key", null), prefs.getInt("voice_sample_rate_key", 0),
        prefs.getInt("voice_channels_count_key", 0), prefs.getInt("voice_encoding_rate_key", 0))

    @Test
    fun customSettingsChosenInTheMenusAreSavedAndPassedOnConfirm() {
        val dialog = show()
        val b = dialog.binding
        b.customMenu.performClick()
        b.customFileTypeView.performClick()
        // type_menu_2 in the file-type popup selects wav.
        dialog.recorderTypesMorePopup!!.contentView.findViewById<android.view.View>(R.id.type_menu_2).performClick()
        assertEquals("wav", b.customFileTypeTipsView.text.toString())
        // With wav chosen, the encoding-rate view is not clickable, yet 128000 still appears in
        // the saved and confirmed values.
        assertFalse(b.customEncodingRateView.isClickable)
        b.customRateView.performClick()
        // Opening the rate popup sets recorderTypesMorePopup to null.
        assertNull(dialog.recorderTypesMorePopup)
        dialog.recorderRatesMorePopup!!.contentView.findViewById<android.view.View>(R.id.rate_menu_4).performClick()
        // rate_menu_4 is shown as "44KHz" and saved as 44100.
        assertEquals("44KHz", b.customRateTipsView.text.toString())
        b.channelMonoButton.performClick()
        b.noiseSwitchButton.isChecked = true
        confirm(dialog)
        // The type is saved with its leading dot, ".wav", and the mono button gives 1 channel.
        assertEquals(listOf(true, ".wav", 44100, 1, 128000), saved())
        assertEquals(listOf<Any>(".wav", 44100, 1, 128000, true), confirmed)
    }

    @Test
    fun aPresetRowSetsRateTypeAndEncodingTogether() {
        val dialog = show()
        assertTrue(dialog.binding.defaultGroup.visibility == android.view.View.VISIBLE)
        // defaultView3 sets .mp3, 48000 Hz, 2 channels and 192000 together, with the custom flag
        // false and noise off.
        dialog.binding.defaultView3.performClick()
        confirm(dialog)
        assertEquals(listOf(false, ".mp3", 48000, 2, 192000), saved())
        assertEquals(listOf<Any>(".mp3", 48000, 2, 192000, false), confirmed)
    }

    @Test
    fun aSavedCustomM4aRateIsKept() {
        // Seeded custom .m4a values must be shown and then saved back unchanged on confirm.
        prefs.edit().putBoolean("voice_record_is_custom_settings_key", true).putString("voice_record_type_key", ".m4a")
            .putInt("voice_sample_rate_key", 44100).putInt("voice_channels_count_key", 2)
            .putInt("voice_encoding_rate_key", 128000).commit()
        confirm(show())
        assertEquals(listOf(true, ".m4a", 44100, 2, 128000), saved())
    }

    @Test
    fun amrIsRecordedMonoButTheSavedChannelsStay() {
        prefs.edit().putBoolean("voice_record_is_custom_settings_key", true).putString("voice_record_type_key", ".amr")
            .putInt("voice_channels_count_key", 2).commit()
        val dialog = show()
        // With .amr, the rate view is not clickable.
        assertFalse(dialog.binding.customRateView.isClickable)
        confirm(dialog)
        // The rate and encoding rate become 16000 and 32000. The listener gets 1 channel, while
        // the saved channel count stays 2.
        assertEquals(listOf(true, ".amr", 16000, 2, 32000), saved())
        assertEquals(listOf<Any>(".amr", 16000, 1, 32000, false), confirmed)
    }
}
