/*
 * Opens a popup anchored to the recorder source button, where the user picks built-in or
 * microphone recording. The choice is kept in the fragment's isBuiltInRecorder flag and shown by
 * that button's icon.
 */
package ej.xnote.ui.easynote.home.recorder

import android.view.View
import ej.easyjoy.easynote.cn.R
import ej.xnote.utils.ToastUtils
import ej.xnote.weight.RecorderSourceMorePopup

class RecorderExpandClickListener(private val fragment: RecorderOtherFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When the start button is not visible, the click does nothing, so the source cannot be
        // switched then.
        if (fragment.binding.startButton.visibility == View.VISIBLE) {
            RecorderSourceMorePopup(fragment.requireContext()).apply {
                setOnItemMenuClickListener(object : RecorderSourceMorePopup.OnItemMenuClickListener {
                    override fun onClick(id: Int) {
                        when (id) {
                            R.id.source_built_in_menu -> {
                                //内录
                                if (!fragment.isVip) {
                                    ToastUtils.showToastCenter(fragment.requireContext(), "此为会员专享，请您先订阅开通会员。", 0)
                                    return
                                }
                                // The flag and the icon are always updated together, so the icon
                                // keeps matching the selected source.
                                fragment.isBuiltInRecorder = true
                                fragment.binding.recorderSourceButton.setImageResource(R.drawable.recorder_source_built_in_icon)
                            }
                            R.id.source_mic_menu -> {
                                //mic
                                fragment.isBuiltInRecorder = false
                                fragment.binding.recorderSourceButton.setImageResource(R.drawable.recorder_source_mic_icon)
                            }
                        }
                    }
                })
            }.show(fragment.binding.recorderSourceButton)
        }
    }
}
