package ej.xnote.utils

import android.content.Context
import ej.easyjoy.easynote.cn.R
import ej.xnote.net.BaiduPanServerHttpService
import ej.xnote.net.BaiduPanUploadHttpService
import ej.xnote.vo.User
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import java.io.File
import java.security.MessageDigest

/**
 * Uploads a file into the user's folder of the net disk, "/apps/<app_name_text>/<userId>/<name>",
 * replacing a file of that name: precreate with the MD5 of each 4 MB block, upload the blocks, create.
 * Runs on the calling thread and answers through the listener before it returns: code 2 uploaded,
 * 1 no such local file, 0 failed; the message tells which.
 */
class BaiduUploadManager private constructor(private val serverHttpService: BaiduPanServerHttpService,
                                             private val uploadHttpService: BaiduPanUploadHttpService) {

    interface UploadErrorListener {
        fun onError(code: Int, message: String)
    }

    fun upload(context: Context, user: User, file: File, listener: UploadErrorListener) {
        if (!file.exists()) {
            listener.onError(1, "${file.name}不存在，未上传")
            return
        }
        try {
            val token = user.baiduPanToken ?: ""
            val path = remotePath(context, user, file.name)
            val bytes = file.readBytes()
            val blocks = if (bytes.isEmpty()) listOf(bytes) else bytes.toList().chunked(BLOCK_SIZE).map { it.toByteArray() }
            val blockList = JSONArray(blocks.map { md5(it) }).toString()
            val precreate = serverHttpService.precreate(token, path, bytes.size.toLong(), 0, 1, 3, blockList).execute().body()
            if (precreate == null || precreate.errno != 0 || precreate.uploadid == null) {
                listener.onError(0, "${file.name}上传失败(precreate ${precreate?.errno})")
                return
            }
            for ((index, block) in blocks.withIndex()) {
                val part = MultipartBody.Part.createFormData("file", file.name,
                        block.toRequestBody("application/octet-stream".toMediaType()))
                val result = uploadHttpService.uploadBlock(token, path, precreate.uploadid!!, index, part).execute().body()
                if (result == null || result.error_code != 0) {
                    listener.onError(0, "${file.name}上传失败(block $index)")
                    return
                }
            }
            val create = serverHttpService.create(token, path, bytes.size.toLong(), 0, precreate.uploadid!!, 3, blockList).execute().body()
            if (create == null || create.errno != 0) {
                listener.onError(0, "${file.name}上传失败(create ${create?.errno})")
                return
            }
            listener.onError(2, "${file.name}上传成功")
        } catch (e: Exception) {
            listener.onError(0, "${file.name}上传失败：${e.message}")
        }
    }

    /** Deletes a file of the net disk by its path; errors are not reported. */
    fun baiduDeleteFileTask(token: String, path: String) {
        try {
            serverHttpService.delete(token, 0, JSONArray(listOf(path)).toString()).execute()
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val BLOCK_SIZE = 4 * 1024 * 1024

        @JvmStatic
        fun get(serverHttpService: BaiduPanServerHttpService, uploadHttpService: BaiduPanUploadHttpService) =
                BaiduUploadManager(serverHttpService, uploadHttpService)

        /** The user's folder of the net disk. */
        fun remoteDir(context: Context, user: User) =
                "/apps/${context.resources.getString(R.string.app_name_text)}/${user.userId}"

        fun remotePath(context: Context, user: User, name: String) = remoteDir(context, user) + "/" + name

        private fun md5(bytes: ByteArray) =
                MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
