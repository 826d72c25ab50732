/*
 * Drives CheckListActivity under Robolectric against checklists whose items are CheckListModel
 * JSON held in the record's textContent. Most tests store a Record through storedChecklist and
 * start the activity with it in the "check_record_key" extra; one opens a blank new checklist
 * instead. They act on item views, or on popups reached through the application shadow's
 * latestPopupWindow, and then use awaitStored to wait until the layouts or the stored record show
 * the expected result. Unchecked and checked items sit in two separate LinearLayouts, which
 * items() reads in display order. Saves land after the click returns, so every assertion on stored
 * data follows a wait.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.model.CheckListModel
import ej.easyfone.easynote.view.CheckListAddItem
import ej.easyfone.easynote.view.CheckListItem
import ej.easyfone.easynote.view.CommonBottomView
import ej.easyjoy.easynote.cn.R
import ej.xnote.closeNoteDatabase
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.Record
import ej.xnote.vo.Tag
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The old checklist, CheckListActivity: items kept as JSON in the record's text and file. */
@RunWith(RobolectricTestRunner::class)
class ChecklistScreenTest : NoteScreenTest("") {
    /**
     * Stores a three-item checklist under the id after firstId and returns that same Record
     * object, so a test can both pass it to the activity and look it up again by id. The file path
     * names a file in filesDir that this method does not create.
     */
    private fun storedChecklist(): Record = runBlocking {
        val items = JSONArray()
        items.put(CheckListModel(0, "milk").jsonObj)
        items.put(CheckListModel(1, "bread").jsonObj)
        // Only the third item is achieved, so on opening the checked layout should hold just eggs
        // and the unchecked one milk and bread, in that order.
        items.put(CheckListModel(2, "eggs").apply { isAchieved = true }.jsonObj)
        val id = firstId + 1
        // Type 3 is the type a newly saved checklist gets in newChecklistStoresTheTypedItemOnSave;
        // textContent carries the JSON array built above, and the remaining arguments are empty or
        // zero.
        val record = Record(id, "shopping", "2026/12/17", "10:00:00", 3, "2026/12/17 10:00:00", null,
            File(app.filesDir, "none.dat").path, items.toString(),
            null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, 0, null, 0, "", "", "", 0L, 0, 0L, 0L, 0L, 0L)
        vm.addNoteRecord(record)
        record
    }

    /**
     * Returns one layout's children in child order, cast to CheckListItem; a child of any other
     * type makes the cast throw.
     */
    private fun items(activity: CheckListActivity, layoutId: Int): List<CheckListItem> {
        val layout = activity.findViewById<LinearLayout>(layoutId)
        return (0 until layout.childCount).map { layout.getChildAt(it) as CheckListItem }
    }

    @Test
    fun openedChecklistMovesATickedItemToTheDoneGroupAndStoresIt() {
        val record = storedChecklist()
        val intent = Intent(app, CheckListActivity::class.java).putExtra("check_record_key", record)
        val activity = Robolectric.buildActivity(CheckListActivity::class.java, intent).setup().get()
        assertEquals("shopping", activity.findViewById<TextView>(R.id.title_name_view).text.toString())
        val milk = items(activity, R.id.check_list_layout_unchecked).first()
        assertEquals("milk", milk.itemData.checkContent)
        assertEquals("eggs", items(activity, R.id.check_list_layout_checked).single().itemData.checkContent)

        // Ticking milk is expected to move it to the top of the checked group, ahead of eggs,
        // leaving only bread unchecked.
        milk.performClick()
        // The wait is on the views first, so the order checks below run only after the move has
        // happened.
        awaitStored({ items(activity, R.id.check_list_layout_checked).size }) { it == 2 }
        assertEquals(listOf("milk", "eggs"), items(activity, R.id.check_list_layout_checked).map { it.itemData.checkContent })
        assertEquals(listOf("bread"), items(activity, R.id.check_list_layout_unchecked).map { it.itemData.checkContent })
        // Polls the stored record until its JSON, parsed back with CheckListModel.getItemList, has
        // milk achieved; single needs exactly one milk item.
        val saved = awaitStored({ vm.getRecordById("", record.id!!) }) { r ->
            r?.textContent?.let { CheckListModel.getItemList(it) }?.single { it.checkContent == "milk" }?.isAchieved == true }
        // Even with milk ticked, the stored checkListAchieveState is expected to stay 0.
        assertEquals(0, saved!!.checkListAchieveState)
    }

