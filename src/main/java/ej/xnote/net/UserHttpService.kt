package ej.xnote.net

import ej.xnote.vo.AccountCompleteInfo
import ej.xnote.vo.AccountCompleteResult
import ej.xnote.vo.CheckAccountCompleteResult
import ej.xnote.vo.ThirdSignInResult
import ej.xnote.vo.UserResultData
import ej.xnote.vo.UserHttpResult
import ej.xnote.vo.UserInfoRequest
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/** The app's own user server: sign-in, accounts and the user's head image (AppModule's base URL). */
interface UserHttpService {
    /** Downloads the user's head image from the address the server gave for it. */
    @GET
    fun getUserHeadImage(@Url url: String): Call<ResponseBody>

    /** Signs in with a third-party authorisation code ("wechat"); isForce 1 signs out other devices. */
    @FormUrlEncoded
    @POST("user/third_login")
    fun userThirdLogin(@Header("global-params") globalParams: String, @Field("code") code: String,
                       @Field("type") type: String, @Field("isForce") isForce: Int): Call<ThirdSignInResult>

    /** Binds a third-party sign-in (openId of "wechat") to the account of a telephone number and its password. */
    @FormUrlEncoded
    @POST("user/third_bind")
    fun userThirdBind(@Header("global-params") globalParams: String, @Field("openId") openId: String,
                      @Field("type") type: String, @Field("account") account: String,
                      @Field("password") password: String): Call<ThirdSignInResult>

    /** Whether the account has a telephone number and password. */
    @GET("user/account_password")
    fun checkAccountPassword(@Header("global-params") globalParams: String, @Header("token") token: String): Call<CheckAccountCompleteResult>

    /** The account the token belongs to. */
    @GET("user/info")
    fun getUserInfo(@Header("token") token: String, @Header("global-params") globalParams: String): Call<UserResultData>

    /** Completes the account with a telephone number and password; answers the account's token. */
    @POST("user/account_password")
    fun importAccountPassword(@Header("global-params") globalParams: String, @Header("token") token: String,
                              @Body info: AccountCompleteInfo): Call<AccountCompleteResult>

    /** Uploads a new head image of the signed-in user (token); the answer holds its address. */
    @Multipart
    @POST("user/upload_head")
    fun uploadHeadImage(@Header("global-params") globalParams: String, @Header("token") token: String,
                        @Part file: MultipartBody.Part): Call<UserHttpResult>

    /** Changes the signed-in user's profile fields. */
    @POST("user/update_info")
    fun updateUserInfo(@Header("global-params") globalParams: String, @Header("token") token: String,
                       @Body request: UserInfoRequest): Call<UserHttpResult>

    /** Binds an email to the signed-in account (its password confirms it). */
    @FormUrlEncoded
    @POST("user/bind_email")
    fun bindEmail(@Header("global-params") globalParams: String, @Header("token") token: String,
                  @Field("email") email: String, @Field("password") password: String): Call<UserHttpResult>

    /** Binds a telephone number to the signed-in account (its password confirms it). */
    @FormUrlEncoded
    @POST("user/bind_telephone")
    fun bindTelephone(@Header("global-params") globalParams: String, @Header("token") token: String,
                      @Field("telephone") telephone: String, @Field("password") password: String): Call<UserHttpResult>

    /** Changes the signed-in account's password; the server then signs the account out. */
    @FormUrlEncoded
    @POST("user/update_password")
    fun updatePassword(@Header("global-params") globalParams: String, @Header("token") token: String,
                       @Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword: String): Call<UserHttpResult>
}
