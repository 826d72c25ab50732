/*
 * Robolectric tests drive the text-note editor and viewer end to end. Each test stores a note
 * through the base class's helpers and starts NoteEditActivity or NoteRecordActivity with that
 * record in the "note_record_key" extra. It then acts on views it finds by id, by visible label or
 * by position in the layout. Afterwards it checks the stored row, the note file, a toast or the
 * next started activity. Stored results are read through awaitStored with a condition on the value
 * rather than read once, and main-looper time is advanced wherever the screens post work.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ej.easyfone.easynote.activity.EasyNoteActivity
import ej.easyfone.easynote.popup.BasePopup
import ej.easyfone.easynote.view.NoteItemView
import ej.easyfone.easynote.view.CommonBottomView
import ej.easyfone.easynote.view.TextNoteEditText
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.nmcarriercmcc.CmccViews
import ej.xnote.vo.Record
import ej.xnote.weight.TextToolBar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** Text notes of the older version: NoteEditActivity writes them, NoteRecordActivity shows them. */
@RunWith(RobolectricTestRunner::class)
class TextNoteScreensTest : NoteScreenTest("u1", "") {
    /** A text note stored through HomeViewModel, as the note list finds it. */
    private fun storedNote(text: String, fileName: String = File(app.filesDir, "none.dat").path, userId: String = "u1"): Record = runBlocking {
        // The id is one past what getLastRecordId returns, or 1 when it returns null, so each call
        // in a test adds a distinct row: with ids up to 5 stored, the note gets id 6, the title
        // "note 6" and the key "u1-6".
        val id = (vm.getLastRecordId() ?: 0) + 1
        // The default fileName points to a file under filesDir that no test writes, so these notes
        // have only the text given here; tests that need a real file pass its path instead.
        val record = Record(id, "note $id", "2026/12/17", "10:00:00", 1, "2026/12/17 10:00:00", null, fileName, text,
            null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, 0, null, 0, userId, "$userId-$id", "", 0L, 0, 0L, 0L, 0L, 0L)
        // runBlocking lets these suspending calls be made from a plain test method, and the record
        // is returned only after the block ends.
        vm.addNoteRecord(record)
        record
    }

    /**
     * Finds a toolbar button by its visible label. The TextToolBar's first child is taken as the
     * row of buttons, and every child is cast to TextView, so a non-TextView child throws
     * ClassCastException and an unknown label throws NoSuchElementException from first.
     */
    private fun tool(activity: NoteEditActivity, label: String): TextView {
        val row = activity.findViewById<TextToolBar>(R.id.text_toolbar).getChildAt(0) as ViewGroup
        return (0 until row.childCount).map { row.getChildAt(it) as TextView }.first { it.text == label }
    }

    /** The editor opened on a stored note, once it has read the note. */
    private fun editor(note: Record): NoteEditActivity {
        val editor = Robolectric.buildActivity(NoteEditActivity::class.java,
            Intent(app, NoteEditActivity::class.java).putExtra("note_record_key", note)).setup().get()
        // setup runs create, start and resume; the 400 ms of main-looper time then lets the
        // editor's delayed work run before the test edits anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return editor
    }

    /** Names the copy in the open "另存为" dialog and confirms it. */
    private fun saveAs(activity: FragmentActivity, name: String) {
        // This runs the transaction that the menu click committed, so the dialog fragment is
        // attached and findFragmentByTag can find it.
        activity.supportFragmentManager.executePendingTransactions()
        // The dialog layout is read by position: child 1 is the name field, and the second child
        // of child 2 is the confirm button. A change to that layout order breaks this helper.
        val dialog = activity.supportFragmentManager.findFragmentByTag("save_as")!!.requireView() as ViewGroup
        (dialog.getChildAt(1) as TextView).text = name
        (dialog.getChildAt(2) as ViewGroup).getChildAt(1).performClick()
    }

