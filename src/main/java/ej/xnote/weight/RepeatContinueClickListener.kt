package ej.xnote.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding

class RepeatContinueClickListener(
    private val binding: FragmentDailyRemindDialogBinding,
    private val fragment: CheckerDailyRemindDialogFragment
): View.OnClickListener {
    
    /**
     * Mode 0 repeats with no end: on confirm both the until time and the count are cleared. The
     * three icons act as one radio group.
     */
    override fun onClick(view: View?) {
        fragment.repeatTimesModel = 0
        binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
    }
}
