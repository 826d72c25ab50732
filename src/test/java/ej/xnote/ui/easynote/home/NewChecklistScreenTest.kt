/*
 * Drives NewCheckListActivity under Robolectric for user u2, where checklist items are CheckItem
 * rows linked to a record through its recordId string rather than JSON in textContent. Tests store
 * a Record with checklist(), optionally add CheckItem rows through the view model, and open the
 * activity with check_record_model_key false, which is view mode. They read the rows from the
 * DragLinearLayout check_group. Rows appear after the activity is set up, so each test waits for
 * the row count before reading text, and reads stored results back with getCheckItemsById and
 * getRecordById once awaitStored reports them.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.model.CheckListModel
import ej.easyfone.easynote.view.CommonBottomView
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
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The newer checklist, NewCheckListActivity: its items are CheckItem rows of the note database. */
@RunWith(RobolectricTestRunner::class)
class NewChecklistScreenTest : NoteScreenTest("u2", "") {
    /**
     * Stores a type-3 record for user u2 under the id after firstId. recordId is the key CheckItem
     * rows point to, and text is the older textContent, which the migration test fills with JSON
     * and the other tests leave empty.
     */
    private fun checklist(recordId: String, text: String?): Record = runBlocking {
        val id = firstId + 1
        val record = Record(id, "to do", "2026/12/17", "10:00:00", 3, "2026/12/17 10:00:00", null,
            File(app.filesDir, "none.dat").path, text, null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, 0,
            null, 0, "u2", recordId, "", 0L, 0, 0L, 0L, 0L, 0L)
        vm.addNoteRecord(record)
        record
    }

    /**
     * Each row is a LinearLayout whose child 0 is clicked to tick the item and whose child 1 is
     * the EditText with its text, as the tests below use them.
     */
    private fun rows(activity: NewCheckListActivity): List<LinearLayout> {
        val group = activity.findViewById<DragLinearLayout>(R.id.check_group)
        return (0 until group.childCount).map { group.getChildAt(it) as LinearLayout }
    }

