package ej.xnote.net

import ej.xnote.vo.ThirdSignInResult
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/** The app's own user server: sign-in and accounts. */
interface UserHttpService {
    /** Signs in with a third-party authorisation code ("wechat"); isForce 1 signs out other devices. */
    @FormUrlEncoded
    @POST("user/third_login")
    fun userThirdLogin(@Header("global-params") globalParams: String, @Field("code") code: String,
                       @Field("type") type: String, @Field("isForce") isForce: Int): Call<ThirdSignInResult>
}
