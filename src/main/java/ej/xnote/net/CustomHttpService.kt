package ej.xnote.net

import ej.xnote.vo.WechatAccessToken
import ej.xnote.vo.WechatMessageRequest
import ej.xnote.vo.WechatPostMessageResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The app's own server (channel and configuration calls), created by Retrofit over AppModule's base URL. */
interface CustomHttpService {
    /** WeChat's access token for the app (url: the WeChat API's cgi-bin/token). */
    @GET
    fun getWechatToken(@Url url: String, @Query("grant_type") grantType: String, @Query("appid") appId: String,
                       @Query("secret") secret: String): Call<WechatAccessToken>

    /** Sends a subscribe message (url: the WeChat API's cgi-bin/message/template/subscribe). */
    @POST
    fun postWechatMessage(@Url url: String, @Query("access_token") accessToken: String?,
                          @Body request: WechatMessageRequest): Call<WechatPostMessageResult>
}
