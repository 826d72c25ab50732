/*
 * Exercises DailyRemindDialogFragment and CheckerDailyRemindDialogFragment hosted in a plain
 * FragmentActivity, checking what confirm writes: the Events and Reminders inserts recorded by
 * Robolectric's content resolver shadow, and the matching row in the note database's calendar
 * event table. showDaily builds the themed activity, attaches a dialog for a fixed record and
 * idles the main looper so the binding and the default times exist before a test touches them.
 * Confirm finishes off the main thread, so tests wait for its toast with idleUntil, while a
 * refusal shows its toast after a single idle. The note database is reset before and after each
 * test.
 */
package ej.xnote

import android.Manifest
import android.app.TimePickerDialog
import android.content.pm.PackageManager
import android.content.DialogInterface
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import androidx.fragment.app.FragmentActivity
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import ej.xnote.weight.CheckerDailyRemindDialogFragment
import ej.xnote.weight.DailyRemindDialogFragment
import ej.xnote.weight.RemindDateDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DailyRemindTest {
    /**
     * Read on each use, since each test gets its own application and content resolver.
     */
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    /**
     * Runs both before and after each test, so a database opened by one test never serves the
     * next; the fully qualified call reaches the top-level helper, not this method of the same
     * name.
     */
    @Before
    @After
    fun closeNoteDatabase() = ej.xnote.closeNoteDatabase()

    private fun showDaily(): DailyRemindDialogFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup creates the views, since the dialog's widgets need an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val dialog = DailyRemindDialogFragment()
        // Title and textContent become the event's title and description; recordId r7 keys the
        // stored row.
        dialog.setRecord(Record(id = 7, title = "meeting", recordId = "r7", noteType = 1, textContent = "room 3"))
        dialog.show(controller.setup().get().supportFragmentManager, "daily_remind")
        // Idling runs the fragment transaction, so the binding and defaultRemindStartTime are
        // ready when this returns.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun theCalendarPermissionsTheRemindersAskForAreDeclared() {
        val app = RuntimeEnvironment.getApplication()
        // Lists the permissions the test manifest requests; both calendar ones must be among them.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        assertTrue(declared.toList().containsAll(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)))
    }

    @Test
    fun confirmWritesTheScheduleToTheCalendar() {
        val dialog = showDaily()
        // Captured before confirm: the event must start exactly here and, by default, end one hour
        // later, 3600 * 1000 = 3,600,000 ms.
        val start = dialog.defaultRemindStartTime!!
        // Setting isSwitch directly turns repeating on without a click.
        dialog.binding.repeatButton.isSwitch = true
        // Choosing the count mode makes the count field feed the rule, so 3 yields COUNT=3 with
        // the DAILY frequency.
        dialog.binding.repeatModelRemindCountButton.performClick()
        dialog.binding.repeatModelRemindCountView.setText("3")
        dialog.binding.confirmButton.performClick()
        // The insert happens off the main thread; the success toast is the sign that it finished.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("日程设置成功", ShadowToast.getTextOfLatestToast())
        // Every insert made through the resolver, in order; the event and its reminder are picked
        // by URI.
        val inserts = shadowOf(resolver).insertStatements
        val event = inserts.first { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("meeting", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals("room 3", event.getAsString(CalendarContract.Events.DESCRIPTION))
        assertEquals(start, event.getAsLong(CalendarContract.Events.DTSTART))
        assertEquals(start + 3600 * 1000, event.getAsLong(CalendarContract.Events.DTEND))
        assertEquals("FREQ=DAILY;COUNT=3", event.getAsString(CalendarContract.Events.RRULE))
        val alert = inserts.first { it.uri == CalendarContract.Reminders.CONTENT_URI }.contentValues
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, alert.getAsInteger(CalendarContract.Reminders.METHOD))
        // Zero minutes alerts at the event start.
        assertEquals(0, alert.getAsInteger(CalendarContract.Reminders.MINUTES))
        // The stored row copies the event's start, end and rule.
        val row = NoteDatabase.get().calendarEventDao().getCalendarEvents("r7", 0).single()
        assertEquals(listOf(start, start + 3600 * 1000, "FREQ=DAILY;COUNT=3"),
                listOf(row.calendarRemindStartTime, row.calendarRemindEndTime, row.calendarRemindRepeat))
    }

    @Test
    fun theStartAndEndRowsOpenTheirPickers() {
        val dialog = showDaily()
        // The end-time row opens a TimePickerDialog as the latest dialog; 23:30 set and confirmed
        // must show in HH:mm form.
        dialog.binding.remindEndTimeGroup.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(23, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("23:30", dialog.binding.remindEndTimeView.text.toString())
        // The start-date row instead shows a RemindDateDialogFragment as a child fragment tagged
        // remind_date.
        dialog.binding.remindStartDateGroup.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.childFragmentManager.findFragmentByTag("remind_date") is RemindDateDialogFragment)
    }

    @Test
    fun anEndBeforeTheStartIsRefused() {
        val dialog = showDaily()
        // One minute before the start, 60 * 1000 ms, which confirm must reject.
        dialog.defaultRemindEndTime = dialog.defaultRemindStartTime!! - 60 * 1000
        dialog.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("结束时间必须等于或晚于开始时间", ShadowToast.getTextOfLatestToast())
        // No event was inserted and no row stored.
        assertTrue(shadowOf(resolver).insertStatements.isEmpty())
        assertNull(NoteDatabase.get().calendarEventDao().getLastCalendarEventId())
    }

    @Test
    fun checkItemScheduleIsTitledByTheItem() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // The check-item variant takes its title from checkContent and its link from checkId.
        val dialog = CheckerDailyRemindDialogFragment()
        dialog.setCheckItem(CheckItem(checkId = 5, checkContent = "call bob", recordId = "r8"))
        dialog.show(controller.setup().get().supportFragmentManager, "daily_remind")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.confirmButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("日程设置成功", ShadowToast.getTextOfLatestToast())
        val event = shadowOf(resolver).insertStatements.first { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("call bob", event.getAsString(CalendarContract.Events.TITLE))
        // The app link ends with the item's checkId, 5, after the question mark.
        assertEquals("myscheme://easynotepro?5", event.getAsString(CalendarContract.Events.CUSTOM_APP_URI))
        // The row is stored under the item's recordId, r8.
        assertEquals("call bob", NoteDatabase.get().calendarEventDao().getCalendarEvents("r8", 0).single().calendarRemindTitle)
    }

    @Test
    fun theRepeatUnitMenuMakesAWeeklySchedule() {
        val dialog = showDaily()
        dialog.binding.repeatButton.isSwitch = true
        // The unit button opens a popup menu; its listener is called directly with item 1 as a tap
        // would call it.
        dialog.binding.repeatBetweenUnitMenu.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))  // 周
        // Choosing weeks reveals the day buttons.
        assertEquals(View.VISIBLE, dialog.binding.repeatWeekSettingsGroup.visibility)
        // The first day button selects Monday, which becomes BYDAY=MO in the weekly rule.
        dialog.binding.repeatWeek1Button.performClick()
        dialog.binding.confirmButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        val event = shadowOf(resolver).insertStatements.first { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("FREQ=WEEKLY;BYDAY=MO", event.getAsString(CalendarContract.Events.RRULE))
    }
}
