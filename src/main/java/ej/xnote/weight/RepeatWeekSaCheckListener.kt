/*
 * Toggle handler for one repeat-weekday button. It adds "SA" to the fragment's shared
 * repeatWeekModels list and whitens repeatWeek6Button's text when checked, and removes the code
 * and sets the light text colour when unchecked.
 */
package ej.xnote.weight

import android.widget.CompoundButton
import ej.easyjoy.common.R
import ej.easyjoy.easynote.cn.databinding.FragmentRemindDialogBinding

class RepeatWeekSaCheckListener(
    var binding: FragmentRemindDialogBinding?,
    var fragment: RemindDialogFragment
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Both repeatWeekModels and binding must be set before any toggle, since the !! calls throw on
     * null.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (!fragment.repeatWeekModels!!.contains("SA")) {
                fragment.repeatWeekModels!!.add("SA")
            }
            binding!!.repeatWeek6Button.setTextColor(fragment.resources.getColor(R.color.white))
        } else {
            if (fragment.repeatWeekModels!!.contains("SA")) {
                fragment.repeatWeekModels!!.remove("SA")
            }
            binding!!.repeatWeek6Button.setTextColor(
                fragment.resources.getColor(
                    ej.easyjoy.easynote.cn.R.color.main_text_light_color
                )
            )
        }
    }
}
