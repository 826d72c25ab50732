/*
 * Toggles the audio-to-text tips popup in the recorder settings dialog. A tap first closes the
 * fragment's other three popups. It then either creates and shows the tips popup or, if the
 * fragment already holds one, closes it. The fragment field that holds the popup is the shared
 * state that decides which branch runs.
 */
package ej.xnote.ui.easynote.home.weight

import android.view.View
import ej.easyjoy.easynote.cn.databinding.FragmentRecorderParamsSettingsDialogBinding
import ej.xnote.weight.AudioConvertTextTipsPopup
import kotlin.jvm.internal.Ref

class ConvertTextTipsClickListener(
    private val binding: FragmentRecorderParamsSettingsDialogBinding,
    private val fragment: RecorderParamsSettingsDialogFragment,
    private val isCustomSetting: Ref.BooleanRef
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each open popup is dismissed and its field cleared, so the dialog shows only one popup
        // at a time.
        if (fragment.recorderTypesMorePopup != null) {
            fragment.recorderTypesMorePopup?.dismiss()
            fragment.recorderTypesMorePopup = null
        }

        if (fragment.recorderRatesMorePopup != null) {
            fragment.recorderRatesMorePopup?.dismiss()
            fragment.recorderRatesMorePopup = null
        }
        if (fragment.recorderEncodingRatesMorePopup != null) {
            fragment.recorderEncodingRatesMorePopup?.dismiss()
            fragment.recorderEncodingRatesMorePopup = null
        }
        if (fragment.audioConvertTextTipsPopup == null) {
            fragment.audioConvertTextTipsPopup =
                AudioConvertTextTipsPopup(fragment.requireContext()).apply {
                    onDismissClickListener = object : AudioConvertTextTipsPopup.OnDismissClickListener {
                        // Clearing the field when the popup closes itself lets the next tap build
                        // and show a new popup instead of taking the close branch.
                        override fun onDismiss() {
                            fragment.audioConvertTextTipsPopup = null
                        }
                    }
                }
            fragment.audioConvertTextTipsPopup?.show(binding.convertTextTipsButton)
        } else {
            // A held popup may already be hidden, so dismiss is called only while it shows, but
            // the reference is dropped either way.
            if (fragment.audioConvertTextTipsPopup!!.isShowing) {
                fragment.audioConvertTextTipsPopup?.dismiss()
            }
            fragment.audioConvertTextTipsPopup = null
        }
    }
}
