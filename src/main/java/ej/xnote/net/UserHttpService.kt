package ej.xnote.net

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/** The user API of the app's server (AppModule's base URL). */
interface UserHttpService {
    /** Downloads the user's head image from the address the server gave for it. */
    @GET
    fun getUserHeadImage(@Url url: String): Call<ResponseBody>
}
