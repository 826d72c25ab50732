package ej.xnote.utils

import android.content.Context
import ej.xnote.db.NoteDatabase
import ej.xnote.db.WebNoteDatabase
import ej.xnote.net.BaiduPanServerHttpService
import ej.xnote.net.BaiduPanUploadHttpService
import ej.xnote.vo.User
import org.json.JSONArray
import java.io.File

/**
 * Downloads a file of the user's net-disk folder, with its "-wal"/"-shm" companions, into a local
 * folder. The net disk holds the note database under its own name (EasyNote.db, as uploaded); asked
 * for the web copy (EasyNoteDBa.db) it saves that database under the web copy's name. Runs on the
 * calling thread; the listener gets code 1 when done (downloadFiles: the local names saved), 0 on
 * an error.
 */
class BaiduDownloadManager private constructor(private val serverHttpService: BaiduPanServerHttpService,
                                               private val uploadHttpService: BaiduPanUploadHttpService) {

    interface DownErrorListener {
        fun onError(code: Int, message: String)
    }

    var downloadFiles: MutableList<String> = ArrayList()

    fun download(context: Context, user: User, fileName: String, dir: String, listener: DownErrorListener) {
        downloadFiles = ArrayList()
        try {
            val token = user.baiduPanToken ?: ""
            val remoteName = if (fileName == WebNoteDatabase.NAME) NoteDatabase.NAME else fileName
            val files = serverHttpService.getFiles(token, BaiduUploadManager.remoteDir(context, user)).execute().body()
            if (files == null || files.errno != 0) {
                listener.onError(0, "网盘文件列表获取失败(${files?.errno})")
                return
            }
            val wanted = files.list.orEmpty().filter {
                val name = it.server_filename ?: ""
                it.isdir == 0 && (name == remoteName || name == "$remoteName-wal" || name == "$remoteName-shm")
            }
            if (wanted.isNotEmpty()) {
                val metas = serverHttpService.getFileMetas(token, JSONArray(wanted.map { it.fs_id }).toString()).execute().body()
                if (metas == null || metas.errno != 0) {
                    listener.onError(0, "网盘文件信息获取失败(${metas?.errno})")
                    return
                }
                for (meta in metas.list.orEmpty()) {
                    val dlink = meta.dlink ?: continue
                    val localName = fileName + meta.server_filename!!.removePrefix(remoteName)
                    val body = serverHttpService.download(dlink, token).execute().body()
                    if (body == null) {
                        listener.onError(0, "下载失败：${meta.server_filename}")
                        return
                    }
                    File(dir).mkdirs()
                    body.byteStream().use { input -> File(dir, localName).outputStream().use { input.copyTo(it) } }
                    downloadFiles.add(localName)
                }
            }
            listener.onError(1, "下载完成")
        } catch (e: Exception) {
            listener.onError(0, "下载失败：${e.message}")
        }
    }

    companion object {
        @JvmStatic
        fun get(serverHttpService: BaiduPanServerHttpService, uploadHttpService: BaiduPanUploadHttpService) =
                BaiduDownloadManager(serverHttpService, uploadHttpService)
    }
}
