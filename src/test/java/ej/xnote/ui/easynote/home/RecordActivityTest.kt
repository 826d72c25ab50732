package ej.xnote.ui.easynote.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import ej.xnote.ui.easynote.home.recorder.VoiceOpenActivity
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream

/** RecordActivity, the record editor, started as VoiceOpenActivity and the note list start it. */
@RunWith(RobolectricTestRunner::class)
class RecordActivityTest : NoteScreenTest("u3", "") {
    private fun stored(noteType: Int, text: String?, vararg items: String): Record = runBlocking {
        val id = (vm.getLastRecordId() ?: 0) + 1
        val record = Record(id = id, title = "note $id", noteType = noteType, textContent = text, recordUserId = "u3",
            recordId = "u3-$id", date = "2026/12/17", modifyTime = "2026/12/17/10/00/00")
        vm.addNoteRecord(record)
        vm.addCheckItems(items.mapIndexed { i, content -> CheckItem(checkContent = content, createOrder = i, recordId = record.recordId) })
        record
    }

    private fun open(record: Record, edit: Boolean = true): RecordActivity {
        val intent = Intent(app, RecordActivity::class.java).putExtra("record_key", record).putExtra("is_edit_mode", edit)
        return Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun tool(activity: RecordActivity, label: String): TextView {
        val row = activity.binding.textToolBar.getChildAt(0) as ViewGroup
        return (0 until row.childCount).map { row.getChildAt(it) as TextView }.first { it.text == label }
    }

    @Test
    fun aTextFileOpenedWithVoiceOpenActivityLandsInTheEditorShowingItsText() {
        val uri = Uri.parse("content://com.other.app.fileprovider/plan.txt")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream("周一开会".toByteArray()))
        val voiceOpen = Robolectric.buildActivity(VoiceOpenActivity::class.java, Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "text/plain").setClass(app, VoiceOpenActivity::class.java)).setup().get()
        val started = awaitStored({ shadowOf(voiceOpen).nextStartedActivityForResult }) { it != null }!!
        val editor = Robolectric.buildActivity(RecordActivity::class.java, started.intent).setup().get()
        assertEquals("周一开会", editor.binding.recordTextView.text)
        assertEquals("plan.txt", editor.binding.recordTitleView.text.toString())
    }

    @Test
    fun anEditedTextRecordIsSavedByTheToolBarAndTheEditorCloses() {
        val record = stored(1, "hello")
        val editor = open(record)
        editor.binding.recordTextView.setText("hello world")
        tool(editor, "保存").performClick()
        val saved = awaitStored({ vm.getRecordById("u3", record.id!!) }) { it?.textContent == "hello world" }
        assertEquals("hello world", saved?.textContent)
        assertTrue(editor.isFinishing)
    }
}
