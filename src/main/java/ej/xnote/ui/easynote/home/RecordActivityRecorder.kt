package ej.xnote.ui.easynote.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.easynote.home.recorder.RecordHelper
import ej.xnote.ui.easynote.home.recorder.RecordManager
import ej.xnote.weight.AudioConvertTextDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * RecordActivity's recorder group: the recorder (RecorderOtherFragment) for a voice record without
 * its file yet, at the settings the recorder settings dialog stored, and the player
 * (RecorderPlayerFragment) once it has one. The fragments get the activity's own record, so what
 * they write into it is what the activity saves.
 */
/** A voice record (noteType holding a 2) shows the recorder while it has no file or is being recorded (as its notification opens it), else the player. */
fun RecordActivity.initRecorderView() {
    if (!mRecord!!.noteType.toString().contains("2")) return
    binding.audioConvertResultButton.setOnClickListener {
        it.isClickable = false
        lifecycleScope.launch(Dispatchers.IO) { queryAudioConvertResult() }
    }
    val recorder = RecordManager.instance
    val recording = recorder.state == RecordHelper.RecordState.RECORDING || recorder.state == RecordHelper.RecordState.PAUSE
    if (mRecord!!.fileName.isNullOrEmpty() || (recording && recorder.isSameRecorder(mRecord!!))) {
        showRecorderView()
    } else {
        showRecorderPlayerView()
    }
}

fun RecordActivity.showRecorderView() {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    val args = recorderArguments()
    args.putString("voice_record_type_key", preferences.getString("voice_record_type_key", ".m4a"))
    args.putInt("voice_sample_rate_key", preferences.getInt("voice_sample_rate_key", 16000))
    args.putInt("voice_channels_count_key", preferences.getInt("voice_channels_count_key", 2))
    args.putInt("voice_encoding_rate_key", preferences.getInt("voice_encoding_rate_key", 32000))
    showRecorderDestination(R.id.fragment_recorder, args)
}

fun RecordActivity.showRecorderPlayerView() {
    showRecorderDestination(R.id.fragment_recorder_player, recorderArguments())
}

private fun RecordActivity.showRecorderDestination(destination: Int, args: Bundle) {
    val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    val graph = navController.navInflater.inflate(R.navigation.recorder_navigation)
    graph.startDestination = destination
    navController.setGraph(graph, args)
    binding.recorderGroup.visibility = View.VISIBLE
}

/** The recording's length as the recorder last showed it, saved with the record. */
fun RecordActivity.updateRecorder(recordTime: String) {
    mRecord!!.recordTime = recordTime
    toSaveData()
}

fun RecordActivity.updateRecorderRate(recorderRate: Int) {
    mRecord!!.recorderRate = recorderRate
}

fun RecordActivity.updateRecorderTime(recordTime: String) {
    mRecord!!.recordTime = recordTime
}

fun RecordActivity.toSaveData() {
    lifecycleScope.launch(Dispatchers.IO) {
        saveRecord(mRecord!!, true, false, false, false)
    }
}

private fun RecordActivity.recorderArguments() = Bundle().apply {
    putParcelable("record_key", mRecord)
    putString("theme_key", mTheme)
    putBoolean("subscribe_is_vip", isVip)
}


/**
 * The user's token and VIP state from the stored goods. The speech-to-text time bought is told by
 * no source in this program, so that subscription stays as it is (none).
 */
suspend fun RecordActivity.updateSubscribeInfo() {
    mToken = PreferenceManager.getDefaultSharedPreferences(this).getString("note_user_token_key", "")
    isVip = homeViewModel.getUserGoodsByToken(mToken!!).any { it.status == 1 && it.goodsTypeId == 10 }
}

/** Submits the recording for speech to text; once the task is open its result is asked for on resume. */
fun RecordActivity.showAudioConvertTextDialog(duration: Long) {
    val dialog = AudioConvertTextDialogFragment()
    dialog.setRecord(mRecord!!)
    dialog.setDuration(duration)
    dialog.setSubscribeHttpService(subscribeHttpService)
    dialog.setSpeakConvertService(speakConvertIflyTekService)
    dialog.setOnConfirmListener(object : AudioConvertTextDialogFragment.OnConfirmListener {
        override fun onConfirm(queryTime: Long) {
            lifecycleScope.launch(Dispatchers.IO) { runResumeTasks() }
        }
    })
    dialog.show(supportFragmentManager, "audio_convert_text")
}
