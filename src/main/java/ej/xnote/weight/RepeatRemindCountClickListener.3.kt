package ej.xnote.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding

/**
 * 重复提醒几次
 */
class RepeatRemindCountClickListener(private var binding: FragmentRemindDialogBinding?, private var fragment: RemindDialogFragment): View.OnClickListener {
    override fun onClick(p0: View?) {
        // Mode 2 here, 0 for no end, 1 for end time. Exactly one of the three icons shows as
        // checked; a null binding skips the icons.
        fragment.repeatTimesModel = 2
        binding?.repeatModelContinueCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding?.repeatModelEndTimeCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding?.repeatModelRemindCountCheck?.setImageResource(R.drawable.dialog_repeat_state_check_icon)
    }
}
