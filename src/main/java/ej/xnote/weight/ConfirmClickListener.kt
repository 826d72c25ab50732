/*
 * Runs on the reminder dialog's confirm tap and writes its choices into the RemindDialogFragment
 * fields that saveRemindEvent reads. The order matters: first parse the typed numbers, then clear
 * values outside the chosen end mode, then build or clear the rule, then validate, and only then
 * save.
 */
package ej.xnote.weight

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding
import ej.xnote.ui.easynote.home.CalendarRemindUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Confirms a note's reminder: takes the repeat fields (interval, end mode), builds the rule, refuses a
 * one-time reminder in the past and a count below 2, then saves it (saveRemindEvent) off the main thread.
 */
class ConfirmClickListener(private val binding: FragmentRemindDialogBinding,
                           private val fragment: RemindDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!TextUtils.isEmpty(binding.repeatBetweenIntervalView.text)) {
            // toInt throws on text that is not a whole number in Int range.
            fragment.repeatBetweenInterval = binding.repeatBetweenIntervalView.text.toString().toInt()
        }
        if (!TextUtils.isEmpty(binding.repeatModelRemindCountView.text)) {
            fragment.repeatCount = binding.repeatModelRemindCountView.text.toString().toInt()
        }
        // only the selected end mode keeps its value (0 continue, 1 end time, 2 count)
        when (fragment.repeatTimesModel) {
            0 -> {
                fragment.repeatUtilTime = null
                fragment.repeatCount = null
            }
            1 -> fragment.repeatCount = null
            2 -> fragment.repeatUtilTime = null
        }
        if (binding.repeatButton.isSwitch) {
            fragment.repeatRulerModel = CalendarRemindUtils.getRepeatRulerString(fragment.repeatBetweenModel ?: "DAILY",
                    fragment.repeatBetweenInterval, fragment.repeatWeekModels, fragment.repeatUtilTime, fragment.repeatCount)
        } else {
            // With repeat off, the end values are cleared so the count check below cannot refuse a
            // plain reminder.
            fragment.repeatRulerModel = ""
            fragment.repeatUtilTime = null
            fragment.repeatCount = null
        }
        if (TextUtils.isEmpty(fragment.repeatRulerModel)) {
            // Only an empty rule is checked against now. A new event uses defaultRemindTime, an
            // edited one uses customRemindTime, and that value must be set.
            val remindTime = if (fragment.isNewEvent) fragment.defaultRemindTime else fragment.customRemindTime
            if (remindTime!! < System.currentTimeMillis()) {
                Toast.makeText(fragment.requireContext(), "提醒时间不能早于当前时间", Toast.LENGTH_SHORT).show()
                return
            }
        }
        fragment.repeatCount?.let {
            if (it < 2) {
                Toast.makeText(fragment.requireContext(), "重复提醒的次数必须大于或等于2", Toast.LENGTH_SHORT).show()
                return
            }
        }
        // The save runs on the IO dispatcher within the fragment's lifecycle scope, so it is
        // cancelled if the fragment is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            fragment.saveRemindEvent()
        }
    }
}
