/*
 * Ensures a WAV copy of the recorded PCM file exists, then shows playback of that WAV on the main
 * thread.
 */
package ej.xnote.ui.easynote.home

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NewNoteVoiceActivity.prepareRecordPlayback() {
    val inputFile = saveFilePath!!
    // Every "pcm" substring is replaced, so /a/pcm/x.pcm becomes /a/wav/x.wav.
    val savePath = inputFile.replace("pcm", "wav")
    val saveWavFile = File(savePath)

    // An existing WAV is reused and is not rebuilt.
    if (!saveWavFile.exists()) {
        copyToWavFile(File(inputFile), saveWavFile)
        makeWav(saveWavFile)
    }

    withContext(Dispatchers.Main) {
        showRecordPlayback(savePath)
    }
}
