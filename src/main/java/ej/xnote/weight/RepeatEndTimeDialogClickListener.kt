/*
 * Handles a click on the repeat end-date option. It opens a date picker seeded with the event's
 * remind time and switches the repeat mode to 1 straight away. When a date is picked, it writes
 * that day's local start into the shared utilEndTime ref and sets the fragment's repeatUtilTime.
 * It also shows the picked day as a solar date followed by its lunar month and day.
 */
package ej.xnote.weight

import android.view.View
import com.haibin.calendarview.Calendar as CalendarDate
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding
import ej.xnote.ui.easynote.home.CalendarDateUtils
import java.util.Calendar
import kotlin.jvm.internal.Ref

class RepeatEndTimeDialogClickListener(
    var binding: FragmentRemindDialogBinding?,
    var utilEndTime: Ref.LongRef,
    var fragment: RemindDialogFragment
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val datePicker = RemindDateDialogFragment()
        // New events start the picker at defaultRemindTime, while existing ones start at
        // customRemindTime.
        if (fragment.isNewEvent) {
            datePicker.setDate(fragment.defaultRemindTime)
        } else {
            datePicker.setDate(fragment.customRemindTime)
        }
        datePicker.setOnMenuItemClickListener(object : RemindDateDialogFragment.OnMenuItemClickListener {
            override fun onItemClick(calendar: CalendarDate?) {
                if (calendar != null) {
                    val zoneCalendar = Calendar.getInstance();
                    zoneCalendar.set(Calendar.YEAR, calendar.year)
                    // The picker's month is 1-based and java.util.Calendar's is 0-based, so picked
                    // month 3 becomes index 2.
                    zoneCalendar.set(Calendar.MONTH, calendar.month - 1)
                    zoneCalendar.set(Calendar.DATE, calendar.day)
                    // Zeroing hour, minute and second moves the time to the start of the picked
                    // day in the default time zone.
                    zoneCalendar[Calendar.HOUR_OF_DAY] = 0
                    zoneCalendar[Calendar.MINUTE] = 0
                    zoneCalendar[Calendar.SECOND] = 0
                    utilEndTime.element = zoneCalendar.timeInMillis
                    // The string is formatted one day (86,400,000 ms) past the picked start, so
                    // picking 10 May gives a time on 11 May 00:00, and the picked day is covered;
                    // "Z" is appended.
                    fragment.repeatUtilTime =
                        fragment.simpleDateFormat2.format(utilEndTime.element + 24 * 60 * 60 * 1000) + "Z";
                    binding?.repeatModelEndTimeView?.text =
                        "${fragment.simpleDateFormat.format(utilEndTime.element)}\n${
                            CalendarDateUtils.getLunarMonth(
                                calendar.lunarCalendar.month
                            )
                        }${CalendarDateUtils.getLunarDay(calendar.lunarCalendar.day)}"
                }
            }
        })
        datePicker.show(fragment.childFragmentManager, "remind_repeat")
        // The mode and check icons change as soon as the picker opens, even if no date is then
        // chosen.
        fragment.repeatTimesModel = 1
        binding?.repeatModelContinueCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding?.repeatModelEndTimeCheck?.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        binding?.repeatModelRemindCountCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
    }
}
