/*
 * Handles a tap on the mono button of the recorder settings dialog: it sets the fragment's channel
 * count to 1 and moves the highlight from the stereo button onto the mono button.
 */
package ej.xnote.ui.easynote.home.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentRecorderParamsSettingsDialogBinding
import kotlin.jvm.internal.Ref

class ChannelMonoClickListener(
    private val binding: FragmentRecorderParamsSettingsDialogBinding,
    private val fragment: RecorderParamsSettingsDialogFragment,
    private val isCustomSetting: Ref.BooleanRef
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.recorderChannelsCount = 1
        binding.channelMonoButton.setBackgroundResource(R.drawable.click_button_7)
        binding.channelMonoButton.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
        // Resource id 0 removes the background, which leaves stereo unhighlighted.
        binding.channelStereoButton.setBackgroundResource(0)
        // mainTextColor is force-unwrapped, so it must be set before the first tap.
        binding.channelStereoButton.setTextColor(fragment.mainTextColor!!)
    }
}
