package ej.xnote.net

import ej.xnote.vo.AudioUploadResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The speech-to-text service (iFlytek transcription); its upload address comes with each task from the app's server. */
interface SpeakConvertIflyTekService {
    /** The service's answer: a code ("000000" is success), its description and the content. */
    class Response<T>(val code: String?, val descInfo: String?, val content: T?)

    @POST
    suspend fun upload(
        @Url url: String,
        @Query("signa") sign: String,
        @Query("ts") timestamp: String,
        @Query("language") language: String,
        @Query("fileName") fileName: String,
        @Query("fileSize") fileSize: Long,
        @Query("roleType") roleType: Int,
        @Query("roleNum") roleNum: Int,
        @Body file: RequestBody
    ): Response<AudioUploadResult>
}
