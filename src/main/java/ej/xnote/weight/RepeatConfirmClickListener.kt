/*
 * Validates and saves the repeat and reminder settings of a CheckerDailyRemindDialogFragment when
 * its confirm button is clicked. onClick uses either the new-event (default*) fields or the
 * existing-event (custom*) fields, depending on isNewEvent. It runs its checks in a fixed order
 * and returns after a toast at the first one that fails. Typed values and the chosen
 * repeatTimesModel are written back into the fragment before the rule string is built, because
 * later checks and saveCalendarEvent read those fields. Only after every check passes is the event
 * saved on an IO coroutine, with the result shown and the dialog dismissed on the main thread.
 */
package ej.xnote.weight

import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding
import ej.xnote.ui.easynote.home.CalendarRemindUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class RepeatConfirmClickListener(
    private val binding: FragmentDailyRemindDialogBinding,
    private val fragment: CheckerDailyRemindDialogFragment
): View.OnClickListener {
    
    override fun onClick(view: View?) {
        // Rejects an end earlier than the start; equal times pass, and the check is skipped when
        // either time is null.
        if (fragment.isNewEvent) {
            if (fragment.defaultRemindStartTime != null && fragment.defaultRemindEndTime != null &&
                fragment.defaultRemindEndTime!! < fragment.defaultRemindStartTime!!) {
                Toast.makeText(
                    fragment.requireContext(), "结束时间必须等于或晚于开始时间",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        else {
            if (fragment.customRemindStartTime != null && fragment.customRemindEndTime != null &&
                fragment.customRemindEndTime!! < fragment.customRemindStartTime!!) {
                Toast.makeText(
                    fragment.requireContext(), "结束时间必须等于或晚于开始时间",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        // An empty field leaves the interval or count already on the fragment unchanged.
        if (!TextUtils.isEmpty(fragment.binding.repeatBetweenIntervalView.text)) {
            fragment.repeatBetweenInterval = fragment.binding.repeatBetweenIntervalView.text.toString().toInt()
        }
        if (!TextUtils.isEmpty(fragment.binding.repeatModelRemindCountView.text)) {
            fragment.repeatCount = fragment.binding.repeatModelRemindCountView.text.toString().toInt()
        }
        // Each mode keeps only its own limit: 0 repeats without end and clears both, 1 keeps only
        // repeatUtilTime, and 2 keeps only repeatCount. Any other value keeps whatever both fields
        // hold.
        if (fragment.repeatTimesModel == 0) {
            fragment.repeatUtilTime = null
            fragment.repeatCount = null
        }
        else if (fragment.repeatTimesModel == 1) {
            fragment.repeatCount = null
        }
        else if (fragment.repeatTimesModel == 2) {
            fragment.repeatUtilTime = null
        }
        // With repeating switched on, the rule string is built from the mode fields. With it off,
        // the rule is empty and both limits are cleared, so the later until and count checks are
        // skipped.
        if (binding.repeatButton.isSwitch) {
            fragment.repeatRulerModel = CalendarRemindUtils.getRepeatRulerString(
                fragment.repeatBetweenModel!!,
                fragment.repeatBetweenInterval, fragment.repeatWeekModels, fragment.repeatUtilTime,
                fragment.repeatCount
            )
        }
        else {
            fragment.repeatRulerModel = ""
            fragment.repeatUtilTime = null
            fragment.repeatCount = null
        }

        // Only a non-repeating event is checked for reminders that would already lie in the past.
        if (TextUtils.isEmpty(fragment.repeatRulerModel)) {
            var remindBefore = false
            if (fragment.isNewEvent) {
                fragment.defaultCalendarEventReminds?.let {
                    if (it.isNotEmpty()) {
                        var eventStartTime = fragment.defaultRemindStartTime!!
                        // For an all-day event the start is taken as midnight of its day.
                        if (fragment.isDefaultAllDay) {
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = fragment.defaultRemindStartTime!!
                            calendar[Calendar.HOUR_OF_DAY] = 0
                            calendar[Calendar.MINUTE] = 0
                            calendar[Calendar.SECOND] = 0
                            calendar[Calendar.MILLISECOND] = 0
                            eventStartTime = calendar.timeInMillis
                        }

                        // A reminder fires at start minus remindTime. For example, a start of
                        // 10:00 with a remindTime of 15 minutes fires at 9:45, which is rejected
                        // when it is now 9:50. One such reminder is enough to reject the event.
                        for (calendarEventRemind in it) {
                            if (eventStartTime - calendarEventRemind.remindTime < System.currentTimeMillis()) {
                                remindBefore = true
                            }
                        }
                    }
                }
            }
            else {
                fragment.customCalendarEventReminds?.let {
                    if (it.isNotEmpty()) {
                        var eventStartTime = fragment.customRemindStartTime!!
                        if (fragment.isDefaultAllDay) {
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = fragment.customRemindStartTime!!
                            calendar[Calendar.HOUR_OF_DAY] = 0
                            calendar[Calendar.MINUTE] = 0
                            calendar[Calendar.SECOND] = 0
                            calendar[Calendar.MILLISECOND] = 0
                            eventStartTime = calendar.timeInMillis
                        }

                        for (calendarEventRemind in it) {
                            if (eventStartTime - calendarEventRemind.remindTime < System.currentTimeMillis()) {
                                remindBefore = true
                            }
                        }
                    }
                }
            }
            if (remindBefore) {
                Toast.makeText(
                    fragment.requireContext(), "提醒时间不能早于当前时间", Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        // repeatUtilTime carries a trailing "Z" added when it was set, so the Z is stripped before
        // parsing with simpleDateFormat2.
        if (!TextUtils.isEmpty(fragment.repeatUtilTime)) {
            try {
                val repeatUtilTime = fragment.simpleDateFormat2.parse(
                    fragment.repeatUtilTime!!.replace(
                        "Z", ""
                    )
                )
                // The stored repeat end is one day after the picked date
                if (fragment.isNewEvent) {
                    // Example: a picked date D is stored as D+1 at midnight, and subtracting a day
                    // gives D at 00:00. Any end time on D or later is therefore rejected, so D
                    // must fall after the end date.
                    if (repeatUtilTime.time - DateUtils.DAY_IN_MILLIS <= fragment.defaultRemindEndTime!!) {
                        Toast.makeText(
                            fragment.requireContext(), "重复提醒的截止日期必须晚于结束时间的日期",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                if (!fragment.isNewEvent) {
                    if (repeatUtilTime.time - DateUtils.DAY_IN_MILLIS <= fragment.customRemindEndTime!!) {
                        Toast.makeText(
                            fragment.requireContext(), "重复提醒的截止日期必须晚于结束时间的日期",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
            }
            catch (e: Exception) {
            }
        }

        // A null count (mode 0 or 1, or the switch off) passes; a count of 0 or 1 is rejected.
        if (fragment.repeatCount != null && fragment.repeatCount!! < 2) {
            Toast.makeText(fragment.requireContext(), "重复提醒的次数必须大于或等于2", Toast.LENGTH_SHORT).show()
            return
        }

        // The save runs off the main thread. The toast, listener call and dismiss are switched
        // back to Main, and they run whether or not the save succeeded.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val success = fragment.saveCalendarEvent(fragment.checkItem!!.checkContent)
            withContext(Dispatchers.Main) {
                if (success) Toast.makeText(
                    fragment.requireContext(), "日程设置成功", Toast.LENGTH_SHORT
                ).show()
                else Toast.makeText(
                    fragment.requireContext(), "日程设置失败", Toast.LENGTH_SHORT
                ).show()
                // calendarEvent is read after saveCalendarEvent has run and must be non-null at
                // this point.
                fragment.onConfirmListener?.onConfirm(fragment.calendarEvent!!)
                fragment.dismiss()
            }
        }
    }
}
