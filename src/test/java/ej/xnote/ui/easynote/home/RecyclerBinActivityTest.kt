/*
 * Drives RecyclerBinActivity for user u9 and checks that it lists only that user's records with
 * deleteState 2, filters them by a title search, restores them and deletes them for good, singly
 * or in batch mode. Records are written by store(), and files are moved with RecycleBinFiles the
 * way the home list does it. Rows are found by title and long-pressed for a popup whose entries
 * are matched by text, and deletions are confirmed through the "delete_record" dialog. Per the
 * tests' own comments, the bottom bar's first child selects all and the second shows the count;
 * the third is tapped to open the action popup.
 */
package ej.xnote.ui.easynote.home

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ej.easyfone.easynote.view.CommonBottomView
import ej.easyfone.easynote.view.TitleSearchView
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.text.cn.ad.AdManager
import ej.xnote.vo.Record
import ej.xnote.weight.DeleteRecordDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The recycle bin: the user's deleted records, restored or deleted for good with their files. */
@RunWith(RobolectricTestRunner::class)
class RecyclerBinActivityTest : NoteScreenTest("u9", "someone") {
    /**
     * Writes a record under the next free id, with recordId being the user id and the id joined
     * without a separator: user u9 and id 7 give "u97". stateChangeTime equals the id, so a later
     * record always has the larger value. fileName holds the file's path, or null when there is no
     * file.
     */
    private fun store(title: String, userId: String, deleteState: Int, file: File? = null): Record = runBlocking {
        val id = (vm.getLastRecordId() ?: 0) + 1
        Record(id, title, "2026/12/17", "10:00:00", 2, fileName = file?.path, textContent = "text of $title",
            deleteState = deleteState, recordUserId = userId, recordId = "$userId$id", stateChangeTime = id.toLong())
            .also { vm.addNoteRecord(it) }
    }