    /**
     * The note opens with a theme extra; its text and title must load, and a back key must then
     * save the edited text to the same row and finish the activity.
     */
    @Test
    fun editorShowsAStoredNoteAndSavesTheEditOnBack() {
        val note = storedNote("hello")
        val intent = Intent(app, NoteEditActivity::class.java).putExtra("note_record_key", note).putExtra("theme_key", "red_theme")
        val activity = Robolectric.buildActivity(NoteEditActivity::class.java, intent).setup().get()
        val editText = activity.findViewById<TextNoteEditText>(R.id.note_text_edit_text)
        assertEquals("hello", editText.text.toString())
        assertEquals(note.title, activity.findViewById<TextView>(R.id.title_name_view).text.toString())

        editText.setText("hello world")
        // Calling onKeyDown directly runs only the activity's own back handling, with no dispatch
        // through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The row is looked up under user "u1", which is both storedNote's default and the id
        // given to the base class.
        val saved = awaitStored({ vm.getRecordById("u1", note.id!!) }) { it?.textContent == "hello world" }
        assertEquals("hello world", saved?.textContent)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newNoteIsSavedByHandWithTheNextIdAndATitleFromItsText() {
        // The last id is read before the editor opens, so the new note is expected at lastId + 1.
        val lastId = runBlocking { vm.getLastRecordId() ?: 0 }
        val activity = Robolectric.buildActivity(NoteEditActivity::class.java, Intent(app, NoteEditActivity::class.java)).setup().get()
        activity.findViewById<TextNoteEditText>(R.id.note_text_edit_text).setText("Shopping\nmilk")
        // 200 ms of main-looper time lets the text-change handling run before the save tool is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        tool(activity, "保存").performClick()

        // The title comes from the text up to the first line break, so "Shopping\nmilk" gives
        // "Shopping".
        assertEquals("Shopping", activity.findViewById<TextView>(R.id.title_name_view).text.toString())
        // A note created in the editor is looked up under the empty user id, not under "u1".
        val saved = awaitStored({ vm.getRecordById("", lastId + 1) }) { it?.title == "Shopping" }
        assertEquals("Shopping\nmilk", saved?.textContent)
        assertEquals(1, saved?.noteType)
    }

    @Test
    fun editorRefusesTextPastTheLimitAndUndoesTyping() {
        val activity = Robolectric.buildActivity(NoteEditActivity::class.java, Intent(app, NoteEditActivity::class.java)).setup().get()
        val editText = activity.findViewById<TextNoteEditText>(R.id.note_text_edit_text)
        // The first setText is the baseline for undo. Appending " second" records a step, and 撤销
        // takes the text back to "first".
        editText.setText("first")
        editText.text!!.append(" second")
        assertEquals("first second", editText.text.toString())
        tool(activity, "撤销").performClick()
        assertEquals("first", editText.text.toString())

        // 150001 characters are refused: the text stays "first", and a "text_tips" dialog fragment
        // is added instead.
        editText.setText("x".repeat(150001))
        assertEquals("first", editText.text.toString())
        activity.supportFragmentManager.executePendingTransactions()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("text_tips"))
    }

    @Test
    fun fontSizeChosenInTheEditorIsStoredAsASetting() {
        val activity = Robolectric.buildActivity(NoteEditActivity::class.java, Intent(app, NoteEditActivity::class.java)).setup().get()
        tool(activity, "字号").performClick()
        // The 字号 tool opens a PopupWindow, which Robolectric returns as the latest popup window.
        val popup = shadowOf(app).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.font_size_5_view).performClick()

