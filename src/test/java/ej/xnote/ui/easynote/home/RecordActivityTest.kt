/*
 * Drives RecordActivity under Robolectric through taps, popup menus, dialogs and touch gestures,
 * then checks what reached the database, the calendar provider, the content resolver or the next
 * started activity. Each test first writes a record with stored(), starts the editor on it with
 * open(), and then acts through helpers that find tool-bar buttons by label, popup entries by id,
 * dialog fragments by tag and checklist rows by adapter position. Results are read through
 * awaitStored, which hands back the awaited value for the assertion. idle() drains the main looper
 * between steps so that posted UI work has run before views are read.
 */
package ej.xnote.ui.easynote.home

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import ej.easyjoy.easynote.cn.R
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.Tag
import ej.xnote.vo.UserGoods
import android.text.style.BackgroundColorSpan
import androidx.preference.PreferenceManager
import org.robolectric.shadows.ShadowTextToSpeech
import android.speech.tts.TextToSpeech
import ej.xnote.weight.RemindDialogFragment
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import ej.xnote.ui.easynote.home.recorder.VoiceOpenActivity
import ej.xnote.vo.CalendarEvent
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
    /**
     * Writes a record for user u3 under the next free id and returns it. If the last stored id is
     * 4, the new record gets id 5 and recordId "u3-5"; with no records yet it starts at 1. Each
     * vararg string becomes a CheckItem whose createOrder is its index and whose recordId ties it
     * to the record, so "milk", "bread" get orders 0 and 1. runBlocking returns only after both
     * writes have returned.
     */
    private fun stored(noteType: Int, text: String?, vararg items: String): Record = runBlocking {
        val id = (vm.getLastRecordId() ?: 0) + 1
        val record = Record(id = id, title = "note $id", noteType = noteType, textContent = text, recordUserId = "u3",
            recordId = "u3-$id", date = "2026/12/17", modifyTime = "2026/12/17/10/00/00")
        vm.addNoteRecord(record)
        vm.addCheckItems(items.mapIndexed { i, content -> CheckItem(checkContent = content, createOrder = i, recordId = record.recordId) })
        record
    }

    /**
     * Parcels the record under "record_key" and the mode under "is_edit_mode", with edit mode as
     * the default. setup() takes the activity through create, start, resume and visible before the
     * wait for its check items.
     */
    private fun open(record: Record, edit: Boolean = true): RecordActivity {
        val intent = Intent(app, RecordActivity::class.java).putExtra("record_key", record).putExtra("is_edit_mode", edit)
        return Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get().also { editor ->
            // The items are read on IO; a check list is shown once they reached the main thread.
            awaitStored({ editor.mCheckItems }) { it != null && (record.noteType != 3 || editor.binding.checkerLayout.visibility == View.VISIBLE) }
            // A last drain, so that work posted after the items arrived has also run before the
            // test touches the views.
            idle()
        }
    }

    /**
     * Five rounds of draining the main looper, each followed by a 20 ms sleep, about 100 ms in
     * all. Tasks that background threads post during a sleep are run by the next round, which a
     * single idle call would miss.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * The tool bar's first child is a row of TextViews. This picks the first one whose text equals
     * the label, and first() throws if no button matches.
     */
    private fun tool(activity: RecordActivity, label: String): TextView {
        val row = activity.binding.textToolBar.getChildAt(0) as ViewGroup
        return (0 until row.childCount).map { row.getChildAt(it) as TextView }.first { it.text == label }
    }

    @Test
    fun aTextFileOpenedWithVoiceOpenActivityLandsInTheEditorShowingItsText() {
        // The shadow content resolver serves the file's bytes from memory, as if another app
        // shared a plain-text file.
        val uri = Uri.parse("content://com.other.app.fileprovider/plan.txt")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream("周一开会".toByteArray()))
        val voiceOpen = Robolectric.buildActivity(VoiceOpenActivity::class.java, Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "text/plain").setClass(app, VoiceOpenActivity::class.java)).setup().get()
        // VoiceOpenActivity hands over by starting an activity for result. That intent is replayed
        // into a fresh RecordActivity, which must show the file's content as body and plan.txt as
        // title.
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
        // The "保存" tool saves. The wait checks the stored text, not the view, and a second wait
        // then expects the editor to be finishing.
        tool(editor, "保存").performClick()
        val saved = awaitStored({ vm.getRecordById("u3", record.id!!) }) { it?.textContent == "hello world" }
        assertEquals("hello world", saved?.textContent)
        assertTrue(awaitStored({ editor.isFinishing }) { it == true }!!) // finish() follows the save on the main thread
    }

    /** Opens a menu by its button and taps one of its entries. */
    private fun menu(button: View, id: Int) {
        button.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id).performClick()
        idle()
    }

    private fun dialog(editor: RecordActivity, tag: String) = editor.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    private fun confirm(editor: RecordActivity, tag: String) {
        idle()
        dialog(editor, tag).requireView().findViewById<View>(R.id.confirm_button).performClick()
    }

    private fun row(editor: RecordActivity, position: Int) =
        (editor.binding.checkerRecyclerView.findViewHolderForAdapterPosition(position) as CheckerAdapter.CheckerViewHolder).binding

    @Test
    fun aChecklistItemIsAddedTickedAndSaved() {
        val record = stored(3, null, "milk")
        val editor = open(record)
        // Ticking the only item is written to the database at once, before any save.
        row(editor, 0).checkBox.performClick()
        assertEquals(1, awaitStored({ vm.getCheckItemsById(record.recordId!!) }) { it?.single()?.achieved == 1 }?.single()?.achieved)
        awaitStored({ editor.binding.checkerProgressView.text.toString() }) { it == "100%" } // the tick's re-sort has run
        // addBottom appends an empty row at adapter position 1, which is filled in below.
        editor.binding.addBottom.performClick()
        idle()
        row(editor, 1).contentView.setText("bread")
        tool(editor, "保存").performClick()
        val items = awaitStored({ vm.getCheckItemsById(record.recordId!!) }) { it?.size == 2 }!!
        assertEquals(listOf("milk", "bread"), items.map { it.checkContent })
        // After the save, milk is ticked and bread is not, so the record holds checkedCount 1 and
        // unCheckCount 1.
        assertEquals(1, awaitStored({ vm.getRecordById("u3", record.id!!) }) { it?.checkedCount == 1 }?.unCheckCount)
    }

    @Test
    fun anItemAddedToAChecklistIsStoredWhenTheEditorIsLeftByBack() {
        val record = stored(3, null, "milk")
        val editor = open(record)
        editor.binding.addBottom.performClick()
        idle()
        row(editor, 1).contentView.setText("bread")
        // The editor is left by back with no save tap, and the new item must still be stored.
        editor.onBackPressed()
        val items = awaitStored({ vm.getCheckItemsById(record.recordId!!) }) { it?.size == 2 }!!
        assertEquals(listOf("milk", "bread"), items.map { it.checkContent })
    }

    @Test
    fun anItemCompletedFromItsMenuShowsInTheProgress() {
        val editor = open(stored(3, null, "milk"))
        // A long press on a row opens its popup menu. Completing the single item makes one of one
        // done, shown as "100%".
        row(editor, 0).root.performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.complete_menu).performClick()
        assertEquals("100%", awaitStored({ editor.binding.checkerProgressView.text.toString() }) { it == "100%" })
    }

    @Test
    fun checklistItemsAreSortedByNameAndOneIsDeletedFromItsMenu() {
        val record = stored(3, null, "milk", "bread", "eggs")
        val editor = open(record)
        // Sorting by name reorders the in-memory list alphabetically and updates the sort label.
        menu(editor.binding.checkerSortModeButton, R.id.sort_name_menu)
        assertEquals(listOf("bread", "eggs", "milk"), editor.mCheckItems!!.map { it.checkContent })
        assertEquals("按名称排序", editor.binding.checkerSortModeTextView.text.toString())
        row(editor, 0).root.performLongClick()
        // After the sort, row 0 is bread, so the deletion removes bread. The stored items keep
        // their creation order: milk, then eggs.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.delete_menu).performClick()
        confirm(editor, "delete_checker")
        val items = awaitStored({ vm.getCheckItemsById(record.recordId!!) }) { it?.size == 2 }!!
        assertEquals(listOf("milk", "eggs"), items.map { it.checkContent })
    }

    @Test
    fun theMoreMenuWritesAReminderToTheCalendar() {
        // Both calendar permissions are granted up front, so the reminder can be written to the
        // provider without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        val editor = open(stored(1, "call mum"))
        menu(editor.binding.topMoreButton, R.id.add_remind_menu)
        val remind = awaitStored({ editor.supportFragmentManager.findFragmentByTag("remind") }) { it != null } as RemindDialogFragment
        idle()
        // The repeat switch is set directly on the dialog's binding before confirming.
        remind.binding.repeatButton.isSwitch = true
        remind.binding.confirmButton.performClick()
        // Finds the first insert into the Events table among the inserts the shadow resolver
        // recorded. Its title must be the record's title.
        val event = awaitStored({ shadowOf(app.contentResolver).insertStatements.firstOrNull { it.uri == CalendarContract.Events.CONTENT_URI } }) { it != null }
        assertEquals(editor.mRecord!!.title, event!!.contentValues.getAsString(CalendarContract.Events.TITLE))
    }

    @Test
    fun aNewReminderInPlaceOfTheOldOneDeletesTheOldEvent() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        val record = stored(1, "call mum")
        // This CalendarEvent links the record to an existing provider event with system id 42.
        // Confirming a new reminder must issue a delete on the Events URI with 42 appended.
        NoteDatabase.get().calendarEventDao().insert(CalendarEvent(id = 1, calendarRemindStartTime = 1000, calendarRemindEndTime = 1000,
            calendarSystemId = 42, recordId = record.recordId))
        val editor = open(record)
        menu(editor.binding.topMoreButton, R.id.add_remind_menu)
        val remind = awaitStored({ editor.supportFragmentManager.findFragmentByTag("remind") }) { it != null } as RemindDialogFragment
        idle()
        remind.binding.repeatButton.isSwitch = true
        remind.binding.confirmButton.performClick()
        val old = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 42)
        assertNotNull(awaitStored({ shadowOf(app.contentResolver).deleteStatements.firstOrNull { it.uri == old } }) { it != null })
    }

    @Test
    fun saveAsStoresACopyUnderTheNewName() {
        val record = stored(1, "draft")
        val editor = open(record)
        menu(editor.binding.topMoreButton, R.id.save_as_menu)
        idle()
        // In the save-as dialog, the second child is the name field and the second child of the
        // third child is the button pressed. These child positions tie the test to the dialog's
        // layout.
        val view = dialog(editor, "save_as").requireView() as ViewGroup
        (view.getChildAt(1) as EditText).setText("copy")
        ((view.getChildAt(2) as ViewGroup).getChildAt(1)).performClick()
        // The copy is looked up at record.id + 1, because no other record is written in between.
        val copy = awaitStored({ vm.getRecordById("u3", record.id!! + 1) }) { it != null }
        // The copy takes the new title but keeps the original text and noteType 1.
        assertEquals(listOf("copy", "draft", 1), listOf(copy?.title, copy?.textContent, copy?.noteType))
        assertEquals(true, awaitStored({ editor.isFinishing }) { it == true })
    }

    @Test
    fun renameStoresTheNewTitle() {
        val record = stored(1, "text")
        val editor = open(record)
        menu(editor.binding.topMoreButton, R.id.rename_menu)
        // In the rename popup, the first child is the title field and the second child is the
        // confirm control. The new title must reach both the database and the title view.
        val content = editor.renamePopup!!.contentView as ViewGroup
        (content.getChildAt(0) as EditText).setText("renamed")
        content.getChildAt(1).performClick()
        assertEquals("renamed", awaitStored({ vm.getRecordById("u3", record.id!!) }) { it?.title == "renamed" }?.title)
        assertEquals("renamed", awaitStored({ editor.binding.recordTitleView.text.toString() }) { it == "renamed" })
    }

    @Test
    fun aTagChosenForTheRecordIsStored() {
        // The tag is inserted straight through its DAO. insert returns the new id, which the
        // record's noteTagId must then equal.
        val tagId = NoteDatabase.get().tagDao().insert(Tag(name = "work", color = 0xFF2196F3.toInt(), userId = "u3"))
        // The finally block deletes the tag by id, so it is not left behind for later tests.
        try {
            val record = stored(1, "text")
            val editor = open(record)
            editor.binding.tagButton.performClick()
            awaitStored({ shadowOf(app).latestPopupWindow?.isShowing }) { it == true }
            (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(0).performClick()
            assertEquals(tagId, awaitStored({ vm.getRecordById("u3", record.id!!) }) { it?.noteTagId == tagId }?.noteTagId)
            assertEquals("work", awaitStored({ editor.binding.recordTagTitleView.text.toString() }) { it == "work" })
        } finally {
            NoteDatabase.get().tagDao().delete(Tag(id = tagId))
        }
    }

    @Test
    fun wordCountAndDetailsOpenTheirDialogs() {
        val editor = open(stored(1, "one two"))
        menu(editor.binding.topMoreButton, R.id.word_count_menu)
        // A non-null view shows that each dialog fragment was created under its tag after its menu
        // entry was tapped.
        assertNotNull(dialog(editor, "word_count").view)
        menu(editor.binding.topMoreButton, R.id.details_menu)
        assertNotNull(dialog(editor, "details").view)
    }

    @Test
    fun theWidgetTakesTheRecord() {
        val record = stored(1, "text")
        val editor = open(record)
        menu(editor.binding.topMoreButton, R.id.add_widget_menu)
        confirm(editor, "widget")
        // Confirming the widget dialog must set the stored widgetState to 16.
        assertEquals(16, awaitStored({ vm.getRecordById("u3", record.id!!) }) { it?.widgetState == 16 }?.widgetState)
    }

    @Test
    fun deleteMovesTheRecordToTheBinAndCloses() {
        val record = stored(1, "text")
        val editor = open(record)
        menu(editor.binding.topMoreButton, R.id.delete_menu)
        confirm(editor, "delete")
        // Deleting keeps the row and sets its deleteState to 1, then the editor finishes.
        assertEquals(1, awaitStored({ vm.getRecordById("u3", record.id!!) }) { it?.deleteState != 0 }?.deleteState)
        assertEquals(true, awaitStored({ editor.isFinishing }) { it == true })
    }

    @Test
    fun aFlingToTheLeftOpensTheNextRecord() {
        val first = stored(1, "first")
        val second = stored(1, "second")
        // The two records were stored in order, so second has the higher id. The editor is opened
        // in read mode.
        val editor = open(first, edit = false)
        val start = android.os.SystemClock.uptimeMillis()
        // All three events use y = 300. The finger goes down at x 600, moves to 400 at 10 ms and
        // lifts at 100 at 20 ms, so it travels 500 px to the left in 20 ms. The new activity must
        // be asked for with the second record, and the editor must finish.
        for ((action, x, t) in listOf(Triple(MotionEvent.ACTION_DOWN, 600f, 0L), Triple(MotionEvent.ACTION_MOVE, 400f, 10L), Triple(MotionEvent.ACTION_UP, 100f, 20L))) {
            editor.binding.scrollLayout.dispatchTouchEvent(MotionEvent.obtain(start, start + t, action, x, 300f, 0))
        }
        val next = awaitStored({ shadowOf(editor).nextStartedActivityForResult }) { it != null }!!
        assertEquals(second.id, next.intent.getParcelableExtra<Record>("record_key")!!.id)
        assertEquals(true, awaitStored({ editor.isFinishing }) { it == true })
    }

    @Test
    fun aFlingOverTheBodysTextOpensTheNextRecord() {
        val first = stored(1, "first\nsecond line\nthird line")
        val second = stored(1, "second")
        val editor = open(first, edit = false)
        val text = editor.binding.recordTextView.editText
        // y is the vertical middle of the body's EditText in window coordinates, so the gesture
        // starts over the text itself.
        val y = IntArray(2).also { text.getLocationInWindow(it) }[1] + text.height / 2f
        val start = android.os.SystemClock.uptimeMillis()
        // The events go to the decor view, so they pass through the whole hierarchy, text field
        // included. Here the finger travels from x 300 to 20, which is 280 px left in 20 ms.
        for ((action, x, t) in listOf(Triple(MotionEvent.ACTION_DOWN, 300f, 0L), Triple(MotionEvent.ACTION_MOVE, 200f, 10L), Triple(MotionEvent.ACTION_UP, 20f, 20L))) {
            editor.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + t, action, x, y, 0))
        }
        val next = awaitStored({ shadowOf(editor).nextStartedActivityForResult }) { it != null }
        assertEquals(second.id, next?.intent?.getParcelableExtra<Record>("record_key")?.id)
    }

    @Test
    fun aChecklistOpenedForReadingShowsItsItemsAndScrollButtonsOnceTheScreenIsUp() {
        val record = stored(3, null, "milk", "eggs")
        val intent = Intent(app, RecordActivity::class.java).putExtra("record_key", record).putExtra("is_edit_mode", false)
        // The items are read once the screen is up and laid out (the database waits till then), as on a slow device.
        val editor = synchronized(NoteDatabase.get()) {
            Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get().also { idle() }
        }
        awaitStored({ editor.binding.checkerLayout.visibility }) { it == View.VISIBLE }
        idle()
        // Both items reach the adapter even though they are read late, and the scroll buttons are
        // shown.
        assertEquals(2, editor.binding.checkerRecyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, editor.binding.scrollToButtonGroup.visibility)
    }

    @Test
    fun giveUpRestoresTheSavedTextAndCloses() {
        val record = stored(1, "before")
        val editor = open(record)
        // Typing is saved by itself, as the last test shows, so "after" may already be stored.
        // Giving up must therefore put "before" back in the database, not just leave it there.
        editor.binding.recordTextView.setText("after")
        menu(editor.binding.topMoreButton, R.id.give_up_menu)
        confirm(editor, "give_up")
        assertEquals(true, awaitStored({ editor.isFinishing }) { it == true })
        assertEquals("before", awaitStored({ vm.getRecordById("u3", record.id!!) }) { it?.textContent == "before" }?.textContent)
    }

    @Test
    fun giveUpAfterTheEditButtonGoesBackToReading() {
        val editor = open(stored(1, "before"), edit = false)
        // The editor opens in read mode and is switched to editing here. Giving up then restores
        // the text in the view and keeps the editor open.
        editor.binding.editModeButton.performClick()
        editor.binding.recordTextView.setText("after")
        menu(editor.binding.topMoreButton, R.id.give_up_menu)
        confirm(editor, "give_up")
        assertEquals("before", awaitStored({ editor.binding.recordTextView.text }) { it == "before" })
        assertEquals(false, editor.isFinishing)
    }

    @Test
    fun theLocationToolWithNoKnownPlaceLeavesTheTextAsItWas() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val editor = open(stored(1, "here"))
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // For the tap and the 300 ms wait that follows, any uncaught throwable on any thread is
        // recorded instead of killing the process. The previous handler is restored in the finally
        // block, so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            tool(editor, "位置").performClick()
            Thread.sleep(300)
            idle()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(null, crash)
        assertEquals("here", editor.binding.recordTextView.text)
    }

    @Test
    fun searchMarksTheWordInTheText() {
        val editor = open(stored(1, "hello world"))
        menu(editor.binding.topMoreButton, R.id.search_menu)
        editor.binding.searchView.setText("wor")
        // In "hello world", "wor" starts at index 6 (h0 e1 l2 l3 o4, space 5, w 6). Exactly one
        // background span is expected over 0..11, and it must start at 6.
        val spans = awaitStored({ editor.binding.recordTextView.editText.text.getSpans(0, 11, BackgroundColorSpan::class.java) }) { it?.size == 1 }!!
        assertEquals(6, editor.binding.recordTextView.editText.text.getSpanStart(spans[0]))
    }

    @Test
    fun speechReadsTheTextAndItemsForAVipOnly() {
        val record = stored(3, "list", "milk")
        // This first speech tap happens before the token preference and the UserGoods row exist.
        menu(open(record).binding.topMoreButton, R.id.speech_text_menu)
        // The token "t3" and a goods row for it, of type 10 and status 1, are written before a
        // second editor is opened.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("note_user_token_key", "t3").commit()
        NoteDatabase.get().userGoodsDao().insertList(listOf(UserGoods(token = "t3", goodsTypeId = 10, status = 1)))
        try {
            val editor = open(record)
            menu(editor.binding.topMoreButton, R.id.speech_text_menu)
            val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            // The shadow does not initialise the engine by itself, so success is delivered by
            // hand. The spoken text then joins the body "list" and the item "milk".
            speech.onInitListener.onInit(TextToSpeech.SUCCESS)
            assertEquals("list。。。milk。未完成。", speech.lastSpokenText)
        } finally {
            NoteDatabase.get().userGoodsDao().deleteUserGoodsByToken("t3")
            PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        }
    }

    @Test
    fun thePictureOfTheRecordIsSavedAndShown() {
        val editor = open(stored(1, "picture me"))
        menu(editor.binding.topMoreButton, R.id.create_picture_menu)
        val shown = awaitStored({ shadowOf(editor).nextStartedActivityForResult }) { it != null }!!
        // The picture menu starts SharePictureActivity, and the file named by "share_picture_path"
        // must be non-empty.
        assertEquals(SharePictureActivity::class.java.name, shown.intent.component!!.className)
        assertTrue(java.io.File(shown.intent.getStringExtra("share_picture_path")!!).length() > 0)
    }

    @Test
    fun shareHandsTheTextToTheChooser() {
        val editor = open(stored(1, "share me"), edit = false)
        editor.binding.topShareButton.performClick()
        idle()
        val sheet = dialog(editor, "share").requireView() as ViewGroup
        // The first child of the share sheet is tapped. The chooser wraps the real intent in
        // EXTRA_INTENT, and its text must end with a newline and the body.
        sheet.getChildAt(0).performClick()
        val chooser = shadowOf(editor).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\nshare me"))
    }

    @Test
    fun typingIsSavedByItselfAndTheToolBarUndoesItAndAddsAChecklist() {
        val record = stored(1, "a")
        val editor = open(record)
        editor.binding.recordTextView.setText("ab")
        // No save is tapped, yet "ab" reaches the database.
        assertEquals("ab", awaitStored({ vm.getRecordById("u3", record.id!!) }) { it?.textContent == "ab" }?.textContent)
        // The "撤销" tool must bring the view back to "a".
        tool(editor, "撤销").performClick()
        assertEquals("a", editor.binding.recordTextView.text)
        // The "新建" tool's popup offers a new checklist. Choosing it shows the checker layout with
        // one row.
        tool(editor, "新建").performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.add_new_checker_menu).performClick()
        idle()
        assertEquals(View.VISIBLE, editor.binding.checkerLayout.visibility)
        assertEquals(1, editor.binding.checkerRecyclerView.adapter!!.itemCount)
    }
}
