/*
 * Robolectric tests of RecordActivity's recorder and player screens for voice records of user u4.
 * openRecorder opens a new record in edit mode, waits for the nav host's RecorderOtherFragment and
 * opens its settings dialog. The test picks a file type and starts recording, then builds the
 * recording service from the started intent, delivering the start as command 1 and the stop as
 * command 2 by hand. Stopping swaps the nav host's child for RecorderPlayerFragment, whose
 * controls drive the RecordVoiceManager singleton, stopped at each test's end. Other tests open
 * stored records for save-as and for a speech-to-text result served by a MockWebServer.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import ej.easyjoy.NoteWidgetTest
import ej.xnote.silentMicrophone
import ej.easyfone.easynote.Utils.RecordStorageUtils
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.easynote.home.recorder.AMRRecordService
import ej.xnote.ui.easynote.home.recorder.RecordHelper
import ej.xnote.ui.easynote.home.recorder.RecordManager
import ej.xnote.ui.easynote.home.recorder.RecordService
import ej.xnote.ui.easynote.home.recorder.RecordVoiceManager
import ej.xnote.ui.easynote.home.recorder.RecorderOtherFragment
import ej.xnote.ui.easynote.home.recorder.RecorderPlayerFragment
import ej.xnote.ui.easynote.home.weight.RecorderParamsSettingsDialogFragment
import ej.xnote.vo.Record
import ej.xnote.net.ServerSettings
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/** RecordActivity's recorder, opened with a new voice record: settings, recording, a mark, then the player. */
@RunWith(RobolectricTestRunner::class)
class RecordActivityRecorderTest : NoteScreenTest("u4") {
    /**
     * Runs the main looper for ms, then sleeps 20 ms so work on background threads can catch up
     * before the next check.
     */
    private fun idle(ms: Long = 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(20)
    }

