/*
 * Lets the user set a schedule for a note and writes it to the Android calendar provider and the
 * app's own database. onViewCreated fills two sets of fields: the default* set for a fresh
 * schedule, and the custom* set read from a stored CalendarEvent. isNewEvent chooses which set
 * every later read uses. onViewCreated also splits a stored repeat rule into the repeat* fields
 * and hands this fragment and its binding to the pickers and switches, while updateRemindView
 * redraws the date and time rows from the chosen set. Saving goes through the listener from
 * confirmListener, and setRecord and setCalendarEvent must be called before the view is created,
 * since onViewCreated reads both.
 */
package ej.xnote.weight

import android.content.ContentUris
import android.content.ContentValues
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import ej.easyfone.easynote.view.SwitchButton
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding
import ej.xnote.db.NoteDatabase
import ej.xnote.ui.easynote.home.CalendarRemindUtils
import ej.xnote.vo.CalendarEvent
import ej.xnote.vo.CalendarEventRemind
import ej.xnote.vo.Record
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.jvm.internal.Ref

/**
 * A note's daily schedule in the system calendar: start, end, all day, repeat rule and alerts.
 * Written from the calls of its handlers (DailyRemindSaveClickListener, the Repeat* listeners).
 */
open class DailyRemindDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView, before onViewCreated and every other method here that touches a view.
     */
    lateinit var binding: FragmentDailyRemindDialogBinding
    /**
     * The note being scheduled; the base eventTitle, eventUriId and eventRecordId read it with !!,
     * so setRecord must come before the view is created.
     */
    internal var record: Record? = null
    /**
     * The stored schedule, or null when the note has none; when present it seeds the custom* and
     * repeat* fields, and saveCalendarEvent changes it in place.
     */
    internal var calendarEvent: CalendarEvent? = null
    internal var onConfirmListener: OnConfirmListener? = null

    /**
     * Picks the default* fields (fresh schedule) or the custom* fields (stored one) in every read;
     * it stays true when there is no stored event, because the mode buttons are then hidden.
     */
    internal var isNewEvent = true
    internal var defaultRemindStartTime: Long? = null
    internal var defaultRemindEndTime: Long? = null
    internal var customRemindStartTime: Long? = null
    internal var customRemindEndTime: Long? = null
    internal var isDefaultAllDay = false
    internal var isCustomAllDay = false
    /** Alert offsets before the start, in ms; a new event alerts at its start. */
    internal var defaultCalendarEventReminds: List<CalendarEventRemind>? = listOf(CalendarEventRemind(0L))
    /**
     * Alerts of the stored schedule, given through setCalendarEventReminds; null is saved as no
     * alerts.
     */
    internal var customCalendarEventReminds: List<CalendarEventRemind>? = null

    /**
     * FREQ of the repeat rule, set to DAILY when the stored rule has none.
     */
    internal var repeatBetweenModel: String? = null
    internal var repeatBetweenInterval: Int? = null
    /**
     * BYDAY values of the stored rule; empty unless the rule has BYDAY.
     */
    internal var repeatWeekModels: MutableList<String>? = mutableListOf()
    /**
     * UNTIL value in the yyyyMMdd'T'HHmmss form, with or without a trailing Z.
     */
    internal var repeatUtilTime: String? = null
    internal var repeatCount: Int? = null
    /**
     * The RRULE text written to the calendar on save; null or empty means no repeat, and the
     * database row then gets an empty string.
     */
    internal var repeatRulerModel: String? = null
    internal var repeatTimesModel = 0

    /**
     * Date with weekday name, used for the start, end and repeat-end rows.
     */
    internal var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd EEEE")
    private var simpleDateFormat1 = SimpleDateFormat("HH:mm")
    /**
     * Set to UTC so an UNTIL value with its Z removed is still read as UTC time.
     */
    internal var simpleDateFormat2 = SimpleDateFormat("yyyyMMdd'T'HHmmss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background, so only the layout's own background shows.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        binding = FragmentDailyRemindDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val params = it.attributes
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // The dialog is seven eighths of the screen wide, e.g. 1080 px gives 945 px;
            // multiplying before dividing keeps integer precision.
            params?.width = dm.widthPixels * 7 / 8
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps don't close the dialog; the cancel button and
        // showSaveResult close it.
        isCancelable = false
        // Theme name from preferences, blue_theme_1 when unset, styles both switches.
        val theme = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("theme_key", "blue_theme_1").orEmpty()
        binding.repeatButton.setTheme(theme)
        binding.allDayButton.setTheme(theme)
        binding.remindTitleView.text = eventTitle()

        // a new schedule starts at the next whole hour and lasts an hour
        val start = Calendar.getInstance()
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        // Minutes and smaller fields are zeroed before the hour is added, so 14:20 and 14:00 both
        // give 15:00, and 23:40 rolls over to 00:00 of the next day.
        start.add(Calendar.HOUR_OF_DAY, 1)
        defaultRemindStartTime = start.timeInMillis
        defaultRemindEndTime = start.timeInMillis + 3600 * 1000
        calendarEvent?.let {
            customRemindStartTime = it.calendarRemindStartTime
            customRemindEndTime = it.calendarRemindEndTime
            isCustomAllDay = it.calendarRemindAllDay == 1
            if (!TextUtils.isEmpty(it.calendarRemindRepeat)) {
                // The stored RRULE is split into key/value lists; each key present overwrites its
                // repeat* field, and the others keep their defaults.
                val params = CalendarRemindUtils.getRepeatRulerParams(it.calendarRemindRepeat!!)
                CalendarRemindUtils.getRepeatRulerValuesByKey(params, "FREQ")?.firstOrNull()?.let { v -> repeatBetweenModel = v }
                CalendarRemindUtils.getRepeatRulerValuesByKey(params, "INTERVAL")?.firstOrNull()?.let { v -> repeatBetweenInterval = v.toInt() }
                CalendarRemindUtils.getRepeatRulerValuesByKey(params, "BYDAY")?.let { v -> repeatWeekModels = v }
                CalendarRemindUtils.getRepeatRulerValuesByKey(params, "UNTIL")?.firstOrNull()?.let { v -> repeatUtilTime = v }
                CalendarRemindUtils.getRepeatRulerValuesByKey(params, "COUNT")?.firstOrNull()?.let { v -> repeatCount = v.toInt() }
            }
        }
        // Without a stored schedule there is nothing to switch to, so the new/stored choice is
        // hidden.
        if (calendarEvent == null) binding.modeGroup.visibility = View.GONE
        // FREQ defaults to DAILY, so the unit label and the weekday row always have a model to
        // show.
        if (TextUtils.isEmpty(repeatBetweenModel)) repeatBetweenModel = "DAILY"
        binding.repeatBetweenModelValueView.text = CalendarRemindUtils.getRepeatModelText(repeatBetweenModel!!)
        // The weekday buttons apply only to weekly repeats.
        binding.repeatWeekSettingsGroup.visibility = if (repeatBetweenModel == "WEEKLY") View.VISIBLE else View.GONE
        repeatBetweenInterval?.let { binding.repeatBetweenIntervalView.setText(it.toString()) }
        repeatCount?.let { binding.repeatModelRemindCountView.setText(it.toString()) }

        // Starts in new-schedule mode; each mode button, once checked, sets isNewEvent and redraws
        // the rows.
        binding.newEventButton.isChecked = true
        binding.newEventButton.setOnCheckedChangeListener { _, isChecked -> if (isChecked) { isNewEvent = true; updateRemindView() } }
        binding.oldEventButton.setOnCheckedChangeListener { _, isChecked -> if (isChecked) { isNewEvent = false; updateRemindView() } }
        updateRemindView()
        // The boolean picks start (true) or end (false) for the shared date and time handlers.
        binding.remindStartDateGroup.setOnClickListener(RemindDateGroupClickListener(binding, this, true))
        binding.remindStartTimeGroup.setOnClickListener(RemindTimeGroupClickListener(binding, this, true))
        binding.remindEndDateGroup.setOnClickListener(RemindDateGroupClickListener(binding, this, false))
        binding.remindEndTimeGroup.setOnClickListener(RemindTimeGroupClickListener(binding, this, false))
        binding.allDayButton.setOnCheckedListener(object : SwitchButton.OnCheckedChangeListener {
            override fun checkedChanged(button: SwitchButton?, isChecked: Boolean) {
                // The all-day flag is kept per mode, so switching modes brings back that mode's
                // own flag.
                if (isNewEvent) isDefaultAllDay = isChecked else isCustomAllDay = isChecked
                updateRemindView()
            }
        })

        // The repeat switch starts on only when the stored schedule has a rule; here the switch
        // just shows or hides the repeat settings.
        val hasRepeat = !TextUtils.isEmpty(calendarEvent?.calendarRemindRepeat)
        binding.repeatSettingsGroup.visibility = if (hasRepeat) View.VISIBLE else View.GONE
        binding.repeatButton.setSwitch(hasRepeat)
        binding.repeatButton.setOnCheckedListener(object : SwitchButton.OnCheckedChangeListener {
            override fun checkedChanged(button: SwitchButton?, isChecked: Boolean) {
                binding.repeatSettingsGroup.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        })
        binding.repeatBetweenUnitMenu.setOnClickListener(RepeatBetweenUnitClickListener(binding, this))
        binding.repeatWeek1Button.setOnCheckedChangeListener(RepeatWeek1CheckedChangeListener(binding, this))
        binding.repeatWeek2Button.setOnCheckedChangeListener(RepeatWeek2CheckedChangeListener(binding, this))
        binding.repeatWeek3Button.setOnCheckedChangeListener(RepeatWeek3CheckedChangeListener(binding, this))
        binding.repeatWeek4Button.setOnCheckedChangeListener(RepeatWeek4CheckedChangeListener(binding, this))
        binding.repeatWeek5Button.setOnCheckedChangeListener(RepeatWeek5CheckedChangeListener(binding, this))
        binding.repeatWeek6Button.setOnCheckedChangeListener(RepeatWeek6CheckedChangeListener(binding, this))
        binding.repeatWeek7Button.setOnCheckedChangeListener(RepeatWeek7CheckedChangeListener(binding, this))
        binding.repeatModelContinueButton.setOnClickListener(RepeatContinueClickListener(binding, this))
        binding.repeatModelEndTimeButton.setOnClickListener(RepeatEndTimeClickListener(binding, this))
        binding.repeatModelRemindCountButton.setOnClickListener(RepeatRemindCountClickListener(binding, this))

        // A mutable holder, so the picker listener built below gets the same object this block
        // fills, not a copy of its value.
        val endTime = Ref.LongRef()
        // The pattern of simpleDateFormat2 has no Z, so the Z is stripped before parsing; a parse
        // failure is swallowed and leaves the holder at 0.
        try {
            // UNTIL is the day after the last day shown
            if (!TextUtils.isEmpty(repeatUtilTime)) endTime.element = simpleDateFormat2.parse(repeatUtilTime!!.replace("Z", "")).time - 24 * 3600 * 1000
        } catch (e: Exception) {
        }
        // A missing or unreadable UNTIL leaves 0, so the end row falls back to today.
        if (endTime.element == 0L) endTime.element = System.currentTimeMillis()
        binding.repeatModelEndTimeView.text = simpleDateFormat.format(endTime.element)
        binding.repeatModelEndTimeGroup.setOnClickListener(endTimePickListener(endTime))

        // Saving runs through the listener from confirmListener, which a subclass can replace.
        binding.confirmButton.setOnClickListener(confirmListener())
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    /** Shows the start and end of the mode chosen (new schedule or the stored one). */
    internal fun updateRemindView() {
        // Returns without drawing when the chosen mode has no start or end yet.
        val start = (if (isNewEvent) defaultRemindStartTime else customRemindStartTime) ?: return
        val end = (if (isNewEvent) defaultRemindEndTime else customRemindEndTime) ?: return
        val allDay = if (isNewEvent) isDefaultAllDay else isCustomAllDay
        binding.allDayButton.setSwitch(allDay)
        binding.remindStartDateView.text = simpleDateFormat.format(start)
        binding.remindEndDateView.text = simpleDateFormat.format(end)
        binding.remindStartTimeView.text = simpleDateFormat1.format(start)
        binding.remindEndTimeView.text = simpleDateFormat1.format(end)
        // All-day schedules hide the time rows; the dates stay.
        val timeVisibility = if (allDay) View.GONE else View.VISIBLE
        binding.remindStartTimeGroup.visibility = timeVisibility
        binding.remindEndTimeGroup.visibility = timeVisibility
    }

    /**
     * Takes the _ID of the first row of the calendars table, or -1 when the query gives no cursor
     * or no rows; use closes the cursor on every path, the early return included.
     */
    private fun getCalendarAccount(): Long {
        requireContext().contentResolver.query(Uri.parse(CALENDER_URL), null, null, null, null)?.use {
            if (it.moveToFirst()) return it.getLong(it.getColumnIndexOrThrow(CalendarContract.Calendars._ID))
        }
        return -1
    }

    /** Local midnight of the day of [time], as UTC midnight of that date (the calendar's all-day form). */
    private fun utcDay(time: Long, addDays: Int): Long {
        val local = Calendar.getInstance()
        local.timeInMillis = time
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // clear drops the current time that getInstance carries, so only the date set next remains
        // and the result falls exactly on midnight.
        utc.clear()
        // Rebuilding from the local date keeps the user's day: at UTC+8, 01:00 local is 17:00 UTC
        // of the day before, yet the result is midnight UTC of the local date.
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        // addDays = 1 gives the following midnight, which serves as the all-day end.
        utc.add(Calendar.DAY_OF_MONTH, addDays)
        return utc.timeInMillis
    }

    /**
     * Writes the schedule to the system calendar (new event, or the stored one updated), its alerts
     * and the note's CalendarEvent row. True when all are written.
     */
    open suspend fun saveCalendarEvent(content: String): Boolean? {
        // These reads sit before the try, so a null start or end throws to the caller instead of
        // returning false.
        val start = (if (isNewEvent) defaultRemindStartTime else customRemindStartTime)!!
        val end = (if (isNewEvent) defaultRemindEndTime else customRemindEndTime)!!
        val allDay = if (isNewEvent) isDefaultAllDay else isCustomAllDay
        // Alerts of the chosen mode; null means none.
        val reminds = (if (isNewEvent) defaultCalendarEventReminds else customCalendarEventReminds).orEmpty()
        try {
            val resolver = requireContext().contentResolver
            val event = ContentValues()
            event.put(CalendarContract.Events.TITLE, eventTitle())
            event.put(CalendarContract.Events.DESCRIPTION, content)
            val location = binding.remindLocationView.text.toString()
            if (!TextUtils.isEmpty(location)) event.put(CalendarContract.Events.EVENT_LOCATION, location)
            // Tags the event with this app's package and a URI whose part after the ? is the id
            // from eventUriId.
            event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, requireContext().packageName)
            event.put(CalendarContract.Events.CUSTOM_APP_URI, "myscheme://easynotepro?${eventUriId()}")
            // The event goes into the first calendar found, or -1 when there is none.
            event.put(CalendarContract.Events.CALENDAR_ID, getCalendarAccount())
            event.put(CalendarContract.Events.ALL_DAY, if (allDay) 1 else 0)
            // All-day events go in as UTC midnights with a UTC zone, the form the calendar
            // provider uses for them; the end is the midnight after the end date, so a schedule
            // starting and ending on one day spans exactly 24 hours.
            if (allDay) {
                event.put(CalendarContract.Events.DTSTART, utcDay(start, 0))
                event.put(CalendarContract.Events.DTEND, utcDay(end, 1))
                event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC")
            } else {
                // Timed events keep the exact instants and the device's own zone.
                event.put(CalendarContract.Events.DTSTART, start)
                event.put(CalendarContract.Events.DTEND, end)
                event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            if (!TextUtils.isEmpty(repeatRulerModel)) event.put(CalendarContract.Events.RRULE, repeatRulerModel)
            // HAS_ALARM is 1 when at least one alert row is written below.
            event.put(CalendarContract.Events.HAS_ALARM, if (reminds.isEmpty()) 0 else 1)
            // Stored mode with a stored schedule updates that system event by its id; every other
            // case inserts a new event and takes its id from the last path segment of the returned
            // URI.
            val eventId: Long?
            if (!isNewEvent && calendarEvent != null) {
                eventId = calendarEvent!!.calendarSystemId
                resolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), event, null, null)
            } else {
                eventId = resolver.insert(CalendarContract.Events.CONTENT_URI, event)?.lastPathSegment?.toLong()
            }
            // A null URI from insert gives a null id, so the save stops before any alert or
            // database row is written.
            if (eventId == null || eventId == 0L) return false
            // Alerts of the stored system event are removed before the new set goes in, so saving
            // replaces alerts instead of adding to them.
            if (calendarEvent != null) {
                resolver.delete(CalendarContract.Reminders.CONTENT_URI, "(${CalendarContract.Reminders.EVENT_ID} = ?)", arrayOf(calendarEvent!!.calendarSystemId.toString()))
            }
            for (remind in reminds) {
                val value = ContentValues()
                value.put(CalendarContract.Reminders.EVENT_ID, eventId)
                value.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                // Offsets are in ms and the provider takes minutes: 900000 ms gives 15, 0 alerts
                // at the start, and remainders are dropped, so 90000 ms gives 1.
                value.put(CalendarContract.Reminders.MINUTES, remind.remindTime / 60000)
                // A failed alert insert ends the save with false, leaving the event and any
                // earlier alerts in the calendar.
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, value) ?: return false
            }
            // The stored row is reused and changed in place, otherwise a new row for eventRecordId
            // is made; either way calendarEvent then holds it, and showSaveResult passes it to
            // onConfirm.
            val row = calendarEvent ?: CalendarEvent(recordId = eventRecordId())
            row.calendarSystemId = eventId
            row.calendarRemindStartTime = start
            row.calendarRemindEndTime = end
            // A null rule is stored as an empty string, which onViewCreated reads as no repeat.
            row.calendarRemindRepeat = repeatRulerModel.orEmpty()
            row.calendarRemindDescription = content
            row.calendarRemindAllDay = if (allDay) 1 else 0
            row.calendarRemindTitle = binding.remindTitleView.text.toString()
            calendarEvent = row
            val dao = NoteDatabase.get().calendarEventDao()
            // Id 0 marks a row not yet in the database; a new row gets the id from
            // getLastCalendarEventId plus one, or 1 when that gives null.
            if (row.id != 0L) {
                dao.update(row)
            } else {
                row.id = (dao.getLastCalendarEventId() ?: 0L) + 1
                dao.insert(row)
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /** What the schedule is for: the note here, a check item in CheckerDailyRemindDialogFragment. */
    internal open fun eventTitle(): String? = record!!.title
    /**
     * The record's id as text, placed after the ? in the event's app URI; like the other hooks, it
     * throws when setRecord was not called.
     */
    internal open fun eventUriId(): String = record!!.id.toString()
    /**
     * Links a new CalendarEvent row to the note.
     */
    internal open fun eventRecordId(): String? = record!!.recordId
    /**
     * The end-time picker gets the same holder that onViewCreated filled.
     */
    internal open fun endTimePickListener(endTime: Ref.LongRef): View.OnClickListener = RepeatEndTimePickListener(binding, endTime, this)
    internal open fun confirmListener(): View.OnClickListener = DailyRemindSaveClickListener(binding, this)

    /**
     * Null counts as failure, since the first text shows only for true; onConfirm runs whenever
     * calendarEvent is non-null, whatever the result, and after a failed save that can be the row
     * given to setCalendarEvent.
     */
    fun showSaveResult(success: Boolean?) {
        Toast.makeText(requireContext(), if (success == true) "日程设置成功" else "日程设置失败", Toast.LENGTH_SHORT).show()
        calendarEvent?.let { onConfirmListener?.onConfirm(it) }
        dismiss()
    }

    fun setRecord(record: Record) {
        this.record = record
    }

    /**
     * Read in onViewCreated, so it must be set before the view is created to preselect the stored
     * schedule.
     */
    fun setCalendarEvent(event: CalendarEvent?) {
        calendarEvent = event
    }

    /**
     * Alerts of the stored schedule, used only when saving in stored mode.
     */
    fun setCalendarEventReminds(calendarEventReminds: List<CalendarEventRemind>?) {
        customCalendarEventReminds = calendarEventReminds
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    interface OnConfirmListener {
        fun onConfirm(calendarEvent: CalendarEvent)
    }

    companion object {
        /**
         * The calendar provider's calendars table, queried by getCalendarAccount.
         */
        private const val CALENDER_URL = "content://com.android.calendar/calendars"
    }
}
