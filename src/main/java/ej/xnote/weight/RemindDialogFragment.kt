/*
 * Shows a non-cancelable dialog that sets a calendar reminder for a note Record, with an optional
 * repeat rule, and saves it both to the system calendar provider and to NoteDatabase. Callers pass
 * in the record and, optionally, an existing CalendarEvent with its reminds before the view is
 * created. onViewCreated runs initDataAndView to load the event's RRULE into the repeat fields and
 * views, works out customRemindTime from the existing event, and wires the new/old mode buttons.
 * Those buttons switch isNewEvent between defaultRemindTime and customRemindTime and redraw the
 * date through updateRemindView. saveCalendarEvent writes or updates the provider event, replaces
 * its reminders with one alert at zero minutes, then inserts or updates the local CalendarEvent,
 * returning false on any exception.
 */
package ej.xnote.weight

import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton

import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager

import ej.easyfone.easynote.view.SwitchButton
import ej.easyjoy.common.R
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding
import ej.xnote.db.NoteDatabase
import ej.xnote.ui.easynote.home.CalendarRemindUtils
import ej.xnote.vo.CalendarEvent
import ej.xnote.vo.CalendarEventRemind
import ej.xnote.vo.Record

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import kotlin.jvm.internal.Ref

class RemindDialogFragment: DialogFragment() {
    /**
     * Existing reminder for the record, or null; when null the mode group is hidden, and after a
     * successful save it holds the saved event.
     */
    internal var calendarEvent:CalendarEvent ?= null
    /**
     * Only the first element is read: its remindTime, in minutes, sets how far customRemindTime
     * sits before the event start.
     */
    private var calendarEventReminds:List<CalendarEventRemind>? = null
    /**
     * Theme key read from default shared preferences under "theme_key", falling back to
     * "blue_theme_1", and passed to repeatButton.
     */
    private var mTheme:String = ""
    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding:FragmentRemindDialogBinding
    /**
     * Must be set through setRecord before the view is created; initDataAndView and
     * saveCalendarEvent dereference it with !! and throw on null.
     */
    internal var record:Record? = null
    internal var onConfirmListener:OnConfirmListener ?= null
    /**
     * FREQ value of the repeat rule; forced to "DAILY" when empty, and only "WEEKLY" shows the
     * weekday buttons.
     */
    internal var repeatBetweenModel:String? = null
    /**
     * INTERVAL value converted with toInt, which throws NumberFormatException on non-numeric text;
     * initDataAndView does not catch it.
     */
    internal var repeatBetweenInterval:Int? = null
    /**
     * BYDAY codes such as "MO"; initDataAndView replaces null or empty with a fresh empty list, so
     * later code finds a list.
     */
    internal var repeatWeekModels:MutableList<String>? = null
    /**
     * Raw UNTIL text, kept unparsed; onViewCreated strips "Z" and parses it with
     * simpleDateFormat2.
     */
    internal var repeatUtilTime:String? = null
    internal var repeatCount:Int? = null

    private var nowTime:Long? = null
    /**
     * Current time when the view is created; the instant saved when isNewEvent is true.
     */
    internal var defaultRemindTime:Long? = null
    /**
     * Instant derived from the existing event and its first remind; stays null when no event was
     * passed, in which case the mode group that could select it is hidden.
     */
    internal var customRemindTime:Long? = null

    /**
     * Picks which instant is saved and whether saveCalendarEvent inserts a new provider event or
     * updates the existing one.
     */
    internal var isNewEvent = false

