/*
 * A reminder time paired with the id of its calendar event.
 */
package ej.xnote.vo

data class CalendarEventRemind(
    var remindTime: Long = 0L,
    var calendarEventId: Long = 0L
)
