package ej.xnote.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding

class RepeatEndTimeClickListener(
    private val binding: FragmentDailyRemindDialogBinding,
    private val fragment: DailyRemindDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Mode 1 is end time; the three check icons act as one choice, so exactly one shows
        // checked.
        fragment.repeatTimesModel = 1
        binding.repeatModelContinueCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding.repeatModelEndTimeCheck.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        binding.repeatModelRemindCountCheck.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
    }
}
