package ej.xnote.ui.easynote.home.speak_convert

import android.content.Context
import ej.xnote.net.SpeakConvertIflyTekService
import ej.xnote.net.SubscribeHttpService
import ej.xnote.utils.ProgressRequestBody
import ej.xnote.vo.AudioConvertResult
import ej.xnote.vo.AudioConvertTaskResult
import ej.xnote.vo.AudioUploadResult
import java.io.File
import java.util.Locale

/** The steps of a speech-to-text submission and its result; each answers null when the request fails. */
object SpeakConvertUtils {
    /** Opens a task for the recording at the app's server. */
    suspend fun getAudioConvertTaskId(
        context: Context, service: SubscribeHttpService, token: String, language: String, fileType: String,
        fileSizeKb: Long, duration: Long, sampleRate: String, sampleBits: String, fileName: String, filePath: String
    ): SubscribeHttpService.Response<AudioConvertTaskResult>? = call {
        service.getAudioConvertTaskId(token, language, fileType, fileSizeKb, duration, sampleRate, sampleBits, fileName)
    }

    /** Uploads the recording to the task's transcription address, signed as the task says. */
    suspend fun uploadIflyTekFile(
        service: SpeakConvertIflyTekService, sign: String, timestamp: String, language: String, transferResApi: String,
        file: File, roleType: Int, peopleNumber: Int, listener: ProgressRequestBody.ProgressListener
    ): SpeakConvertIflyTekService.Response<AudioUploadResult>? = call {
        service.upload(transferResApi, sign, timestamp, language, file.name, file.length(), roleType, peopleNumber,
            ProgressRequestBody(file, listener))
    }

    /** Reports the transcription order of the task to the app's server. */
    suspend fun uploadAudioConvertOrderId(
        context: Context, service: SubscribeHttpService, token: String, transferId: String, orderId: String,
        taskEstimateTime: Long
    ): SubscribeHttpService.Response<Int>? = call {
        service.uploadAudioConvertOrderId(token, transferId, orderId, taskEstimateTime)
    }

    /** Reads the result of the task at the app's server. */
    suspend fun getAudioConvertResult(
        context: Context, service: SubscribeHttpService, token: String, taskId: String
    ): SubscribeHttpService.Response<AudioConvertResult>? = call {
        service.getAudioConvertResult(token, taskId)
    }

    /** A time in the recording (ms) as "HH:mm:ss". */
    fun getTimeString(timeMillis: Long): String {
        val seconds = timeMillis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    private inline fun <T> call(request: () -> T): T? = try {
        request()
    } catch (e: Exception) {
        null
    }
}
