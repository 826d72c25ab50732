package ej.xnote.ui.easynote.home

import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import ej.easyfone.easynote.model.CheckListModel
import ej.easyfone.easynote.view.CheckListAddItem
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import ej.xnote.weight.DragLinearLayout
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The newer checklist, NewCheckListActivity: its items are CheckItem rows of the note database. */
@RunWith(RobolectricTestRunner::class)
class NewChecklistScreenTest : NoteScreenTest("u2", "") {
    private fun checklist(recordId: String, text: String?): Record = runBlocking {
        val id = firstId + 1
        val record = Record(id, "to do", "2026/12/17", "10:00:00", 3, "2026/12/17 10:00:00", null,
            File(app.filesDir, "none.dat").path, text, null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, 0,
            null, 0, "u2", recordId, "", 0L, 0, 0L, 0L, 0L, 0L)
        vm.addNoteRecord(record)
        record
    }

    private fun rows(activity: NewCheckListActivity): List<LinearLayout> {
        val group = activity.findViewById<DragLinearLayout>(R.id.check_group)
        return (0 until group.childCount).map { group.getChildAt(it) as LinearLayout }
    }

    @Test
    fun openedChecklistTicksAStoredItem() {
        val record = checklist("u2-list", "")
        runBlocking {
            vm.addCheckItems(listOf(CheckItem(0L, "tea", 0, 1L, 1L, 0L, 0, "u2-list"),
                CheckItem(0L, "milk", 0, 1L, 1L, 0L, 1, "u2-list")))
        }
        val intent = Intent(app, NewCheckListActivity::class.java).putExtra("check_record_key", record)
            .putExtra("check_record_model_key", false)
        val activity = Robolectric.buildActivity(NewCheckListActivity::class.java, intent).setup().get()
        awaitStored({ rows(activity).size }) { it == 2 }
        assertEquals("to do", activity.findViewById<TextView>(R.id.title_name_view).text.toString())
        assertEquals(listOf("tea", "milk"), rows(activity).map { (it.getChildAt(1) as EditText).text.toString() })
        // view mode: the text can't be typed
        assertTrue(!(rows(activity)[0].getChildAt(1) as EditText).isFocusableInTouchMode)

        rows(activity)[1].getChildAt(0).performClick()
        val items = awaitStored({ vm.getCheckItemsById("u2-list") }) { list -> list?.any { it.checkContent == "milk" && it.achieved == 1 } == true }
        assertEquals(1, items!!.single { it.checkContent == "milk" }.achieved)
        assertEquals(1, runBlocking { vm.getRecordById("u2", record.id!!) }?.checkedCount)
    }

    @Test
    fun newChecklistStoresTheTypedItem() {
        val intent = Intent(app, NewCheckListActivity::class.java).putExtra("note_user_id_key", "u2")
        val activity = Robolectric.buildActivity(NewCheckListActivity::class.java, intent).setup().get()
        activity.findViewById<CheckListAddItem>(R.id.add_bottom).performClick()
        val edit = rows(activity).single().getChildAt(1) as EditText
        edit.setText("bread")

        val record = awaitStored({ vm.getRecordById("u2", firstId + 1) }) { it != null }!!
        awaitStored({ (rows(activity).single().tag as CheckItem).checkId }) { it != 0L }
        edit.append("s")
        val items = awaitStored({ vm.getCheckItemsById(record.recordId!!) }) { it?.any { item -> item.checkContent == "breads" } == true }
        assertEquals("breads", items!!.single().checkContent)
        assertEquals(1, record.unCheckCount)
    }

    @Test
    fun oldChecklistTextIsMovedIntoItemsUncheckedFirst() {
        val old = JSONArray()
        old.put(CheckListModel(0, "done already").apply { isAchieved = true }.jsonObj)
        old.put(CheckListModel(1, "still to do").jsonObj)
        val record = checklist("", old.toString())
        val intent = Intent(app, NewCheckListActivity::class.java).putExtra("check_record_key", record)
            .putExtra("check_record_model_key", false)
        val activity = Robolectric.buildActivity(NewCheckListActivity::class.java, intent).setup().get()
        awaitStored({ rows(activity).size }) { it == 2 }
        assertEquals(listOf("still to do", "done already"), rows(activity).map { (it.getChildAt(1) as EditText).text.toString() })

        val stored = awaitStored({ vm.getRecordById("u2", record.id!!) }) { it?.textContent == "" }!!
        assertEquals("", stored.textContent)
        assertEquals(1, stored.checkedCount)
        val items = runBlocking { vm.getCheckItemsById(stored.recordId!!) }
        assertEquals(listOf("still to do", "done already"), items.sortedBy { it.createOrder }.map { it.checkContent })
    }
}
