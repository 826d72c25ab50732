/*
 * Click listeners shared by three reminder dialog fragments. RemindTime turns each fragment's
 * default or custom time fields, chosen by isNewEvent, into one read-write value whose setter also
 * redraws the dialog. The date and time listeners read that value to seed their pickers and write
 * the merged result back. The repeat listener sets the fragment's repeat unit and shows the
 * weekday row only for weekly, and the weekday listeners keep the fragment's repeatWeekModels list
 * in step with each toggle.
 */
package ej.xnote.weight

import android.app.TimePickerDialog
import android.view.View
import android.widget.CompoundButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding
import ej.xnote.ui.easynote.home.CalendarRemindUtils
import java.util.Calendar

/** The reminder time of the mode shown (new event or the existing one's); setting it redraws the date and time. */
private class RemindTime(val fragment: DialogFragment, val get: () -> Long?, val set: (Long) -> Unit) {
    /**
     * An unset time reads as the current moment, so two reads can differ while nothing has been
     * stored.
     */
    var time: Long
        get() = get() ?: System.currentTimeMillis()
        set(value) = set(value)
}

/**
 * isNewEvent is checked on every access, so the field used follows the dialog's current mode. Each
 * write also calls updateRemindView with the new time.
 */
private fun RemindCheckerDialogFragment.remindTime() = RemindTime(this,
        { if (isNewEvent) defaultRemindTime else customRemindTime },
        { if (isNewEvent) defaultRemindTime = it else customRemindTime = it; updateRemindView(it) })

private fun RemindDialogFragment.remindTime() = RemindTime(this,
        { if (isNewEvent) defaultRemindTime else customRemindTime },
        { if (isNewEvent) defaultRemindTime = it else customRemindTime = it; updateRemindView(it) })

/** The daily schedule's start or end, of the mode shown. */
private fun DailyRemindDialogFragment.remindTime(start: Boolean) = RemindTime(this,
        { if (start) (if (isNewEvent) defaultRemindStartTime else customRemindStartTime)
          else if (isNewEvent) defaultRemindEndTime else customRemindEndTime },
        { if (start) { if (isNewEvent) defaultRemindStartTime = it else customRemindStartTime = it }
          else if (isNewEvent) defaultRemindEndTime = it else customRemindEndTime = it
          // Runs after either assignment, so writes to the start and to the end both redraw.
          updateRemindView() })

/** Picks the reminder's date, keeping its time of day. */
class RemindDateGroupClickListener private constructor(private val remind: RemindTime) : View.OnClickListener {
    // Each constructor adapts its fragment's reminder time; the daily one takes the start or the
    // end, as the flag says.
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : this(fragment.remindTime())
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindDialogFragment) : this(fragment.remindTime())
    constructor(binding: FragmentDailyRemindDialogBinding, fragment: DailyRemindDialogFragment, start: Boolean) :
            this(fragment.remindTime(start))

    override fun onClick(v: View?) {
        val dialog = RemindDateDialogFragment()
        // The picker opens on the stored time, or on today when none is stored.
        dialog.setDate(remind.time)
        dialog.setOnMenuItemClickListener(object : RemindDateDialogFragment.OnMenuItemClickListener {
            override fun onItemClick(calendar: com.haibin.calendarview.Calendar?) {
                if (calendar == null) return
                val time = Calendar.getInstance()
                time.timeInMillis = remind.time
                // Only the year, month and day are replaced, so the time of day survives. The
                // calendar's 1-based month is turned back to 0-based, for example 3 to 2.
                time.set(calendar.year, calendar.month - 1, calendar.day)
                remind.time = time.timeInMillis
            }
        })
        // Shown through the owning fragment's child manager, so it belongs to that dialog.
        dialog.show(remind.fragment.childFragmentManager, "remind_date")
    }
}

/** Picks the reminder's time of day, keeping its date. */
class RemindTimeGroupClickListener private constructor(private val remind: RemindTime) : View.OnClickListener {
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : this(fragment.remindTime())
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindDialogFragment) : this(fragment.remindTime())
    constructor(binding: FragmentDailyRemindDialogBinding, fragment: DailyRemindDialogFragment, start: Boolean) :
            this(fragment.remindTime(start))

    override fun onClick(v: View?) {
        val time = Calendar.getInstance()
        // The date is taken when the picker opens and is kept. Seconds and milliseconds are
        // zeroed, so 08:30:45 becomes 21:05:00.000 on the same day after picking 21:05.
        time.timeInMillis = remind.time
        TimePickerDialog(remind.fragment.requireContext(), { _, hour, minute ->
            time.set(Calendar.HOUR_OF_DAY, hour)
            time.set(Calendar.MINUTE, minute)
            time.set(Calendar.SECOND, 0)
            time.set(Calendar.MILLISECOND, 0)
            remind.time = time.timeInMillis
        }, time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE], true).show()
    }
}

