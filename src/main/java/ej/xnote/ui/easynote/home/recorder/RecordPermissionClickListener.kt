/*
 * Handles the start-recording tap. It checks the audio-recording permission, and once that is
 * confirmed it either starts microphone recording directly or asks for screen-capture consent for
 * built-in recording. The confirm callback refuses to start while a phone-call recording is
 * active, and otherwise greys out the source and channel buttons. The microphone path saves data
 * on an IO coroutine, then on the main thread restores the theme colors, configures the shared
 * RecordManager with the returned file name and starts it. The built-in path only launches the
 * capture intent under request code 1002 and does nothing further here.
 */
package ej.xnote.ui.easynote.home.recorder

import android.Manifest
import android.content.Context
import android.media.projection.MediaProjectionManager
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import ej.easyfone.easynote.Utils.ThemeButtonUtils
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.easynote.home.CustomPermissionUtils
import ej.xnote.ui.easynote.home.RecordActivity
import ej.xnote.ui.easynote.home.phone.PhoneRecorderService
import ej.xnote.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RecordPermissionClickListener(private val fragment: RecorderOtherFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        val isPermission = XXPermissions.isGranted(
            fragment.requireContext(), *permissions
        )
        // Focus on the record text is cleared only when the permission is not yet granted, before
        // the permission flow starts. The cast requires the host activity to be a RecordActivity.
        if (!isPermission) {
            (fragment.requireActivity() as RecordActivity).clearRecordTextFocus()
        }
        CustomPermissionUtils.checkPermissions(
            fragment.requireActivity(), permissions,
            object : CustomPermissionUtils.OnPermissionConfirm {
                override fun onConfirm() {
                    // This returns before any button state changes, so nothing has to be undone
                    // while a call recording is running.
                    if (PhoneRecorderService.isPhoneRecording()) {
                        ToastUtils.showToastCenter(
                            fragment.requireContext(),
                            "正在进行通话录音中...",
                            Toast.LENGTH_SHORT
                        )
                        return
                    }
                    // This blocks further start taps. The microphone path re-enables the button on
                    // the main thread after saving, while the built-in path leaves it unclickable
                    // here.
                    fragment.binding.startButton.isClickable = false
                    fragment.binding.recorderSettingsLineView.visibility = View.GONE
                    // The icons switch to the disabled variants that match the current source and
                    // channel count. Any channel count other than 2 is shown as mono.
                    if (fragment.isBuiltInRecorder) {
                        fragment.binding.recorderSourceButton.setImageResource(R.drawable.recorder_source_built_in_unable_icon)
                    } else {
                        fragment.binding.recorderSourceButton.setImageResource(R.drawable.recorder_source_mic_unable_icon)
                    }
                    if (fragment.channelsCount == 2) {
                        fragment.binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_stereo_unable_icon)
                    } else {
                        fragment.binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_mono_unable_icon)
                    }
                    if (!fragment.isBuiltInRecorder) {
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            // saveData runs off the main thread, and the file name it returns
                            // feeds initRecordConfig below.
                            val fileName = fragment.saveData()
                            withContext(Dispatchers.Main) {
                                fragment.binding.recorderTypeView.setTextColor(
                                    fragment.resources.getColor(
                                        ThemeButtonUtils.getThemeColorRes(fragment.mTheme)
                                    )
                                )
                                fragment.binding.recorderRateView.setTextColor(
                                    fragment.resources.getColor(
                                        ThemeButtonUtils.getThemeColorRes(fragment.mTheme)
                                    )
                                )
                                fragment.binding.startButton.isClickable = true
                                // The order matters: the config is built from the file name first,
                                // then the noise setting and the built-in parameters are applied.
                                // For the microphone, the built-in parameters are false with no
                                // extra values. Recording starts last, and both the fragment's
                                // record and theme must be non-null at that point.
                                fragment.initRecordConfig(fileName)
                                RecordManager.instance!!.setNoiseOpen(fragment.isNoiseOpen)
                                RecordManager.instance!!.setBuiltInRecorderParams(false, null, null)
                                RecordManager.instance!!.start(fragment.mRecord!!, fragment.mTheme!!)
                                CustomPermissionUtils.showCustomPermission(fragment.requireActivity())
                                fragment.collapseView()
                            }
                        }
                    } else {
                        // Built-in recording needs the user's media-projection consent, which is
                        // requested through the deprecated startActivityForResult.
                        val mediaProjectionManager =
                            fragment.requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                        val captureIntent = mediaProjectionManager.createScreenCaptureIntent()
                        @Suppress("DEPRECATION")
                        fragment.startActivityForResult(
                            captureIntent, 1002
                        )
                    }
                }
            })
    }
}
