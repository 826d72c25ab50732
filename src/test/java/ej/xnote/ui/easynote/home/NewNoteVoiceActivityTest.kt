/*
 * Drives NewNoteVoiceActivity under Robolectric for user nv1: recording through RecordService,
 * stopping, renaming, tagging and playing back, and also the path where RecordActivity opens from
 * the recording's foreground notification. The service is never started by the framework here; the
 * tests build it from the intents the activity asks for. startRecording runs the first command
 * once the record is stored, and each stop sends the next requested intent as the second command.
 * Playback lengths come from ShadowMediaPlayer media info registered for a WAV path, and the shown
 * times and stored recordTime follow them. Tests share the database through vm and settings, and
 * the tag that one test adds is deleted after every test.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ej.easyjoy.easynote.cn.R
import ej.xnote.db.NoteDatabase
import ej.xnote.idleUntil
import ej.xnote.inject.ViewModelFactory
import ej.xnote.silentMicrophone
import ej.xnote.ui.easynote.home.recorder.RecordHelper
import ej.xnote.ui.easynote.home.recorder.RecordService
import ej.xnote.ui.easynote.home.recorder.RecorderOtherFragment
import ej.xnote.ui.easynote.home.recorder.RecorderPlayerFragment
import ej.xnote.ui.settings.SettingsViewModel
import ej.xnote.vo.Record
import ej.xnote.vo.Tag
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** NewNoteVoiceActivity, started by its Intent: records a voice note through RecordManager, names, tags and plays it. */
@RunWith(RobolectricTestRunner::class)
class NewNoteVoiceActivityTest : NoteScreenTest("nv1") {
    /**
     * A new SettingsViewModel on each read, all over the same NoteDatabase instance, used to add
     * and delete the test tag.
     */
    private val settings get() = ViewModelFactory(NoteDatabase.get()).create(SettingsViewModel::class.java)
    /**
     * Tag 901 for user nv1; the tagging step checks that the record stores this id and the name
     * meeting.
     */
    private val tag = Tag(901L, "meeting", 0xff0000, "nv1", 1L, 0)

    /**
     * Runs after every test, including those that never added the tag.
     */
    @After
    fun deleteTheTag() = runBlocking { settings.deleteTag(tag) }

    /**
     * Advances the main looper's clock by ms and runs the work due in that time, without waiting
     * in real time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps record and starts the recorder service it asks for: only once the record is stored with its id (the notification's copy is made then). */
    private fun startRecording(activity: NewNoteVoiceActivity): ServiceController<RecordService> {
        activity.findViewById<View>(R.id.record_start_button).performClick()
        // peek does not consume the intent, so this only checks that the click alone started no
        // service before the record was stored.
        assertNull("started before its record was stored", shadowOf(app).peekNextStartedService())
        var start: Intent? = null
        // nextStartedService consumes the intent, and it is kept in start to build the service and
        // run its first command.
        idleUntil { shadowOf(app).nextStartedService?.also { start = it } != null }
        // Start id 1 here; each stop later delivers its own intent to the same controller with
        // start id 2.
        return Robolectric.buildService(RecordService::class.java, start).create().startCommand(0, 1)
    }

    /** The voice screen opened on a stored WAV of the given length, once it shows that length. */
    private fun playerOn(name: String, ms: Int, shown: String): ActivityController<NewNoteVoiceActivity> {
        // The file holds only the header from RecordHelper.wavHeader; the length the player
        // reports comes from the MediaInfo registered next for this path.
        val wav = File(app.filesDir, "$name.wav").apply { writeBytes(RecordHelper.wavHeader(0, 16000, 1)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.path), ShadowMediaPlayer.MediaInfo(ms, 0))
        // noteType 2 is the type the recording test below expects a stored voice note to have.
        val record = Record(id = firstId + 1, noteType = 2, recordUserId = "nv1", recordId = "nv1-$name", title = name, fileName = wav.path)
        val intent = Intent(app, NewNoteVoiceActivity::class.java).putExtra("voice_record_key", record)
        val controller = Robolectric.buildActivity(NewNoteVoiceActivity::class.java, intent).setup()
        // The wait ends once total_time shows the registered length, for example 00:05 for 5000
        // ms.
        idleUntil { controller.get().findViewById<TextView>(R.id.total_time).text == shown }
        return controller
    }

