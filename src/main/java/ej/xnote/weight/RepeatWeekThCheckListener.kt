/*
 * Toggle handler for one repeat-weekday button. Checking adds "TH" to the fragment's shared
 * repeatWeekModels list and makes repeatWeek4Button's text white, and unchecking takes "TH" out
 * and sets the light text colour.
 */
package ej.xnote.weight

import android.widget.CompoundButton
import ej.easyjoy.common.R
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding

class RepeatWeekThCheckListener(
    var binding: FragmentRemindDialogBinding?,
    var fragment: RemindDialogFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (!fragment.repeatWeekModels!!.contains("TH")) {
                fragment.repeatWeekModels!!.add("TH")
            }
            binding!!.repeatWeek4Button.setTextColor(fragment.resources.getColor(R.color.white))
        } else {
            // Removing only when present leaves the list untouched if "TH" was never added.
            if (fragment.repeatWeekModels!!.contains("TH")) {
                fragment.repeatWeekModels!!.remove("TH")
            }
            binding!!.repeatWeek4Button.setTextColor(
                fragment.resources.getColor(
                    ej.easyjoy.easynote.cn.R.color.main_text_light_color
                )
            )
        }
    }
}