        val editText = activity.findViewById<TextNoteEditText>(R.id.note_text_edit_text)
        // font_size_5_view selects 26 sp. textSize is in pixels, so the expected value is scaled,
        // for example to 52 px at a scaledDensity of 2.0.
        assertEquals(26f * app.resources.displayMetrics.scaledDensity, editText.textSize, 0.01f)
        // The choice is stored as a setting for the empty user under "FONT_SIZE" with the value
        // "bigger".
        val setting = awaitStored({ vm.getSettingByKey("", "FONT_SIZE") }) { it?.value == "bigger" }
        assertEquals("bigger", setting?.value)
    }

    @Test
    fun viewerShowsTheNoteFileWithTheSearchWordAndOpensTheEditor() {
        // The file and the row hold different text, so the assertion shows that the viewer
        // displays the file's content.
        val file = File(app.filesDir, "viewer.dat").apply { writeText("from the file: apple pie") }
        val note = storedNote("from the database", file.path)
        val intent = Intent(app, NoteRecordActivity::class.java).putExtra("note_record_key", note)
            .putExtra("theme_key", "cyan_theme").putExtra("search_key_word", "apple")
        val activity = Robolectric.buildActivity(NoteRecordActivity::class.java, intent).setup().get()
        val text = activity.findViewById<TextNoteEditText>(R.id.note_text_edit_text).text as Spanned
        assertEquals("from the file: apple pie", text.toString())
        // single() requires exactly one ForegroundColorSpan. For "apple" in "from the file: apple
        // pie", it must start at index 15.
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals(text.indexOf("apple"), text.getSpanStart(span))

        val rootEdit = activity.findViewById<ViewGroup>(R.id.root_edit)
        // The bottom bar is the last child of root_edit, and its first child opens the editor.
        val bottom = rootEdit.getChildAt(rootEdit.childCount - 1) as CommonBottomView
        bottom.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NoteEditActivity::class.java.name, started.component?.className)
        // The editor receives the same record, plus is_back_preview set to true.
        assertEquals(note.id, started.getParcelableExtra<Record>("note_record_key")?.id)
        assertTrue(started.getBooleanExtra("is_back_preview", false))
    }

    @Test
    fun aNoteFromTheRecycleBinShowsItsDetailsButtonDisabledAtTheBarsRightEnd() {
        // The is_recycler_bin_show extra marks the note as opened from the recycle bin.
        val intent = Intent(app, NoteRecordActivity::class.java).putExtra("note_record_key", storedNote("binned"))
            .putExtra("is_recycler_bin_show", true)
        val activity = Robolectric.buildActivity(NoteRecordActivity::class.java, intent).setup().get()
        val rootEdit = activity.findViewById<ViewGroup>(R.id.root_edit)
        val bottom = rootEdit.getChildAt(rootEdit.childCount - 1) as CommonBottomView
        // The details button is the bar's last child. Its right edge equalling the bar's width
        // shows that it sits at the far right.
        val details = bottom.getChildAt(bottom.childCount - 1) as ImageView
        assertFalse(details.isEnabled)
        // The drawables are compared by constantState, since getDrawable returns a new Drawable
        // instance each time.
        assertEquals(activity.getDrawable(R.mipmap.details__unclickable_icon_blue)!!.constantState, details.drawable.constantState)
        assertEquals(bottom.width, details.right)
    }

    @Test
    fun viewerWithoutANoteSaysSoAndCloses() {
        // With no note_record_key extra, the viewer shows the toast "error" and finishes during
        // setup.
        val activity = Robolectric.buildActivity(NoteRecordActivity::class.java, Intent(app, NoteRecordActivity::class.java)).setup().get()
        assertEquals("error", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun givingUpAnEditShowsTheTextAsOpenedInTheViewer() {
        // The row and the file both start as "before", so the viewer must show "before" after the
        // edit is given up.
        val note = storedNote("before", File(app.filesDir, "give_up.dat").apply { writeText("before") }.path)
        val activity = editor(note)
        activity.findViewById<TextNoteEditText>(R.id.note_text_edit_text).setText("after")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the edit is saved, to the row and the file
        // The title's right button opens the menu. 放弃编辑 then opens a confirm popup, which is read
        // from the private field giveUpHintPopup so its ok button can be clicked.
        activity.findViewById<View>(R.id.title_right_button).performClick()
        CmccViews.findText(activity.textNoteMenuPopup!!.contentView, "放弃编辑")!!.performClick()
        val hint = ReflectionHelpers.getField<BasePopup>(activity, "giveUpHintPopup")
        CmccViews.findText(hint.contentView, activity.getString(R.string.ok))!!.performClick()
        // Giving up starts the viewer for a result. Its intent is built into a real
        // NoteRecordActivity to see what that viewer displays.
        val viewer = awaitStored({ shadowOf(activity).nextStartedActivityForResult }) { it != null }!!.intent
        val shown = Robolectric.buildActivity(NoteRecordActivity::class.java, viewer).setup().get()
        assertEquals("before", shown.findViewById<TextNoteEditText>(R.id.note_text_edit_text).text.toString())
    }

    @Test
    fun aCopySavedAsFromTheViewerKeepsItsEditsToItself() {
        val note = storedNote("original", File(app.filesDir, "original.dat").apply { writeText("original") }.path)
        val intent = Intent(app, NoteRecordActivity::class.java).putExtra("note_record_key", note)
        val viewer = Robolectric.buildActivity(NoteRecordActivity::class.java, intent).setup().get()
        viewer.findViewById<View>(R.id.title_right_button).performClick()
        // The viewer's menu is taken as the latest PopupWindow, while the editor's menu is read
        // from textNoteMenuPopup.
        CmccViews.findText(shadowOf(app).latestPopupWindow.contentView, "另存为")!!.performClick()
        saveAs(viewer, "copy")
        // The copy takes the next id, note.id + 1, because storedNote gave the original the
        // highest id.
        val copy = awaitStored({ vm.getRecordById("u1", note.id!! + 1) }) { it != null }!!
        // The copy has its own fileName, and that file must come to hold the original file's text.
        assertEquals("original", awaitStored({ File(copy.fileName!!).takeIf { it.exists() }?.readText() }) { it == "original" })
        val editor = editor(copy)
        editor.findViewById<TextNoteEditText>(R.id.note_text_edit_text).setText("copy edited")
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        awaitStored({ vm.getRecordById("u1", copy.id!!) }) { it?.textContent == "copy edited" }
        // The original is opened again after the copy is edited and saved; it must still show
        // "original", so the copy's edits stay out of the original's file.
        val original = Robolectric.buildActivity(NoteRecordActivity::class.java, intent).setup().get()
        assertEquals("original", original.findViewById<TextNoteEditText>(R.id.note_text_edit_text).text.toString())
    }

    @Test
    fun aCopySavedAsFromTheEditorHasItsOwnFileWithTheTextAndTheOlderHomeOpensIt() {
        // The note is stored under the empty user id, to match the lookups and the home screen
        // used below.
        val note = storedNote("words", File(app.filesDir, "words.dat").apply { writeText("words") }.path, "")
        val editor = editor(note)
        editor.findViewById<View>(R.id.title_right_button).performClick()
        CmccViews.findText(editor.textNoteMenuPopup!!.contentView, "另存为")!!.performClick()
        saveAs(editor, "copy")
        val copy = awaitStored({ vm.getRecordById("", note.id!! + 1) }) { it != null }!!
        assertEquals("words", awaitStored({ File(copy.fileName!!).takeIf { it.exists() }?.readText() }) { it == "words" })
        // Saving a copy leaves the original note's file unchanged.
        assertEquals("words", File(note.fileName!!).readText())
        val home = Robolectric.buildActivity(EasyNoteActivity::class.java, Intent(app, EasyNoteActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The list row is found by climbing from the text view that shows "copy" up to its
        // NoteItemView; the cast throws if a parent is not a View before the row is reached.
        var row = CmccViews.findText(home.window.decorView, "copy") as View
        while (row !is NoteItemView) row = row.parent as View
        row.performClick()
        assertEquals(NoteRecordActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        home.finish()
    }
}
