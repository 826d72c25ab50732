/*
 * Checks the reminder settings in the reminder dialog when the user taps save, and then stores the
 * event. Every value it reads or changes is a field on the dialog fragment. First it checks that
 * the end time is not before the start time. Next it reads the repeat fields and clears the ones
 * that do not apply to the chosen mode, then builds the repeat rule from what is left. It then
 * checks that one-off reminders are not in the past and that the repeat limits are valid. If all
 * checks pass, it builds the reminder text on the IO dispatcher, calls saveCalendarEvent, and
 * shows the result on the main thread.
 */
package ej.xnote.weight

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding
import ej.xnote.db.NoteDatabase
import ej.xnote.ui.easynote.home.CalendarRemindUtils
import ej.xnote.vo.CheckItem
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The binding supplies the repeat switch. All other inputs and outputs go through the fragment,
 * whose fields this listener overwrites before saving.
 */
class DailyRemindSaveClickListener(
    private val binding: FragmentDailyRemindDialogBinding,
    private val fragment: DailyRemindDialogFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 如果是新事件，校验结束时间是否大于等于开始时间
        if (fragment.isNewEvent && fragment.defaultRemindStartTime != null && fragment.defaultRemindEndTime != null && fragment.defaultRemindEndTime!! < fragment.defaultRemindStartTime!!) {
            Toast.makeText(
                fragment.requireContext(),
                "结束时间必须等于或晚于开始时间",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // 如果是已有事件，校验结束时间是否大于等于开始时间
        if (!fragment.isNewEvent && fragment.customRemindStartTime != null && fragment.customRemindEndTime != null && fragment.customRemindEndTime!! < fragment.customRemindStartTime!!) {
            Toast.makeText(
                fragment.requireContext(),
                "结束时间必须等于或晚于开始时间",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // 读取重复间隔和重复次数
        val repeatBetweenIntervalStr: String =
            fragment.binding.repeatBetweenIntervalView.getText().toString()
        // An empty text field keeps whatever interval value the fragment already holds.
        if (!TextUtils.isEmpty(repeatBetweenIntervalStr)) {
            fragment.repeatBetweenInterval = repeatBetweenIntervalStr.toInt()
        }
        val repeatModelRemindCountString: String =
            fragment.binding.repeatModelRemindCountView.getText().toString()
        if (!TextUtils.isEmpty(repeatModelRemindCountString)) {
            fragment.repeatCount = repeatModelRemindCountString.toInt()
        }
        // Mode 0 clears both limits, mode 1 keeps only the until date, and mode 2 keeps only the
        // count. Any other value leaves both limits as they are.
        if (fragment.repeatTimesModel == 0) {
            fragment.repeatCount = null
            fragment.repeatUtilTime = null
        } else if (fragment.repeatTimesModel == 1) {
            fragment.repeatCount = null
        } else if (fragment.repeatTimesModel == 2) {
            fragment.repeatUtilTime = null
        }
        // repeatBetweenModel must be non-null when the switch is on. When the switch is off, the
        // rule is set to an empty string, so the next step treats the event as not repeating.
        if (binding.repeatButton.isChecked) {
            fragment.repeatRulerModel = CalendarRemindUtils.getRepeatRulerString(
                fragment.repeatBetweenModel!!,
                fragment.repeatBetweenInterval,
                fragment.repeatWeekModels,
                fragment.repeatUtilTime,
                fragment.repeatCount
            )
        } else {
            fragment.repeatRulerModel = ""
            fragment.repeatCount = null
            fragment.repeatUtilTime = null
        }

        if (TextUtils.isEmpty(fragment.repeatRulerModel)) {
            // 不重复提醒，我们要确保提醒时间不能早于当前时间
            val currentTime: Long = System.currentTimeMillis()
            var hasError: Boolean = false
            if (!fragment.isNewEvent) {
                if (!fragment.customCalendarEventReminds.isNullOrEmpty()) {
                    var eventRemindStartTime = fragment.customRemindStartTime!!
                    // For an all-day event the start is moved to local midnight. For example, a
                    // 15:30 start counts as 00:00 of the same day, so every reminder offset is
                    // measured from midnight.
                    if (fragment.isCustomAllDay) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = fragment.customRemindStartTime!!
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        eventRemindStartTime = calendar.timeInMillis
                    }
                    for (remind in fragment.customCalendarEventReminds!!) {
                        // remindTime is subtracted from the start time as an offset. For example,
                        // with a start of 10:00 and an offset of 15 minutes the reminder fires at
                        // 9:45; if it is now 9:50, that counts as an error. A single past reminder
                        // is enough to block the save.
                        if ((eventRemindStartTime - remind.remindTime) < currentTime) {
                            hasError = true
                        }
                    }
                }
            } else {
                if (!fragment.defaultCalendarEventReminds.isNullOrEmpty()) {
                    var eventRemindStartTime = fragment.defaultRemindStartTime!!
                    if (fragment.isDefaultAllDay) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = fragment.defaultRemindStartTime!!
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        eventRemindStartTime = calendar.timeInMillis
                    }
                    for (remind in fragment.defaultCalendarEventReminds!!) {
                        if ((eventRemindStartTime - remind.remindTime) < currentTime) {
                            hasError = true
                        }
                    }
                }
            }
            if (hasError) {
                Toast.makeText(
                    fragment.requireContext(),
                    "提醒时间不能早于当前时间",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        // 提醒重复的截止日期必须晚于结束时间的日期
        if (!TextUtils.isEmpty(fragment.repeatUtilTime)) {
            // The until string is parsed with its "Z" removed. If parsing throws, the exception is
            // caught, this check is skipped and saving goes on.
            try {
                val repeatUtilDate: Date =
                    fragment.simpleDateFormat2.parse(fragment.repeatUtilTime!!.replace("Z", ""))
                var repeatUtilTime: Long = repeatUtilDate.time
                // One day (86,400,000 ms) is subtracted. For example, if the until date parses to
                // June 10 00:00, the end time must be earlier than June 9 00:00.
                repeatUtilTime -= 24 * 3600 * 1000
                if (fragment.isNewEvent) {
                    if (repeatUtilTime <= fragment.defaultRemindEndTime!!) {
                        Toast.makeText(
                            fragment.requireContext(),
                            "重复提醒的截止日期必须晚于结束时间的日期",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                if (!fragment.isNewEvent) {
                    if (repeatUtilTime <= fragment.customRemindEndTime!!) {
                        Toast.makeText(
                            fragment.requireContext(),
                            "重复提醒的截止日期必须晚于结束时间的日期",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
            } catch (e: Exception) {
            }
        }

        // 重复提醒的次数必须大于或等于2
        if (fragment.repeatCount != null && fragment.repeatCount!! < 2) {
            Toast.makeText(
                fragment.requireContext(),
                "重复提醒的次数必须大于或等于2",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // 保存事件
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            var remindContent = ""
            // For note type 3, the checklist items are joined, each followed by a newline. For
            // type 1 the text content is used. Any other type is saved with empty content.
            if (fragment.record!!.noteType == 3) {
                // 清单记录，逐行拼接各项内容
                val checkItems: List<CheckItem> =
                    NoteDatabase.get().checkItemDao().getCheckItemsById(fragment.record!!.recordId!!)
                for (item in checkItems) {
                    remindContent += item.checkContent + "\n"
                }
            } else {
                if (fragment.record!!.noteType == 1) {
                    // 文本记录
                    remindContent = fragment.record!!.textContent!!
                }
            }
            // The result may be null. It is passed unchanged to showSaveResult on the main thread.
            val success: Boolean? = fragment.saveCalendarEvent(remindContent)
            // 在主线程更新 UI
            withContext(Dispatchers.Main) {
                fragment.showSaveResult(success)
            }
        }
    }

}