    /**
     * Gregorian date with weekday name, in the default locale and time zone, shown above the lunar
     * date.
     */
    internal var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd EEEE")
    private var simpleDateFormat1 = SimpleDateFormat("HH:mm")
    /**
     * UTC formatter for the RRULE UNTIL basic form, used without the trailing Z.
     */
    internal var simpleDateFormat2 = SimpleDateFormat("yyyyMMdd'T'HHmmss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * RRULE text that saveCalendarEvent puts in the RRULE column when non-empty and copies into
     * the stored CalendarEvent.
     */
    internal var repeatRulerModel:String? = null

    /**
     * One of the three REPEAT_TIME_MODEL constants; initDataAndView chooses it from whether UNTIL
     * or COUNT was found.
     */
    internal var repeatTimesModel = REPEAT_TIME_MODEL_CONTINUE

    /**
     * Queries the calendars table with no projection or filter and returns the _ID of its first
     * row. It returns -1 when there are no rows or when the query gives a null cursor. The return
     * inside let leaves the whole function, and the finally still closes the cursor.
     */
    private fun getCalendarAccount(): Int {
        requireContext().contentResolver.let {
            val calendars: Uri = Uri.parse(CALENDER_URL)
            val calendarCursor: Cursor? = it.query(calendars, null, null, null, null)
            calendarCursor?.let { cursor ->
                try {
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        val sysId = cursor.getColumnIndex(CalendarContract.Calendars._ID)
                        val calId = cursor.getInt(sysId)
                        return calId
                    } else {
                        return -1
                    }
                } finally {
                    cursor.close()
                }
            }
        }
        return -1
    }

