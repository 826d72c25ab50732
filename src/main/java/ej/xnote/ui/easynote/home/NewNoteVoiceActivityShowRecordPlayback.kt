/*
 * Loads a file into the media service and shows its formatted duration in both time labels. Then,
 * on the IO dispatcher, it saves the record when that text differs from the stored one.
 */
package ej.xnote.ui.easynote.home

import android.util.Log
import android.widget.TextView
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NewNoteVoiceActivity.showRecordPlayback(playFile: String) {
    Log.e("3322424", "Main")
    dismissWaitDialog()
    mediaService.preparePath(playFile)
    // The duration is read after preparePath, so the text matches the newly loaded file.
    val tempTime = DateUtils.timeMinSecond(mediaService.duration)

    findViewById<TextView>(R.id.play_time_show).text = tempTime
    findViewById<TextView>(R.id.total_time).text = tempTime

    // Store the measured duration only when it differs from the saved one
    withContext(Dispatchers.IO) {
        Log.e("3322424", "IO")
        if (voiceRecord!!.recordTime != tempTime) {
            voiceRecord!!.recordTime = tempTime
            // Saving only on a change avoids a write when the stored time already matches.
            homeViewModel.addNoteRecord(voiceRecord!!)
        }
    }
}
