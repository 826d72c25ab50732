/*
 * Handles a tap on the stereo button of the recorder settings dialog: it sets the fragment's
 * channel count to 2 and moves the highlight from the mono button onto the stereo button,
 * mirroring the mono listener.
 */
package ej.xnote.ui.easynote.home.weight

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentRecorderParamsSettingsDialogBinding
import kotlin.jvm.internal.Ref

class ChannelStereoClickListener(
    private val binding: FragmentRecorderParamsSettingsDialogBinding,
    private val fragment: RecorderParamsSettingsDialogFragment,
    private val isCustomSetting: Ref.BooleanRef
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.recorderChannelsCount = 2
        // Resource id 0 clears mono's background; mainTextColor must already be set, as it is
        // force-unwrapped.
        binding.channelMonoButton.setBackgroundResource(0)
        binding.channelMonoButton.setTextColor(fragment.mainTextColor!!)
        binding.channelStereoButton.setBackgroundResource(R.drawable.click_button_7)
        binding.channelStereoButton.setTextColor(fragment.resources.getColor(ej.easyjoy.common.R.color.white))
    }
}