    @Test
    fun openedTaggedChecklistKeepsItsTagWhenAnItemIsTicked() {
        // The tag is set on the returned object and written with updateRecord, so both the
        // database and the intent's record carry "home" before the screen opens.
        val record = storedChecklist().apply { noteTag = "home" }
        runBlocking { vm.updateRecord(record) }
        val intent = Intent(app, CheckListActivity::class.java).putExtra("check_record_key", record)
        val activity = Robolectric.buildActivity(CheckListActivity::class.java, intent).setup().get()
        items(activity, R.id.check_list_layout_unchecked).first().performClick()
        val saved = awaitStored({ vm.getRecordById("", record.id!!) }) { r ->
            r?.textContent?.let { CheckListModel.getItemList(it) }?.single { it.checkContent == "milk" }?.isAchieved == true }
        // The save caused by the tick must keep noteTag rather than clear it.
        assertEquals("home", saved!!.noteTag)
    }

    @Test
    fun secondLongPressStillOffersTheItemMenu() {
        val intent = Intent(app, CheckListActivity::class.java).putExtra("check_record_key", storedChecklist())
        val activity = Robolectric.buildActivity(CheckListActivity::class.java, intent).setup().get()
        // Destructuring takes the first two unchecked items; storedChecklist puts milk then bread
        // there.
        val (milk, bread) = items(activity, R.id.check_list_layout_unchecked)
        milk.performLongClick()
        // The first menu is dismissed without choosing anything, which is the state the second
        // long-press starts from.
        shadowOf(app).latestPopupWindow.dismiss()
        bread.performLongClick()
        // The second long-press opens a new popup, so latestPopupWindow now refers to bread's
        // menu, whose first child must be visible.
        val button = (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(0)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        awaitStored({ items(activity, R.id.check_list_layout_checked).size }) { it == 2 }
        // The menu's first button is expected to tick bread, which then heads the checked group
        // ahead of eggs.
        assertEquals("bread", items(activity, R.id.check_list_layout_checked).first().itemData.checkContent)
    }

    /** The height of the picture that ⋮ → 分享 → 分享图片 → 更多 makes of a stored list of count items. */
    private fun sharedPictureHeight(count: Int): Int {
        // Builds count items numbered 0 to count - 1, so 3 gives item 0 to item 2.
        val items = JSONArray((0 until count).map { CheckListModel(it, "item $it").jsonObj })
        // copy gives a new Record with the larger list and its own file per count; the row stored
        // by storedChecklist keeps its three-item text, and only the intent carries the new list.
        val record = storedChecklist().copy(textContent = items.toString(), fileName = File(app.filesDir, "list$count.dat").path)
        val intent = Intent(app, CheckListActivity::class.java).putExtra("check_record_key", record)
        val activity = Robolectric.buildActivity(CheckListActivity::class.java, intent).setup().get()
        activity.findViewById<CommonBottomView>(R.id.common_bottombar).getChildAt(2).performClick()
        (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(5).performClick()
        val share = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        (share.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        (share.getChildAt(1) as ViewGroup).let { it.getChildAt(it.childCount - 1) }.performClick()
        // decodeFile returns null when nothing decodable is at that path, in which case the height
        // read throws.
        return BitmapFactory.decodeFile(PathUtils.EASYNOTE_SHARE_TEMP_PIC + ".png").height
    }

    @Test
    fun sharedPictureGrowsWithTheItems() {
        // Nine items must give a taller picture than three, so the picture's height follows the
        // list length.
        assertTrue(sharedPictureHeight(9) > sharedPictureHeight(3))
    }

    @Test
    fun giveUpAfterAnEditLeavesTheStoredListAsItWas() {
        // The JSON text is read before the screen opens, as the value the give-up must restore.
        val record = storedChecklist()
        val before = record.textContent
        val intent = Intent(app, CheckListActivity::class.java).putExtra("check_record_key", record)
            .putExtra("check_record_model_key", true)
        val activity = Robolectric.buildActivity(CheckListActivity::class.java, intent).setup().get()
        val (milk, bread) = items(activity, R.id.check_list_layout_unchecked)
        // In edit mode, clicking milk and then bread lets the typed name oat milk be stored before
        // the give-up.
        milk.performClick()
        (milk.getChildAt(2) as EditText).setText("oat milk")
        bread.performClick()
        // every save of the edit has landed (a later one would overwrite the give-up's write-back)
        awaitStored({ vm.getRecordById("", record.id!!) }) {
            it?.textContent?.contains("oat milk") == true && activity.lifecycleScope.coroutineContext.job.children.none()
        }

        // the bottom bar's ⋮, its "放弃编辑", then the hint's OK
        activity.findViewById<CommonBottomView>(R.id.common_bottombar).getChildAt(2).performClick()
        val menu = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        // The second child of the ⋮ menu must be the 放弃编辑 entry before it is clicked.
        assertEquals("放弃编辑", (menu.getChildAt(1) as TextView).text.toString())
        menu.getChildAt(1).performClick()
        ((shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(2) as ViewGroup).getChildAt(1).performClick()

        // the give-up writes the file and closes the screen once its store has landed
        val stored = awaitStored({ vm.getRecordById("", record.id!!) }) { it?.textContent == before && activity.isFinishing }
        assertEquals(before, stored!!.textContent)
        // The give-up writes the same JSON back to the record's file as to textContent.
        assertEquals(before, File(record.fileName!!).readText())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tagChosenOutsideEditModeIsStored() {
        val record = storedChecklist()
        // The tag row goes straight into the tag DAO, so the chooser lists exactly this tag first.
        NoteDatabase.get().tagDao().insert(Tag(name = "home")) // as tag management stores it
        val intent = Intent(app, CheckListActivity::class.java).putExtra("check_record_key", record)
        val activity = Robolectric.buildActivity(CheckListActivity::class.java, intent).setup().get()
        // the title bar's menu, its "标签", then the tag "home"
        activity.findViewById<View>(R.id.title_right_button).performClick()
        (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(1).performClick()
        // The test waits until tagChoosePopup reports it is showing before reading the latest
        // popup as the tag chooser.
        awaitStored({ activity.tagChoosePopup?.isShowing() }) { it == true }
        val tags = ((shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals("home", (tags.getChildAt(0) as TextView).text.toString())
        tags.getChildAt(0).performClick()

        // The tag must be stored even though the screen never entered edit mode.
        val stored = awaitStored({ vm.getRecordById("", record.id!!) }) { it?.noteTag == "home" }
        assertEquals("home", stored!!.noteTag)
        // Closes the database that NoteDatabase.get() handed out above.
        closeNoteDatabase()
    }

    @Test
    fun newChecklistStoresTheTypedItemOnSave() {
        // An intent with no record extra opens a new, empty checklist titled 新待办.
        val activity = Robolectric.buildActivity(CheckListActivity::class.java, Intent(app, CheckListActivity::class.java)).setup().get()
        assertEquals("新待办", activity.findViewById<TextView>(R.id.title_name_view).text.toString())
        // Tapping add creates a single empty unchecked item whose third child is its text field.
        activity.findViewById<CheckListAddItem>(R.id.add_bottom).performClick()
        val item = items(activity, R.id.check_list_layout_unchecked).single()
        (item.getChildAt(2) as EditText).setText("bread")
        // The first bottom-bar button saves the new list.
        activity.findViewById<CommonBottomView>(R.id.common_bottombar).getChildAt(0).performClick()

        // The new record is expected under the id after firstId, with type 3, a title starting
        // 新待办- and bread as its only item.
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
        // On an opened checklist the first bottom-bar button switches into edit mode.
        activity.findViewById<CommonBottomView>(R.id.common_bottombar).getChildAt(0).performClick()
        assertTrue(activity.isInEditModel)

        // The first back press only leaves edit mode and does not finish the screen; the second
        // back press below finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(activity.isInEditModel)
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
