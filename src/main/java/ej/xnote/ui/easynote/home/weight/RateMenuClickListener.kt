/*
 * Toggles the sample-rate menu of the recorder settings dialog and applies the chosen rate. A tap
 * closes the type and encoding-rate popups, then either opens a new menu anchored to the
 * sample-rate field or dismisses the menu the fragment already holds. Each pick sets both the
 * sample rate in Hz and a paired default encoding rate, and updates both tips labels.
 */
package ej.xnote.ui.easynote.home.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.xnote.weight.RecorderRatesMorePopup
import kotlin.jvm.internal.Ref

class RateMenuClickListener(
    private val fragment: RecorderParamsSettingsDialogFragment,
    private val isCustomSetting: Ref.BooleanRef
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.recorderTypesMorePopup != null) {
            fragment.recorderTypesMorePopup?.dismiss()
            fragment.recorderTypesMorePopup = null
        }
        if (fragment.recorderEncodingRatesMorePopup != null) {
            fragment.recorderEncodingRatesMorePopup?.dismiss()
            fragment.recorderEncodingRatesMorePopup = null
        }
        // The fragment field doubles as the open/closed flag: null opens a menu, non-null closes
        // it.
        if (fragment.recorderRatesMorePopup == null) {
            fragment.recorderRatesMorePopup = RecorderRatesMorePopup(fragment.requireContext()).apply {
                onItemMenuClickListener = RecorderRatesMorePopup.OnItemMenuClickListener {
                    // Items map to pairs: for example rate_menu_4 gives 44100 Hz with 128000 bps,
                    // and rate_menu_1 gives 16000 Hz with 32000 bps; unlisted ids change nothing.
                    when (it) {
                        R.id.rate_menu_1 -> {
                            fragment.customRecorderRate = 16000 // 16KHz
                            fragment.binding.customRateTipsView.text = "16KHz"
                            // Overwriting the encoding rate here discards any earlier pick from
                            // the encoding-rate menu.
                            val defaultCustomEncodeRate = 32000 // 32Kbps
                            fragment.customRecorderEncodingRate =
                                defaultCustomEncodeRate
                            fragment.binding.customEncodingRateTipsView.text = "32Kbps"
                        }

                        R.id.rate_menu_2 -> {
                            fragment.customRecorderRate = 22050 // 22.05KHz
                            // The label shortens 22050 Hz to "22KHz", while the stored value stays
                            // exact.
                            fragment.binding.customRateTipsView.text = "22KHz"
                            val defaultCustomEncodeRate = 56000 // 56Kbps
                            fragment.customRecorderEncodingRate =
                                defaultCustomEncodeRate
                            fragment.binding.customEncodingRateTipsView.text = "56Kbps"
                        }

                        R.id.rate_menu_3 -> {
                            fragment.customRecorderRate = 32000 // 32KHz
                            fragment.binding.customRateTipsView.text = "32KHz"
                            val defaultCustomEncodeRate = 96000 // 96Kbps
                            fragment.customRecorderEncodingRate =
                                defaultCustomEncodeRate
                            fragment.binding.customEncodingRateTipsView.text = "96Kbps"
                        }

                        R.id.rate_menu_4 -> {
                            fragment.customRecorderRate = 44100 // 44.1KHz
                            fragment.binding.customRateTipsView.text = "44KHz"
                            val defaultCustomEncodeRate = 128000 // 128Kbps
                            fragment.customRecorderEncodingRate = defaultCustomEncodeRate
                            fragment.binding.customEncodingRateTipsView.text = "128Kbps"
                        }

                        R.id.rate_menu_5 -> {
                            // The highest sample rate offered pairs with the highest default
                            // encoding rate here, 192000 bps.
                            fragment.customRecorderRate = 48000 // 48KHz
                            fragment.binding.customRateTipsView.text = "48KHz"
                            val defaultCustomEncodeRate = 192000 // 192Kbps
                            fragment.customRecorderEncodingRate = defaultCustomEncodeRate
                            fragment.binding.customEncodingRateTipsView.text = "192Kbps"
                        }
                    }
                }
            }
            // The menu is anchored to customRateMenu; the stored reference lets later taps or the
            // other listeners dismiss it.
            fragment.recorderRatesMorePopup?.show(fragment.binding.customRateMenu)
        } else {
            // Clearing the field after dismissal makes the next tap open a fresh menu.
            fragment.recorderRatesMorePopup?.dismiss()
            fragment.recorderRatesMorePopup = null
        }
    }
}
