package ej.xnote.net

import ej.xnote.vo.AudioConvertResult
import ej.xnote.vo.AudioConvertTaskResult
import ej.xnote.vo.UserGoodsResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The app's own subscription server (base URL ServerSettings.APP_SERVER): speech-to-text tasks are
 * opened there against the user's subscribed time, the service's order is reported back, and the
 * task's result (status 2 while it is still being written) is read.
 */
interface SubscribeHttpService {
    /** An answer of the server: its result, or none. */
    class Response<T>(val result: T?)

    @FormUrlEncoded
    @POST("audio_convert/task")
    suspend fun getAudioConvertTaskId(
        @Header("token") token: String,
        @Field("language") language: String,
        @Field("fileType") fileType: String,
        @Field("fileSize") fileSize: Long,
        @Field("duration") duration: Long,
        @Field("sampleRate") sampleRate: String,
        @Field("sampleBits") sampleBits: String,
        @Field("fileName") fileName: String
    ): Response<AudioConvertTaskResult>

    @FormUrlEncoded
    @POST("audio_convert/order")
    suspend fun uploadAudioConvertOrderId(
        @Header("token") token: String,
        @Field("transferId") transferId: String,
        @Field("orderId") orderId: String,
        @Field("taskEstimateTime") taskEstimateTime: Long
    ): Response<Int>

    @FormUrlEncoded
    @POST("audio_convert/result")
    suspend fun getAudioConvertResult(
        @Header("token") token: String,
        @Field("taskId") taskId: String
    ): Response<AudioConvertResult>

    /** The goods the user bought in this company's apps. */
    @GET("goods/user_goods")
    fun getUserGoodsInfo(@Header("token") token: String, @Header("global-params") globalParams: String,
                         @Header("company-app-key") companyAppKey: String): Call<UserGoodsResponse>
}
