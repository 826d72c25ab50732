/*
 * Runs a two-way sync between the local note database and a copy kept on a cloud drive, then
 * uploads the local database files back. toBackUp finds the signed-in user from the stored token
 * and downloads the remote database into the database directory. From the download listener it
 * hands both databases to updateDatabase, which picks one of four merge paths by which side has
 * records. Audio files move through downFile and uploadFile, and the paths that have local records
 * end in uploadDBFile, which decides success from three upload results. Progress goes to
 * BaiduBackupService.loadBackupProgress and, through sendMessage, to the Handler given to
 * setHandler; user and dbPath are state set by toBackUp that every later step relies on.
 */
package ej.xnote.manager

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager

import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentBaiduPanUploadDialogBinding
import ej.xnote.db.NoteDatabase
import ej.xnote.db.WebNoteDatabase
import ej.xnote.net.BaiduPanServerHttpService
import ej.xnote.net.BaiduPanUploadHttpService
import ej.xnote.net.ServerSettings
import ej.xnote.net.UserHttpService
import ej.xnote.utils.BaiduDownloadManager
import ej.xnote.utils.BaiduUploadManager
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import ej.xnote.vo.User

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Used as one shared instance through get(), so every field below is reused across runs and user
 * and dbPath keep the values of the latest toBackUp call.
 */
class BaiduBackupManager {
    /**
     * Receives the status messages built by sendMessage; while it is null those messages are
     * dropped by the safe call.
     */
    private var handle: Handler? = null
    /**
     * Set by toBackUp from the local user table; updateDatabase and the upload helpers dereference
     * it with !!, so they only run after toBackUp has found a user.
     */
    private var user: User? = null
    private var userHttpService: UserHttpService? = null
    private var baiduUploadManager: BaiduUploadManager? = null
    private var baiduDownloadManager: BaiduDownloadManager? = null
    lateinit var binding: FragmentBaiduPanUploadDialogBinding
    /**
     * True while the body of toBackUp runs; it is reset at the end of toBackUp, also after a
     * caught exception.
     */
    private var isBackupLoading = false
    private var mNotificationManager: NotificationManager? = null
    private var mBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null
    /**
     * Directory that holds EasyNote.db, set by toBackUp; uploadDBFile appends the three database
     * file names to it.
     */
    private var dbPath: String? = null

    fun getBackupLoading(): Boolean {
        return isBackupLoading
    }

    fun setHandler(h: Handler) {
        handle = h
    }

    /**
     * Posts one status update: what is one of the BACKUP_* codes and message is a percentage
     * stored in the Bundle under BACKUP_MESSAGE_KEY. Loading stages send 0, 30, 60, 70 or 80, and
     * the error, no-data and success codes are always sent with 100.
     */
    fun sendMessage(what: Int, message: Int) {
        val msg = Message()
        msg.what = what
        val bundle = Bundle()
        bundle.putInt(BACKUP_MESSAGE_KEY, message)
        msg.data = bundle
        handle?.sendMessage(msg)
    }

