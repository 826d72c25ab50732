/*
 * Robolectric tests of NoteVoiceActivity in its two modes. Opened with a stored Record under
 * voice_record_key, it shows and plays that note; opened with only note_user_id_key, it records a
 * new one. storedVoice writes a local audio file and registers its duration with ShadowMediaPlayer
 * so playback can prepare. It uses id firstId + 1 for user u1, so the base class's cleanup removes
 * it. Recording and playback run through the RecordService and MediaService singletons, and the
 * main looper is idled for timers and broadcast receivers.
 */
package ej.xnote.ui.easynote.home

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import ej.easyfone.easynote.service.LiveService
import ej.easyfone.easynote.service.MediaService
import ej.easyfone.easynote.service.RecordService
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.Record
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The old voice note screen, NoteVoiceActivity: records a new note, plays a stored one. */
@RunWith(RobolectricTestRunner::class)
class NoteVoiceActivityTest : NoteScreenTest("u1") {
    @After
    fun stopTheRecorder() {
        // RecordService is a shared singleton. Stopping it after every test keeps one test's
        // recording from carrying into the next.
        RecordService.getRecordService().stopRecord(true)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * bytes sets the file size: 100 gives a playable note, and 0 gives an empty file the screen
     * rejects. The 3000 ms registered matches the recordTime "00:03" shown.
     */
    private fun storedVoice(bytes: Int): Record = runBlocking {
        val file = File(app.filesDir, "meeting.amr").apply { writeBytes(ByteArray(bytes) { 1 }) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        val record = Record(id = firstId + 1, title = "meeting", noteType = 2, fileName = file.path,
            recordTime = "00:03", recordUserId = "u1")
        vm.addNoteRecord(record)
        record
    }

    @Test
    fun storedVoiceNoteIsShownAndPlayedWithItsNotification() {
        val intent = Intent(app, NoteVoiceActivity::class.java).putExtra("voice_record_key", storedVoice(100))
        val activity = Robolectric.buildActivity(NoteVoiceActivity::class.java, intent).setup().get()
        assertEquals("meeting", activity.findViewById<TextView>(R.id.title_name_view).text.toString())
        assertEquals("00:03", activity.findViewById<TextView>(R.id.total_time).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.voice_play_button_group).visibility)

        // Playing posts notification 1, whose view shows the play buttons. The broadcast those
        // buttons send toggles playback, so one broadcast here pauses it.
        activity.findViewById<View>(R.id.record_play_pause).performClick()
        assertTrue(MediaService.getMediaService().isPlaying)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals(View.VISIBLE, notification.contentView.apply(app, null).findViewById<View>(R.id.play_button_group).visibility)
        app.sendBroadcast(Intent("notification_play_start_pause"))
        idle(10)
        assertFalse(MediaService.getMediaService().isPlaying)
    }

    @Test
    fun newRecordingIsStoredAsAVoiceNoteAndTurnsIntoItsPlayerWhenStopped() {
        // Granting both permissions first lets the start click record at once, unlike the
        // permission test below.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
        val intent = Intent(app, NoteVoiceActivity::class.java).putExtra("note_user_id_key", "u1")
        val controller = Robolectric.buildActivity(NoteVoiceActivity::class.java, intent).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.record_start_button).performClick()
        val recorder = RecordService.getRecordService()
        assertTrue(recorder.isRecording)
        assertEquals(LiveService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pause_stop_layout).visibility)
        // After 2.5 s the timer shows whole seconds, "00:02".
        idle(2500)
        assertEquals("00:02", activity.findViewById<TextView>(R.id.play_time_show).text.toString())

        // The recorded file's duration is registered before stop, so the player the screen turns
        // into can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorder.filePath), ShadowMediaPlayer.MediaInfo(2000, 0))
        activity.findViewById<View>(R.id.stop_button).performClick()
        assertFalse(recorder.isRecording)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.voice_play_button_group).visibility)
        var saved: Record? = null
        // Polls up to 50 times, about 100 ms each, for the note saved in the background at firstId
        // + 1.
        repeat(50) { if (saved == null) { idle(50); Thread.sleep(50); saved = runBlocking { vm.getRecordById("u1", firstId + 1) } } }
        assertEquals(2, saved!!.noteType)
        // The default title starts with "新录音-", and the file is an .amr.
        assertTrue(saved!!.title!!.startsWith("新录音-"))
        assertTrue(saved!!.fileName!!.endsWith(".amr"))
        controller.destroy()
    }

    @Test
    fun anEmptyAudioFileClosesTheScreenAsDamaged() {
        // A zero-byte file makes the screen finish during setup with result code 10003, a
        // disable_ad extra of true and the toast "音频文件已损坏".
        val intent = Intent(app, NoteVoiceActivity::class.java).putExtra("voice_record_key", storedVoice(0))
        val activity = Robolectric.buildActivity(NoteVoiceActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(10003, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("disable_ad", false))
        assertEquals("音频文件已损坏", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theFirstRecordingAsksForThePermissionsAndRecordsOnceGranted() {
        val intent = Intent(app, NoteVoiceActivity::class.java).putExtra("note_user_id_key", "u1")
        val controller = Robolectric.buildActivity(NoteVoiceActivity::class.java, intent).setup()
        val activity = controller.get()
        // Without the permissions granted, the first start click asks for them and does not
        // record.
        activity.findViewById<View>(R.id.record_start_button).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertFalse(RecordService.getRecordService().isRecording)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // Feeding back zeros, the value of PERMISSION_GRANTED, for every permission asked makes
        // the screen start recording.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val recorder = RecordService.getRecordService()
        assertTrue(recorder.isRecording)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorder.filePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        activity.findViewById<View>(R.id.stop_button).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.voice_play_button_group).visibility)
        controller.destroy()
    }

    @Test
    fun theNotificationButtonsActOnlyOnTheScreenShownNow() {
        val intent = Intent(app, NoteVoiceActivity::class.java).putExtra("voice_record_key", storedVoice(100))
        // A first screen for the same note is created and destroyed before the second one plays.
        // The single broadcast must still leave playback paused, as it does with one screen in the
        // first test.
        Robolectric.buildActivity(NoteVoiceActivity::class.java, intent).setup().destroy()
        val activity = Robolectric.buildActivity(NoteVoiceActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.record_play_pause).performClick()
        app.sendBroadcast(Intent("notification_play_start_pause"))
        idle(10)
        assertFalse(MediaService.getMediaService().isPlaying)
    }
}
