/*
 * Tests VoiceOpenActivity, which receives an ACTION_VIEW intent for another app's content URI and
 * either stores the file as a text record or refuses it. The bytes are served through
 * Robolectric's content resolver shadow. Each screen is pumped until it finishes by itself, and
 * the outcome is read from the note database's records for the empty user. Because the database
 * persists across tests, tearDown deletes every record that list returns.
 */
package ej.xnote.ui.easynote.home.recorder

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import ej.xnote.RecordApplication
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.Record
import ej.xnote.weight.TipsDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class VoiceOpenActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as RecordApplication

    /** Another app's file shared by its FileProvider and viewed with this app. */
    private fun view(name: String, bytes: ByteArray): Intent {
        val uri = Uri.parse("content://com.other.app.fileprovider/$name")
        // The resolver shadow serves this URI from the registered bytes.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        return Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/plain").setClass(app, VoiceOpenActivity::class.java)
    }

    private fun runUntilFinished(screen: VoiceOpenActivity) {
        // Allows up to 10 seconds, idling the main looper every 20 ms so that work posted to it
        // can run.
        val end = System.currentTimeMillis() + 10000
        while (!screen.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(screen.isFinishing)
    }

    private fun records(): List<Record> = NoteDatabase.get().recordDao().getRecords("")

    /** The note database outlives a test; the records stored here go. */
    @After
    fun tearDown() = records().forEach { NoteDatabase.get().recordDao().delete(it) }

    @Test
    fun viewOfATextFileStoresATextRecordAndOpensIt() {
        val screen = Robolectric.buildActivity(VoiceOpenActivity::class.java,
            view("todo.txt", "买牛奶\n还有面包".toByteArray())).setup().get()
        runUntilFinished(screen)
        // single() also checks that exactly one record was stored.
        val record = records().single()
        assertEquals(1, record.noteType)
        // The title is the URI's last segment, and the text is the file's bytes decoded, line
        // break included.
        assertEquals("todo.txt", record.title)
        assertEquals("买牛奶\n还有面包", record.textContent)
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals("ej.xnote.ui.easynote.home.RecordActivity", started.intent.component!!.className)
        // The record screen is started for a result with request code 10003, carrying the new
        // record under "record_key".
        assertEquals(10003, started.requestCode)
        assertEquals(record.id, started.intent.getParcelableExtra<Record>("record_key")!!.id)
    }

    @Test
    fun aFileOverTheSizeLimitIsRefused() {
        val screen = Robolectric.buildActivity(VoiceOpenActivity::class.java,
            view("big.txt", ByteArray(256 * 1024 + 1) { 'a'.code.toByte() })).setup().get()
        runUntilFinished(screen)
        assertEquals("文件太大，无法打开。", ShadowToast.getTextOfLatestToast())
        assertTrue(records().isEmpty())
        // A refused file starts no activity.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun withoutAllFilesAccessItAsksAndCancelCloses() {
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // MODE_ERRORED for MANAGE_EXTERNAL_STORAGE makes setup show the "permission_check" tips
        // dialog instead of reading the file.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName,
            AppOpsManager.MODE_ERRORED)
        val screen = Robolectric.buildActivity(VoiceOpenActivity::class.java, view("todo.txt", "x".toByteArray())).setup().get()
        val tips = screen.supportFragmentManager.findFragmentByTag("permission_check") as TipsDialogFragment
        assertNotNull(tips.view)
        // Cancel finishes the screen with a toast and stores nothing.
        tips.requireView().findViewById<android.view.View>(ej.easyjoy.easynote.cn.R.id.cancel_button).performClick()
        assertTrue(screen.isFinishing)
        assertEquals("未授予所有文件访问权限，无法打开文件", ShadowToast.getTextOfLatestToast())
        assertTrue(records().isEmpty())
    }
}
