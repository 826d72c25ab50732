package ej.xnote.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding

class RepeatEndTimeClickListener(
    private val binding: FragmentDailyRemindDialogBinding,
    private val fragment: CheckerDailyRemindDialogFragment
): View.OnClickListener {
    /**
     * Mode 1 ends the repeat at a date: on confirm the until time is kept and the count is
     * cleared.
     */
    override fun onClick(view: View?) {
        fragment.repeatTimesModel = 1
        binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
    }
}