    /**
     * Taps the entry of the newest popup window whose text equals the item. first() throws if
     * there is none.
     */
    private fun popupItem(item: String) {
        val menu = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == item }.performClick()
    }

    /**
     * Uses the title's position in titles(list) as the child index to long-press, then taps the
     * entry.
     */
    private fun menuItem(list: RecyclerView, title: String, item: String) {
        list.getChildAt(titles(list).indexOf(title)).performLongClick()
        popupItem(item)
    }

    private fun confirmDelete(bin: RecyclerBinActivity) {
        // Draining the main looper first lets the confirm dialog fragment be attached before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = bin.supportFragmentManager.findFragmentByTag("delete_record") as DeleteRecordDialogFragment
        confirm.requireView().findViewById<View>(R.id.confirm_button).performClick()
    }

    @Test
    fun listsTheUsersBinSearchesRestoresAndDeletesWithTheFiles() {
        val restoredFile = File(app.filesDir, "restored.wav").apply { writeText("a") }
        val deletedFile = File(app.filesDir, "deleted.wav").apply { writeText("b") }
        val restored = store("restored", "u9", 0, restoredFile)
        val deleted = store("deleted", "u9", 0, deletedFile)
        store("kept", "u9", 0)
        store("not mine", "someone", 2)
        runBlocking {  // moved to the bin as the home list does, files to the recycle folder
            listOf(restored, deleted).forEach { it.deleteState = 2; RecycleBinFiles.moveIn(app, it) }
            vm.updateRecords(listOf(restored, deleted))
        }
        // moveIn has already taken the file away from its original path.
        assertFalse(restoredFile.exists())

        val intent = Intent(app, RecyclerBinActivity::class.java).putExtra("note_user_id_key", "u9")
        val bin = Robolectric.buildActivity(RecyclerBinActivity::class.java, intent).setup().get()
        val list = bin.findViewById<RecyclerView>(R.id.recycler_view)
        // Only u9's records with deleteState 2 are listed: "kept" is still 0, and "not mine"
        // belongs to another user. The later-stored record comes first.
        assertEquals(listOf("deleted", "restored"), awaitStored({ titles(list) }) { it == listOf("deleted", "restored") })
        bin.findViewById<TitleSearchView>(R.id.search_view).setText("rest")
        assertEquals(listOf("restored"), awaitStored({ titles(list) }) { it == listOf("restored") })
        bin.findViewById<TitleSearchView>(R.id.search_view).setText("")

        // Restoring sets deleteState back to 0, brings the file back to its original path and
        // closes the popup.
        menuItem(list, "restored", "还原")
        assertEquals(0, awaitStored({ vm.getRecordById("u9", restored.id!!) }) { it?.deleteState == 0 }?.deleteState)
        assertTrue(restoredFile.exists())
        assertFalse(shadowOf(app).latestPopupWindow.isShowing)

        assertEquals(listOf("deleted"), awaitStored({ titles(list) }) { it == listOf("deleted") })
        // Deleting for good removes the row and the file. The empty view shows once no record is
        // left.
        menuItem(list, "deleted", "彻底删除")
        confirmDelete(bin)
        assertNull(awaitStored({ vm.getRecordById("u9", deleted.id!!) }) { it == null })
        assertFalse(deletedFile.exists())
        awaitStored({ bin.findViewById<View>(R.id.empty_view).visibility }) { it == View.VISIBLE }
        assertEquals(View.VISIBLE, bin.findViewById<View>(R.id.empty_view).visibility)

        val batch = listOf(store("b1", "u9", 2), store("b2", "u9", 2))
        assertEquals(listOf("b2", "b1"), awaitStored({ titles(list) }) { it == listOf("b2", "b1") })
        bin.findViewById<View>(R.id.more_view).performClick()
        popupItem("批量操作")
        titles(list)
        // b2 is listed first, so one record is checked and the count reads one.
        list.getChildAt(0).performClick()  // checks b2
        val bar = bin.findViewById<CommonBottomView>(R.id.bottom_bar)
        assertEquals("已选1项", awaitStored({ (bar.getChildAt(1) as TextView).text.toString() }) { it == "已选1项" })
        // Select all, then the third child opens the popup with the permanent delete. Both batch
        // records must be gone afterwards.
        bar.getChildAt(0).performClick()  // select all
        bar.getChildAt(2).performClick()
        popupItem("彻底删除")
        confirmDelete(bin)
        batch.forEach { record -> assertNull(awaitStored({ vm.getRecordById("u9", record.id!!) }) { it == null }) }
    }

    @Test
    fun aRecordCheckedThenHiddenByASearchIsUncheckedWhenBatchModeEnds() {
        store("apple", "u9", 2)
        store("pear", "u9", 2)
        val intent = Intent(app, RecyclerBinActivity::class.java).putExtra("note_user_id_key", "u9")
        val bin = Robolectric.buildActivity(RecyclerBinActivity::class.java, intent).setup().get()
        val list = bin.findViewById<RecyclerView>(R.id.recycler_view)
        awaitStored({ titles(list) }) { it == listOf("pear", "apple") }
        bin.findViewById<View>(R.id.more_view).performClick()
        popupItem("批量操作")
        // apple is checked, then hidden by the search. Leaving batch mode by back must clear that
        // check too, so batch mode entered again has no records pending deletion.
        list.getChildAt(titles(list).indexOf("apple")).performClick()  // checks apple
        bin.findViewById<TitleSearchView>(R.id.search_view).setText("pear")
        awaitStored({ titles(list) }) { it == listOf("pear") }
        bin.onBackPressed()  // leaves batch mode
        bin.findViewById<TitleSearchView>(R.id.search_view).setText("")
        awaitStored({ titles(list) }) { it == listOf("pear", "apple") }
        bin.findViewById<View>(R.id.more_view).performClick()
        popupItem("批量操作")
        assertEquals(emptyList<Record>(), bin.noteRecordAdapter!!.getDeleteRecords())
    }

    @Test
    fun selectAllCountsTheRecordsNotTheAdRow() {
        AdManager.getInstance().hideAd = false // a process-wide singleton
        // Sets first_ad_time 73 hours back (73 × 60 × 60 × 1000 = 262,800,000 ms) in the default
        // preferences file. The list then shows an ad row next to the two records.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putLong("first_ad_time", System.currentTimeMillis() - 73L * 60 * 60 * 1000).commit()
        store("b1", "u9", 2)
        store("b2", "u9", 2)
        val intent = Intent(app, RecyclerBinActivity::class.java).putExtra("note_user_id_key", "u9")
        val bin = Robolectric.buildActivity(RecyclerBinActivity::class.java, intent).setup().get()
        val list = bin.findViewById<RecyclerView>(R.id.recycler_view)
        awaitStored({ list.adapter!!.itemCount }) { it == 3 }  // the two records and the ad row
        bin.findViewById<View>(R.id.more_view).performClick()
        popupItem("批量操作")
        val bar = bin.findViewById<CommonBottomView>(R.id.bottom_bar)
        bar.getChildAt(0).performClick()  // select all
        // Select all must count the two records and not the ad row.
        assertEquals("已选2项", (bar.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun aSearchStaysAppliedAfterARestore() {
        val restored = store("rest 1", "u9", 2)
        store("rest 2", "u9", 2)
        store("other", "u9", 2)
        val intent = Intent(app, RecyclerBinActivity::class.java).putExtra("note_user_id_key", "u9")
        val bin = Robolectric.buildActivity(RecyclerBinActivity::class.java, intent).setup()
        val list = bin.get().findViewById<RecyclerView>(R.id.recycler_view)
        bin.get().findViewById<TitleSearchView>(R.id.search_view).setText("rest")
        awaitStored({ titles(list) }) { it == listOf("rest 2", "rest 1") }
        // Restoring one record must refresh the list with the "rest" filter still applied, so
        // "other" stays hidden.
        menuItem(list, "rest 1", "还原")
        awaitStored({ vm.getRecordById("u9", restored.id!!) }) { it?.deleteState == 0 }
        assertEquals(listOf("rest 2"), awaitStored({ titles(list) }) { it == listOf("rest 2") })
        // The activity is taken down through pause, stop and destroy at the end.
        bin.pause().stop().destroy()
    }

    @Test
    fun theCountFallsToZeroWhenTheCheckedRecordsAreDeleted() {
        val batch = listOf(store("b1", "u9", 2), store("b2", "u9", 2))
        val intent = Intent(app, RecyclerBinActivity::class.java).putExtra("note_user_id_key", "u9")
        val bin = Robolectric.buildActivity(RecyclerBinActivity::class.java, intent).setup()
        awaitStored({ titles(bin.get().findViewById(R.id.recycler_view)) }) { it == listOf("b2", "b1") }
        bin.get().findViewById<View>(R.id.more_view).performClick()
        popupItem("批量操作")
        val bar = bin.get().findViewById<CommonBottomView>(R.id.bottom_bar)
        bar.getChildAt(0).performClick()  // select all
        // After all records are selected and deleted, the count must drop back to zero.
        bar.getChildAt(2).performClick()
        popupItem("彻底删除")
        confirmDelete(bin.get())
        batch.forEach { record -> awaitStored({ vm.getRecordById("u9", record.id!!) }) { it == null } }
        assertEquals("已选0项", awaitStored({ (bar.getChildAt(1) as TextView).text.toString() }) { it == "已选0项" })
        bin.pause().stop().destroy()
    }
}
