/*
 * Drives TagActivity under Robolectric: the first child of the content layout opens the create
 * dialog, the ListView after it shows tag names, and tapping a row opens the same dialog, under
 * the same tag, for editing. Tag changes land in the list after background work, so each confirm
 * is followed by await before any assertion. Tags the test made are removed afterwards by
 * comparing ids with those that existed when the instance was built.
 */
package ej.xnote.ui.settings

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import ej.easyfone.easynote.model.TagModel
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.Record
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Tag management adds a tag (not one with no name) and edits a tapped one (its notes too), in the store the older home reads. */
@RunWith(RobolectricTestRunner::class)
class TagActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read when JUnit builds this instance, before the test runs, so the After step can tell this
     * test's tags from older ones.
     */
    private val tagsBefore = NoteDatabase.get().tagDao().getTags("").map { it.id }

    @After
    fun deleteTheTagsMade() {
        val dao = NoteDatabase.get().tagDao()
        // Runs even after a failed assertion, so a left-over tag cannot disturb a later run.
        dao.getTags("").filter { it.id !in tagsBefore }.forEach { dao.delete(it) }
    }

    private fun names(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }

    private fun dialog(activity: TagActivity): TagCreateDialogFragment {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("tag_create") as TagCreateDialogFragment
    }

    /**
     * Each of up to 100 rounds advances the paused main looper by 50 ms, then sleeps 50 ms of real
     * time for background work. It returns quietly when the check never passes, so the next
     * assertion reports the failure.
     */
    private fun await(check: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun addsATagButNotAnEmptyOneAndEditsATappedOne() {
        val activity = Robolectric.buildActivity(TagActivity::class.java, Intent(app, TagActivity::class.java)).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        val list = root.getChildAt(1) as ListView

        root.getChildAt(0).performClick()
        var dialog = dialog(activity)
        dialog.binding.confirmButton.performClick()
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast())
        dialog.binding.tagNameView.setText("工作")
        dialog.binding.confirmButton.performClick()
        await { "工作" in names(list) }
        assertTrue(TagModel.getTagList(app).any { it.tagText == "工作" })

        // The note refers to the new tag both by id and by name, so the rename below can be
        // checked on the note's own noteTag.
        val note = Record().apply { id = 9001; title = "a"; noteType = 1; recordUserId = ""; recordId = "r9001"
            noteTagId = NoteDatabase.get().tagDao().getTags("").first { it.name == "工作" }.id; noteTag = "工作" }
        NoteDatabase.get().recordDao().insert(note)
        val position = names(list).indexOf("工作")
        // The position comes from the adapter's order, so the click reaches the row showing the
        // tag.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        dialog = dialog(activity)
        assertEquals("工作", dialog.binding.tagNameView.text.toString())
        dialog.binding.tagNameView.setText("学习")
        dialog.binding.confirmButton.performClick()
        await { "学习" in names(list) }
        assertFalse("工作" in names(list))
        assertEquals("学习", NoteDatabase.get().recordDao().getRecordById("", 9001)!!.noteTag)
        NoteDatabase.get().recordDao().delete(note)
    }
}
