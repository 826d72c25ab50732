package ej.xnote.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding

class RepeatRemindCountClickListener(
    private val binding: FragmentDailyRemindDialogBinding,
    private val fragment: CheckerDailyRemindDialogFragment
): View.OnClickListener {
    /**
     * Mode 2 ends the repeat after a count: on confirm the count is kept and the until time is
     * cleared.
     */
    override fun onClick(view: View?) {
        fragment.repeatTimesModel = 2
        binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
    }
}
