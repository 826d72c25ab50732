/*
 * Declares the net disk's REST calls as Retrofit methods. Each method returns a Call that the
 * caller executes or enqueues, and each one sends the access token as a query parameter. An upload
 * uses precreate, then the block upload of the separate upload service, then create with the
 * upload id. A download takes a file's dlink from getFileMetas and fetches it through download.
 */
package ej.xnote.net

import ej.xnote.vo.BaiduFileMetasResponse
import ej.xnote.vo.BaiduFilesResponse
import ej.xnote.vo.BaiduPanCreateResult
import ej.xnote.vo.BaiduPanPrecreateResult
import ej.xnote.vo.BaiduPanStorageInfo
import ej.xnote.vo.BaiduPanUserInfo
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The net disk's file API (xpan): list, file metas with download links, precreate/create of an upload, delete; the account and its space. */
interface BaiduPanServerHttpService {
    @GET("rest/2.0/xpan/nas?method=uinfo")
    fun getUserInfo(@Query("access_token") accessToken: String): Call<BaiduPanUserInfo>

    @GET("api/quota")
    fun getQuota(@Query("access_token") accessToken: String): Call<BaiduPanStorageInfo>

    @GET("rest/2.0/xpan/file?method=list")
    fun getFiles(@Query("access_token") accessToken: String, @Query("dir") dir: String): Call<BaiduFilesResponse>

    /**
     * dlink=1 is fixed in the path; fsids goes as one string, so the caller formats the id list.
     */
    @GET("rest/2.0/xpan/multimedia?method=filemetas&dlink=1")
    fun getFileMetas(@Query("access_token") accessToken: String, @Query("fsids") fsIds: String): Call<BaiduFileMetasResponse>

    @Streaming
    @GET
    fun download(@Url dlink: String, @Query("access_token") accessToken: String): Call<ResponseBody>

    /**
     * The form fields travel in the body and the token in the query; block_list is one string that
     * the caller formats in advance.
     */
    @FormUrlEncoded
    @POST("rest/2.0/xpan/file?method=precreate")
    fun precreate(@Query("access_token") accessToken: String, @Field("path") path: String, @Field("size") size: Long,
                  @Field("isdir") isDir: Int, @Field("autoinit") autoInit: Int, @Field("rtype") rType: Int,
                  @Field("block_list") blockList: String): Call<BaiduPanPrecreateResult>

    /**
     * uploadId is the id from the precreate answer for the same path.
     */
    @FormUrlEncoded
    @POST("rest/2.0/xpan/file?method=create")
    fun create(@Query("access_token") accessToken: String, @Field("path") path: String, @Field("size") size: Long,
               @Field("isdir") isDir: Int, @Field("uploadid") uploadId: String, @Field("rtype") rType: Int,
               @Field("block_list") blockList: String): Call<BaiduPanCreateResult>

    /**
     * filelist is one string that the caller formats in advance.
     */
    @FormUrlEncoded
    @POST("rest/2.0/xpan/file?method=filemanager&opera=delete")
    fun delete(@Query("access_token") accessToken: String, @Field("async") async: Int,
               @Field("filelist") fileList: String): Call<BaiduPanCreateResult>
}
