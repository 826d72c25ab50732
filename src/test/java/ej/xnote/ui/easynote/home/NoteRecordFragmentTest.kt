/*
 * Robolectric tests of the older home screen. Each test stores notes through the shared
 * HomeViewModel, builds MainActivity, and drives its record list, search box, long-press popup
 * menu and delete-mode bottom bar. It then checks the database, the clipboard or the started
 * intents. store gives each note the next free id after the last stored one, so the base class's
 * cleanup removes them under the user ids "" and "someone". Background saves and list refreshes
 * are awaited with awaitStored and titles, which run the main looper between reads. The
 * fileUriCheck rule wraps every test.
 */
package ej.xnote.ui.easynote.home

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.StrictMode
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ej.easyfone.easynote.view.CommonBottomView
import ej.easyfone.easynote.view.TitleSearchView
import ej.easyjoy.easynote.cn.R
import ej.xnote.MainActivity
import ej.xnote.vo.Record
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** The older home: ej.xnote.MainActivity lists the user's records in NoteRecordFragment. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NoteRecordFragmentTest : NoteScreenTest("", "someone") {
    /**
     * Android (target SDK 33) turns its file-URI check on before the app starts; here the app starts after it too.
     * What ends the app on a phone (an exception the main thread does not catch) fails the test.
     */
    @get:Rule
    val fileUriCheck = TestRule { base, _ ->
        object : Statement() {
            // Turns the check on before the lazily loaded application is created and swaps in a
            // handler that keeps the last uncaught exception. In finally it restores the handler
            // and a lax VM policy, so later tests start without the check. The kept exception is
            // rethrown only after that cleanup, so a crash during the test fails it even when the
            // test body itself passed.
            override fun evaluate() {
                StrictMode.enableDeathOnFileUriExposure()
                // With LazyApplication ON, the application is made on first use, so asking for it
                // here makes it after the policy is set.
                RuntimeEnvironment.getApplication()
                val thread = Thread.currentThread()
                val handler = thread.uncaughtExceptionHandler
                var crash: Throwable? = null
                thread.setUncaughtExceptionHandler { _, e -> crash = e }
                try { base.evaluate() } finally {
                    thread.uncaughtExceptionHandler = handler
                    StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX)
                }
                crash?.let { throw it }
            }
        }
    }

    /**
     * The id is the last stored id plus one. For example, last id 7 gives id 8 and recordId "8"
     * for the empty user, or "someone8" for "someone". Every note gets the same date and time, and
     * the tests expect the note stored later to be listed first.
     */
    private fun store(title: String, userId: String = "", type: Int = 1, file: String? = null): Record = runBlocking {
        val id = (vm.getLastRecordId() ?: 0) + 1
        Record(id, title, "2026/12/17", "10:00:00", type, fileName = file, textContent = "text of $title", recordUserId = userId,
            recordId = "$userId$id").also { vm.addNoteRecord(it) }
    }

    /** The home over two stored notes, "second" listed above "first", and its list. */
    private fun homeOverTwoNotes(): Pair<ActivityController<MainActivity>, RecyclerView> {
        // Both notes belong to the empty user id. The wait on the list is not asserted here;
        // callers check the rows themselves.
        store("first")
        store("second")
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val list = home.get().findViewById<RecyclerView>(R.id.recycler_view)
        listShows(list, listOf("second", "first"))
        return home to list
    }

    /**
     * awaitStored hands back the last titles it read even when they never matched, so callers'
     * assertEquals report what the list showed at timeout. The emptyList fallback covers only a
     * null read.
     */
    private fun listShows(list: RecyclerView, expected: List<String>): List<String> =
        awaitStored({ titles(list) }) { it == expected } ?: emptyList()

    /**
     * The long press opens a popup window, and its content holds the top, copy, share and delete
     * menu items that the tests look up by id.
     */
    private fun longPressMenu(list: RecyclerView, position: Int): View {
        list.getChildAt(position).performLongClick()
        return shadowOf(app).latestPopupWindow.contentView
    }

    @Test
    fun listsTheUsersRecordsSearchesPinsAndMovesCheckedOnesToTheBin() {
        val first = store("first")
        val second = store("second")
        // This note is stored under "someone", with the id right after second's. It stays out of
        // the list, which shows only the empty user's two notes, and it keeps deleteState 0 below.
        store("not mine", "someone")
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("second", "first"), listShows(list, listOf("second", "first")))

        // "irs" matches only "first" among the titles. Clearing the box brings both rows back
        // before the pin.
        activity.findViewById<TitleSearchView>(R.id.search_view).setText("irs")
        assertEquals(listOf("first"), listShows(list, listOf("first")))
        activity.findViewById<TitleSearchView>(R.id.search_view).setText("")

        // Pinning sets isTop to 1 in the store and moves the pinned row to position 0, which is
        // why the later menus act on row 0 as "first".
        longPressMenu(list, titles(list).indexOf("first")).findViewById<View>(R.id.top_menu).performClick()
        val pinned = awaitStored({ vm.getRecordById("", first.id!!) }) { it?.isTop == 1 }
        assertEquals(1, pinned?.isTop)
        assertEquals("first", awaitStored({ titles(list).first() }) { it == "first" })
        longPressMenu(list, 0).findViewById<View>(R.id.copy_menu).performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // Copy puts the note's textContent on the clipboard.
        assertEquals("text of first", awaitStored({ clipboard.primaryClip?.getItemAt(0)?.text?.toString() }) { it != null })
        longPressMenu(list, 0).findViewById<View>(R.id.share_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shared = shadowOf(activity).nextStartedActivity
        // A chooser carries the real share intent in EXTRA_INTENT. When none is there, the started
        // intent itself must hold the text.
        assertEquals("text of first", (shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: shared).getStringExtra(Intent.EXTRA_TEXT))

        // The add button opens a choice, and its text entry starts RecordActivity with a new
        // Record of noteType 1.
        activity.findViewById<View>(R.id.add_new_note_image).performClick()
        activity.findViewById<View>(R.id.add_note_text).performClick()
        val add = awaitStored({ shadowOf(activity).nextStartedActivity }) { it != null }
        assertEquals(RecordActivity::class.java.name, add?.component?.className)
        assertEquals(1, add?.getParcelableExtra<Record>("record_key")?.noteType)

        // Delete from the menu switches the list to delete mode and shows the bottom bar. Its
        // children are used by position: 0 selects all, 1 is the count label, and 2 deletes.
        longPressMenu(list, 0).findViewById<View>(R.id.delete_menu).performClick()
        val bar = activity.findViewById<CommonBottomView>(R.id.bottom_bar)
        assertEquals(View.VISIBLE, bar.visibility)
        bar.getChildAt(0).performClick()  // select all
        // Select all ticks both of the user's rows, so the label reads "已选2项".
        awaitStored({ bar.getChildAt(1) as TextView }) { it?.text == "已选2项" }
        bar.getChildAt(2).performClick()  // delete
        // Deleting sets deleteState to 2 rather than removing the rows. "not mine" at first.id + 2
        // is untouched.
        assertEquals(2, awaitStored({ vm.getRecordById("", second.id!!) }) { it?.deleteState == 2 }?.deleteState)
        assertEquals(2, runBlocking { vm.getRecordById("", first.id!!) }?.deleteState)
        assertEquals(0, runBlocking { vm.getRecordById("someone", first.id!! + 2) }?.deleteState)
    }

    @Test
    fun aSearchStaysAppliedWhenTheListReturnsFromAnotherScreen() {
        val (home, list) = homeOverTwoNotes()
        home.get().findViewById<TitleSearchView>(R.id.search_view).setText("irs")
        listShows(list, listOf("first"))
        home.pause().stop()
        store("thirst")  // a note made by the screen the home opened
        home.restart().start().resume()
        assertEquals(listOf("thirst", "first"), listShows(list, listOf("thirst", "first")))
        home.pause().stop().destroy()
    }

    @Test
    fun aTapOpensTheRecordForReadingAndInDeleteModeOnlyTicksTheRow() {
        val (home, list) = homeOverTwoNotes()
        // Row 0 is "second" and row 1 is "first". Each tap starts RecordActivity for result with
        // request code 10021, carrying the tapped Record and no is_edit_mode extra.
        for ((position, title) in listOf("second", "first").withIndex()) {
            list.getChildAt(position).performClick()
            val opened = shadowOf(home.get()).nextStartedActivityForResult
            assertEquals(RecordActivity::class.java.name, opened?.intent?.component?.className)
            assertEquals(10021, opened?.requestCode)
            assertEquals(title, opened?.intent?.getParcelableExtra<Record>("record_key")?.title)
            assertFalse(opened!!.intent.hasExtra("is_edit_mode"))
        }
        // Delete mode from row 0's menu ticks that row already. titles is called only to run the
        // looper and lay out the rows before the tap.
        longPressMenu(list, 0).findViewById<View>(R.id.delete_menu).performClick()
        titles(list)
        // Tapping row 1 in delete mode raises the count to two and starts no activity.
        list.getChildAt(1).performClick()
        assertEquals("已选2项", (home.get().findViewById<CommonBottomView>(R.id.bottom_bar).getChildAt(1) as TextView).text)
        assertNull(shadowOf(home.get()).nextStartedActivityForResult)
        home.pause().stop().destroy()
    }

    @Test
    fun sharesARecordingAsItsFile() {
        // A 44-byte file in the external files dir is stored as a type 2 note whose fileName is
        // its path.
        val file = File(app.getExternalFilesDir(null), "shared.wav").apply { writeBytes(ByteArray(44)) }
        store("voice", type = 2, file = file.path)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        listShows(list, listOf("voice"))
        longPressMenu(list, 0).findViewById<View>(R.id.share_menu).performClick()
        val shared = awaitStored({ shadowOf(activity).nextStartedActivity }) { it != null }
        // A recording is shared as a stream: the chooser's inner intent carries the file's file
        // URI in EXTRA_STREAM.
        assertEquals(Uri.fromFile(file), shared?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
