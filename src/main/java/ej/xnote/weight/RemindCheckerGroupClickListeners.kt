package ej.xnote.weight

import android.app.TimePickerDialog
import android.view.View
import android.widget.CompoundButton
import android.widget.PopupMenu
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding
import ej.xnote.ui.easynote.home.CalendarRemindUtils
import java.util.Calendar

/** The reminder time of the mode shown (new event or the existing one's). */
private var RemindCheckerDialogFragment.remindTime: Long
    get() = (if (isNewEvent) defaultRemindTime else customRemindTime) ?: System.currentTimeMillis()
    set(value) {
        if (isNewEvent) defaultRemindTime = value else customRemindTime = value
    }

/** Picks the reminder's date, keeping its time of day. */
class RemindDateGroupClickListener(private val binding: FragmentRemindDialogBinding,
                                   private val fragment: RemindCheckerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = RemindDateDialogFragment()
        dialog.setDate(fragment.remindTime)
        dialog.setOnMenuItemClickListener(object : RemindDateDialogFragment.OnMenuItemClickListener {
            override fun onItemClick(calendar: com.haibin.calendarview.Calendar?) {
                if (calendar == null) return
                val time = Calendar.getInstance()
                time.timeInMillis = fragment.remindTime
                time.set(calendar.year, calendar.month - 1, calendar.day)
                fragment.remindTime = time.timeInMillis
                fragment.updateRemindView(fragment.remindTime)
            }
        })
        dialog.show(fragment.childFragmentManager, "remind_date")
    }
}

/** Picks the reminder's time of day, keeping its date. */
class RemindTimeGroupClickListener(private val binding: FragmentRemindDialogBinding,
                                   private val fragment: RemindCheckerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val time = Calendar.getInstance()
        time.timeInMillis = fragment.remindTime
        TimePickerDialog(fragment.requireContext(), { _, hour, minute ->
            time.set(Calendar.HOUR_OF_DAY, hour)
            time.set(Calendar.MINUTE, minute)
            time.set(Calendar.SECOND, 0)
            time.set(Calendar.MILLISECOND, 0)
            fragment.remindTime = time.timeInMillis
            fragment.updateRemindView(fragment.remindTime)
        }, time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE], true).show()
    }
}

/** Chooses how often the reminder repeats: daily, weekly (with its days), monthly or yearly. */
class RepeatBetweenUnitClickListener(private val binding: FragmentRemindDialogBinding,
                                     private val fragment: RemindCheckerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val models = listOf("DAILY", "WEEKLY", "MONTHLY", "YEARLY")
        val popup = PopupMenu(fragment.requireContext(), v)
        models.forEachIndexed { i, model -> popup.menu.add(0, i, i, CalendarRemindUtils.getRepeatModelText(model)) }
        popup.setOnMenuItemClickListener { item ->
            fragment.repeatBetweenModel = models[item.itemId]
            binding.repeatBetweenModelValueView.text = item.title
            binding.repeatWeekSettingsGroup.visibility = if (item.itemId == 1) View.VISIBLE else View.GONE
            true
        }
        popup.show()
    }
}

/** Keeps a weekday ("MO" ... "SU") in the reminder's BYDAY list in step with its button. */
open class RepeatWeekCheckedListener(private val fragment: RemindCheckerDialogFragment, private val day: String) :
        CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val days = fragment.repeatWeekModels ?: ArrayList<String>().also { fragment.repeatWeekModels = it }
        if (isChecked) {
            if (!days.contains(day)) days.add(day)
            button.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
        } else {
            days.remove(day)
            button.setTextColor(fragment.resources.getColor(ej.easyjoy.easynote.cn.R.color.main_text_light_color))
        }
    }
}

class RepeatWeek1CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "MO")
class RepeatWeek2CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "TU")
class RepeatWeek3CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "WE")
class RepeatWeek4CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "TH")
class RepeatWeek5CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "FR")
class RepeatWeek6CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "SA")
class RepeatWeek7CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "SU")
