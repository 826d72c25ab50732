/*
 * Mirrors the sixth weekday toggle into the fragment's repeatWeekModels list. Checking adds "SA"
 * and unchecking removes it. The button text turns white when checked and the light main text
 * color when unchecked.
 */
package ej.xnote.weight

import android.widget.CompoundButton
import ej.easyjoy.common.R
import ej.easyjoy.easynote.cn.databinding.FragmentDailyRemindDialogBinding

class RepeatWeek6CheckedChangeListener(
    private val binding: FragmentDailyRemindDialogBinding,
    private val fragment: DailyRemindDialogFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // repeatWeekModels must be non-null before any toggle, or the !! throws. The contains
            // checks keep "SA" in the list at most once, and a repeated uncheck changes nothing.
            if (!fragment.repeatWeekModels!!.contains("SA")) {
                fragment.repeatWeekModels!!.add("SA")
            }
            binding.repeatWeek6Button.setTextColor(fragment.resources.getColor(R.color.white))
        } else {
            if (fragment.repeatWeekModels!!.contains("SA")) {
                fragment.repeatWeekModels!!.remove("SA")
            }
            binding.repeatWeek6Button.setTextColor(
                fragment.resources.getColor(
                    ej.easyjoy.easynote.cn.R.color.main_text_light_color
                )
            )
        }
    }
}