    /**
     * Entry point of a run. It builds the HTTP services and both transfer managers, reports
     * progress 0, looks up the user and then downloads EasyNoteDBa.db; all merging happens inside
     * the download listener. Any exception thrown in this body turns into progress -2 and
     * BACKUP_ERROR.
     */
    fun toBackUp(context: Context) {
        isBackupLoading = true
        try {
            // Released before the download; the next access to it in this method is the
            // WebNoteDatabase.get() call inside the download listener.
            WebNoteDatabase.releaseDatabase()
            val dbPathFile = context.getDatabasePath("EasyNote.db")
            // Only the parent directory is kept, because both the download target and the uploaded
            // -shm, -wal and main files are addressed inside that directory.
            dbPath = dbPathFile.parent
            // Status text built by prepending lines, so the most recent step ends up first in the
            // text handed to updateDatabase.
            var errorMessage = ""

            userHttpService = getUserHttpService()
            val baiduPanServerHttpService = getBaiduPanServerHttpService()
            val baiduPanUploadHttpService = getBaiduPanUploadHttpService()
            baiduUploadManager = getBaiduUploadManager(baiduPanServerHttpService, baiduPanUploadHttpService)
            baiduDownloadManager = getBaiduDownloadManager(baiduPanServerHttpService, baiduPanUploadHttpService)
            BaiduBackupService.loadBackupProgress(context, 0)
            sendMessage(BACKUP_LOADING, 0)
            if (userHttpService != null) {
                val noteDatabase = NoteDatabase.get()
                val userDao = noteDatabase.userDao()
                // The token is read from default shared preferences and matched against the local
                // user table, with no network call.
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                val userToken = sharedPreferences.getString("note_user_token_key", "")
                // If this lookup returns null, the block below is skipped and the run ends after
                // the progress-0 report with no further message.
                user = userDao.getUserByToken(userToken!!)
            }
            Log.e("10101010","user="+user?.userId)
            if (user != null) {
                if (baiduDownloadManager != null) {
                    val localFile = context.getDatabasePath("EasyNote.db")
                    val path = localFile.parent
                    // Downloads EasyNoteDBa.db into the same directory as the local database. The
                    // listener is the only continuation: code 1 goes on to merging, and any other
                    // code reports -2 and BACKUP_ERROR.
                    baiduDownloadManager!!.download(context, user!!, "EasyNoteDBa.db", path, object : BaiduDownloadManager.DownErrorListener {
                        override fun onError(code: Int, message: String) {
                            if (code == 1) {
                                //进行更新网盘数据库和本地数据库
                                var newDownloadFile = baiduDownloadManager!!.downloadFiles
                                var downloadShmError = "网盘同步客户端数据库缺失shm文件"
                                var downloadWalError = "网盘同步客户端数据库缺失wal文件"
                                var downloadDBError = "网盘同步客户端数据库缺失db文件"
                                for (fileName in newDownloadFile) {
                                    // A name fills the -shm or -wal slot only when it contains
                                    // both the suffix and EasyNoteDBa.db; the main file is any
                                    // EasyNoteDBa.db name with neither suffix.
                                    if (fileName.contains("-shm") && fileName.contains("EasyNoteDBa.db")) {
                                        downloadShmError = ""
                                    }
                                    if (fileName.contains("-wal") && fileName.contains("EasyNoteDBa.db")) {
                                        downloadWalError = ""
                                    }
                                    if (fileName.contains("EasyNoteDBa.db") && !fileName.contains("-shm") && !fileName.contains("-wal")) {
                                        downloadDBError = ""
                                    }
                                }
                                BaiduBackupService.loadBackupProgress(context, 30)
                                sendMessage(BACKUP_LOADING, 30)
                                // If any of the three files is missing, the remote copy is never
                                // opened and updateDatabase gets null as the web database, so only
                                // the nothing-to-sync or local-only paths can follow. Example:
                                // with -shm and the main file present but -wal missing, the text
                                // becomes the -wal line, then two line breaks, under the
                                // missing-database notice.
                                if (!TextUtils.isEmpty(downloadShmError) || !TextUtils.isEmpty(downloadWalError) || !TextUtils.isEmpty(downloadDBError)) {
                                    if (TextUtils.isEmpty(downloadShmError)) {
                                        downloadShmError = ""
                                    }
                                    if (!TextUtils.isEmpty(downloadWalError)) {
                                        downloadShmError = downloadWalError + "\n" + downloadShmError
                                    }
                                    if (!TextUtils.isEmpty(downloadDBError)) {
                                        downloadShmError = downloadDBError + "\n" + downloadShmError
                                    }
                                    errorMessage = downloadShmError + "\n" + errorMessage
                                    errorMessage = "网盘数据库缺失，正在查看本地数据库...\n$errorMessage"
                                    BaiduBackupService.loadBackupProgress(context, 30)
                                    sendMessage(BACKUP_LOADING, 30)
                                    updateDatabase(context, null, NoteDatabase.get(), errorMessage)

                                } else {
                                    // All three files arrived, so WebNoteDatabase.get() opens the
                                    // downloaded copy and both sides take part in the merge.
                                    errorMessage = "正在进行网盘数据库更新本地数据库...\n$errorMessage"
                                    updateDatabase(context, WebNoteDatabase.get(), NoteDatabase.get(), errorMessage)
                                }
                            } else {
                                BaiduBackupService.loadBackupProgress(context, -2)
                                sendMessage(BACKUP_ERROR, 100)
                            }
                        }
                    })
                }
            }

        } catch (exception: Exception) {
            // Same report as a download failure, so callers cannot tell an exception from a failed
            // download.
            BaiduBackupService.loadBackupProgress(context, -2)
            sendMessage(BACKUP_ERROR, 100)
        }
        isBackupLoading = false
    }


