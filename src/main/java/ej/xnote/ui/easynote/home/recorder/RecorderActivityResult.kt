/*
 * Completes a built-in recording start from an activity result. saveData yields a file name, and
 * then, on the main thread, the labels take the theme text color and the channels and start
 * buttons are enabled. RecordManager then gets the noise flag, the result code and the intent
 * before start is called and the view collapses.
 */
package ej.xnote.ui.easynote.home.recorder

import android.content.Intent
import ej.easyfone.easynote.Utils.ThemeButtonUtils
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.easynote.home.CustomPermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleRecorderActivityResult(
    fragment: RecorderOtherFragment,
    resultCode: Int,
    data: Intent?
) {
    val fileName = fragment.saveData()
    // The view updates and the RecordManager calls run on the main dispatcher, whatever context
    // the caller uses.
    withContext(Dispatchers.Main) {
        fragment.binding.recorderTypeView.setTextColor(
            fragment.resources.getColor(
                ThemeButtonUtils.getTextColorResId(
                    fragment.mTheme
                )
            )
        )
        fragment.binding.recorderRateView.setTextColor(
            fragment.resources.getColor(
                ThemeButtonUtils.getTextColorResId(
                    fragment.mTheme
                )
            )
        )
        fragment.binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_enable_bg)
        fragment.binding.startButton.isClickable = true
        fragment.initRecordConfig(fileName)
        RecordManager.instance!!.setNoiseOpen(fragment.isNoiseOpen)
        RecordManager.instance!!.setBuiltInRecorderParams(true, resultCode, data)
        // This throws NullPointerException if RecordManager.instance, mRecord or mTheme is null.
        RecordManager.instance!!.start(fragment.mRecord!!, fragment.mTheme!!)
        CustomPermissionUtils.showCustomPermission(fragment.requireActivity())
        fragment.collapseView()
    }
}
