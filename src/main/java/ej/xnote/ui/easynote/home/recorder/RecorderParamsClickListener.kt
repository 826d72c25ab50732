/*
 * Opens the recorder-parameters dialog while the start button is visible and applies the user's
 * choice when they confirm. The noise setting is always stored on the fragment. For .amr or .m4a,
 * the current record, theme and chosen parameters are packed into a bundle and navigation moves to
 * a separate recorder destination. Any other file type updates the fragment's format fields, its
 * type and rate labels, and its channel icon in place.
 */
package ej.xnote.ui.easynote.home.recorder

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import ej.easyfone.easynote.Utils.RecordStorageUtils
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.easynote.home.weight.RecorderParamsSettingsDialogFragment

internal class RecorderParamsClickListener(private val fragment: RecorderOtherFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // The dialog opens only while the start button is visible; otherwise the tap is ignored.
        if (fragment.binding.startButton.visibility == View.VISIBLE) {
            val recorderParamsSettingsDialogFragment = RecorderParamsSettingsDialogFragment()
            recorderParamsSettingsDialogFragment.setOnConfirmListener(object :
                RecorderParamsSettingsDialogFragment.OnConfirmListener {
                override fun onConfirm(
                    fileType: String, rate: Int, count: Int, encodingRate: Int,
                    isOpen: Boolean
                ) {
                    // The noise setting is stored before the branch, so it applies to both
                    // outcomes.
                    fragment.isNoiseOpen = isOpen
                    if (fileType == ".amr"
                        || fileType == ".m4a"
                    ) {
                        // The destination receives the fragment's record, theme, vip flag and
                        // source mode along with the chosen type, rate, channel count and encoding
                        // rate, each under these keys.
                        val bundle = Bundle()
                        bundle.putParcelable("record_key", fragment.mRecord)
                        bundle.putString("theme_key", fragment.mTheme)
                        bundle.putString("voice_record_type_key", fileType)
                        bundle.putInt("voice_sample_rate_key", rate)
                        bundle.putInt("voice_channels_count_key", count)
                        bundle.putInt("voice_encoding_rate_key", encodingRate)
                        bundle.putBoolean("subscribe_is_vip", fragment.isVip)
                        bundle.putBoolean(
                            "isBuiltInRecorder",
                            fragment.isBuiltInRecorder
                        )
                        Navigation.findNavController(
                            fragment.requireActivity(),
                            R.id.nav_host_fragment
                        ).navigate(R.id.fragment_recorder_amr, bundle)
                    } else {
                        // Other types keep the settings on this fragment. For example, a fileType
                        // of ".wav" shows "wav" on the type label, and the rate label is formatted
                        // by RecordStorageUtils.
                        fragment.mFileType = fileType
                        fragment.mSampleRate = rate
                        fragment.channelsCount = count
                        fragment.mEncodingRate = encodingRate
                        fragment.binding.recorderTypeView.text =
                            fragment.mFileType!!.replace(".", "")
                        fragment.binding.recorderRateView.text = RecordStorageUtils.sampleRateText(
                            fragment.mSampleRate!!
                        )
                        // A count of 2 selects the enabled stereo icon, and any other count
                        // selects mono.
                        if (fragment.channelsCount == 2) {
                            fragment.binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_stereo_icon)
                        } else {
                            fragment.binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_mono_icon)
                        }
                    }
                }
            })
            // The dialog is shown on the activity's fragment manager under the tag
            // recorder_params.
            recorderParamsSettingsDialogFragment.show(
                fragment.requireActivity().supportFragmentManager,
                "recorder_params"
            )
        }
    }
}
