/*
 * Chooses the end-date repeat mode: a click sets repeatTimesModel to 1 on the daily or plain
 * remind fragment it was built for and checks only the end-time icon. If no repeat end is set yet,
 * todayUntil fills one in, in the same form RepeatEndTimePickClickListener writes, so the confirm
 * step can parse either one. The constructors work as in the continue and count listeners.
 */
package ej.xnote.weight

import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 截止到什么时候重复
 */
class RepeatEndTimeClickListener private constructor(
    private var binding: FragmentRemindDialogBinding?,
    private var fragment: RemindDialogFragment?,
    private val dailyBinding: FragmentDailyRemindDialogBinding?,
    private val dailyFragment: DailyRemindDialogFragment?
) : View.OnClickListener {
    constructor(binding: FragmentRemindDialogBinding?, fragment: RemindDialogFragment) : this(binding, fragment, null, null)
    constructor(binding: FragmentDailyRemindDialogBinding, fragment: DailyRemindDialogFragment) : this(null, null, binding, fragment)
    constructor(binding: FragmentDailyRemindDialogBinding, fragment: CheckerDailyRemindDialogFragment) : this(null, null, binding, fragment)

    override fun onClick(p0: View?) {
        // Daily schedule dialog: mode 1; the three check icons act as one choice, so exactly one shows
        // checked.
        dailyFragment?.let {
            it.repeatTimesModel = 1
            // An existing repeatUtilTime, such as one picked earlier, is kept.
            if (TextUtils.isEmpty(it.repeatUtilTime)) it.repeatUtilTime = todayUntil(it.simpleDateFormat2)
            dailyBinding!!.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            dailyBinding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
            dailyBinding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            return
        }
        fragment!!.repeatTimesModel = 1
        // Same default for the plain remind dialog, which is reached only when dailyFragment is
        // null.
        if (TextUtils.isEmpty(fragment!!.repeatUtilTime)) fragment!!.repeatUtilTime = todayUntil(fragment!!.simpleDateFormat2)
        binding?.repeatModelContinueCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding?.repeatModelEndTimeCheck?.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        binding?.repeatModelRemindCountCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
    }

    /** With no date picked, the end date shown is today, so the repeat ends the day after it. */
    private fun todayUntil(format: SimpleDateFormat): String {
        // Example: at any hour of day D the result is D+1 at midnight, formatted with
        // simpleDateFormat2 and ending in "Z". The confirm listener strips the Z and subtracts a
        // day to get D back.
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)
        return format.format(today.timeInMillis + DateUtils.DAY_IN_MILLIS) + "Z"
    }
}