    /**
     * Chooses one of four paths by whether the remote and local record lists for user.userId are
     * empty, and each path sends its own final status. A null webNoteDatabase makes webRecordList
     * null, which counts as empty. Every path clears the is_backup_time preference, and only the
     * two paths with local records call uploadDBFile.
     */
    private fun updateDatabase(context: Context, webNoteDatabase: WebNoteDatabase?, localNoteDatabase: NoteDatabase, errorMessage: String) {
        // Each path prepends its own lines to this text before passing it on to the upload
        // helpers.
        var comparisonMessage = errorMessage
        val webRecordList = webNoteDatabase?.recordDao()?.getRecords(user!!.userId)
        val recordDao = localNoteDatabase.recordDao()
        val localRecordList = recordDao.getRecords(user!!.userId)
        // Nothing on either side: progress -1 and BACKUP_NO_DATA, with no upload.
        if (webRecordList.isNullOrEmpty() && localRecordList.isNullOrEmpty()) {
            BaiduBackupService.loadBackupProgress(context, -1)
            sendMessage(BACKUP_NO_DATA, 100)
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            sharedPreferences.edit().putBoolean("is_backup_time", false).commit()
            return
        } else if ((webRecordList.isNullOrEmpty()) && (!localRecordList.isNullOrEmpty())) {
            comparisonMessage = "网盘数据库为空，本地数据库存在数据\n$comparisonMessage"
            comparisonMessage = "开始上传本地数据库\n$comparisonMessage"
            var updateFlagRecord = false
            for (i in localRecordList.indices) {
                Log.e("10101010", "record=" + localRecordList[i])
                // Records whose recordUserId is empty or belongs to another user are skipped, the
                // same way on every path of this method.
                if (!TextUtils.isEmpty(localRecordList[i].recordUserId) && localRecordList[i].recordUserId == user?.userId) {
                    if (localRecordList[i].deleteState != null && localRecordList[i].deleteState == 2) {
                        comparisonMessage = localRecordList[i].title + "的数据删除状态为2，故删除此数据\n$comparisonMessage"
                        //本地删除本条数据
                        val checkItemDao = localNoteDatabase.checkItemDao()
                        // The !! requires deleted records to carry a recordId; their check items
                        // are found by that id.
                        val checkItemList = checkItemDao.getCheckItemsById(localRecordList[i].recordId!!)
                        //本地清除所有checkItem关联表中关于此条记录的数值
                        localNoteDatabase.checkItemDao().delete(checkItemList)
                        localNoteDatabase.recordDao().delete(localRecordList[i])
                        continue
                    }
                    // Audio notes (noteType 2) upload their file before the record is stamped; if
                    // the file path is empty or the file is gone, the upload is skipped and the
                    // record still counts as updated.
                    if (localRecordList[i].noteType != null && localRecordList[i].noteType == 2) {
                        if (!TextUtils.isEmpty(localRecordList[i].fileName)) {
                            val localFile = File(localRecordList[i].fileName!!)
                            if (localFile.exists()) {
                                comparisonMessage = localRecordList[i].title + "为录音数据，并存在录音文件，故先上传此录音文件\n$comparisonMessage"
                                comparisonMessage = localRecordList[i].fileName + "录音文件上传" + "\n$comparisonMessage"
                                uploadFile(context, user!!, localFile, comparisonMessage)
                            }
                        }
                    }

                    updateFlagRecord = true
                    // The current time marks the record as synced, so the merge path keeps it
                    // rather than deleting it when it is missing remotely.
                    localRecordList[i].syncTime = System.currentTimeMillis()
                    localNoteDatabase.recordDao().update(localRecordList[i])
                }
            }
            //更新数据上传
            BaiduBackupService.loadBackupProgress(context, 80)
            sendMessage(BACKUP_LOADING, 80)
            // If no record was left to send, for example because every one had deleteState 2, the
            // run ends as BACKUP_NO_DATA and no database files are uploaded.
            if (updateFlagRecord) {
                uploadDBFile(context, user!!, dbPath!!, comparisonMessage)
            } else {
                BaiduBackupService.loadBackupProgress(context, -1)
                sendMessage(BACKUP_NO_DATA, 100)
            }

            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            sharedPreferences.edit().putBoolean("is_backup_time", false).commit()
            return
        } else if ((!webRecordList.isNullOrEmpty()) && (localRecordList.isNullOrEmpty())) {
            //直接插入数据库
            comparisonMessage = "本地数据库为空，网盘数据库存在数据\n$comparisonMessage"
            comparisonMessage = "开始写入本地数据库" + "\n$comparisonMessage"
            Log.e("777777", "user?.userId=" + user?.userId)
            var updateFlagRecord = false
            val settingList = webNoteDatabase!!.settingDao().getSettings(user?.userId!!)
            if (!settingList.isNullOrEmpty()) {
                val settingDao = localNoteDatabase.settingDao()
                settingDao.insertList(settingList)
            }
            val tagList = webNoteDatabase.tagDao().getAllTags(user?.userId!!)
            if (!tagList.isNullOrEmpty()) {
                val tagDao = localNoteDatabase.tagDao()
                tagDao.insertList(tagList)
            }
            // Check items of every checklist note are gathered here and inserted in one batch
            // after the record loop, once they have been given new ids.
            val tempCheckItemList = ArrayList<CheckItem>()
            tempCheckItemList.clear()
            BaiduBackupService.loadBackupProgress(context, 70)
            sendMessage(BACKUP_LOADING, 70)

            for (i in webRecordList.indices) {
                Log.e("777777", "record=" + webRecordList[i].id + "..." + webRecordList[i].title)
                if (!TextUtils.isEmpty(webRecordList[i].recordUserId) && webRecordList[i].recordUserId == user?.userId) {
                    // The audio file is fetched into the directory named by the record's stored
                    // path, which is created first if needed, so the record's fileName points to
                    // the downloaded file.
                    if (webRecordList[i].noteType != null && webRecordList[i].noteType == 2) { //录音笔记，直接下载录音文件
                        if (!TextUtils.isEmpty(webRecordList[i].fileName)) {
                            val localFile = File(webRecordList[i].fileName!!)
                            val path = localFile.parent
                            val pathFile = File(path)
                            if (!pathFile.exists()) {
                                pathFile.mkdirs()
                            }
                            downFile(context, user!!, path, localFile.name)
                        }
                    } else if (webRecordList[i].noteType != null && webRecordList[i].noteType == 3) { //清单笔记
                        Log.e("777777", "record=" + webRecordList[i])
                        //修改数据库查询联合表,先直接删除本地的联合表，再插入网盘的CheckItem到本地的联合表中
                        if (!TextUtils.isEmpty(webRecordList[i].recordId)) {
                            val checkItemDao = webNoteDatabase.checkItemDao()
                            val oddCheckItemList = checkItemDao.getCheckItemsById(webRecordList[i].recordId!!)
                            tempCheckItemList.addAll(oddCheckItemList)
                            val localCheckItemDao = localNoteDatabase.checkItemDao()
                            val checkItemList = localCheckItemDao.getCheckItemsById(webRecordList[i].recordId!!)
                            if (!checkItemList.isNullOrEmpty()) {
                                localNoteDatabase.checkItemDao().delete(checkItemList)
                            }

                        }

                    }
                    //再插入新增的数据
                    updateFlagRecord = true
                    webRecordList[i].syncTime = System.currentTimeMillis()
                    // On this path the record keeps its remote id; only the merge path assigns new
                    // local ids.
                    localNoteDatabase.recordDao().insert(webRecordList[i])
                    comparisonMessage = webRecordList[i].title + " 增加" + "\n$comparisonMessage"
                }
            }

            Log.e("777777", "tempCheckItems=" + tempCheckItemList)

            // Ids are renumbered after the highest local check item id so the copied items do not
            // keep their remote ids. Example: a last id of 41 and three items give 42, 43 and 44;
            // a null last id starts them at 1.
            if (!tempCheckItemList.isNullOrEmpty()) {
                val checkItemLastId = localNoteDatabase.checkItemDao().getCheckItemLastId()
                Log.e("777777", "checkItemLastId=" + checkItemLastId)
                var checkId: Long = 0
                if (checkItemLastId != null) {
                    checkId = checkItemLastId
                }
                for (i in tempCheckItemList.indices) {
                    checkId = checkId + 1
                    tempCheckItemList[i].checkId = checkId
                }
                val checkItemDao = localNoteDatabase.checkItemDao()
                checkItemDao.insertList(tempCheckItemList)
            }
            Log.e("777777", "localCheckItems=" + localNoteDatabase.checkItemDao().getCheckItems())
            // backup_time is written only when at least one record was inserted, but this path
            // always ends with progress 100 and BACKUP_SUCCESS.
            if (updateFlagRecord) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                sharedPreferences.edit().putLong("backup_time", System.currentTimeMillis()).commit()
            }
            BaiduBackupService.loadBackupProgress(context, 100)
            sendMessage(BACKUP_SUCCESS, 100)
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            sharedPreferences.edit().putBoolean("is_backup_time", false).commit()
            return
        } else if ((!webRecordList.isNullOrEmpty()) && (!localRecordList.isNullOrEmpty())) {
            //更新数据库，包括上传和下载
            val localSettingList = webNoteDatabase!!.settingDao().getSettings(user?.userId!!)
            val settingDao = localNoteDatabase.settingDao()
            for (i in localSettingList.indices) {
                val localSetting = settingDao.getSettingByKey(user?.userId!!, localSettingList[i].key!!)
                if (localSetting != null) {
                    // A newer remote updateTime copies the value and restamps it with the current
                    // time; if either time is null the local setting stays as it is. A setting
                    // missing locally is inserted with the current time.
                    if (localSettingList[i].updateTime != null && localSetting.updateTime != null) {
                        if (localSettingList[i].updateTime!! > localSetting.updateTime!!) {
                            localSetting.value = localSettingList[i].value
                            localSetting.updateTime = System.currentTimeMillis()
                            localNoteDatabase.settingDao().update(localSetting)
                        }
                    }
                } else {
                    localSettingList[i].updateTime = System.currentTimeMillis()
                    localNoteDatabase.settingDao().insert(localSettingList[i])
                }
            }
            val webTagList = webNoteDatabase.tagDao().getAllTags(user?.userId!!)
            if (!webTagList.isNullOrEmpty()) {
                for (i in webTagList.indices) {
                    // Tags are matched by id. A remote deleteState of 1 always wins and marks the
                    // local tag deleted; otherwise a newer remote updateTime copies only the name.
                    // Unknown tags are inserted as they are.
                    val localTag = localNoteDatabase.tagDao().getTagById(user!!.userId!!, webTagList[i].id)
                    if (localTag != null) {
                        if (webTagList[i].deleteState == 1) {
                            localTag.deleteState = 1
                            localTag.updateTime = System.currentTimeMillis()
                            localNoteDatabase.tagDao().update(localTag)
                        } else if (webTagList[i].updateTime > localTag.updateTime) {
                            localTag.name = webTagList[i].name
                            localTag.updateTime = System.currentTimeMillis()
                            localNoteDatabase.tagDao().update(localTag)
                        }
                    } else {
                        localNoteDatabase.tagDao().insert(webTagList[i])
                    }

                }
            }

            // Collects remote check items of the checklist notes that replace or add local ones;
            // they are inserted after the loop with new ids.
            val tempCheckItemList = ArrayList<CheckItem>()
            tempCheckItemList.clear()
            for (i in webRecordList.indices) {
                Log.e("10101010", "webRecord=" + webRecordList[i].id + "...RecordId=" + webRecordList[i].recordId + "...content=" + webRecordList[i].title)
                if (!TextUtils.isEmpty(webRecordList[i].recordUserId) && webRecordList[i].recordUserId == user?.userId) {
                    // Found by a linear search on recordId; if several local records share a
                    // recordId, the last one in the list wins.
                    var matchFlag: Record? = null
                    for (localRecord in localRecordList) {
                        if (!TextUtils.isEmpty(localRecord.recordUserId) && localRecord.recordUserId == user?.userId) {
                            if (webRecordList[i].recordId == localRecord.recordId) {
                                matchFlag = localRecord
                            }
                        }
                    }
                    if (matchFlag != null) {
                        //若删除状态为2，则直接删除这条数据
                        if (matchFlag.deleteState != null && matchFlag.deleteState == 2) {
                            if (matchFlag.noteType != null && matchFlag.noteType == 3) {//1文本笔记、2录音笔记、3清单笔记
                                val checkItemDao = localNoteDatabase.checkItemDao()
                                val checkItemList = checkItemDao.getCheckItemsById(matchFlag.recordId!!)
                                if (!checkItemList.isNullOrEmpty()) {
                                    //本地清除所有checkItem关联表中关于此条记录的数值
                                    localNoteDatabase.checkItemDao().delete(checkItemList)
                                }
                            } else if (matchFlag.noteType != null && matchFlag.noteType == 2) {
                                if (!TextUtils.isEmpty(matchFlag.fileName)) {
                                    val localFile = File(matchFlag.fileName!!)
                                    if (localFile.exists()) {
                                        localFile.delete()
                                    }
                                }
                                val dataDirectory = context.resources.getString(R.string.app_name_text)
                                // The remote file path is /apps/, then the app_name_text string,
                                // the userId and the file's name, joined by slashes.
                                val deleteFilePath = "/apps/$dataDirectory/${user!!.userId}/${File(matchFlag.fileName!!).name}"
                                //删除云端录音文件,不执行出错提示
                                baiduUploadManager!!.baiduDeleteFileTask(user?.baiduPanToken!!, deleteFilePath)
                            }
                            //本地删除本条数据
                            localNoteDatabase.recordDao().delete(matchFlag)
                        } else {
                            // The remote version replaces the local row only when both modifyTime
                            // values are non-empty and the local one sorts lower as text; an equal
                            // or later local time, or a missing time on either side, keeps the
                            // local row as it is.
                            if (!TextUtils.isEmpty(webRecordList[i].modifyTime) && !TextUtils.isEmpty(matchFlag.modifyTime)) {
                                if (matchFlag.modifyTime!!.compareTo(webRecordList[i].modifyTime!!) < 0) {
                                    if (webRecordList[i].noteType != null && webRecordList[i].noteType == 3) {
                                        //修改数据库查询联合表
                                        val checkItemDao = localNoteDatabase.checkItemDao()
                                        val oddCheckItemList = checkItemDao.getCheckItemsById(matchFlag.recordId!!)
                                        if (!oddCheckItemList.isNullOrEmpty()) {
                                            localNoteDatabase.checkItemDao().delete(oddCheckItemList)
                                        }
                                        val webCheckItemList = webNoteDatabase.checkItemDao().getCheckItemsById(webRecordList[i].recordId!!)
                                        tempCheckItemList.addAll(webCheckItemList)

                                    } else if ((webRecordList[i].noteType != null && webRecordList[i].noteType == 2) && (!TextUtils.isEmpty(webRecordList[i].fileName))) {
                                        //不存在录音文件下载录音文件
                                        val localFile = File(webRecordList[i].fileName!!)
                                        // An audio file already on the device is not fetched
                                        // again; only a missing one is downloaded.
                                        if (!localFile.exists()) {
                                            val path = localFile.parent
                                            val pathFile = File(path)
                                            if (!pathFile.exists()) {
                                                pathFile.mkdirs()
                                            }
                                            downFile(context, user!!, path, localFile.name)
                                        }
                                    }
                                    webRecordList[i].syncTime = System.currentTimeMillis()
                                    // The remote row takes the local primary key, so update
                                    // overwrites the matched record instead of adding a second
                                    // one.
                                    webRecordList[i].id = matchFlag.id
                                    localNoteDatabase.recordDao().update(webRecordList[i])
                                }
                            }

                        }
                    } else {//有网盘和本地的差异
                        // A remote record with no local match is added; checklist items and audio
                        // files are brought down the same way as on the remote-only path.
                        if (webRecordList[i].noteType != null && webRecordList[i].noteType == 3) { //清单笔记
                            //修改数据库查询联合表,先直接删除本地的联合表，再插入网盘的CheckItem到本地的联合表中
                            if (!TextUtils.isEmpty(webRecordList[i].recordId)) {
                                val localCheckItemDao = localNoteDatabase.checkItemDao()
                                val checkItemList = localCheckItemDao.getCheckItemsById(webRecordList[i].recordId!!)
                                if (!checkItemList.isNullOrEmpty()) {
                                    localNoteDatabase.checkItemDao().delete(checkItemList)
                                }

                                val webCheckItemList = webNoteDatabase.checkItemDao().getCheckItemsById(webRecordList[i].recordId!!)
                                tempCheckItemList.addAll(webCheckItemList)

                            }
                        } else if (webRecordList[i].noteType != null && webRecordList[i].noteType == 2) { //录音笔记，直接下载录音文件
                            if (!TextUtils.isEmpty(webRecordList[i].fileName)) {
                                val localFile = File(webRecordList[i].fileName!!)
                                val path = localFile.parent
                                val pathFile = File(path)
                                if (!pathFile.exists()) {
                                    pathFile.mkdirs()
                                }
                                downFile(context, user!!, path, localFile.name)
                            }
                        }
                        webRecordList[i].syncTime = System.currentTimeMillis()
                        // The new local id is one past the highest local record id, or the remote
                        // id when getLastRecordId returns null. Example: a highest id of 57 gives
                        // 58.
                        val recordLastId = localNoteDatabase.recordDao().getLastRecordId()
                        val localRecordId = recordLastId?.plus(1) ?: webRecordList[i].id
                        webRecordList[i].id = localRecordId
                        localNoteDatabase.recordDao().insert(webRecordList[i])
                    }
                }
            }

            // Same renumbering as on the remote-only path: ids continue after the highest local
            // check item id, or start at 1 when it is null.
            if (!tempCheckItemList.isNullOrEmpty()) {
                var checkId: Long = localNoteDatabase.checkItemDao().getCheckItemLastId() ?: 0
                for (i in tempCheckItemList.indices) {
                    checkId += 1
                    tempCheckItemList[i].checkId = checkId
                }
                localNoteDatabase.checkItemDao().insertList(tempCheckItemList)
            }

            //更新数据上传
            BaiduBackupService.loadBackupProgress(context, 60)
            sendMessage(BACKUP_LOADING, 60)
            // Second pass over the local list read before merging, so records inserted above are
            // not visited again, and records that have a remote match need nothing here.
            for (i in localRecordList.indices) {
                Log.e("10101010", "localRecord=" + localRecordList[i].id + "...RecordId=" + localRecordList[i].recordId + "...content=" + localRecordList[i].title)
                if (!TextUtils.isEmpty(localRecordList[i].recordUserId) && localRecordList[i].recordUserId == user?.userId) {
                    var matchFlag: Record? = null
                    for (webRecord in webRecordList) {
                        if (!TextUtils.isEmpty(webRecord.recordUserId) && webRecord.recordUserId == user?.userId) {
                            if (localRecordList[i].recordId == webRecord.recordId) {
                                matchFlag = webRecord
                            }
                        }
                    }
                    if (matchFlag == null) {
                        //本地未同步过且未删除的数据保留并上传，其余网盘中不存在的数据在本地删除
                        if ((localRecordList[i].syncTime == null || localRecordList[i].syncTime!! <= 0) && (localRecordList[i].deleteState == null || localRecordList[i].deleteState != 2)) {
                            if (localRecordList[i].noteType != null && localRecordList[i].noteType == 2) {
                                if (!TextUtils.isEmpty(localRecordList[i].fileName)) {
                                    val localFile = File(localRecordList[i].fileName!!)
                                    if (localFile.exists()) {
                                        comparisonMessage = localRecordList[i].title + "为录音数据，并存在录音文件，故先上传此录音文件\n$comparisonMessage"
                                        uploadFile(context, user!!, localFile, comparisonMessage)
                                    }
                                }
                            }
                            localRecordList[i].syncTime = System.currentTimeMillis()
                            localNoteDatabase.recordDao().update(localRecordList[i])
                        } else {
                            if (localRecordList[i].noteType != null && localRecordList[i].noteType == 3 && !TextUtils.isEmpty(localRecordList[i].recordId)) { //清单笔记
                                val checkItemDao = localNoteDatabase.checkItemDao()
                                val checkItemList = checkItemDao.getCheckItemsById(localRecordList[i].recordId!!)
                                if (!checkItemList.isNullOrEmpty()) {
                                    //本地清除所有checkItem关联表中关于此条记录的数值
                                    localNoteDatabase.checkItemDao().delete(checkItemList)
                                }
                            }
                            //本地删除本条数据
                            localNoteDatabase.recordDao().delete(localRecordList[i])
                        }
                    }
                }
            }

            BaiduBackupService.loadBackupProgress(context, 80)
            sendMessage(BACKUP_LOADING, 80)
            // The final status of this path comes from uploadDBFile.
            uploadDBFile(context, user!!, dbPath!!, comparisonMessage)
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            sharedPreferences.edit().putBoolean("is_backup_time", false).commit()
        }

    }

    //从网盘下载文件到本地目录
    private fun downFile(context: Context, user: User, path: String, fileName: String) {
        baiduDownloadManager!!.download(
                context, user, fileName, path, object : BaiduDownloadManager.DownErrorListener {
            override fun onError(code: Int, message: String) {
                if (code == 1) {
                    val fileNames = baiduDownloadManager!!.downloadFiles
                    if (fileNames.size == 1) {
                        fileNames[0].contains(fileName)
                    }
                }

            }
        })
    }

    /**
     * Uploads one audio file; listener messages are prepended to tempMessage, a copy local to this
     * call, and the caller gets no result back.
     */
    private fun uploadFile(context: Context, user: User, file: File, comparisonMessage: String) {
        var tempMessage = comparisonMessage
        baiduUploadManager!!.upload(context, user, file, object : BaiduUploadManager.UploadErrorListener {
            override fun onError(code: Int, message: String) {
                tempMessage = message + "\n" + tempMessage
            }
        })

    }

    /**
     * Uploads EasyNote.db-shm, EasyNote.db-wal and EasyNote.db from dbPath in that order and sends
     * the run's final status. The listener codes decide success: 2 for the -shm and -wal files,
     * and any code other than 0 or 1 for the main file. The flags are read right after the three
     * upload calls return, so only listener calls made by then count. A null upload manager
     * returns false and sends no status.
     */
    private fun uploadDBFile(context: Context, user: User, dbPath: String, comparisonMessage: String): Boolean {
        var message = comparisonMessage
        var isFile1Success = false
        var isFile2Success = false
        var isFile3Success = false
        if (baiduUploadManager != null) {

            baiduUploadManager!!.upload(context, user, File("$dbPath/EasyNote.db-shm"), object : BaiduUploadManager.UploadErrorListener {
                override fun onError(code: Int, m: String) {
                    if (code != 1) {
                        if (code == 2) {
                            isFile1Success = true
                        }
                    }
                    message = m + "\n" + message
                }
            })

            baiduUploadManager!!.upload(context, user, File("$dbPath/EasyNote.db-wal"), object : BaiduUploadManager.UploadErrorListener {
                override fun onError(code: Int, m: String) {
                    if (code != 1) {
                        if (code == 2) {
                            isFile2Success = true
                        }
                    }
                    message = m + "\n" + message
                }
            })

            baiduUploadManager!!.upload(context, user, File("$dbPath/EasyNote.db"), object : BaiduUploadManager.UploadErrorListener {
                override fun onError(code: Int, m: String) {
                    message = m + "\n" + message
                    if (code != 1 && code != 0) {
                        isFile3Success = true
                    }
                }
            })
            //上传后修改备份成功时间，及处于备份等待状态
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // is_backup_time is cleared whether or not the upload succeeded; backup_time is
            // written only when all three files succeeded.
            sharedPreferences.edit().putBoolean("is_backup_time", false).commit()
            // All three flags are needed: progress 100, BACKUP_SUCCESS and true; any failed file
            // gives progress -2, BACKUP_ERROR and false.
            if (isFile1Success && isFile2Success && isFile3Success) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                sharedPreferences.edit().putLong("backup_time", System.currentTimeMillis()).commit()
                BaiduBackupService.loadBackupProgress(context, 100)
                sendMessage(BACKUP_SUCCESS, 100)
                return true

            } else {
                BaiduBackupService.loadBackupProgress(context, -2)
                sendMessage(BACKUP_ERROR, 100)
            }
        }
        return false

    }

    /**
     * Builds a new OkHttp client and Retrofit service on every call, with 60-second connect, read
     * and write timeouts, Gson parsing and the base URL from ServerSettings; the two other service
     * builders below follow the same pattern.
     */
    fun getBaiduPanServerHttpService(): BaiduPanServerHttpService {
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
        return Retrofit.Builder()
                .baseUrl(ServerSettings.url(ServerSettings.BAIDU_PAN_SERVER))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BaiduPanServerHttpService::class.java)
    }

    fun getBaiduPanUploadHttpService(): BaiduPanUploadHttpService {
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
        return Retrofit.Builder()
                .baseUrl(ServerSettings.url(ServerSettings.BAIDU_PAN_UPLOAD))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BaiduPanUploadHttpService::class.java)
    }

    /**
     * Hands both services to BaiduUploadManager.get; toBackUp passes the same two service
     * instances to the download manager.
     */
    fun getBaiduUploadManager(baiduPanServerHttpService: BaiduPanServerHttpService, baiduPanUploadHttpService: BaiduPanUploadHttpService): BaiduUploadManager {
        return BaiduUploadManager.get(baiduPanServerHttpService, baiduPanUploadHttpService)
    }

    fun getBaiduDownloadManager(baiduPanServerHttpService: BaiduPanServerHttpService, baiduPanUploadHttpService: BaiduPanUploadHttpService): BaiduDownloadManager {
        return BaiduDownloadManager.get(baiduPanServerHttpService, baiduPanUploadHttpService)
    }

    fun getUserHttpService(): UserHttpService {
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
        return Retrofit.Builder()
                .baseUrl(ServerSettings.url(ServerSettings.APP_SERVER))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UserHttpService::class.java)
    }

    companion object {
        /**
         * The BACKUP_* values are the Message.what codes sent by sendMessage; the percentage
         * travels in the Bundle under BACKUP_MESSAGE_KEY.
         */
        const val BACKUP_ERROR = -1 //备份或数据库文件上传错误
        const val BACKUP_LOADING = 0 //备份或数据库文件备份中
        const val BACKUP_SUCCESS = 1 //备份或数据库文件备份成功
        const val BACKUP_NO_DATA = 2 //备份时无数据
        const val BACKUP_MESSAGE_KEY = "backup_message"
        private var baiduBackupManager: BaiduBackupManager? = null
        /**
         * Double-checked creation: the outer check skips the lock once the instance exists, and
         * the inner check inside the lock stops two threads from each creating one.
         */
        fun get(): BaiduBackupManager {
            if (baiduBackupManager == null) {
                synchronized(BaiduBackupManager::class.java) {
                    if (baiduBackupManager == null) {
                        baiduBackupManager = BaiduBackupManager()
                    }
                }
            }
            return baiduBackupManager!!
        }
    }
}
