package ej.xnote.vo

/** A reminder written to the system calendar (calendarSystemId) for a record or a check item. */
data class CalendarEvent(
    var id: Long = 0L,
    var calendarRemindStartTime: Long = 0L,
    var calendarRemindEndTime: Long = 0L,
    var calendarRemindRepeat: String? = null,
    var calendarRemindDescription: String? = null,
    var calendarRemindTitle: String = "",
    var calendarSystemId: Long = 0L,
    var calendarRemindAllDay: Int = 0,
    var type: Int = 0,
    var recordId: String? = null
)