    /**
     * Polls up to 100 times, idling about 70 ms between tries, and returns the first non-null
     * value. After that it reads once more, and `!!` throws if the value is still null, failing
     * the test.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(100) { get()?.let { return it }; idle() }
        return get()!!
    }

    /**
     * The recorder and the player both appear as the first child fragment of the nav host, so this
     * returns whichever one is on screen.
     */
    private fun recorderFragment(activity: RecordActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.firstOrNull()

    /** A new voice record in RecordActivity: the activity, its recorder and the recorder settings dialog opened there. */
    private fun openRecorder(recordId: String): Triple<RecordActivity, RecorderOtherFragment, RecorderParamsSettingsDialogFragment> {
        // A Record with noteType 2 and is_edit_mode true is expected to open
        // RecorderOtherFragment, which the await below waits for.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO")
        val record = Record(noteType = 2, recordUserId = "u4", recordId = recordId)
        val intent = Intent(app, RecordActivity::class.java).putExtra("record_key", record).putExtra("is_edit_mode", true)
        val activity = Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
        val recorder = await { recorderFragment(activity) as? RecorderOtherFragment }
        recorder.binding.recorderSettingsButton.performClick()
        return Triple(activity, recorder, await { activity.supportFragmentManager.findFragmentByTag("recorder_params") as? RecorderParamsSettingsDialogFragment })
    }

    @Test
    @Config(shadows = [NoteWidgetTest.PlayerWithSpeed::class])
    fun aVoiceRecordIsRecordedAtTheChosenSettingsMarkedSavedAndPlayed() {
        // The shadow AudioRecord reads its samples from silentMicrophone.
        ShadowAudioRecord.setSource(silentMicrophone)
        val (activity, recorder, settings) = openRecorder("u4-voice")
        // The fourth preset selects wav, which the recorder shows after confirm.
        settings.binding.defaultView4.performClick()
        settings.binding.confirmButton.performClick()
        assertEquals("wav", recorder.binding.recorderTypeView.text.toString())

        recorder.binding.startButton.performClick()
        // Robolectric records the started service without running it, so the test builds
        // RecordService from that intent and delivers it as start id 1.
        val start = await { shadowOf(app).nextStartedService }
        val service = Robolectric.buildService(RecordService::class.java, start).create().startCommand(0, 1)
        val path = activity.mRecord!!.fileName!!
        // The 20000 ms registered for the file becomes the player's progress maximum, checked at
        // the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(20000, 0))
        // The mark button is polled until it is clickable; after the click the mark is stored in
        // the background under the recordId "u4-voice".
        await { if (recorder.binding.markButton.isClickable) true else null }
        recorder.binding.markButton.performClick()
        await { runBlocking { vm.getMarkTimes("u4-voice") }.takeIf { it.isNotEmpty() } }

        recorder.binding.stopButton.performClick()
        // Stop starts the service again, and that intent goes to the same service as start id 2 to
        // end the recording.
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        val channel = app.getSystemService(android.app.NotificationManager::class.java).getNotificationChannel("clock_notify_id")
        assertEquals("the recording's notification channel", "clock_notify_id", channel?.id)
        val player = await { recorderFragment(activity) as? RecorderPlayerFragment }
        val saved = awaitStored({ vm.getRecordById("u4", firstId + 1) }) { it?.recordTime != null }!!
        assertEquals(path, saved.fileName)
        assertTrue(path.endsWith(".wav"))
        // Bytes 24 to 27 of a canonical WAV header hold the sample rate in little-endian order.
        // readInt reads big-endian, hence reverseBytes. This preset records at 48000.
        RandomAccessFile(File(path), "r").use { it.seek(24); assertEquals(48000, Integer.reverseBytes(it.readInt())) }

        player.binding.playSpeedView.performClick()
        // speed_3 in the popup is asserted to show 1.5x, and the manager's speed is checked as
        // 1.5f after play.
        shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.speed_3).performClick()
        assertEquals("1.5x", player.binding.playSpeedView.text.toString())
        player.binding.playStateButton.performClick()
        // With the player started, next moves the progress from 0 to 5000 of the 20000 ms.
        player.binding.playNextButton.performClick()
        val manager = RecordVoiceManager.getInstance(app)
        assertEquals(RecordVoiceManager.PlayerState.PLAYING, manager.mPlayState)
        assertEquals(1.5f, manager.speed)
        assertEquals("seek", "5000 of 20000", "${player.binding.processBar.progress} of ${player.binding.processBar.max}")
        manager.stopService(app)
    }

    @Test
    @Config(shadows = [NoteWidgetTest.PlayerWithSpeed::class])
    fun aPcmRecordingPlaysFromItsWavAndShowsItsRate() {
        ShadowAudioRecord.setSource(silentMicrophone)
        val (activity, recorder, settings) = openRecorder("u4-pcm")
        settings.binding.customMenu.performClick()
        settings.binding.customFileTypeView.performClick()
        // type_menu_3 picks the custom type whose file is named .pcm. Its sample rate is read back
        // from the recorder after confirm.
        settings.recorderTypesMorePopup!!.contentView.findViewById<android.view.View>(R.id.type_menu_3).performClick()
        settings.binding.confirmButton.performClick()
        val rate = recorder.mSampleRate!!

        recorder.binding.startButton.performClick()
        val service = Robolectric.buildService(RecordService::class.java, await { shadowOf(app).nextStartedService }).create().startCommand(0, 1)
        val pcm = File(activity.mRecord!!.fileName!!)
        // The raw PCM is expected to be played from a sibling .wav of the same name.
        val wav = File(pcm.path.replace(".pcm", ".wav"))
        // What a media extractor and a player read of that .wav.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav.path), MediaFormat.createAudioFormat("audio/raw", rate, 2), ByteArray(0))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.path), ShadowMediaPlayer.MediaInfo(2000, 0))
        // Stop only after the PCM file has some bytes, so the size check compares a non-empty
        // recording.
        await { if (pcm.length() > 0) true else null }
        recorder.binding.stopButton.performClick()
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)

