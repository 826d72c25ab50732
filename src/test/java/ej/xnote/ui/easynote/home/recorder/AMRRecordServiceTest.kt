/*
 * Tests AMRRecordService through its static control calls. Robolectric only records startService
 * calls, so each test pulls the queued intent with nextStartedService and delivers it to a service
 * controller with startCommand. The private MediaRecorder is read by reflection to check the
 * output format, encoder, rates and channels, which are chosen from the file extension. Listener
 * callbacks are collected as strings in events, and main-looper time is advanced to produce the
 * per-second time ticks.
 */
package ej.xnote.ui.easynote.home.recorder

import android.app.Application
import android.app.NotificationManager
import android.media.MediaRecorder
import android.os.Looper
import ej.easyfone.easynote.service.RecordListener
import ej.xnote.vo.Record
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AMRRecordServiceTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * An ordered log filled by the listener's callbacks. Amplitude is ignored, so only state names
     * and time strings appear.
     */
    private val events = mutableListOf<String>()

    private val listener = object : RecordListener {
        override fun onRecordStart() { events.add("start") }
        override fun onRecordPause() { events.add("pause") }
        override fun onRecordTime(timeString: String) { events.add(timeString) }
        override fun onRecordStop() { events.add("stop") }
        override fun onRecordError() { events.add("error") }
        override fun onRecordAmplitude(amplitude: Int) {}
    }

    /**
     * Pops the oldest startService intent that has not yet been taken.
     */
    private fun next() = shadowOf(app).nextStartedService

    @Test
    fun startedByItsIntentItRecordsTheRecordsFileCountsPausesAndStops() {
        val path = File(app.filesDir, "voice/note.m4a").path
        AMRRecordService.addRecordListener(listener)
        // The values after the empty string are sample rate 44100, channels 1 and encoding bit
        // rate 96000, matched by position in the recorder check below.
        AMRRecordService.startRecording(app, Record(id = 3, noteType = 2, fileName = path), "", 44100, 1, 96000)
        val controller = Robolectric.buildService(AMRRecordService::class.java, next()).create().startCommand(0, 1)
        // With a .m4a path, the recorder uses MPEG_4 with AAC and keeps all three requested
        // values.
        val recorder: ShadowMediaRecorder = shadowOf(ReflectionHelpers.getField<MediaRecorder>(controller.get(), "mMediaRecorder"))
        assertEquals(path, recorder.outputPath)
        assertEquals(listOf(MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 44100, 96000, 1),
            listOf(recorder.outputFormat, recorder.audioEncoder, recorder.audioSamplingRate, recorder.audioEncodingBitRate, recorder.audioChannels))
        assertTrue(AMRRecordService.isRecording)
        assertEquals(path, AMRRecordService.mRecordAudioPath)

        // 2000 ms of looper time produces two ticks, "00:00:01" and "00:00:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        // pausePlayRecording toggles. The first call pauses and the second resumes, and the
        // listener logs "pause" for both.
        AMRRecordService.pausePlayRecording(app)
        controller.withIntent(next()).startCommand(0, 2)
        assertTrue(AMRRecordService.isRecordingPause)
        // The 3000 ms spent paused add no ticks, so the next tick after resuming is "00:00:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        AMRRecordService.pausePlayRecording(app)
        controller.withIntent(next()).startCommand(0, 3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        AMRRecordService.stopRecording(app, true)
        controller.withIntent(next()).startCommand(0, 4)
        // The expected log is: start, two ticks, a pause for each toggle, one tick that counts
        // only recorded time, then stop.
        assertEquals(listOf("start", "00:00:01", "00:00:02", "pause", "pause", "00:00:03", "stop"), events)
        assertFalse(AMRRecordService.isRecording)
        // The stop command ends the service through stopSelf.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        // The listener is held statically by the service, so it is removed before the test ends.
        AMRRecordService.removeRecordListener()
        assertEquals("clock_notify_id", app.getSystemService(NotificationManager::class.java).getNotificationChannel("clock_notify_id")?.id)
    }

    @Test
    fun anythingButM4aIsRecordedAsAmrWideband() {
        val path = File(app.filesDir, "voice/note.amr").path
        AMRRecordService.startRecording(app, Record(id = 4, noteType = 2, fileName = path), "", 44100, 2, 96000)
        val controller = Robolectric.buildService(AMRRecordService::class.java, next()).create().startCommand(0, 1)
        val recorder: ShadowMediaRecorder = shadowOf(ReflectionHelpers.getField<MediaRecorder>(controller.get(), "mMediaRecorder"))
        // With a .amr path, the recorder uses AMR_WB at 16000 Hz and 23850 bit/s in place of the
        // requested 44100 and 96000, but keeps the requested 2 channels.
        assertEquals(listOf(MediaRecorder.OutputFormat.AMR_WB, MediaRecorder.AudioEncoder.AMR_WB, 16000, 23850, 2),
            listOf(recorder.outputFormat, recorder.audioEncoder, recorder.audioSamplingRate, recorder.audioEncodingBitRate, recorder.audioChannels))
        // A stop that does not save still ends the recording.
        AMRRecordService.stopRecording(app, false)
        controller.withIntent(next()).startCommand(0, 2)
        assertFalse(AMRRecordService.isRecording)
    }
}
