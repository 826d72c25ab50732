package ej.xnote.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding

/**
 * 截止到什么时候重复
 */
class RepeatEndTimeClickListener(
    private var binding: FragmentRemindDialogBinding?,
    private var fragment: RemindDialogFragment
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Mode 1 here, 0 for no end, 2 for count. Exactly one of the three icons shows as checked;
        // a null binding skips the icons.
        fragment.repeatTimesModel = 1
        binding?.repeatModelContinueCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
        binding?.repeatModelEndTimeCheck?.setImageResource(R.drawable.dialog_repeat_state_check_icon)
        binding?.repeatModelRemindCountCheck?.setImageResource(R.drawable.dialog_repeat_state_uncheck_icon)
    }
}