    /**
     * Splits the existing event's RRULE with CalendarRemindUtils, keeps only the first value of
     * FREQ, INTERVAL, UNTIL and COUNT, and all BYDAY values, then reflects them in the views. For
     * example, if FREQ gives WEEKLY and BYDAY gives MO and WE, the weekday group is shown and
     * buttons 1 and 3 are checked with white text.
     */
    private fun initDataAndView() {
        binding.remindTitleView.text = record!!.title
        calendarEvent?.let {
            if(!TextUtils.isEmpty(it.calendarRemindRepeat)) {
                val reminderRepeatParams = CalendarRemindUtils.getRepeatRulerParams(it.calendarRemindRepeat!!)
                val reminderFreqValues = CalendarRemindUtils.getRepeatRulerValuesByKey(reminderRepeatParams, "FREQ")
                if (reminderFreqValues != null && reminderFreqValues.isNotEmpty()) {
                    repeatBetweenModel = reminderFreqValues[0]
                }
                val reminderRepeatIntervalValues = CalendarRemindUtils.getRepeatRulerValuesByKey(reminderRepeatParams, "INTERVAL")
                if (reminderRepeatIntervalValues != null && reminderRepeatIntervalValues.isNotEmpty()) {
                    repeatBetweenInterval = reminderRepeatIntervalValues[0].toInt()
                }
                repeatWeekModels = CalendarRemindUtils.getRepeatRulerValuesByKey(reminderRepeatParams, "BYDAY")
                val reminderRepeatUntilValues = CalendarRemindUtils.getRepeatRulerValuesByKey(reminderRepeatParams, "UNTIL")
                if (reminderRepeatUntilValues != null && reminderRepeatUntilValues.isNotEmpty()) {
                    repeatUtilTime = reminderRepeatUntilValues[0]
                }
                val reminderRepeatCountValues =  CalendarRemindUtils.getRepeatRulerValuesByKey(reminderRepeatParams, "COUNT")
                if (reminderRepeatCountValues != null && reminderRepeatCountValues.isNotEmpty()) {
                    repeatCount = reminderRepeatCountValues[0].toInt()
                }
            }
        }

        // Also reached when there is no event or no rule, so a new reminder starts as daily.
        if(TextUtils.isEmpty(repeatBetweenModel)) {
            repeatBetweenModel = "DAILY"
        }
        if(repeatBetweenModel == "WEEKLY") {
            binding.repeatWeekSettingsGroup.visibility = View.VISIBLE
        } else {
            binding.repeatWeekSettingsGroup.visibility = View.GONE
        }
        binding.repeatBetweenModelValueView.text = CalendarRemindUtils.getRepeatModelText(repeatBetweenModel!!)

        repeatBetweenInterval?.let {
            binding.repeatBetweenIntervalView.setText(it.toString())
        }

        repeatCount?.let {
            binding.repeatModelRemindCountView.setText(it.toString())
        }

        // Day codes are matched exactly, so any code other than the seven two-letter uppercase
        // ones leaves every button unchecked.
        if(repeatWeekModels == null || repeatWeekModels!!.isEmpty()) {
            repeatWeekModels = ArrayList<String>()
        } else {
            repeatWeekModels?.let {
                for(model in it) {
                    if(model == "MO") {
                        binding.repeatWeek1Button.isChecked = true
                        binding.repeatWeek1Button.setTextColor(resources.getColor(R.color.white))
                    }
                    if(model == "TU") {
                        binding.repeatWeek2Button.isChecked = true
                        binding.repeatWeek2Button.setTextColor(resources.getColor(R.color.white))
                    }
                    if(model == "WE") {
                        binding.repeatWeek3Button.isChecked = true
                        binding.repeatWeek3Button.setTextColor(resources.getColor(R.color.white))
                    }
                    if(model == "TH") {
                        binding.repeatWeek4Button.isChecked = true
                        binding.repeatWeek4Button.setTextColor(resources.getColor(R.color.white))
                    }
                    if(model == "FR") {
                        binding.repeatWeek5Button.isChecked = true
                        binding.repeatWeek5Button.setTextColor(resources.getColor(R.color.white))
                    }
                    if(model == "SA") {
                        binding.repeatWeek6Button.isChecked = true
                        binding.repeatWeek6Button.setTextColor(resources.getColor(R.color.white))
                    }
                    if(model == "SU") {
                        binding.repeatWeek7Button.isChecked = true
                        binding.repeatWeek7Button.setTextColor(resources.getColor(R.color.white))
                    }
                }
            }
        }

        // UNTIL takes precedence over COUNT when both are present; with neither, the reminder
        // repeats without end.
        if(repeatCount == null && repeatUtilTime == null) {
            repeatTimesModel = REPEAT_TIME_MODEL_CONTINUE
            binding.repeatModelContinueCheck.setImageResource(ej.easyjoy.easynote.cn.R.drawable.dialog_repeat_state_check_icon)
            binding.repeatModelEndTimeCheck.setImageResource(ej.easyjoy.easynote.cn.R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelRemindCountCheck.setImageResource(ej.easyjoy.easynote.cn.R.drawable.dialog_repeat_state_uncheck_icon)
        } else if(repeatUtilTime != null) {
            repeatTimesModel = REPEAT_TIME_MODEL_END_TIME
            binding.repeatModelContinueCheck.setImageResource(ej.easyjoy.easynote.cn.R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelEndTimeCheck.setImageResource(ej.easyjoy.easynote.cn.R.drawable.dialog_repeat_state_check_icon)
            binding.repeatModelRemindCountCheck.setImageResource(ej.easyjoy.easynote.cn.R.drawable.dialog_repeat_state_uncheck_icon)
        } else {
            repeatTimesModel = REPEAT_TIME_MODEL_COUNT
            binding.repeatModelRemindCountView.setText(repeatCount.toString())
            binding.repeatModelContinueCheck.setImageResource(ej.easyjoy.easynote.cn.R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelEndTimeCheck.setImageResource(ej.easyjoy.easynote.cn.R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelRemindCountCheck.setImageResource(ej.easyjoy.easynote.cn.R.drawable.dialog_repeat_state_check_icon)
        }
    }

    /**
     * Sets the dialog window to 7/8 of the screen width with wrapping height; on a 1080 px wide
     * screen, 1080 * 7 / 8 = 945 px.
     */
    private fun measureLayout(isExpand:Boolean) {
        dialog!!.window!!.let {
            val params = it.attributes
            val dm = DisplayMetrics()
            val display = requireActivity().windowManager.defaultDisplay
            display.getMetrics(dm)
            params?.width = dm.widthPixels  * 7 / 8
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
    }

    private fun queryCalendarEvent(id: Long) {
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
        val cursor: Cursor? =  requireContext().contentResolver.query(uri, null, null, null, null)
        cursor?.let { c ->
            while (c.moveToNext()) {
                try {
                    c.getLong(c.getColumnIndex("dtstart"))
                } catch (e:Exception) {

                }
            }
            c.close()
        }
    }

    /**
     * Zero or negative input falls back to now. Calendar.MONTH is zero-based, hence the +1 before
     * building the lunar date. The date view gets two lines: the Gregorian date with weekday, then
     * the lunar month, "月" and the lunar day. The time view gets HH:mm.
     */
    internal fun updateRemindView(remindTime:Long) {
        val dateTime = Calendar.getInstance()
        if(remindTime > 0) {
            dateTime.timeInMillis = remindTime
        } else {
            dateTime.timeInMillis = System.currentTimeMillis()
        }
        val calendarDate = com.haibin.calendarview.Calendar()
        calendarDate.setYear(dateTime.get(Calendar.YEAR))
        calendarDate.setMonth(dateTime.get(Calendar.MONTH) + 1)
        calendarDate.setDay(dateTime.get(Calendar.DAY_OF_MONTH))
        val lunarCalendar = e.f.a.LunarCalendar.fromSolar(calendarDate.year,
            calendarDate.month, calendarDate.day);
        binding.remindDateView.text = simpleDateFormat.format(dateTime.timeInMillis)  + "\n" + lunarCalendar.lunarMonth + "月" + lunarCalendar.lunarDay

        binding.remindTimeView.text = simpleDateFormat1.format(dateTime.timeInMillis)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout draws the
        // dialog's background.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        binding = FragmentRemindDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so width is set here again at 7/8 of the screen; height is
        // left as it is.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog?.window?.let {
            val params = it.attributes
            val display = requireActivity().windowManager.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            params?.width = dm.widthPixels  * 7 / 8
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back and outside taps cannot close the dialog; only the cancel button and code calling
        // dismiss can.
        isCancelable = false
        mTheme = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("theme_key", "blue_theme_1").orEmpty()
        nowTime = System.currentTimeMillis()

        binding.repeatButton.setTheme(mTheme)
        initDataAndView()
        // A timed event computes the remind instant from the start time. An all-day event uses
        // local midnight of its start day instead: with remindTime 900 minutes, that is 900 * 60 *
        // 1000 ms, 15 hours before midnight, so 09:00 the previous day.
        if(calendarEvent != null && (calendarEventReminds != null && !calendarEventReminds!!.isEmpty())) {
            if(calendarEvent!!.calendarRemindAllDay == 0) {
                // For a timed event, the first reminder's remindTime is scaled from minutes to
                // milliseconds and subtracted from the start, as in the all-day branch below.
                customRemindTime = calendarEvent!!.calendarRemindStartTime - calendarEventReminds!![0].remindTime * 60 * 1000
            } else {
                val dateTime = Calendar.getInstance()
                dateTime.timeInMillis = calendarEvent!!.calendarRemindStartTime
                dateTime.set(Calendar.HOUR_OF_DAY, 0)
                dateTime.set(Calendar.MINUTE, 0)
                dateTime.set(Calendar.SECOND, 0)
                dateTime.set(Calendar.MILLISECOND, 0)
                customRemindTime = dateTime.timeInMillis - calendarEventReminds!![0].remindTime * 60 * 1000
            }
        } else if(calendarEvent != null && (calendarEventReminds == null || calendarEventReminds!!.isEmpty())) {
            // An event without reminds uses its start time itself as the remind instant.
            customRemindTime = calendarEvent!!.calendarRemindStartTime - 0L
        } else {
            // With no existing event only the new-event path is offered, so customRemindTime is
            // never needed.
            binding.modeGroup.visibility = View.GONE
        }
        defaultRemindTime = System.currentTimeMillis()
        // Checked before its listener is attached, so no callback fires; isNewEvent and the date
        // view are therefore set explicitly below.
        binding.newEventButton.isChecked = true
        binding.newEventButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked) {
                    isNewEvent = true
                    updateRemindView(defaultRemindTime!!)
                }
            }
        })
        binding.oldEventButton.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked) {
                    isNewEvent = false
                    // Only reachable while modeGroup is visible, which implies calendarEvent was
                    // non-null and customRemindTime was assigned above.
                    updateRemindView(customRemindTime!!)
                }
            }
        })
        isNewEvent = true
        updateRemindView(defaultRemindTime!!)
        binding.remindDateGroup.setOnClickListener(RemindDateGroupClickListener(binding, this))
        binding.remindTimeGroup.setOnClickListener(RemindTimeGroupClickListener(binding, this))
        // The repeat section and switch start on only when the existing event already has a repeat
        // rule.
        if(TextUtils.isEmpty(calendarEvent?.calendarRemindRepeat)) {
            binding.repeatSettingsGroup.visibility = View.GONE
        } else {
            binding.repeatSettingsGroup.visibility = View.VISIBLE
        }
        binding.repeatButton.setSwitch(!TextUtils.isEmpty(calendarEvent?.calendarRemindRepeat))
        if(binding.repeatButton.isSwitch) {
            measureLayout(true)
        } else {
            measureLayout(false)
        }
        // Toggling the switch only shows or hides the section; it leaves the repeat fields as they
        // are.
        binding.repeatButton.setOnCheckedListener(object :SwitchButton.OnCheckedChangeListener {
            override fun checkedChanged(button: SwitchButton?, isChecked: Boolean) {
                if(isChecked) {
                    binding.repeatSettingsGroup.visibility = View.VISIBLE
                } else {
                    binding.repeatSettingsGroup.visibility = View.GONE
                }
            }
        })

        binding.repeatBetweenUnitMenu.setOnClickListener(RepeatBetweenUnitClickListener(binding, this))
        binding.repeatWeek1Button.setOnCheckedChangeListener(RepeatWeek1CheckedListener(binding, this))
        binding.repeatWeek2Button.setOnCheckedChangeListener(RepeatWeek2CheckedListener(binding, this))
        binding.repeatWeek3Button.setOnCheckedChangeListener(RepeatWeek3CheckedListener(binding, this))
        binding.repeatWeek4Button.setOnCheckedChangeListener(RepeatWeekThCheckListener(binding, this))
        binding.repeatWeek5Button.setOnCheckedChangeListener(RepeatWeekFrCheckListener(binding, this))
        binding.repeatWeek6Button.setOnCheckedChangeListener(RepeatWeekSaCheckListener(binding, this))
        binding.repeatWeek7Button.setOnCheckedChangeListener(RepeatWeekSuCheckListener(binding, this))

        binding.repeatModelContinueButton.setOnClickListener(RepeatContinueClickListener(binding, this))
        binding.repeatModelEndTimeButton.setOnClickListener(RepeatEndTimeClickListener(binding, this))
        binding.repeatModelRemindCountButton.setOnClickListener(RepeatRemindCountClickListener(binding, this))

        // A mutable holder shared with RepeatEndTimeDialogClickListener, so that listener and this
        // method hold the same box.
        val endTime = Ref.LongRef()
        endTime.element = 0
        if(!TextUtils.isEmpty(repeatUtilTime)) {

            try {
                // The trailing Z is stripped; the formatter parses the UNTIL text as UTC.
                val date = simpleDateFormat2.parse(repeatUtilTime!!.replace("Z", ""))
                // 显示为 UNTIL 的前一天
                endTime.element = date.time - 24 * 60 * 60 * 1000
            } catch (e:Exception) {

            }
        }
        // Covers both a missing UNTIL and a parse failure, which leaves the value at 0.
        if(endTime.element == 0L) {
            endTime.element = System.currentTimeMillis()
        }
        val dateTime = Calendar.getInstance()
        dateTime.timeInMillis = endTime.element
        val calendarDate = com.haibin.calendarview.Calendar()
        calendarDate.setYear(dateTime.get(Calendar.YEAR))
        calendarDate.setMonth(dateTime.get(Calendar.MONTH) + 1)
        calendarDate.setDay(dateTime.get(Calendar.DAY_OF_MONTH))
        val lunarCalendar = e.f.a.LunarCalendar.fromSolar(calendarDate.year,
            calendarDate.month, calendarDate.day);
        // Same two-line Gregorian and lunar layout as updateRemindView, built for the end date.
        binding.repeatModelEndTimeView.text = simpleDateFormat.format(endTime.element)  + "\n" + lunarCalendar.lunarMonth + "月" + lunarCalendar.lunarDay
        binding.repeatModelEndTimeGroup.setOnClickListener(RepeatEndTimeDialogClickListener(binding, endTime, this))

        binding.confirmButton.setOnClickListener(ConfirmClickListener(binding, this))
        binding.cancelButton.setOnClickListener(object:View.OnClickListener {
            // Closes the dialog without saving anything.
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * Start and end are the same instant, so the provider event has zero length. The DESCRIPTION
     * column takes the parameter, while RRULE takes the repeatRulerModel field. Any exception,
     * including a failed toLong on the returned URI, ends in false, possibly after some provider
     * rows were already written.
     */
    suspend fun saveCalendarEvent(repeatRulerModel1:String):Boolean{
        var remindTime = if(isNewEvent) defaultRemindTime!! else customRemindTime!!
        var remindEndTime = if(isNewEvent) defaultRemindTime!! else customRemindTime!!
        try {
            // -1 from getCalendarAccount is written as CALENDAR_ID without a check.
            val calID = getCalendarAccount()
            val event = ContentValues()
            event.put(CalendarContract.Events.TITLE, record!!.title)
            event.put(CalendarContract.Events.DESCRIPTION, repeatRulerModel1)
            event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, requireContext().packageName)
            event.put(CalendarContract.Events.CUSTOM_APP_URI, "myscheme://easynotepro?${record!!.id}")
            // 插入账户的id
            event.put(CalendarContract.Events.CALENDAR_ID, calID)
            // Always saved as a timed event, even when the existing event was all-day.
            event.put(CalendarContract.Events.ALL_DAY, 0)
            // 开始时间
            event.put(CalendarContract.Events.DTSTART, remindTime)
            // 结束时间
            event.put(CalendarContract.Events.DTEND, remindEndTime)
            if(!TextUtils.isEmpty(repeatRulerModel)) {
                // 重复
                event.put(CalendarContract.Events.RRULE, repeatRulerModel)
            }
            event.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, 1)
            event.put(CalendarContract.Events.HAS_ALARM, 1)//设置有提醒

            val mTimezone = TimeZone.getDefault()
            event.put(CalendarContract.Events.EVENT_TIMEZONE, mTimezone.id)
            var eventId:Long? = null
            // Only old mode with an existing event updates in place, reusing its system id; every
            // other case inserts and reads the new id from the last segment of the returned URI.
            if(!isNewEvent && calendarEvent != null) {
                // 更新日历事件表中已有的事件
                eventId = calendarEvent!!.calendarSystemId
                val updUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarEvent!!.calendarSystemId.toLong())
                requireContext().contentResolver.update(updUri, event, null, null)
            } else {
                // 存入日历事件表并获取事件ID
                val newEvent = requireContext().contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
                eventId = newEvent?.lastPathSegment?.toLong()
            }

            // Removes reminders of the previous system event id in both modes, so the event ends
            // up with only the reminder added below.
            if(calendarEvent != null) {
                requireContext().contentResolver.delete(CalendarContract.Reminders.CONTENT_URI, "(${CalendarContract.Reminders.EVENT_ID} = ?)", arrayOf(calendarEvent!!.calendarSystemId.toString()))
            }
            // A null or 0 id returns false without touching the local database.
            if(eventId != null && eventId != 0L) {
                val value = ContentValues()
                value.put(CalendarContract.Reminders.EVENT_ID, eventId)
                value.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                // Zero minutes makes the alert fire at DTSTART, which is already the chosen remind
                // instant.
                value.put(CalendarContract.Reminders.MINUTES, 0)
                val newReminderEvent = requireContext().contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, value)

                if(newReminderEvent != null) {
                    if(calendarEvent == null) {
                        // Built with id 0, so the id check below treats it as not yet stored and
                        // gives it a new id.
                        val calendarEvent1 = CalendarEvent(0,
                            remindTime,
                            remindEndTime,
                            repeatRulerModel,
                            "",
                            binding.remindTitleView.text.toString(),
                            eventId,
                            0,
                            0,
                            record!!.recordId
                            )
                        calendarEvent = calendarEvent1
                    } else {
                        val calendarEvent1 = calendarEvent!!
                        // A new event replaces the old one, whose system event is deleted.
                        if(isNewEvent) {
                            requireContext().contentResolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarEvent1.calendarSystemId), null, null)
                        }
                        // The local record is pointed at the new or updated system event and gets
                        // the saved times, rule and title.
                        calendarEvent1.calendarSystemId = eventId
                        calendarEvent1.calendarRemindStartTime = remindTime
                        calendarEvent1.calendarRemindEndTime = remindEndTime
                        calendarEvent1.calendarRemindRepeat = repeatRulerModel!!
                        calendarEvent1.calendarRemindAllDay = 0
                        calendarEvent1.calendarRemindTitle = binding.remindTitleView.text.toString()
                        calendarEvent = calendarEvent1
                    }
                    // A non-zero id is updated. Otherwise the id is the last stored id plus one,
                    // or 1 for an empty table; a last id of 7 gives 8.
                    if(calendarEvent!!.id != 0L) {
                        NoteDatabase.get().calendarEventDao().update(calendarEvent!!)
                    } else {
                        val lastId = NoteDatabase.get().calendarEventDao().getLastCalendarEventId()
                        calendarEvent!!.id = (lastId ?: 0L) + 1
                        NoteDatabase.get().calendarEventDao().insert(calendarEvent!!)
                    }
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        } catch (e:Exception) {
            return false
        }
    }

    /**
     * Read by onViewCreated, so it must be called before the view is created to take effect.
     */
    fun setCalendarEvent(event: CalendarEvent?) {
        calendarEvent = event
    }

    /**
     * Must also be set before the view is created; null or empty makes customRemindTime equal the
     * event start.
     */
    fun setCalendarEventReminds(calendarEventReminds: List<CalendarEventRemind>?) {
        this.calendarEventReminds = calendarEventReminds
    }

    /**
     * Stores the listener in onConfirmListener.
     */
    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    /**
     * Required before the view is created; the title view and the saved event both read it.
     */
    fun setRecord(record: Record) {
        this.record = record
    }

    /**
     * Callback type holding a CalendarEvent argument, kept in onConfirmListener.
     */
    interface OnConfirmListener {
        fun onConfirm(calendarEvent:CalendarEvent)
    }

    /**
     * CALENDER_URL is the calendars table read by getCalendarAccount. The three repeat constants
     * mean repeating without end, until an end time, and for a fixed count, and initDataAndView
     * picks one of them.
     */
    companion object {
        private val CALENDER_URL = "content://com.android.calendar/calendars"
        private val CALENDER_EVENT_URL = "content://com.android.calendar/events"
        private val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"

        private const val REPEAT_TIME_MODEL_CONTINUE = 0
        private const val REPEAT_TIME_MODEL_END_TIME = 1
        private const val REPEAT_TIME_MODEL_COUNT = 2
    }
}
