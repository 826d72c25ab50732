/*
 * Shows AudioConvertTextDialogFragment in a plain FragmentActivity, with both of its Retrofit
 * services pointed at one MockWebServer. show stores a token, inserts the record, wires the
 * services and the confirm listener, and commits the dialog before returning. A submission makes
 * up to three calls in order: open a task, upload the audio to the address the task reply names,
 * and report the order. The replies are queued in that same order. runUntil drives the main looper
 * while that work runs and fails the test after ten seconds.
 */
package ej.xnote.weight

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import ej.xnote.db.NoteDatabase
import ej.xnote.net.SpeakConvertIflyTekService
import ej.xnote.net.SubscribeHttpService
import ej.xnote.vo.Record
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/** The speech-to-text submission against a server on this machine standing for the app's and the transcription service. */
@RunWith(RobolectricTestRunner::class)
class AudioConvertTextDialogTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own started server,
     * activity and audio file.
     */
    private val server = MockWebServer().apply { start() }
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * 3000 bytes, compared byte for byte with the upload body below.
     */
    private val audio = File(activity.filesDir, "rec/a.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000) { it.toByte() }) }
    /**
     * The 16000 rate, one channel and five-second time are what the params line and task form
     * below report.
     */
    private val record = Record(id = 5, title = "a", noteType = 2, fileName = audio.path, recordTime = "00:00:05",
        recordUserId = "", recordId = "r5", recorderRate = 16000, recorderChannelsCount = 1)
    /**
     * Set only by the confirm listener, so it stays null unless a finished upload is confirmed.
     */
    private var confirmed: Long? = null

    @After
    fun tearDown() {
        server.shutdown()
        NoteDatabase.get().recordDao().delete(record)
    }

    private fun show(): AudioConvertTextDialogFragment {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("note_user_token_key", "tk").commit()
        NoteDatabase.get().recordDao().insert(record)
        val retrofit = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
        val dialog = AudioConvertTextDialogFragment()
        dialog.setRecord(record)
        dialog.setDuration(5000)
        dialog.setSubscribeHttpService(retrofit.create(SubscribeHttpService::class.java))
        dialog.setSpeakConvertService(retrofit.create(SpeakConvertIflyTekService::class.java))
        dialog.setOnConfirmListener(object : AudioConvertTextDialogFragment.OnConfirmListener {
            override fun onConfirm(queryTime: Long) { confirmed = queryTime }
        })
        dialog.show(activity.supportFragmentManager, "audio_convert")
        activity.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            // The real sleep lets background calls progress, and idling then runs what they posted
            // to the main thread.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun submissionOpensATaskUploadsTheRecordingReportsTheOrderAndKeepsTheTask() {
        server.enqueue(MockResponse().setBody("""{"result":{"transferId":"t1","returnCode":1,"sign":"s1","timestamp":123,
            "transferResApi":"${server.url("/v2/api/upload")}"}}"""))
        server.enqueue(MockResponse().setBody("""{"code":"000000","content":{"orderId":"o1","taskEstimateTime":28000}}"""))
        server.enqueue(MockResponse().setBody("""{"result":1}"""))
        val dialog = show()
        // 3000 / 1024 = 2.93 gives the size shown, and 16000 shows as 16KHz.
        assertEquals("WAV | 单声道 | 16Bit | 16KHz | 00:00:05 | 2.93KB", dialog.binding.audioParamsView.text.toString())
        dialog.binding.confirmButton.performClick()
        runUntil { dialog.binding.uploadSuccessTipsView.visibility == View.VISIBLE }

        val task = server.takeRequest()
        assertEquals("/audio_convert/task", task.path)
        assertEquals("tk", task.getHeader("token"))
        // fileSize is 2 here, the whole kilobytes in 3000 bytes, while the upload address carries
        // the exact 3000.
        assertEquals("language=cn&fileType=wav&fileSize=2&duration=5000&sampleRate=16K&sampleBits=16Bit&fileName=a.wav",
            task.body.readUtf8())
        val upload = server.takeRequest()
        // Goes to the transferResApi from the task reply, with its sign and timestamp as signa and
        // ts.
        assertEquals("/v2/api/upload?signa=s1&ts=123&language=cn&fileName=a.wav&fileSize=3000&roleType=0&roleNum=0", upload.path)
        assertTrue(audio.readBytes().contentEquals(upload.body.readByteArray()))
        val order = server.takeRequest()
        assertEquals("/audio_convert/order", order.path)
        // orderId and taskEstimateTime from the upload reply are reported with the task's
        // transferId, and the task id is kept on the record.
        assertEquals("transferId=t1&orderId=o1&taskEstimateTime=28000", order.body.readUtf8())
        assertEquals("t1", NoteDatabase.get().recordDao().getRecordById("", 5)!!.audioConvertTaskId)

        // A second confirm after a successful upload hands the 28000 estimate to the listener.
        dialog.binding.confirmButton.performClick()
        assertEquals(28000L, confirmed)
    }

    @Test
    fun aTaskTheServerRefusesClosesWithItsReason() {
        server.enqueue(MockResponse().setBody("""{"result":{"returnCode":0,"returnMsg":"时长不足","failReason":"，请订阅"}}"""))
        val dialog = show()
        dialog.binding.confirmButton.performClick()
        runUntil { !dialog.isAdded }
        // The toast joins returnMsg and failReason, and no upload or order follows the refusal.
        assertEquals("时长不足，请订阅", ShadowToast.getTextOfLatestToast())
        assertEquals(1, server.requestCount)
        assertEquals(null, NoteDatabase.get().recordDao().getRecordById("", 5)!!.audioConvertTaskId)
    }

    @Test
    fun aFailedUploadOffersARetryAndGivingUpReportsNoOrder() {
        server.enqueue(MockResponse().setBody("""{"result":{"transferId":"t1","returnCode":1,"sign":"s1","timestamp":123,
            "transferResApi":"${server.url("/v2/api/upload")}"}}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("""{"result":1}"""))
        val dialog = show()
        dialog.binding.confirmButton.performClick()
        // The 500 from the upload shows an error dialog among the dialog's child fragments, so the
        // test waits for its view before clicking.
        runUntil { dialog.childFragmentManager.findFragmentByTag("upload_file_error")?.view != null }
        val error = dialog.childFragmentManager.findFragmentByTag("upload_file_error")!!
        error.requireView().findViewById<View>(ej.easyjoy.easynote.cn.R.id.cancel_button).performClick()
        runUntil { !dialog.isAdded }
        server.takeRequest(); server.takeRequest()
        // Giving up still reports the task, with orderId -1. The listener stays uncalled and no
        // task id is stored.
        assertEquals("transferId=t1&orderId=-1&taskEstimateTime=2000", server.takeRequest().body.readUtf8())
        assertFalse(confirmed != null)
        assertEquals(null, NoteDatabase.get().recordDao().getRecordById("", 5)!!.audioConvertTaskId)
    }
}
