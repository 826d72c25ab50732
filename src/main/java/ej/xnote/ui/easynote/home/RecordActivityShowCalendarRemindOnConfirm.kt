/*
 * Finds the calendar event linked to a record and loads that event's reminder minutes from the
 * system calendar provider. It then hands both to showCalendarRemindDialog on the main thread.
 */
package ej.xnote.ui.easynote.home

import android.provider.CalendarContract.Reminders
import ej.xnote.vo.CalendarEventRemind
import ej.xnote.vo.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecordActivity.showCalendarRemindOnConfirm(noteRecord: Record) {
    // A null recordId is looked up as an empty string, and only the first matching event is used.
    val calendarEvents = homeViewModel.getCalendarEvents(noteRecord.recordId ?: "", 0)
    // 记录对应的日历事件
    val calendarEvent = if (!calendarEvents.isNullOrEmpty()) {
        calendarEvents[0]
    } else null
    // 记录对应的日历事件的提醒时间
    var calendarEventReminds: MutableList<CalendarEventRemind>? = null
    // Reminds stay null when there is no event or the query returns no cursor. They are an empty
    // list when the cursor has no rows.
    if (calendarEvent != null) {
        //读取设备日历提醒事件到APP内
        val remindCursor = contentResolver.query(
            Reminders.CONTENT_URI,
            null,
            "(" + Reminders.EVENT_ID + " = ?)",
            arrayOf(calendarEvent.calendarSystemId.toString()),
            null
        )
        if (remindCursor != null) {
            calendarEventReminds = mutableListOf()
            while (remindCursor.moveToNext()) {
                // Each reminder row becomes one CalendarEventRemind with its MINUTES value and 0L.
                val remindMinute = remindCursor.getLong(remindCursor.getColumnIndex(Reminders.MINUTES))
                calendarEventReminds.add(
                    CalendarEventRemind(remindMinute, 0L)
                )
            }
            remindCursor.close()
        }
    }
    withContext(Dispatchers.Main) {
        showCalendarRemindDialog(noteRecord, calendarEvent, calendarEventReminds)
    }
}