    @Test
    fun openedChecklistTicksAStoredItem() {
        val record = checklist("u2-list", "")
        runBlocking {
            // Two open items for u2-list whose seventh argument is 0 for tea and 1 for milk; the
            // rows are expected in that same order, tea first.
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

        // Clicking child 0 of milk's row ticks it; the stored item must become achieved and the
        // record's checkedCount must reach 1.
        rows(activity)[1].getChildAt(0).performClick()
        val items = awaitStored({ vm.getCheckItemsById("u2-list") }) { list -> list?.any { it.checkContent == "milk" && it.achieved == 1 } == true }
        assertEquals(1, items!!.single { it.checkContent == "milk" }.achieved)
        assertEquals(1, runBlocking { vm.getRecordById("u2", record.id!!) }?.checkedCount)
    }

    @Test
    fun newChecklistStoresTheTypedItem() {
        // Only a user id is given, so the screen starts a new checklist, and its record is stored
        // once an item is typed.
        val intent = Intent(app, NewCheckListActivity::class.java).putExtra("note_user_id_key", "u2")
        val activity = Robolectric.buildActivity(NewCheckListActivity::class.java, intent).setup().get()
        activity.findViewById<CheckListAddItem>(R.id.add_bottom).performClick()
        val edit = rows(activity).single().getChildAt(1) as EditText
        edit.setText("bread")

        val record = awaitStored({ vm.getRecordById("u2", firstId + 1) }) { it != null }!!
        // The row's tag CheckItem gets a nonzero checkId once stored; only then is "s" appended,
        // and single() below fails if that edit added a second row instead of updating this one.
        awaitStored({ (rows(activity).single().tag as CheckItem).checkId }) { it != 0L }
        edit.append("s")
        val items = awaitStored({ vm.getCheckItemsById(record.recordId!!) }) { it?.any { item -> item.checkContent == "breads" } == true }
        assertEquals("breads", items!!.single().checkContent)
        // record is the value read when it first appeared, so unCheckCount reflects that first
        // store, with one typed item.
        assertEquals(1, record.unCheckCount)
    }

    @Test
    fun oldChecklistTextIsMovedIntoItemsUncheckedFirst() {
        // Older-format JSON with one achieved and one open item, stored with no recordId, which is
        // what makes the screen move it into CheckItem rows.
        val old = JSONArray()
        old.put(CheckListModel(0, "done already").apply { isAchieved = true }.jsonObj)
        old.put(CheckListModel(1, "still to do").jsonObj)
        val record = checklist("", old.toString())
        val intent = Intent(app, NewCheckListActivity::class.java).putExtra("check_record_key", record)
            .putExtra("check_record_model_key", false)
        val activity = Robolectric.buildActivity(NewCheckListActivity::class.java, intent).setup().get()
        awaitStored({ rows(activity).size }) { it == 2 }
        // Rows show unchecked items before checked ones, so the open item comes first even though
        // it was second in the JSON.
        assertEquals(listOf("still to do", "done already"), rows(activity).map { (it.getChildAt(1) as EditText).text.toString() })

        // The move empties textContent; checkedCount counts the one achieved item.
        val stored = awaitStored({ vm.getRecordById("u2", record.id!!) }) { it?.textContent == "" }!!
        assertEquals("", stored.textContent)
        assertEquals(1, stored.checkedCount)
        // recordId is read from the stored record, because the one passed in had none and the
        // items are found under the stored one.
        val items = runBlocking { vm.getCheckItemsById(stored.recordId!!) }
        // createOrder of the stored items follows the same unchecked-first order as the rows.
        assertEquals(listOf("still to do", "done already"), items.sortedBy { it.createOrder }.map { it.checkContent })
    }

    @Test
    fun pictureOnTheDefaultBackgroundIsWrittenAndShared() {
        File(PathUtils.EASYNOTE_SHARE_TEMP_PIC).parentFile!!.mkdirs() // EasyNote/System, as the start (LogoActivity) makes it
        // unCheckCount is set only on the object passed in the intent, after storing; the database
        // row keeps what checklist() stored.
        val record = checklist("u2-pic", "").apply { unCheckCount = 1 }
        runBlocking { vm.addCheckItems(listOf(CheckItem(0L, "tea", 0, 1L, 1L, 0L, 0, "u2-pic"))) }
        val intent = Intent(app, NewCheckListActivity::class.java).putExtra("check_record_key", record)
            .putExtra("check_record_model_key", false)
        val activity = Robolectric.buildActivity(NewCheckListActivity::class.java, intent).setup().get()
        awaitStored({ rows(activity).size }) { it == 1 }
        val more = activity.findViewById<CommonBottomView>(R.id.common_bottombar).getChildAt(2)

        more.performClick()
        (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(7).performClick() // 生成图片
        // Waiting on nextStartedActivity consumes that intent, so the later wait at the share step
        // sees only the share intent.
        val shown = awaitStored({ shadowOf(activity).nextStartedActivity }) { it != null }!!
        assertEquals(SharePictureActivity::class.java.name, shown.component!!.className)
        // The picture file named in the share_picture_path extra must exist with content.
        assertTrue(File(shown.getStringExtra("share_picture_path")!!).length() > 0)

        more.performClick()
        (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(5).performClick() // 分享
        val share = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        (share.getChildAt(0) as ViewGroup).getChildAt(2).performClick() // 分享图片
        (share.getChildAt(1) as ViewGroup).let { it.getChildAt(it.childCount - 1) }.performClick() // 更多
        val sent = awaitStored({ shadowOf(activity).nextStartedActivity }) { it != null }
        val picture = File(PathUtils.EASYNOTE_SHARE_TEMP_PIC + ".png")
        // The share is started with a wrapped intent under EXTRA_INTENT whose EXTRA_STREAM is the
        // file Uri of the temp picture with .png added.
        assertEquals(Uri.fromFile(picture), sent?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(picture.length() > 0)
    }
}
