/*
 * Handles a tap on the repeat end-time option: it opens a date picker, then turns a picked date
 * into local-midnight millis in the shared LongRef, the fragment's repeatUtilTime string and the
 * end-time label. The tap alone already sets repeatTimesModel to 1 and checks only the end-time
 * icon.
 */
package ej.xnote.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding
import ej.xnote.ui.easynote.home.CalendarDateUtils
import java.util.Calendar
import kotlin.jvm.internal.Ref

class RepeatEndTimePickListener(
    private val binding: FragmentDailyRemindDialogBinding,
    private val utilEndTime : Ref.LongRef,
    private val fragment: DailyRemindDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val remindDialog = RemindDateDialogFragment()
        // New events preset the picker to defaultRemindStartTime, existing ones to
        // customRemindStartTime.
        if (fragment.isNewEvent) {
            remindDialog.setDate(fragment.defaultRemindStartTime)
        } else {
            remindDialog.setDate(fragment.customRemindStartTime)
        }
        remindDialog.setOnMenuItemClickListener(object : RemindDateDialogFragment.OnMenuItemClickListener {
            override fun onItemClick(calendar: com.haibin.calendarview.Calendar?) {
                calendar?.let {
                    val calendarOfUtilTime = Calendar.getInstance()
                    calendarOfUtilTime.set(Calendar.YEAR, calendar.year)
                    // The picker month is treated as 1-based, so month 3 becomes Calendar index 2.
                    calendarOfUtilTime.set(Calendar.MONTH, calendar.month - 1)
                    calendarOfUtilTime.set(Calendar.DAY_OF_MONTH, calendar.day)
                    calendarOfUtilTime.set(Calendar.HOUR_OF_DAY, 0)
                    calendarOfUtilTime.set(Calendar.MINUTE, 0)
                    calendarOfUtilTime.set(Calendar.SECOND, 0)
                    // The next statement adds 86,400,000 ms (24 × 60 × 60 × 1000, still within Int
                    // range) to this value before formatting it with a trailing "Z".
                    utilEndTime.element = calendarOfUtilTime.timeInMillis
                    // The repeat end is stored as the start of the day after the picked date
                    fragment.repeatUtilTime =
                        fragment.simpleDateFormat2.format(utilEndTime.element + 24 * 60 * 60 * 1000) + "Z"
                    binding.repeatModelEndTimeView.text =
                        fragment.simpleDateFormat.format(utilEndTime.element) + "\n" + CalendarDateUtils.getLunarMonth(
                            calendar.lunarCalendar.month
                        ) + CalendarDateUtils.getLunarDay(calendar.lunarCalendar.day)
                }
            }
        })
        // show only queues the dialog, so the mode and icon changes below happen on every tap,
        // even if no date is then picked.
        remindDialog.show(fragment.childFragmentManager, "remind_repeat")
        fragment.repeatTimesModel = 1
        binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
    }
}
