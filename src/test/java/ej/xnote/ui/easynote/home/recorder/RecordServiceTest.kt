/*
 * Runs RecordService against Robolectric's ShadowAudioRecord, fed by a synthetic tone, and checks
 * the file it writes and the states it reports. The record helper configures the service through
 * its static setters, then delivers each queued intent with startCommand. Audio arrives in real
 * time, so the helper sleeps between commands. It then polls, idling the main looper, until a
 * result file arrives, an error is reported or five seconds pass. The listeners are static, so
 * tearDown clears them after every test.
 */
package ej.xnote.ui.easynote.home.recorder

import android.app.Application
import android.os.Looper
import ej.xnote.ui.easynote.home.listener.RecordResultListener
import ej.xnote.ui.easynote.home.listener.RecordStateListener
import ej.xnote.vo.Record
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class RecordServiceTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** A microphone hearing a 440 Hz tone, delivered in real time. */
    private val tone = object : ShadowAudioRecord.AudioRecordSource {
        // The running sample index is kept across reads, so the sine wave continues from one
        // buffer into the next.
        var sample = 0
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            for (i in 0 until sizeInBytes / 2) {
                // Produces 16-bit samples at 16000 Hz with amplitude 8000. For example, sample 10
                // gives 8000·sin(2π·440·10/16000) = 8000·sin(1.728), which truncates to 7901.
                val v = (8000 * sin(2 * Math.PI * 440 * sample++ / 16000)).toInt()
                // Stored little-endian: the low byte first, then bits 8 to 15.
                audioData[offsetInBytes + 2 * i] = v.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
            }
            // 32000 bytes is one second of 16 kHz mono 16-bit audio, so a 3200-byte read sleeps
            // 100 ms.
            Thread.sleep(sizeInBytes * 1000L / 32000)
            return sizeInBytes
        }
    }

    /**
     * Set by the result listener, and null until a file is delivered.
     */
    private var result: File? = null
    /**
     * States are kept in order. An error is logged as null so that the wait loop can stop on it.
     */
    private val states = mutableListOf<RecordHelper.RecordState?>()

    @After
    fun tearDown() {
        RecordService.setRecordResultListener(null)
        RecordService.setRecordStateListener(null)
    }

    private fun record(format: RecordConfig.RecordFormat, name: String, pause: Boolean = false): File? {
        ShadowAudioRecord.setSource(tone)
        RecordService.setRecordResultListener(object : RecordResultListener {
            override fun onResult(result: File?) { this@RecordServiceTest.result = result }
        })
        RecordService.setRecordStateListener(object : RecordStateListener {
            override fun onStateChange(state: RecordHelper.RecordState?) { states.add(state) }
            override fun onError(error: String?) { states.add(null) }
            override fun updateRecordTime(time: Int) {}
        })
        // The directory is passed with a trailing slash, and the file lands at
        // rec/<name>.<extension>.
        RecordService.changeRecordDir(File(app.filesDir, "rec").path + "/")
        RecordService.changeRecordFileName(name)
        RecordService.changeFormat(format)
        RecordService.changeSampleRate(16000)
        RecordService.changeChannelsCount(1)
        RecordService.startRecording(app, Record(id = 7, noteType = 2), "", false, false, null, null)
        val service = Robolectric.buildService(RecordService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        // Lets about 400 ms of tone, roughly 12800 bytes, be read before the next command.
        Thread.sleep(400)
        if (pause) {
            RecordService.pauseRecording(app)
            service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
            assertEquals(RecordHelper.RecordState.PAUSE, RecordService.state)
            RecordService.resumeRecording(app)
            service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 3)
            Thread.sleep(200)
        }
        RecordService.stopRecording(app)
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        val end = System.currentTimeMillis() + 5000
        // The loop stops on a result, on an error (null in states) or after 5 seconds. Idling the
        // main looper lets listener calls posted to it run.
        while (result == null && System.currentTimeMillis() < end && null !in states) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    @Test
    fun startedByItsIntentTheServiceRecordsAWavFileAcrossAPause() {
        val file = record(RecordConfig.RecordFormat.WAV, "note1", pause = true)
        assertNotNull(file)
        assertEquals(File(app.filesDir, "rec/note1.wav").path, file!!.path)
        val bytes = file.readBytes()
        // The file must hold more than the 44 header bytes plus 3200 data bytes, that is, more
        // than 100 ms of audio.
        assertTrue(bytes.size > 44 + 3200)
        assertArrayEquals("RIFF".toByteArray(), bytes.copyOfRange(0, 4))
        val header = ByteBuffer.wrap(bytes, 0, 44).order(ByteOrder.LITTLE_ENDIAN)
        // In the header, the RIFF size is the file size minus 8, the channel count is at offset
        // 22, the sample rate at 24, and the data size at 40 is the file size minus 44.
        assertEquals(bytes.size - 8, header.getInt(4))
        assertEquals(1, header.getShort(22).toInt())
        assertEquals(16000, header.getInt(24))
        assertEquals(bytes.size - 44, header.getInt(40))
        // Non-zero data shows that the tone, not silence, was written.
        assertTrue(bytes.copyOfRange(44, bytes.size).any { it != 0.toByte() })
        // Pause and resume each report a state, and stopping passes through STOP and FINISH back
        // to IDLE.
        assertEquals(listOf(RecordHelper.RecordState.RECORDING, RecordHelper.RecordState.PAUSE,
            RecordHelper.RecordState.RECORDING, RecordHelper.RecordState.STOP,
            RecordHelper.RecordState.FINISH, RecordHelper.RecordState.IDLE), states)
    }

    @Test
    fun pcmIsRawAndMp3IsRefused() {
        val pcm = record(RecordConfig.RecordFormat.PCM, "note2")!!
        assertTrue(pcm.name.endsWith(".pcm"))
        // PCM has no header: its length is a positive, even count of 16-bit sample bytes, and it
        // does not start with "RIFF".
        assertTrue(pcm.length() > 0 && pcm.length() % 2 == 0L && String(pcm.readBytes().copyOf(4)) != "RIFF")
        // Both are reset between the two recordings, because the wait loop ends as soon as result
        // is set or states holds null.
        result = null
        states.clear()
        // MP3 yields no file and exactly one onError with no state changes, and no .mp3 file is
        // left behind.
        assertEquals(null, record(RecordConfig.RecordFormat.MP3, "note3"))
        assertEquals(listOf<RecordHelper.RecordState?>(null), states)
        assertTrue(!File(app.filesDir, "rec/note3.mp3").exists())
    }
}
