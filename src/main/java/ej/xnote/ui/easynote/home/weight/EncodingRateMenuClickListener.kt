/*
 * Toggles the encoding-rate menu of the recorder settings dialog and applies the chosen rate. A
 * tap closes the type and sample-rate popups, then either builds a fresh menu anchored to the
 * encoding-rate field or dismisses the menu the fragment already holds. Picking an item stores the
 * rate in bits per second on the fragment and writes the matching label to the tips view. The rate
 * listener resets this value on each sample-rate pick, so a choice made here lasts only until the
 * sample rate is changed.
 */
package ej.xnote.ui.easynote.home.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.xnote.weight.RecorderEncodingRatesMorePopup
import kotlin.jvm.internal.Ref

class EncodingRateMenuClickListener(
    private val fragment: RecorderParamsSettingsDialogFragment,
    private val isCustomSetting: Ref.BooleanRef
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The convert-text tips popup is not touched here; only the type and sample-rate popups
        // are closed before this menu opens.
        if (fragment.recorderTypesMorePopup != null) {
            fragment.recorderTypesMorePopup?.dismiss()
            fragment.recorderTypesMorePopup = null
        }

        if (fragment.recorderRatesMorePopup != null) {
            fragment.recorderRatesMorePopup?.dismiss()
            fragment.recorderRatesMorePopup = null
        }
        // A null field means no menu is held, so this tap opens one; otherwise the tap closes the
        // held menu.
        if (fragment.recorderEncodingRatesMorePopup == null) {
            fragment.recorderEncodingRatesMorePopup =
                RecorderEncodingRatesMorePopup(fragment.requireContext()).apply {
                    // The callback receives the tapped menu item id; for example
                    // encoding_rate_menu_9 stores 128000 and shows "128Kbps". An id outside the
                    // fourteen listed leaves both the value and the label unchanged.
                    onItemMenuClickListener = RecorderEncodingRatesMorePopup.OnItemMenuClickListener {
                        when (it) {
                            R.id.encoding_rate_menu_1 -> {
                                // Values are kilobits times 1000, so 32Kbps is stored as 32000.
                                fragment.customRecorderEncodingRate = 32000 // 32Kbps
                                fragment.binding.customEncodingRateTipsView.text = "32Kbps"
                            }
                            R.id.encoding_rate_menu_2 -> {
                                fragment.customRecorderEncodingRate = 40000 // 40Kbps
                                fragment.binding.customEncodingRateTipsView.text = "40Kbps"
                            }
                            R.id.encoding_rate_menu_3 -> {
                                fragment.customRecorderEncodingRate = 48000 // 48Kbps
                                fragment.binding.customEncodingRateTipsView.text = "48Kbps"
                            }
                            R.id.encoding_rate_menu_4 -> {
                                fragment.customRecorderEncodingRate = 56000 // 56Kbps
                                fragment.binding.customEncodingRateTipsView.text = "56Kbps"
                            }
                            R.id.encoding_rate_menu_5 -> {
                                fragment.customRecorderEncodingRate = 64000 // 64Kbps
                                fragment.binding.customEncodingRateTipsView.text = "64Kbps"
                            }
                            R.id.encoding_rate_menu_6 -> {
                                fragment.customRecorderEncodingRate = 80000 // 80Kbps
                                fragment.binding.customEncodingRateTipsView.text = "80Kbps"
                            }
                            R.id.encoding_rate_menu_7 -> {
                                fragment.customRecorderEncodingRate = 96000 // 96Kbps
                                fragment.binding.customEncodingRateTipsView.text = "96Kbps"
                            }
                            R.id.encoding_rate_menu_8 -> {
                                fragment.customRecorderEncodingRate = 112000 // 112Kbps
                                // The stored number and the label text are written separately, so
                                // changing a branch means editing both lines.
                                fragment.binding.customEncodingRateTipsView.text = "112Kbps"
                            }
                            R.id.encoding_rate_menu_9 -> {
                                fragment.customRecorderEncodingRate = 128000 // 128Kbps
                                fragment.binding.customEncodingRateTipsView.text = "128Kbps"
                            }
                            R.id.encoding_rate_menu_10 -> {
                                fragment.customRecorderEncodingRate = 160000 // 160Kbps
                                fragment.binding.customEncodingRateTipsView.text = "160Kbps"
                            }
                            R.id.encoding_rate_menu_11 -> {
                                fragment.customRecorderEncodingRate = 192000 // 192Kbps
                                fragment.binding.customEncodingRateTipsView.text = "192Kbps"
                            }
                            R.id.encoding_rate_menu_12 -> {
                                fragment.customRecorderEncodingRate = 224000 // 224Kbps
                                fragment.binding.customEncodingRateTipsView.text = "224Kbps"
                            }
                            R.id.encoding_rate_menu_13 -> {
                                fragment.customRecorderEncodingRate = 256000 // 256Kbps
                                fragment.binding.customEncodingRateTipsView.text = "256Kbps"
                            }
                            R.id.encoding_rate_menu_14 -> {
                                // 320000 is the highest rate among the listed items.
                                fragment.customRecorderEncodingRate = 320000 // 320Kbps
                                fragment.binding.customEncodingRateTipsView.text = "320Kbps"
                            }
                        }
                    }
                }
            // The menu is anchored to customEncodingRateMenu; the reference kept in the fragment
            // lets the next tap, or another listener, close it.
            fragment.recorderEncodingRatesMorePopup?.show(fragment.binding.customEncodingRateMenu)
        } else {
            // Clearing the field after dismissing makes the following tap build a new menu.
            fragment.recorderEncodingRatesMorePopup?.dismiss()
            fragment.recorderEncodingRatesMorePopup = null
        }
    }
}
