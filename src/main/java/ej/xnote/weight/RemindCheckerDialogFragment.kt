/*
 * Shows a dialog that sets a calendar reminder for one check item, either as a new system calendar
 * event or by rewriting the event already linked to it. The caller passes in the item, any
 * existing local event with its reminders, and a listener through the setters before the dialog is
 * shown. onViewCreated reads that data, parses any existing RRULE into the repeat fields through
 * initDataAndView, and wires the widgets; several listener classes get the binding and this
 * fragment so they can reach its internal fields. On confirm the repeat fields become an RRULE
 * string and the input is checked. saveCalendarEvent then writes the event and one alert reminder
 * to the Calendar provider and the local record to NoteDatabase, off the main thread. Afterwards a
 * toast is shown, the listener is told and the dialog closes.
 */
package ej.xnote.weight

import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Color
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
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.haibin.calendarview.Calendar as CalendarDate

import e.f.a.LunarCalendar

import ej.easyfone.easynote.view.SwitchButton
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding
import ej.xnote.db.NoteDatabase
import ej.xnote.ui.easynote.home.CalendarDateUtils
import ej.xnote.ui.easynote.home.CalendarRemindUtils
import ej.xnote.vo.CalendarEvent
import ej.xnote.vo.CalendarEventRemind
import ej.xnote.vo.CheckItem

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The isNewEvent flag decides which of two times is in play: defaultRemindTime for a fresh system
 * event or customRemindTime for the existing one. Both feed the date and time views, the end-date
 * picker and the saved DTSTART and DTEND.
 */
class RemindCheckerDialogFragment : DialogFragment() {

    companion object {
        /**
         * These values select how the repetition ends: with no end, at an UNTIL date, or after a
         * COUNT of occurrences.
         */
        private const val REPEAT_TIME_MODEL_CONTINUE = 0
        private const val REPEAT_TIME_MODEL_END_TIME = 1
        private const val REPEAT_TIME_MODEL_COUNT = 2

        /**
         * This URI is queried by getCalendarAccount; the event and reminder URIs below are not
         * read in this class, which uses the CalendarContract URIs instead.
         */
        private const val CALENDER_URL = "content://com.android.calendar/calendars"
        private const val CALENDER_EVENT_URL = "content://com.android.calendar/events"
        private const val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"
    }

    /**
     * Holds the local record of the item's existing reminder, or null if there is none;
     * saveCalendarEvent creates or updates it, and the confirm listener receives it.
     */
    internal var calendarEvent: CalendarEvent? = null
    /**
     * Only the first element is read, to work out customRemindTime from the existing event's
     * start.
     */
    private var calendarEventReminds: List<CalendarEventRemind>? = null
    /**
     * Must be set through setCheckItem before the view is created, because initDataAndView reads
     * its content at once and a lateinit read before assignment throws.
     */
    internal lateinit var checkItem: CheckItem
    lateinit var binding: FragmentRemindDialogBinding
    /**
     * Holds the RRULE built on confirm, or an empty string when the repeat switch is off;
     * saveCalendarEvent writes it only when it is non-empty.
     */
    internal var repeatRulerModel: String? = null
    /**
     * Holds one of the REPEAT_TIME_MODEL constants; the confirm handler clears UNTIL, COUNT or
     * both to match it.
     */
    internal var repeatTimesModel = REPEAT_TIME_MODEL_CONTINUE
    /**
     * Holds the FREQ value of the rule; initDataAndView sets it to "DAILY" when none was parsed,
     * so the non-null assertion on confirm holds.
     */
    internal var repeatBetweenModel: String? = null
    internal var repeatBetweenInterval: Int? = null
    /**
     * initDataAndView leaves this non-null, using an empty list when the rule had no BYDAY.
     */
    internal var repeatWeekModels: MutableList<String>? = null
    /**
     * Holds UNTIL in the form "yyyyMMdd'T'HHmmss" followed by "Z", with the time in UTC.
     */
    internal var repeatUtilTime: String? = null
    internal var repeatCount: Int? = null
    private var nowTime: Long? = null
    /**
     * Set to the current time in onViewCreated and used while isNewEvent is true.
     */
    internal var defaultRemindTime: Long? = null
    /**
     * Derived from the existing event's start and first reminder; it stays null when no event was
     * passed in, and the old-event option is then hidden.
     */
    internal var customRemindTime: Long? = null
    internal var isNewEvent = false
    internal var onConfirmListener: OnConfirmListener? = null

