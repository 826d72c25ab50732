/*
 * Discards the current edit of RecordActivity's record when the give-up dialog is confirmed. On an
 * IO coroutine it first stops any recording of this record that is running or paused. It then
 * restores the text from backupRecord and either saves the restored record or deletes a new one.
 * Back on Main it refreshes the views, may delete a recording file and recreate or hide the
 * recorder, then leaves edit mode or closes the screen.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.xnote.ui.easynote.home.recorder.AMRRecordService
import ej.xnote.ui.easynote.home.recorder.RecordHelper
import ej.xnote.ui.easynote.home.recorder.RecordManager
import ej.xnote.weight.TipsLeftDialogFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordActivityGiveUpConfirmListener(private val owner: RecordMoreMenuListener) : TipsLeftDialogFragment.OnConfirmListener {
    override fun onConfirm() {
        val that = owner.activity
        that.lifecycleScope.launch(Dispatchers.IO) {
            var recorderPath: String? = that.mRecord!!.fileName
            // Only the first matching case runs, and AMRRecordService is checked before
            // RecordManager. If neither is recording this record, recorderPath keeps the record's
            // own fileName.
            when {
                AMRRecordService.isSameRecorder(that.mRecord!!) && (AMRRecordService.isRecordingPause || AMRRecordService.isRecording) -> {
                    that.isGiveup = true
                    recorderPath = ""
                    AMRRecordService.stopRecording(that, true)
                }
                RecordManager.getInstance()!!.isSameRecorder(that.mRecord!!) &&
                        (RecordManager.getInstance()!!.state == RecordHelper.RecordState.RECORDING || RecordManager.getInstance()!!.state == RecordHelper.RecordState.PAUSE)
                -> {
                    that.isGiveup = true
                    recorderPath = ""
                    RecordManager.getInstance()!!.stop()
                }
            }
            // The text is restored from the backup whether or not a recording was stopped.
            that.mRecord!!.textContent = that.backupRecord!!.textContent
            that.mRecord!!.fileName = recorderPath
            // A backup id means the record existed before this edit, so the restored version is
            // saved. Otherwise, if mRecord got an id during editing, the new record is deleted.
            // With both ids null, nothing is written.
            if (that.backupRecord!!.id != null) {
                that.saveRecord(
                    that.mRecord!!,
                    true,
                    true,
                    false,
                    false
                )
            } else if (that.mRecord!!.id != null) {
                that.homeViewModel.deleteNoteRecord(that.mRecord!!)
            }

            withContext(Dispatchers.Main) {
                if (that.backupRecord!!.id != null) {
                    that.binding.recordTextView.text = that.mRecord!!.textContent
                    that.binding.bottomView.updateModifyTime(that.mRecord!!.modifyTime)
                }
                // When a recording was stopped above, recorderPath is "", so this block is
                // skipped. It runs only if isGiveup was already true and the record has a
                // non-empty fileName.
                if (that.isGiveup && TextUtils.isEmpty(recorderPath).not()) {
                    val file = File(recorderPath!!)
                    if (file.exists()) {
                        file.delete()
                    }
                    // Only this package name rebuilds the recorder, using preference values with
                    // the defaults ".mp3", 16000 and 2. Every other package hides the recorder
                    // group.
                    if (that.packageName == "ej.easyjoy.easyrecorder.cn") {
                        val type = PreferenceManager.getDefaultSharedPreferences(that).getString("voice_record_type_key", ".mp3")
                        val sampleRate = PreferenceManager.getDefaultSharedPreferences(that).getInt("voice_sample_rate_key", 16000)
                        val channelsCount = PreferenceManager.getDefaultSharedPreferences(that).getInt("voice_channels_count_key", 2)
                        that.createRecorder(type!!, sampleRate, channelsCount)
                    } else {
                        that.binding.recorderGroup.visibility = View.GONE
                    }
                }
                // isEditClick chooses between switching the edit mode and finishing the activity.
                if (that.isEditClick) {
                    that.changeEditMode()
                } else {
                    that.finish()
                }
            }
        }
    }
}