/** Chooses how often the reminder repeats: daily, weekly (with its days), monthly or yearly. */
class RepeatBetweenUnitClickListener private constructor(private val modelView: TextView, private val weekGroup: View,
        private val fragment: DialogFragment, private val setModel: (String) -> Unit) : View.OnClickListener {
    /**
     * Each overload binds the same two views of its layout and a setter for its fragment's
     * repeatBetweenModel.
     */
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) :
            this(binding.repeatBetweenModelValueView, binding.repeatWeekSettingsGroup, fragment, { fragment.repeatBetweenModel = it })
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindDialogFragment) :
            this(binding.repeatBetweenModelValueView, binding.repeatWeekSettingsGroup, fragment, { fragment.repeatBetweenModel = it })
    constructor(binding: FragmentDailyRemindDialogBinding, fragment: DailyRemindDialogFragment) :
            this(binding.repeatBetweenModelValueView, binding.repeatWeekSettingsGroup, fragment, { fragment.repeatBetweenModel = it })

    override fun onClick(v: View) {
        // The stored model is the English key; the menu shows CalendarRemindUtils's text for it.
        val models = listOf("DAILY", "WEEKLY", "MONTHLY", "YEARLY")
        val popup = PopupMenu(fragment.requireContext(), v)
        // A menu item's id and order are its index, so models[item.itemId] maps the tapped item
        // back to its key.
        models.forEachIndexed { i, model -> popup.menu.add(0, i, i, CalendarRemindUtils.getRepeatModelText(model)) }
        popup.setOnMenuItemClickListener { item ->
            setModel(models[item.itemId])
            modelView.text = item.title
            // Index 1 is WEEKLY, the only unit whose weekday row is shown.
            weekGroup.visibility = if (item.itemId == 1) View.VISIBLE else View.GONE
            true
        }
        popup.show()
    }
}

/** Keeps a weekday ("MO" ... "SU") in the reminder's BYDAY list in step with its button. */
open class RepeatWeekCheckedListener(private val fragment: DialogFragment, private val day: String,
                                     private val days: () -> MutableList<String>) : CompoundButton.OnCheckedChangeListener {
    /**
     * Creates the fragment's list on first use and stores it there, so every weekday button adds
     * to the same list.
     */
    constructor(fragment: RemindCheckerDialogFragment, day: String) :
            this(fragment, day, { fragment.repeatWeekModels ?: ArrayList<String>().also { fragment.repeatWeekModels = it } })
    constructor(fragment: RemindDialogFragment, day: String) :
            this(fragment, day, { fragment.repeatWeekModels ?: ArrayList<String>().also { fragment.repeatWeekModels = it } })

    /**
     * The list is fetched on each change. Checking adds the day only once, so repeated checks
     * don't duplicate it, and unchecking removes it. Days stay in the order they were checked.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val days = days()
        if (isChecked) {
            if (!days.contains(day)) days.add(day)
            // The text colour shows the state: white when checked, the light text colour when not.
            button.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
        } else {
            days.remove(day)
            button.setTextColor(fragment.resources.getColor(ej.easyjoy.easynote.cn.R.color.main_text_light_color))
        }
    }
}

/**
 * The "MO" to "WE" listeners serve both RemindCheckerDialogFragment and RemindDialogFragment.
 */
class RepeatWeek1CheckedListener : RepeatWeekCheckedListener {
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : super(fragment, "MO")
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindDialogFragment) : super(fragment, "MO")
}
class RepeatWeek2CheckedListener : RepeatWeekCheckedListener {
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : super(fragment, "TU")
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindDialogFragment) : super(fragment, "TU")
}
class RepeatWeek3CheckedListener : RepeatWeekCheckedListener {
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : super(fragment, "WE")
    constructor(binding: FragmentRemindDialogBinding, fragment: RemindDialogFragment) : super(fragment, "WE")
}
/**
 * The "TH" to "SU" listeners take only a RemindCheckerDialogFragment.
 */
class RepeatWeek4CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "TH")
class RepeatWeek5CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "FR")
class RepeatWeek6CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "SA")
class RepeatWeek7CheckedListener(binding: FragmentRemindDialogBinding, fragment: RemindCheckerDialogFragment) : RepeatWeekCheckedListener(fragment, "SU")
