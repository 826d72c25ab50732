/*
 * Wraps a platform DatePickerDialog. The picked date is copied into a calendar-view Calendar with
 * a 1-based month, plus a nested Calendar holding the lunar month and day from
 * LunarCalendar.fromSolar, then handed to the listener.
 */
package ej.xnote.weight

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.haibin.calendarview.Calendar
import e.f.a.LunarCalendar

/** Picks a date (opening at setDate's time, else today) and hands it on with its lunar date. */
class RemindDateDialogFragment : DialogFragment() {
    private var date: Long? = null
    private var onMenuItemClickListener: OnMenuItemClickListener? = null

    interface OnMenuItemClickListener {
        fun onItemClick(calendar: Calendar?)
    }

    fun setDate(date: Long?) {
        this.date = date
    }

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener) {
        onMenuItemClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val start = java.util.Calendar.getInstance()
        // A null, zero or negative time leaves the picker on today.
        date?.let { if (it > 0) start.timeInMillis = it }
        return DatePickerDialog(requireContext(), { _, year, month, day ->
            val calendar = Calendar()
            calendar.year = year
            // The picker's month is 0-based; for example, month 2 becomes 3 here and in the lunar
            // lookup.
            calendar.month = month + 1
            calendar.day = day
            val lunar = LunarCalendar.fromSolar(year, month + 1, day)
            calendar.lunarCalendar = Calendar().apply { this.month = lunar.month; this.day = lunar.day }
            // Runs only when the user sets a date, and the Calendar passed here is never null.
            onMenuItemClickListener?.onItemClick(calendar)
        }, start[java.util.Calendar.YEAR], start[java.util.Calendar.MONTH], start[java.util.Calendar.DAY_OF_MONTH])
    }
}
