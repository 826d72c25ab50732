/*
 * Chooses the count repeat mode: a click sets repeatTimesModel to 2 on the daily or plain remind
 * fragment it was built for and shows only the remind-count icon checked. The confirm listener
 * later reads the count from repeatModelRemindCountView and rejects counts below 2. The
 * constructors work as in the continue and end-time listeners, and the checker dialog goes through
 * the daily branch.
 */
package ej.xnote.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding

/**
 * 重复提醒几次
 */
class RepeatRemindCountClickListener private constructor(
    private var binding: FragmentRemindDialogBinding?,
    private var fragment: RemindDialogFragment?,
    private val dailyBinding: FragmentDailyRemindDialogBinding?,
    private val dailyFragment: DailyRemindDialogFragment?
) : View.OnClickListener {
    constructor(binding: FragmentRemindDialogBinding?, fragment: RemindDialogFragment) : this(binding, fragment, null, null)
    constructor(binding: FragmentDailyRemindDialogBinding, fragment: DailyRemindDialogFragment) : this(null, null, binding, fragment)
    constructor(binding: FragmentDailyRemindDialogBinding, fragment: CheckerDailyRemindDialogFragment) : this(null, null, binding, fragment)

    override fun onClick(p0: View?) {
        // Daily schedule dialog: mode 2; the three check icons act as one choice, so exactly one shows
        // checked.
        dailyFragment?.let {
            it.repeatTimesModel = 2
            dailyBinding!!.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            dailyBinding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            dailyBinding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
            return
        }
        // Reached only for a RemindDialogFragment; binding may be null, in which case the icon
        // updates are skipped.
        fragment!!.repeatTimesModel = 2
        binding?.repeatModelContinueCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding?.repeatModelEndTimeCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding?.repeatModelRemindCountCheck?.setImageResource(R.drawable.dialog_repeat_state_check_icon)
    }
}
