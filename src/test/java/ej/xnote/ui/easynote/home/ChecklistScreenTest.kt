package ej.xnote.ui.easynote.home

import android.content.Intent
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import ej.easyfone.easynote.model.CheckListModel
import ej.easyfone.easynote.view.CheckListAddItem
import ej.easyfone.easynote.view.CheckListItem
import ej.easyfone.easynote.view.CommonBottomView
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.Record
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The old checklist, CheckListActivity: items kept as JSON in the record's text and file. */
@RunWith(RobolectricTestRunner::class)
class ChecklistScreenTest : NoteScreenTest("") {
    private fun storedChecklist(): Record = runBlocking {
        val items = JSONArray()
        items.put(CheckListModel(0, "milk").jsonObj)
        items.put(CheckListModel(1, "eggs").apply { isAchieved = true }.jsonObj)
        val id = firstId + 1
        val record = Record(id, "shopping", "2026/12/17", "10:00:00", 3, "2026/12/17 10:00:00", null,
            File(app.filesDir, "none.dat").path, items.toString(),
            null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, 0, null, 0, "", "", "", 0L, 0, 0L, 0L, 0L, 0L)
        vm.addNoteRecord(record)
        record
    }

    private fun items(activity: CheckListActivity, layoutId: Int): List<CheckListItem> {
        val layout = activity.findViewById<LinearLayout>(layoutId)
        return (0 until layout.childCount).map { layout.getChildAt(it) as CheckListItem }
    }

    @Test
    fun openedChecklistTicksAnItemAndStoresIt() {
        val record = storedChecklist()
        val intent = Intent(app, CheckListActivity::class.java).putExtra("check_record_key", record)
        val activity = Robolectric.buildActivity(CheckListActivity::class.java, intent).setup().get()
        assertEquals("shopping", activity.findViewById<TextView>(R.id.title_name_view).text.toString())
        val milk = items(activity, R.id.check_list_layout_unchecked).single()
        assertEquals("milk", milk.itemData.checkContent)
        assertEquals("eggs", items(activity, R.id.check_list_layout_checked).single().itemData.checkContent)

        milk.performClick()
        val saved = awaitStored({ vm.getRecordById("", record.id!!) }) { it?.checkListAchieveState == 1 }
        val stored = CheckListModel.getItemList(saved!!.textContent)
        assertTrue(stored.all { it.isAchieved })
    }

    @Test
    fun newChecklistStoresTheTypedItemOnSave() {
        val activity = Robolectric.buildActivity(CheckListActivity::class.java, Intent(app, CheckListActivity::class.java)).setup().get()
        assertEquals("新待办", activity.findViewById<TextView>(R.id.title_name_view).text.toString())
        activity.findViewById<CheckListAddItem>(R.id.add_bottom).performClick()
        val item = items(activity, R.id.check_list_layout_unchecked).single()
        (item.getChildAt(2) as EditText).setText("bread")
        activity.findViewById<CommonBottomView>(R.id.common_bottombar).getChildAt(0).performClick()

        val saved = awaitStored({ vm.getRecordById("", firstId + 1) }) { it != null }
        assertEquals(3, saved?.noteType)
        assertTrue(saved!!.title!!.startsWith("新待办-"))
        assertEquals("bread", CheckListModel.getItemList(saved.textContent).single().checkContent)
    }

    @Test
    fun backOnAnOpenedChecklistInEditModeOnlyLeavesEditMode() {
        val intent = Intent(app, CheckListActivity::class.java).putExtra("check_record_key", storedChecklist())
        val activity = Robolectric.buildActivity(CheckListActivity::class.java, intent).setup().get()
        assertFalse(activity.isInEditModel)
        activity.findViewById<CommonBottomView>(R.id.common_bottombar).getChildAt(0).performClick()
        assertTrue(activity.isInEditModel)

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(activity.isInEditModel)
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
