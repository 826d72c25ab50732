/*
 * Marks the repeat as endless: a click sets repeatTimesModel to 0 on whichever dialog fragment the
 * listener was built for. It then shows the continue icon checked and the other two unchecked. The
 * public constructors fill either the plain remind pair or the daily pair. A
 * CheckerDailyRemindDialogFragment is stored as a DailyRemindDialogFragment, so both daily dialogs
 * take the first branch.
 */
package ej.xnote.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding

/**
 * 无休止的重复
 */
class RepeatContinueClickListener private constructor(
    private var binding: FragmentRemindDialogBinding?,
    private var fragment: RemindDialogFragment?,
    private val dailyBinding: FragmentDailyRemindDialogBinding?,
    private val dailyFragment: DailyRemindDialogFragment?
) : View.OnClickListener {
    constructor(binding: FragmentRemindDialogBinding?, fragment: RemindDialogFragment) : this(binding, fragment, null, null)
    constructor(binding: FragmentDailyRemindDialogBinding, fragment: DailyRemindDialogFragment) : this(null, null, binding, fragment)
    constructor(binding: FragmentDailyRemindDialogBinding, fragment: CheckerDailyRemindDialogFragment) : this(null, null, binding, fragment)

    override fun onClick(p0: View?) {
        // Daily schedule dialog: mode 0; the three check icons act as one choice, so exactly one shows
        // checked.
        dailyFragment?.let {
            it.repeatTimesModel = 0
            dailyBinding!!.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
            dailyBinding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            dailyBinding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
            return
        }
        // Reached only when built with a RemindDialogFragment; binding may be null, so the icons
        // are set with safe calls.
        fragment!!.repeatTimesModel = 0
        binding?.repeatModelContinueCheck?.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        binding?.repeatModelEndTimeCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding?.repeatModelRemindCountCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
    }
}
