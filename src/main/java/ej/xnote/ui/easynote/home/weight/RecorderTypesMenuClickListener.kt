/*
 * Lets the user pick the recording file type in the recorder settings dialog, and toggles a type
 * popup whose reference is stored on the fragment. Before it opens or closes that popup, it
 * dismisses the fragment's rate and encoding-rate popups and clears their fields. Picking an item
 * writes the extension into fragment.customRecorderType and updates the file-type label. It also
 * turns the sample-rate, encoding-rate and channel controls on or off, painting active ones with
 * mainTextColor and inactive ones with mainTextColor1. The fragment's popup fields, colours and
 * recorderChannelsCount are the shared state, and both colours must be non-null before a type is
 * picked.
 */
package ej.xnote.ui.easynote.home.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentRecorderParamsSettingsDialogBinding
import ej.xnote.weight.RecorderTypesMorePopup
import kotlin.jvm.internal.Ref

/**
 * 录音类型项监听事件
 */
class RecorderTypesMenuClickListener(
    val binding: FragmentRecorderParamsSettingsDialogBinding,
    val fragment: RecorderParamsSettingsDialogFragment,
    val isCustomSetting: Ref.BooleanRef
) : View.OnClickListener {
    /**
     * Works as a toggle keyed on fragment.recorderTypesMorePopup: if it is null, a popup is built,
     * wired and shown; if it is set, the popup is dismissed and the field cleared. The fragment's
     * popup fields are the only record of which popups are open, so every dismiss here is paired
     * with setting the field back to null.
     */
    override fun onClick(v: View?) {
        // Dismissing the rate popup and nulling its field means any later null check on that field
        // sees it as closed.
        if (fragment.recorderRatesMorePopup != null) {
            fragment.recorderRatesMorePopup!!.dismiss()
            fragment.recorderRatesMorePopup = null
        }
        // The encoding-rate popup gets the same treatment, so the type popup never opens while
        // either sibling popup is still showing.
        if (fragment.recorderEncodingRatesMorePopup != null) {
            fragment.recorderEncodingRatesMorePopup!!.dismiss()
            fragment.recorderEncodingRatesMorePopup = null
        }
        // A null field means no type popup is open, so this tap opens a new one rather than
        // reusing an old instance.
        if (fragment.recorderTypesMorePopup == null) {
            // requireActivity throws if the fragment is no longer attached, so this path relies on
            // the dialog fragment still being attached when the view is tapped.
            fragment.recorderTypesMorePopup = RecorderTypesMorePopup(fragment.requireActivity())
            // The item listener is registered before show, so a pick made as soon as the popup
            // appears is still handled; an id that matches no branch changes nothing.
            fragment.recorderTypesMorePopup!!.setOnItemMenuClickListener(object :
                RecorderTypesMorePopup.OnItemMenuClickListener {
                override fun onClick(viewId: Int) {
                    when (viewId) {
                        // mp3 enables every control: sample rate, encoding rate and both channel
                        // buttons are clickable and drawn in mainTextColor.
                        R.id.type_menu_1 -> {
                            fragment.customRecorderType = ".mp3"
                            fragment.binding.customFileTypeTipsView.text = "mp3"
                            fragment.binding.customRateView.isClickable = true
                            fragment.binding.customEncodingRateView.isClickable = true

                            fragment.binding.customRateTitleView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.customRateTipsView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.customEncodingRateTitleView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.customEncodingRateTipsView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.channelSettingTitleView.setTextColor(fragment.mainTextColor!!)

                            binding.channelSettingTitleView.setTextColor(fragment.mainTextColor!!)
                            binding.channelMonoButton.isClickable = true
                            binding.channelStereoButton.isClickable = true
                            // Only a saved count of exactly 1 highlights mono. A null count, or
                            // any other value such as 2, falls to the else branch and highlights
                            // stereo.
                            if (fragment.recorderChannelsCount != null && fragment.recorderChannelsCount == 1) {
                                binding.channelMonoButton.setBackgroundResource(R.drawable.click_button_7)
                                binding.channelMonoButton.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
                                // Resource id 0 removes the background, so only the selected
                                // channel button keeps the click_button_7 drawable and white text.
                                binding.channelStereoButton.setBackgroundResource(0)
                                binding.channelStereoButton.setTextColor(fragment.mainTextColor!!)
                            } else {
                                binding.channelMonoButton.setBackgroundResource(0)
                                binding.channelMonoButton.setTextColor(fragment.mainTextColor!!)
                                binding.channelStereoButton.setBackgroundResource(R.drawable.click_button_7)
                                binding.channelStereoButton.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
                            }
                        }
                        // wav keeps the sample-rate and channel controls active but makes encoding
                        // rate unclickable and greys its title and tips with mainTextColor1.
                        R.id.type_menu_2 -> {
                            fragment.customRecorderType = ".wav"
                            fragment.binding.customFileTypeTipsView.text = "wav"
                            fragment.binding.customRateView.isClickable = true
                            fragment.binding.customEncodingRateView.isClickable = false

                            fragment.binding.customRateTitleView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.customRateTipsView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.customEncodingRateTitleView.setTextColor(fragment.mainTextColor1!!)
                            fragment.binding.customEncodingRateTipsView.setTextColor(fragment.mainTextColor1!!)

                            // Channel buttons are re-enabled here because an earlier amr pick may
                            // have left them unclickable.
                            binding.channelSettingTitleView.setTextColor(fragment.mainTextColor!!)
                            binding.channelMonoButton.isClickable = true
                            binding.channelStereoButton.isClickable = true
                            if (fragment.recorderChannelsCount != null && fragment.recorderChannelsCount == 1) {
                                binding.channelMonoButton.setBackgroundResource(R.drawable.click_button_7)
                                binding.channelMonoButton.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
                                binding.channelStereoButton.setBackgroundResource(0)
                                binding.channelStereoButton.setTextColor(fragment.mainTextColor!!)
                            } else {
                                binding.channelMonoButton.setBackgroundResource(0)
                                binding.channelMonoButton.setTextColor(fragment.mainTextColor!!)
                                binding.channelStereoButton.setBackgroundResource(R.drawable.click_button_7)
                                binding.channelStereoButton.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
                            }
                        }
                        // pcm sets up the controls exactly as wav does; only the extension and the
                        // label differ.
                        R.id.type_menu_3 -> {
                            fragment.customRecorderType = ".pcm"
                            fragment.binding.customFileTypeTipsView.text = "pcm"
                            fragment.binding.customRateView.isClickable = true
                            fragment.binding.customEncodingRateView.isClickable = false

                            fragment.binding.customRateTitleView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.customRateTipsView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.customEncodingRateTitleView.setTextColor(fragment.mainTextColor1!!)
                            fragment.binding.customEncodingRateTipsView.setTextColor(fragment.mainTextColor1!!)

                            binding.channelSettingTitleView.setTextColor(fragment.mainTextColor!!)
                            binding.channelMonoButton.isClickable = true
                            binding.channelStereoButton.isClickable = true
                            if (fragment.recorderChannelsCount != null && fragment.recorderChannelsCount == 1) {
                                binding.channelMonoButton.setBackgroundResource(R.drawable.click_button_7)
                                binding.channelMonoButton.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
                                binding.channelStereoButton.setBackgroundResource(0)
                                binding.channelStereoButton.setTextColor(fragment.mainTextColor!!)
                            } else {
                                binding.channelMonoButton.setBackgroundResource(0)
                                binding.channelMonoButton.setTextColor(fragment.mainTextColor!!)
                                binding.channelStereoButton.setBackgroundResource(R.drawable.click_button_7)
                                binding.channelStereoButton.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
                            }
                        }
                        // amr locks every control, so sample rate, encoding rate and both channel
                        // buttons become unclickable and are drawn in mainTextColor1.
                        R.id.type_menu_4 -> {
                            fragment.customRecorderType = ".amr"
                            fragment.binding.customFileTypeTipsView.text = "amr"
                            fragment.binding.customRateView.isClickable = false
                            fragment.binding.customEncodingRateView.isClickable = false

                            fragment.binding.customRateTitleView.setTextColor(fragment.mainTextColor1!!)
                            fragment.binding.customRateTipsView.setTextColor(fragment.mainTextColor1!!)
                            fragment.binding.customEncodingRateTitleView.setTextColor(fragment.mainTextColor1!!)
                            fragment.binding.customEncodingRateTipsView.setTextColor(
                                fragment.mainTextColor1!!
                            )
                            // The rate is forced to 16000 here because the rate view cannot be
                            // clicked while amr is selected, so the user cannot change it. Any
                            // previously chosen rate, such as 44100, is overwritten.
                            fragment.customRecorderRate = 16000
                            binding.channelSettingTitleView.setTextColor(fragment.mainTextColor1!!)

                            // Neither channel button is highlighted for amr, but
                            // recorderChannelsCount is left unchanged. Switching back to another
                            // type therefore restores the highlight from the saved count.
                            binding.channelMonoButton.isClickable = false
                            binding.channelStereoButton.isClickable = false
                            binding.channelMonoButton.setBackgroundResource(0)
                            binding.channelMonoButton.setTextColor(fragment.mainTextColor1!!)
                            binding.channelStereoButton.setBackgroundResource(0)
                            binding.channelStereoButton.setTextColor(fragment.mainTextColor1!!)

                        }
                        // m4a enables every control just as mp3 does, including the encoding rate
                        // and the channel highlight taken from recorderChannelsCount.
                        R.id.type_menu_5 -> {
                            fragment.customRecorderType = ".m4a"
                            fragment.binding.customFileTypeTipsView.text = "m4a"
                            fragment.binding.customRateView.isClickable = true
                            fragment.binding.customEncodingRateView.isClickable = true

                            fragment.binding.customRateTitleView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.customRateTipsView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.customEncodingRateTitleView.setTextColor(fragment.mainTextColor!!)
                            fragment.binding.customEncodingRateTipsView.setTextColor(fragment.mainTextColor!!)

                            binding.channelSettingTitleView.setTextColor(fragment.mainTextColor!!)
                            binding.channelMonoButton.isClickable = true
                            binding.channelStereoButton.isClickable = true
                            if (fragment.recorderChannelsCount != null && fragment.recorderChannelsCount == 1) {
                                binding.channelMonoButton.setBackgroundResource(R.drawable.click_button_7)
                                binding.channelMonoButton.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
                                binding.channelStereoButton.setBackgroundResource(0)
                                binding.channelStereoButton.setTextColor(fragment.mainTextColor!!)
                            } else {
                                binding.channelMonoButton.setBackgroundResource(0)
                                binding.channelMonoButton.setTextColor(fragment.mainTextColor!!)
                                binding.channelStereoButton.setBackgroundResource(R.drawable.click_button_7)
                                binding.channelStereoButton.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
                            }
                        }
                    }
                }
            })
            // The popup is anchored to customFileTypeMenu. This listener leaves the field set
            // after a pick, so the next tap on this view takes the dismiss branch.
            fragment.recorderTypesMorePopup!!.show(fragment.binding.customFileTypeMenu)
        } else {
            // A second tap while the field is still set closes the popup, and clearing the field
            // lets the next tap build a fresh one.
            fragment.recorderTypesMorePopup!!.dismiss()
            fragment.recorderTypesMorePopup = null
        }
    }
}
