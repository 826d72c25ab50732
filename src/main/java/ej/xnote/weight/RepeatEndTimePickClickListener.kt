/*
 * Lets the user pick the repeat end date of a CheckerDailyRemindDialogFragment from a
 * RemindDateDialogFragment. The click also switches the repeat to mode 1 straight away, before any
 * date is picked. When a date comes back, its midnight goes into the shared utilEndTime reference
 * and the fragment's repeatUtilTime is set to the next day plus "Z". The end-time view then shows
 * the solar date and the lunar month and day.
 */
package ej.xnote.weight

import android.text.format.DateUtils
import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding
import ej.xnote.ui.easynote.home.CalendarDateUtils
import kotlin.jvm.internal.Ref
import java.util.Calendar

class RepeatEndTimePickClickListener(
    private val binding: FragmentDailyRemindDialogBinding,
    private val utilEndTime: Ref.LongRef,
    private val fragment: CheckerDailyRemindDialogFragment
): View.OnClickListener {
    override fun onClick(view: View?) {
        val dateDialog = RemindDateDialogFragment()
        if (fragment.isNewEvent) {
            // The picker opens on the start time of the event being edited, whether new or
            // existing.
            dateDialog.setDate(fragment.defaultRemindStartTime)
        }
        else {
            dateDialog.setDate(fragment.customRemindStartTime)
        }
        dateDialog.setOnMenuItemClickListener(object :
            RemindDateDialogFragment.OnMenuItemClickListener {
            override fun onItemClick(calendar: com.haibin.calendarview.Calendar?) {
                calendar?.let {
                    val calendarTemp: Calendar = Calendar.getInstance()
                    calendarTemp.set(Calendar.YEAR, calendar.year)
                    // java.util.Calendar months count from 0, so the picked month is lowered by
                    // one.
                    calendarTemp.set(Calendar.MONTH, calendar.month - 1)
                    calendarTemp.set(Calendar.DATE, calendar.day)
                    calendarTemp.set(Calendar.HOUR_OF_DAY, 0)
                    calendarTemp.set(Calendar.MINUTE, 0)
                    calendarTemp.set(Calendar.SECOND, 0)
                    // Written through the Ref.LongRef so code holding the same reference sees the
                    // picked date.
                    utilEndTime.element = calendarTemp.getTimeInMillis()
                    // The stored repeat end is the day after the picked date
                    fragment.repeatUtilTime = fragment.simpleDateFormat2.format(
                        utilEndTime.element + DateUtils.DAY_IN_MILLIS
                    ) + "Z"
                    binding.repeatModelEndTimeView.setText(
                        fragment.simpleDateFormat.format(utilEndTime.element) + "\n" +
                                CalendarDateUtils.getLunarMonth(it.lunarCalendar.month) + CalendarDateUtils.getLunarDay(
                            it.lunarCalendar.day
                        )
                    )
                }
            }
            

        })
        // show only queues the dialog, so the mode and icons below are set without waiting for a
        // pick. A null pick changes no date.
        dateDialog.show(fragment.childFragmentManager, "remind_repeat")
        fragment.repeatTimesModel = 1
        binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
    }
}
