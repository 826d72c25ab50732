package ej.xnote.net

import ej.xnote.vo.BaiduPanBlockResult
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The net disk's upload host (pcs): one block of an upload begun by precreate. */
interface BaiduPanUploadHttpService {
    @Multipart
    @POST("superfile2?method=upload&type=tmpfile")
    fun uploadBlock(@Query("access_token") accessToken: String, @Query("path") path: String,
                    @Query("uploadid") uploadId: String, @Query("partseq") partSeq: Int,
                    @Part file: MultipartBody.Part): Call<BaiduPanBlockResult>
}