    /**
     * Formats in the default zone as date plus weekday name, for the date views.
     */
    internal var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd EEEE")
    internal var simpleDateFormat1 = SimpleDateFormat("HH:mm")
    /**
     * Uses UTC so that its output matches the "Z" suffix of an RRULE UNTIL value; it both parses
     * and writes repeatUtilTime.
     */
    internal var simpleDateFormat2 = SimpleDateFormat("yyyyMMdd'T'HHmmss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Sizes the dialog window to seven eighths of the display width with wrap-content height; for
     * example, a 1080 px wide display gives 945 px.
     */
    private fun measureLayout(isExpand: Boolean) {
        val dialog = dialog!!

        val dialogWindow = dialog.window!!
        val lp = dialogWindow.attributes
        val outMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)

        lp.width = 7 * outMetrics.widthPixels / 8
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists while the view is inflated, so its window can be made
        // transparent here.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FragmentRemindDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The width is set again on every start, so the window keeps its seven-eighths width whenever
     * the dialog comes back to the foreground.
     */
    override fun onStart() {
        super.onStart()
        //设置背景透明
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogWindow = dialog!!.window!!
        val lp = dialogWindow.attributes
        val outMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)

        lp.width = 7 * outMetrics.widthPixels / 8
        dialogWindow.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches do not close the dialog; only the confirm and cancel
        // buttons call dismiss.
        isCancelable = false
        val mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Reads the saved theme name with a fallback of "blue_theme_1", and an empty string if the
        // stored value is null; it is passed on to the repeat switch.
        mTheme = mSharedPreferences.getString("theme_key", "blue_theme_1") ?: ""
        binding.repeatButton.setTheme(mTheme)
        nowTime = System.currentTimeMillis()
        initDataAndView()

        // When no reminders are stored, the existing event's own start time is used. Otherwise the
        // first reminder's offset is subtracted, which implies that remindTime is in milliseconds:
        // for example, a start at 10:00 with remindTime 900,000 gives 09:45.
        if (calendarEvent != null) {
            if (calendarEventReminds.isNullOrEmpty()) {
                customRemindTime = calendarEvent!!.calendarRemindStartTime - 0
            } else {
                // For an all-day event the offset is taken from local midnight of the start day,
                // so a remindTime of 3,600,000 gives 23:00 on the previous day.
                if (calendarEvent!!.calendarRemindAllDay == 0) {
                    customRemindTime = calendarEvent!!.calendarRemindStartTime - calendarEventReminds!![0].remindTime
                } else {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = calendarEvent!!.calendarRemindStartTime
                    calendar[Calendar.HOUR_OF_DAY] = 0
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0
                    customRemindTime = calendar.timeInMillis - calendarEventReminds!![0].remindTime
                }
            }

        } else {
            // With no existing event only the new-event path is offered, and customRemindTime is
            // never read.
            binding.modeGroup.visibility = View.GONE
        }
        defaultRemindTime = System.currentTimeMillis()
        // The button is checked before its listener is attached, so no callback fires here;
        // isNewEvent and the shown time are therefore set by hand a few lines below.
        binding.newEventButton.isChecked = true
        binding.newEventButton.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                isNewEvent = true
                updateRemindView(defaultRemindTime!!)
            }
        }
        binding.oldEventButton.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                isNewEvent = false
                updateRemindView(customRemindTime!!)
            }
        }
        isNewEvent = true
        updateRemindView(defaultRemindTime!!)
        binding.remindDateGroup.setOnClickListener(RemindDateGroupClickListener(binding, this))
        binding.remindTimeGroup.setOnClickListener(RemindTimeGroupClickListener(binding, this))
        // The repeat section is open and the switch is on only if the existing event carries an
        // RRULE; a new reminder starts with repetition off.
        if (TextUtils.isEmpty(calendarEvent?.calendarRemindRepeat)) {
            binding.repeatSettingsGroup.visibility = View.GONE
        } else {
            binding.repeatSettingsGroup.visibility = View.VISIBLE
        }
        binding.repeatButton.isSwitch = !TextUtils.isEmpty(calendarEvent?.calendarRemindRepeat)
        if (binding.repeatButton.isSwitch) {
            measureLayout(true)
        } else {
            measureLayout(false)
        }
        binding.repeatButton.setOnCheckedListener(object : SwitchButton.OnCheckedChangeListener {
            override fun checkedChanged(v: SwitchButton?, isChecked: Boolean) {
                if (isChecked) {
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
        binding.repeatWeek4Button.setOnCheckedChangeListener(RepeatWeek4CheckedListener(binding, this))
        binding.repeatWeek5Button.setOnCheckedChangeListener(RepeatWeek5CheckedListener(binding, this))
        binding.repeatWeek6Button.setOnCheckedChangeListener(RepeatWeek6CheckedListener(binding, this))
        binding.repeatWeek7Button.setOnCheckedChangeListener(RepeatWeek7CheckedListener(binding, this))
        binding.repeatModelContinueButton.setOnClickListener {
            repeatTimesModel = REPEAT_TIME_MODEL_CONTINUE
            binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
            binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        }

        binding.repeatModelEndTimeButton.setOnClickListener {
            repeatTimesModel = REPEAT_TIME_MODEL_END_TIME
            binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
            binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        }

        binding.repeatModelRemindCountButton.setOnClickListener {
            repeatTimesModel = REPEAT_TIME_MODEL_COUNT
            binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        }

        // A mutable holder that the click handlers below share: the end-date picker writes it, and
        // the confirm handler reads it. A value of 0 means no end date has been parsed yet.
        val utilEndTime = Ref.LongRef()
        utilEndTime.element = 0

        // The stored UNTIL value lies one day after the chosen end date
        if (!TextUtils.isEmpty(repeatUtilTime)) {
            try {
                // The stored UNTIL value is midnight after the chosen end date, so one day
                // (86,400,000 ms) is subtracted to show the chosen date. The "Z" is removed and
                // the rest is parsed as UTC.
                utilEndTime.element = simpleDateFormat2.parse(repeatUtilTime!!.replace("Z", "")).time - 24 * 60 * 60 * 1000
            } catch (e: Exception) {

            }
        }

        // When there is no UNTIL, or it failed to parse, the end-date view starts at today.
        if (utilEndTime.element == 0L) {
            utilEndTime.element = System.currentTimeMillis()
        }

        // Fills the end-date view with the date and weekday plus the lunar month and day for the
        // same day.
        val utilTimeCalendar = Calendar.getInstance()
        utilTimeCalendar.timeInMillis = utilEndTime.element
        val baseCalendarDate = CalendarDate()
        baseCalendarDate.year = utilTimeCalendar[Calendar.YEAR]
        baseCalendarDate.month = utilTimeCalendar[Calendar.MONTH] + 1
        baseCalendarDate.day = utilTimeCalendar[Calendar.DAY_OF_MONTH]
        val lunarCalendar = LunarCalendar.fromSolar(
            baseCalendarDate.year,
            baseCalendarDate.month,
            baseCalendarDate.day
        )
        binding.repeatModelEndTimeView.text = "${simpleDateFormat.format(utilEndTime.element)}\n${lunarCalendar.lunarMonth}月${lunarCalendar.lunarDay}"

        // The picker opens on the current remind date, not on the end date already shown. Clicking
        // the row selects the END_TIME model at once, before any date is picked.
        binding.repeatModelEndTimeGroup.setOnClickListener {
            val remindDateDialogFragment = RemindDateDialogFragment()
            if (isNewEvent) {
                remindDateDialogFragment.setDate(defaultRemindTime)
            } else {
                remindDateDialogFragment.setDate(customRemindTime)
            }
            remindDateDialogFragment.setOnMenuItemClickListener(object : RemindDateDialogFragment.OnMenuItemClickListener {
                override fun onItemClick(baseCalendarDate: CalendarDate?) {
                    // A null result leaves utilEndTime and repeatUtilTime unchanged.
                    if (baseCalendarDate != null) {
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.YEAR, baseCalendarDate.year)
                        calendar.set(Calendar.MONTH, baseCalendarDate.month - 1)
                        calendar.set(Calendar.DAY_OF_MONTH, baseCalendarDate.day)
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        utilEndTime.element = calendar.timeInMillis
                        // UNTIL is written as local midnight of the day after the chosen date, so
                        // occurrences on that date fall before it. The time is formatted in UTC to
                        // match the "Z" suffix.
                        repeatUtilTime = "${simpleDateFormat2.format(utilEndTime.element + 24*60*60*1000)}Z"
                        binding.repeatModelEndTimeView.text = "${simpleDateFormat.format(utilEndTime.element)}\n${CalendarDateUtils.getLunarMonth(baseCalendarDate.lunarCalendar.month)}${CalendarDateUtils.getLunarDay(
                            baseCalendarDate.lunarCalendar.day)}"
                    }
                }
            })
            // Shown from the child fragment manager, so the picker belongs to this dialog
            // fragment.
            remindDateDialogFragment.show(childFragmentManager, "remind_repeat")
            repeatTimesModel = REPEAT_TIME_MODEL_END_TIME
            binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
            binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        }

        // Empty interval or count fields keep the values parsed from the existing rule; non-empty
        // fields replace them.
        binding.confirmButton.setOnClickListener {
            if (!TextUtils.isEmpty(binding.repeatBetweenIntervalView.text)) {
                repeatBetweenInterval = binding.repeatBetweenIntervalView.text.toString().toInt()
            }

            if (!TextUtils.isEmpty(binding.repeatModelRemindCountView.text)) {
                repeatCount = binding.repeatModelRemindCountView.text.toString().toInt()
            }

            // At most one of UNTIL and COUNT survives, chosen by the selected model, so the rule
            // never holds both.
            if (repeatTimesModel == REPEAT_TIME_MODEL_CONTINUE) {
                repeatUtilTime = null
                repeatCount = null
            } else if (repeatTimesModel == REPEAT_TIME_MODEL_END_TIME) {
                repeatCount = null
                // This covers END_TIME chosen without a date ever being picked or parsed. It uses
                // utilEndTime, so an end date of day D becomes D+1 00:00 local time in UTC; in a
                // UTC+8 zone that is day D at "T160000Z".
                if (TextUtils.isEmpty(repeatUtilTime)) {
                    val endCalendar = Calendar.getInstance()
                    endCalendar.timeInMillis = utilEndTime.element
                    endCalendar.set(Calendar.HOUR_OF_DAY, 0)
                    endCalendar.set(Calendar.MINUTE, 0)
                    endCalendar.set(Calendar.SECOND, 0)
                    endCalendar.set(Calendar.MILLISECOND, 0)
                    repeatUtilTime = "${simpleDateFormat2.format(endCalendar.timeInMillis + 24*60*60*1000)}Z"
                }
            } else if (repeatTimesModel == REPEAT_TIME_MODEL_COUNT) {
                repeatUtilTime = null
            }

            // A null repeatBetweenInterval, a null week list, or a null UNTIL or COUNT are passed
            // through as they are, and the rule string is built from the values set here.
            if (binding.repeatButton.isSwitch) {
                repeatRulerModel = CalendarRemindUtils.getRepeatRulerString(
                    repeatBetweenModel!!,
                    repeatBetweenInterval,
                    repeatWeekModels,
                    repeatUtilTime,
                    repeatCount
                )
            } else {
                // Repetition off clears every part of the rule, so the event is saved without an
                // RRULE.
                repeatRulerModel = ""
                repeatUtilTime = null
                repeatCount = null
            }

            // Only a one-time reminder must lie in the future; a repeating rule may start in the
            // past.
            if (TextUtils.isEmpty(repeatRulerModel)) {
                if (isNewEvent && defaultRemindTime!! < System.currentTimeMillis()) {
                    Toast.makeText(requireContext(), "提醒时间不能早于当前时间", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (!isNewEvent && customRemindTime!! < System.currentTimeMillis()) {
                    Toast.makeText(requireContext(), "提醒时间不能早于当前时间", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            if (!TextUtils.isEmpty(repeatUtilTime)) {
                try {
                    val untilTime: Long = simpleDateFormat2.parse(repeatUtilTime!!.replace("Z", "")).time
                } catch (e: Exception) {

                }
            }
            // repeatCount is non-null here only in COUNT mode with the switch on; a count below 2
            // is rejected and the dialog stays open.
            repeatCount?.let {
                if (it < 2) {
                    Toast.makeText(requireContext(), "重复提醒的次数必须大于或等于2", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            // Provider and database writes run on the IO dispatcher; the toast, the listener and
            // dismiss run on the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val recordContent = checkItem.checkContent
                var isSaveSuccess = false
                isSaveSuccess = saveCalendarEvent(recordContent)
                withContext(Dispatchers.Main) {
                    if (isSaveSuccess) {
                        Toast.makeText(requireContext(), "提醒设置成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(requireContext(), "提醒设置失败", Toast.LENGTH_SHORT).show()
                    }
                    // The listener is called whenever calendarEvent is non-null, which includes a
                    // failed save of an event that was passed in.
                    calendarEvent?.let { onConfirmListener?.onConfirm(it) }
                    dismiss()
                }
            }
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private var mTheme = ""

    /**
     * Sets the title from the check item and unpacks the existing RRULE into the repeat fields and
     * views. It runs before the week buttons get their listeners, so checking them here fires no
     * callbacks.
     */
    private fun initDataAndView() {
        binding.remindTitleView.text = checkItem.checkContent
        // If the rule yields FREQ=WEEKLY, INTERVAL=2 and BYDAY values MO and WE, the result is
        // WEEKLY, interval 2, and week buttons 1 and 3 checked.
        if (!TextUtils.isEmpty(calendarEvent?.calendarRemindRepeat)) {
            val params = CalendarRemindUtils.getRepeatRulerParams(calendarEvent!!.calendarRemindRepeat!!)
            var values = CalendarRemindUtils.getRepeatRulerValuesByKey(params, "FREQ")
            if (!values.isNullOrEmpty()) {
                repeatBetweenModel = values[0]
            }
            values = CalendarRemindUtils.getRepeatRulerValuesByKey(params, "INTERVAL")
            if (!values.isNullOrEmpty()) {
                repeatBetweenInterval = values[0].toInt()
            }
            repeatWeekModels = CalendarRemindUtils.getRepeatRulerValuesByKey(params, "BYDAY")
            values = CalendarRemindUtils.getRepeatRulerValuesByKey(params, "UNTIL")
            if (!values.isNullOrEmpty()) {
                repeatUtilTime = values[0]
            }
            values = CalendarRemindUtils.getRepeatRulerValuesByKey(params, "COUNT")
            if (!values.isNullOrEmpty()) {
                repeatCount = values[0].toInt()
            }
        }

        if (TextUtils.isEmpty(repeatBetweenModel)) {
            repeatBetweenModel = "DAILY"
        }

        // The weekday row is shown only for a weekly frequency.
        if (repeatBetweenModel == "WEEKLY") {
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

        // Buttons 1 to 7 map to MO through SU; each matching code checks its button and turns its
        // text white.
        if (!repeatWeekModels.isNullOrEmpty()) {
            for (week in repeatWeekModels!!) {
                if (week == "MO") {
                    binding.repeatWeek1Button.isChecked = true
                    binding.repeatWeek1Button.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
                if (week == "TU") {
                    binding.repeatWeek2Button.isChecked = true
                    binding.repeatWeek2Button.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
                if (week == "WE") {
                    binding.repeatWeek3Button.isChecked = true
                    binding.repeatWeek3Button.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
                if (week == "TH") {
                    binding.repeatWeek4Button.isChecked = true
                    binding.repeatWeek4Button.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
                if (week == "FR") {
                    binding.repeatWeek5Button.isChecked = true
                    binding.repeatWeek5Button.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
                if (week == "SA") {
                    binding.repeatWeek6Button.isChecked = true
                    binding.repeatWeek6Button.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
                if (week == "SU") {
                    binding.repeatWeek7Button.isChecked = true
                    binding.repeatWeek7Button.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
            }
        } else {
            repeatWeekModels = ArrayList()
        }
        // When both UNTIL and COUNT are present, UNTIL wins and the END_TIME model is chosen.
        if (repeatCount == null && repeatUtilTime == null) {
            repeatTimesModel = REPEAT_TIME_MODEL_CONTINUE
            binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
            binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        } else if (repeatUtilTime != null) {
            repeatTimesModel = REPEAT_TIME_MODEL_END_TIME
            binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
            binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        } else {
            repeatTimesModel = REPEAT_TIME_MODEL_COUNT
            binding.repeatModelRemindCountView.setText(repeatCount.toString())
            binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        }
    }

    private fun queryCalendarEvent(eventId: Long) {
        val calendarUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
        val cursor: Cursor? = requireContext().contentResolver.query(
            calendarUri,
            null, null, null, null
        )
        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    val startDate = cursor.getLong(
                        cursor.getColumnIndex(
                            CalendarContract.Events.DTSTART
                        )
                    )
                } catch (e: Exception) {
                }
            }
            cursor.close()
        }
    }

    /**
     * Writes the system event, replaces its reminders with one alert, then stores the local
     * record. It returns true only when the reminder insert returns a Uri; any exception gives
     * false.
     */
    private suspend fun saveCalendarEvent(recordContent: String?): Boolean {
        val startTime = if (isNewEvent) {
            defaultRemindTime!!
        } else {
            customRemindTime!!
        }
        // Start and end are the same instant, so the event has zero length.
        val endTime = if (isNewEvent) {
            defaultRemindTime!!
        } else {
            customRemindTime!!
        }
        try {
            // The result is -1 when no calendar row is found, and that value is still written as
            // CALENDAR_ID.
            val calendarAccountId = getCalendarAccount()
            val values = ContentValues()
            values.put(CalendarContract.Events.TITLE, checkItem.checkContent)
            values.put(CalendarContract.Events.DESCRIPTION, recordContent)
            values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, requireContext().packageName)
            values.put(CalendarContract.Events.CUSTOM_APP_URI, "myscheme://easynotepro?${checkItem.checkId}")
            values.put(CalendarContract.Events.CALENDAR_ID, calendarAccountId)
            values.put(CalendarContract.Events.ALL_DAY, 0)
            values.put(CalendarContract.Events.DTSTART, startTime)
            values.put(CalendarContract.Events.DTEND, endTime)
            // The rule is written only when repetition is on; otherwise the event is a one-time
            // event.
            if (!TextUtils.isEmpty(repeatRulerModel)) {
                values.put(CalendarContract.Events.RRULE, repeatRulerModel)
            }
            values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, 1)
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)

            var eventId: Long? = null
            // A new event is inserted and its id is read from the last path segment of the
            // returned Uri; in edit mode the existing system event is updated in place and keeps
            // its id.
            if (isNewEvent || calendarEvent == null) {
                val newEventUri = requireContext().contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                if (newEventUri != null) {
                    newEventUri.lastPathSegment?.apply {
                        eventId = this.toLong()
                    }
                }
            } else {
                eventId = calendarEvent!!.calendarSystemId
                val calendarEventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarEvent!!.calendarSystemId)
                requireContext().contentResolver.update(calendarEventUri, values, null, null)
            }
            // This removes every reminder of the system event the local record points to. In
            // new-event mode that is the old event, which is deleted further down.
            if (calendarEvent != null) {
                requireContext().contentResolver.delete(CalendarContract.Reminders.CONTENT_URI, "(${CalendarContract.Reminders.EVENT_ID} = ?)", arrayOf(calendarEvent!!.calendarSystemId.toString()))
            }
            if (eventId != null && eventId != 0L) {
                val reminderValues = ContentValues()
                reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId)
                reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                // A value of 0 minutes makes the alert fire at the event's start time.
                reminderValues.put(CalendarContract.Reminders.MINUTES, 0)
                val remindUri = requireContext().contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
                if (remindUri != null) {
                    // With no prior record, a new one is built with id 0 and assigned an id below;
                    // it carries the new system event id and the check item's recordId.
                    if (calendarEvent == null) {
                        calendarEvent = CalendarEvent(
                            0L,
                            startTime,
                            endTime,
                            repeatRulerModel,
                            "",
                            binding.remindTitleView.text.toString(),
                            eventId!!,
                            0,
                            0,
                            checkItem.recordId
                        )
                    } else {
                        // In new-event mode, the existing local record is pointed at the newly
                        // inserted system event, and the old system event is deleted.
                        if (isNewEvent) {
                            requireContext().contentResolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarEvent!!.calendarSystemId), null, null)
                        }
                        calendarEvent!!.calendarSystemId = eventId!!
                        calendarEvent!!.calendarRemindStartTime = startTime
                        calendarEvent!!.calendarRemindEndTime = endTime
                        calendarEvent!!.calendarRemindRepeat = repeatRulerModel!!
                        calendarEvent!!.calendarRemindAllDay = 0
                        calendarEvent!!.calendarRemindTitle = binding.remindTitleView.text.toString()
                    }
                    calendarEvent?.apply {
                        if (id == 0L) {
                            // The new id is the highest stored id plus one, or 1 when the table is
                            // empty.
                            id = (NoteDatabase.get().calendarEventDao().getLastCalendarEventId() ?: 0L) + 1
                            NoteDatabase.get().calendarEventDao().insert(this)
                        } else {
                            NoteDatabase.get().calendarEventDao().update(this)
                        }
                    }
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Returns the _id of the first row in the calendars table, or -1 when the query returns null
     * or no rows.
     */
    private fun getCalendarAccount(): Int {
        val context = requireContext()
        val cursor: Cursor? = context.contentResolver.query(Uri.parse(CALENDER_URL), null, null, null, null)
        var calendarAccount = -1
        if (cursor == null) { //查询返回空值
            return -1
        }
        try {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                calendarAccount = cursor.getInt(cursor.getColumnIndex("_id"))
            }
        } finally {
            cursor.close()
        }
        return calendarAccount
    }

    /**
     * A time of zero or less shows the current moment instead. The date view gets the date and
     * weekday plus the lunar month and day, and the time view gets HH:mm.
     */
    internal fun updateRemindView(remindTime: Long) {
        var updateTime = Calendar.getInstance()
        if (remindTime > 0) {
            updateTime.timeInMillis = remindTime
        } else {
            updateTime.timeInMillis = System.currentTimeMillis()
        }
        val baseCalendarDate = CalendarDate()
        baseCalendarDate.year = updateTime[Calendar.YEAR]
        baseCalendarDate.month = updateTime[Calendar.MONTH] + 1
        baseCalendarDate.day = updateTime[Calendar.DAY_OF_MONTH]
        val lunarCalendar = LunarCalendar.fromSolar(
            baseCalendarDate.year,
            baseCalendarDate.month,
            baseCalendarDate.day
        )
        binding.remindDateView.text = "${simpleDateFormat.format(updateTime.timeInMillis)}\n${lunarCalendar.lunarMonth}月${lunarCalendar.lunarDay}"
        binding.remindTimeView.text = simpleDateFormat1.format(updateTime.timeInMillis)
    }

    /**
     * Receives the local event record after a save attempt, just before the dialog closes.
     */
    interface OnConfirmListener {
        fun onConfirm(calendarEvent: CalendarEvent)
    }

    /**
     * Should be called before the dialog is shown, because onViewCreated reads it to choose
     * between the modes.
     */
    fun setCalendarEvent(event: CalendarEvent?) {
        calendarEvent = event
    }

    /**
     * Only the first reminder in the list is used.
     */
    fun setCalendarEventReminds(reminds: List<CalendarEventRemind>?) {
        calendarEventReminds = reminds
    }

    /**
     * Required before the dialog is shown, because the title and the saved event text come from
     * this item.
     */
    fun setCheckItem(checkItem: CheckItem) {
        this.checkItem = checkItem
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }
}