        val player = await { recorderFragment(activity) as? RecorderPlayerFragment }
        // The .wav is the PCM plus a 44-byte header; for example, 19200 bytes of PCM give 19244.
        assertEquals(pcm.length() + 44, wav.length())
        RandomAccessFile(wav, "r").use { it.seek(24); assertEquals(rate, Integer.reverseBytes(it.readInt())) }
        assertEquals(RecordStorageUtils.sampleRateText(rate), player.binding.recorderRateView.text.toString())
        player.binding.playStateButton.performClick()
        val manager = RecordVoiceManager.getInstance(app)
        assertEquals(RecordVoiceManager.PlayerState.PLAYING, manager.mPlayState)
        manager.stopService(app)
    }

    @Test
    @Config(shadows = [NoteWidgetTest.PlayerWithSpeed::class])
    fun theMp3PresetRecordsAacWithMediaRecorderAndThePlayerPlaysIt() {
        val (activity, recorder, settings) = openRecorder("u4-mp3")
        settings.binding.defaultView3.performClick()
        settings.binding.confirmButton.performClick()
        assertEquals("mp3", recorder.binding.recorderTypeView.text.toString())

        recorder.binding.startButton.performClick()
        // The mp3 preset starts AMRRecordService instead of RecordService. Its private
        // mMediaRecorder is read by reflection to check the MediaRecorder settings.
        val service = Robolectric.buildService(AMRRecordService::class.java, await { shadowOf(app).nextStartedService }).create().startCommand(0, 1)
        val path = activity.mRecord!!.fileName!!
        val mediaRecorder = shadowOf(ReflectionHelpers.getField<MediaRecorder>(service.get(), "mMediaRecorder"))
        // The .mp3 file is written as an MPEG-4 container with AAC at 48000 Hz.
        assertEquals(listOf<Any>(path, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 48000),
            listOf(mediaRecorder.outputPath, mediaRecorder.outputFormat, mediaRecorder.audioEncoder, mediaRecorder.audioSamplingRate))
        assertTrue(path.endsWith(".mp3"))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3000, 0))

        recorder.binding.stopButton.performClick()
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        val player = await { recorderFragment(activity) as? RecorderPlayerFragment }
        player.binding.playStateButton.performClick()
        val manager = RecordVoiceManager.getInstance(app)
        assertEquals(RecordVoiceManager.PlayerState.PLAYING, manager.mPlayState)
        assertEquals(path, awaitStored({ vm.getRecordById("u4", firstId + 1) }) { it?.recordTime != null }!!.fileName)
        manager.stopService(app)
    }

    @Test
    fun aRecordingStoppedFromItsNotificationAfterTheScreenIsGoneEndsWithoutACrash() {
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO")
        ShadowAudioRecord.setSource(silentMicrophone)
        // The record type is set in preferences here, since this test opens no settings dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("voice_record_type_key", ".wav").commit()
        val intent = Intent(app, RecordActivity::class.java).putExtra("is_edit_mode", true)
            .putExtra("record_key", Record(noteType = 2, recordUserId = "u4", recordId = "u4-gone"))
        val controller = Robolectric.buildActivity(RecordActivity::class.java, intent).setup()
        (await { recorderFragment(controller.get()) as? RecorderOtherFragment }).binding.startButton.performClick()
        val service = Robolectric.buildService(RecordService::class.java, await { shadowOf(app).nextStartedService }).create().startCommand(0, 1)
        // The screen is destroyed while recording. The stop then comes through RecordManager and
        // the service's second start command, which must not crash on the missing screen.
        controller.pause().stop().destroy()
        RecordManager.instance.stop()
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        // Waits until RecordManager is back to IDLE, then idles once more so any queued
        // main-thread work runs.
        await { if (RecordManager.instance.state == RecordHelper.RecordState.IDLE) true else null }
        idle()
    }

    /** Saves the stored recording at [file] as "memo copy" from the player's more menu; the copy's file. */
    private fun saveAsCopy(file: File): File {
        // For a .pcm file the duration is registered on the sibling .wav path. For a .wav, the
        // replace leaves the path unchanged.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path.replace(".pcm", ".wav")), ShadowMediaPlayer.MediaInfo(20000, 0))
        val record = Record(id = firstId + 1, noteType = 2, recordUserId = "u4", recordId = "u4-memo", title = "memo", fileName = file.path)
        runBlocking { vm.addNoteRecord(record) }
        // Without is_edit_mode, the stored record opens in the player, which the await below waits
        // for.
        val activity = Robolectric.buildActivity(RecordActivity::class.java, Intent(app, RecordActivity::class.java).putExtra("record_key", record)).setup().get()
        val player = await { recorderFragment(activity) as? RecorderPlayerFragment }
        player.binding.moreButton.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.save_as_menu).performClick()
        // The save-as dialog's view is used by position: child 1 is the name field, and child 2 is
        // the button row, whose second button is clicked.
        val view = await { activity.supportFragmentManager.findFragmentByTag("save_as")?.view } as android.view.ViewGroup
        (view.getChildAt(1) as android.widget.EditText).setText("memo copy")
        (view.getChildAt(2) as android.view.ViewGroup).getChildAt(1).performClick()
        // The copy is stored as the next id, firstId + 2, under u4, so the base cleanup removes it
        // too.
        return File(awaitStored({ vm.getRecordById("u4", firstId + 2) }) { it != null }!!.fileName!!)
    }

    @Test
    fun saveAsFromThePlayersMoreMenuCopiesTheRecordingUnderATimestampedName() {
        val copy = saveAsCopy(File(app.filesDir, "memo.wav").apply { writeBytes(ByteArray(64)) })
        // The copy's name is digits followed by .wav, not the typed title, and it keeps all 64
        // bytes.
        assertTrue(copy.name, copy.name.matches(Regex("\\d+\\.wav")) && copy.length() == 64L)
    }

    @Test
    fun aPcmRecordingSavedAsTakesTheWavItPlaysFrom() {
        // 108 bytes is the 64-byte PCM plus a 44-byte header. The copy's sibling .wav must have
        // that size, so save-as must copy the wav alongside the pcm.
        File(app.filesDir, "memo.wav").writeBytes(ByteArray(108))
        val copy = saveAsCopy(File(app.filesDir, "memo.pcm").apply { writeBytes(ByteArray(64)) })
        assertEquals(108L, File(copy.path.replace(".pcm", ".wav")).length())
    }

    @Test
    fun theSpeechToTextResultOfARecordIsReadOnResumeAndPastedIntoIt() {
        val server = MockWebServer().apply { start() }
        // Points ServerSettings.APP_SERVER in the app's metadata at the mock server, so the result
        // request goes there.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .putString(ServerSettings.APP_SERVER, server.url("/").toString())
        // The transcript is JSON escaped into a string field of the response. Its one word, "开会",
        // followed by a newline, is what the paste is expected to produce.
        val transcript = """{\"lattice2\":[{\"json_1best\":{\"st\":{\"bg\":\"0\",\"rt\":[{\"ws\":[{\"cw\":[{\"w\":\"开会\"}]}]}]}}}]}"""
        server.enqueue(MockResponse().setBody("""{"result":{"resultContent":"$transcript","returnCode":0,"returnMsg":"","status":4}}"""))
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("note_user_token_key", "tk").commit()
        val record = Record(id = firstId + 1, noteType = 2, recordUserId = "u4", recordId = "u4-text", title = "talk",
            fileName = File(app.filesDir, "talk.wav").path, audioConvertTaskId = "task-1")
        runBlocking { vm.addNoteRecord(record) }
        val intent = Intent(app, RecordActivity::class.java).putExtra("record_key", record)
        val activity = Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()

        // The fetched result is shown in a dialog tagged audio_convert_result, and its paste
        // button puts the text into the record's text view.
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("audio_convert_result") }
        dialog.requireView().findViewById<android.view.View>(R.id.paste_button).performClick()
        assertEquals("开会\n", activity.binding.recordTextView.text.toString())
        assertEquals("/audio_convert/result", server.takeRequest().path)
        // After the paste, the record's audioConvertTaskId is cleared in the database.
        assertEquals(null, awaitStored({ vm.getRecordById("u4", firstId + 1) }) { it?.audioConvertTaskId == null }?.audioConvertTaskId)
        server.shutdown()
    }
}
