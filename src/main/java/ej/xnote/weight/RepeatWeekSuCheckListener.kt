/*
 * Toggle handler for one repeat-weekday button. It adds "SU" to the fragment's shared
 * repeatWeekModels list and sets repeatWeek7Button's text white when checked, and removes "SU" and
 * restores the light colour when unchecked.
 */
package ej.xnote.weight

import android.widget.CompoundButton
import ej.easyjoy.common.R
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding

class RepeatWeekSuCheckListener(
    var binding: FragmentRemindDialogBinding?,
    var fragment: RemindDialogFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (!fragment.repeatWeekModels!!.contains("SU")) {
                fragment.repeatWeekModels!!.add("SU")
            }
            binding!!.repeatWeek7Button.setTextColor(fragment.resources.getColor(R.color.white))
        } else {
            if (fragment.repeatWeekModels!!.contains("SU")) {
                fragment.repeatWeekModels!!.remove("SU")
            }
            // The white colour comes from the common module's R, while the light colour is fully
            // qualified from the app's own R.
            binding!!.repeatWeek7Button.setTextColor(
                fragment.resources.getColor(
                    ej.easyjoy.easynote.cn.R.color.main_text_light_color
                )
            )
        }
    }
}