    @Test
    fun newVoiceNoteIsRecordedNamedTaggedAndPlayed() {
        // The tag is stored before the screen opens, so it is the first entry in the tag list.
        runBlocking { settings.addTag(tag) }
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
        val intent = Intent(app, NewNoteVoiceActivity::class.java).putExtra("note_user_id_key", "nv1")
        val controller = Robolectric.buildActivity(NewNoteVoiceActivity::class.java, intent).setup()
        val activity = controller.get()
        val service = startRecording(activity)
        idle(10)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pause_stop_layout).visibility)
        // The recorder writes to a .pcm path, and the finished recording is expected at the same
        // path ending in .wav; a 2000 ms length is registered for it before it exists.
        val wav = activity.saveFilePath!!.replace(".pcm", ".wav")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), ShadowMediaPlayer.MediaInfo(2000, 0))
        idleUntil { File(activity.saveFilePath!!).length() > 0 } // some samples are recorded

        activity.findViewById<View>(R.id.stop_button).performClick()
        // The stop click asks for another service start, and delivering it as command 2 ends the
        // recording; recordTime is then stored as 00:02 from the 2000 ms info.
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        val recorded = awaitStored({ vm.getRecordById("nv1", firstId + 1) }) { it?.recordTime == "00:02" }
        assertEquals(2, recorded!!.noteType)
        assertTrue(File(wav).length() > 44)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.voice_play_button_group).visibility)

        activity.findViewById<View>(R.id.title_name_view).performClick()
        val rename = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        (rename.getChildAt(0) as EditText).setText("standup ")
        rename.getChildAt(1).performClick()
        assertEquals("standup", activity.findViewById<TextView>(R.id.title_name_view).text.toString())
        assertEquals("standup", awaitStored({ vm.getRecordById("nv1", firstId + 1) }) { it?.title == "standup" }?.title)

        activity.findViewById<View>(R.id.title_right_button).performClick()
        (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(1).performClick()
        // The tag list replaces the menu as the latest popup after it loads; up to 100 tries, each
        // advancing the looper 50 ms and sleeping 20 ms of real time.
        repeat(100) { if (shadowOf(app).latestPopupWindow.contentView !is RecyclerView) { idle(50); Thread.sleep(20) } }
        val tags = shadowOf(app).latestPopupWindow.contentView as RecyclerView
        // Measured and laid out by hand at 600 px wide so the RecyclerView has a first child to
        // click.
        tags.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0)
        tags.layout(0, 0, 600, tags.measuredHeight)
        tags.getChildAt(0).performClick()
        // The wait is on the stored tag id, and the stored tag name must then be meeting.
        assertEquals("meeting", awaitStored({ vm.getRecordById("nv1", firstId + 1) }) { it?.noteTagId == 901L }?.noteTag)

        activity.findViewById<View>(R.id.record_play_pause).performClick()
        assertTrue(activity.mediaService.isPlaying)
        controller.destroy()
    }

    @Test
    fun theRecordingsNotificationOpensTheStoredRecordAndStoppingThereStoresNoSecondRowAndShowsThePlayerOnReturn() {
        ShadowAudioRecord.setSource(silentMicrophone)
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
        val intent = Intent(app, NewNoteVoiceActivity::class.java).putExtra("note_user_id_key", "nv1")
        val controller = Robolectric.buildActivity(NewNoteVoiceActivity::class.java, intent).setup()
        val service = startRecording(controller.get())
        // The content intent is read back through the PendingIntent shadow; it carries the stored
        // Record under record_key with the database's id and recordId.
        val open = shadowOf(shadowOf(service.get()).lastForegroundNotification.contentIntent).savedIntent
        val notified = open.getParcelableExtra<Record>("record_key")!!
        assertEquals(firstId + 1, notified.id)
        assertEquals(runBlocking { vm.getRecordById("nv1", firstId + 1) }!!.recordId, notified.recordId)

        // RecordActivity opened from that intent is expected to show RecorderOtherFragment while
        // recording and RecorderPlayerFragment after the stop.
        val recordActivity = Robolectric.buildActivity(RecordActivity::class.java, open).setup().get()
        val shown = { recordActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.firstOrNull() }
        idleUntil { shown() is RecorderOtherFragment && File(controller.get().saveFilePath!!).length() > 0 }
        (shown() as RecorderOtherFragment).binding.stopButton.performClick()
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        idleUntil { shown() is RecorderPlayerFragment }
        assertTrue(awaitStored({ vm.getRecordById("nv1", firstId + 1) }) { it?.recordTime != null } != null)
        // The last id is still firstId + 1, so stopping from the notification's screen stored no
        // second row.
        assertEquals(firstId + 1, runBlocking { vm.getLastRecordId() })
        val wav = controller.get().saveFilePath!!.replace(".pcm", ".wav")
        // The 7000 ms length is registered only now; after the voice screen is paused and resumed,
        // it is expected to show the player and store 00:07.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), ShadowMediaPlayer.MediaInfo(7000, 0))
        controller.pause().resume() // back to the front
        assertEquals("00:07", awaitStored({ vm.getRecordById("nv1", firstId + 1) }) { it?.recordTime == "00:07" }?.recordTime)
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.voice_play_button_group).visibility)
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.pause_stop_layout).visibility)
        controller.destroy()
    }

    @Test
    fun aRecordingLookedAtThroughItsNotificationCountsOnAndStopsOnTheVoiceScreen() {
        ShadowAudioRecord.setSource(silentMicrophone)
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
        // Two rounds, each with a new voice screen; round n is stored under firstId + n, so the
        // second recording gets its own row.
        for (n in 1..2) {
            val intent = Intent(app, NewNoteVoiceActivity::class.java).putExtra("note_user_id_key", "nv1")
            val controller = Robolectric.buildActivity(NewNoteVoiceActivity::class.java, intent).setup()
            val service = startRecording(controller.get())
            val open = shadowOf(shadowOf(service.get()).lastForegroundNotification.contentIntent).savedIntent
            // The voice screen is paused and stopped while RecordActivity is in front, then
            // restarted after back is pressed there; its timer must still move over 2000 ms of
            // looper time.
            controller.pause().stop()
            val record = Robolectric.buildActivity(RecordActivity::class.java, open).setup()
            val shown = { record.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.firstOrNull() }
            idleUntil { shown() is RecorderOtherFragment && File(controller.get().saveFilePath!!).length() > 0 }
            record.get().onBackPressed()
            record.pause().stop().destroy()
            controller.restart().resume()
            val timer = controller.get().findViewById<TextView>(R.id.play_time_show)
            val before = timer.text.toString()
            idle(2000)
            assertNotEquals(before, timer.text.toString())

            val wav = controller.get().saveFilePath!!.replace(".pcm", ".wav")
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), ShadowMediaPlayer.MediaInfo(3000, 0))
            controller.get().findViewById<View>(R.id.stop_button).performClick()
            service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
            // The stop on the voice screen stores the 3000 ms length as 00:03 for this round's
            // row.
            assertEquals("00:03", awaitStored({ vm.getRecordById("nv1", firstId + n) }) { it?.recordTime == "00:03" }?.recordTime)
            assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.voice_play_button_group).visibility)
            controller.destroy()
        }
    }

    @Test
    fun aRingingCallPausesThePlayback() {
        val controller = playerOn("call", 5000, "00:05")
        val activity = controller.get()
        activity.findViewById<View>(R.id.record_play_pause).performClick()
        assertTrue(activity.mediaService.isPlaying)

        // A ringing phone-state broadcast is expected to pause the playback started above.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING))
        idle(10)
        assertFalse(activity.mediaService.isPlaying)
        controller.destroy()
    }

    @Test
    fun aPlaybackPlayedToItsEndIsReadyToPlayAgain() {
        val controller = playerOn("again", 1000, "00:01")
        val activity = controller.get()
        activity.findViewById<View>(R.id.record_play_pause).performClick()
        // Idling 1500 ms runs past the end of the 1000 ms file.
        idle(1500)
        // The player is read through reflection from the field named player; after playing to its
        // end it must be back in PREPARED, so another tap can play it again.
        val player = ReflectionHelpers.getField<MediaPlayer>(activity.mediaService, "player")
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).state)
        controller.destroy()
    }
}
