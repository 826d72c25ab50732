package ej.xnote.ui.easynote.home

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ej.easyjoy.easynote.cn.R
import ej.xnote.db.NoteDatabase
import ej.xnote.inject.ViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The older note screens' tests: the note database outlives a test, so the notes (and items) a test made go again. */
abstract class NoteScreenTest(private vararg val userIds: String) {
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val vm get() = ViewModelFactory(NoteDatabase.get()).create(HomeViewModel::class.java)
    protected var firstId = 0

    @Before
    fun rememberLastId() {
        firstId = runBlocking { vm.getLastRecordId() ?: 0 }
    }

    @After
    fun deleteTheNotesMade() = runBlocking {
        for (id in firstId + 1..(vm.getLastRecordId() ?: 0)) {
            userIds.mapNotNull { vm.getRecordById(it, id) }.forEach {
                vm.deleteCheckItemById(it.recordId ?: "")
                vm.deleteNoteRecord(it)
            }
        }
    }

    /** The titles of the list's rows (title_view), laid out once the main looper has run. */
    protected fun titles(list: RecyclerView): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_view).text.toString() }
    }

    /** Runs the main looper until the background save has stored what check wants (or 5 s pass). */
    protected fun <T> awaitStored(read: suspend () -> T?, check: (T?) -> Boolean): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val value = runBlocking { read() }
            if (check(value)) return value
            Thread.sleep(50)
        }
        return runBlocking { read() }
    }
}
