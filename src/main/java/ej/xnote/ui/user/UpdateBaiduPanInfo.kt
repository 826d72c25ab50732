/*
 * Gathers local backup statistics and, when the user holds a net-disk token, remote storage
 * details, then passes them all to updateBaiduPanInfoUi on the main thread. userViewModel supplies
 * the record lists and backed-up counts, filtered by record type according to the running package
 * name. The local size adds the database files to each existing file that a record names. With a
 * token, three remote calls are made: user info, storage info and a backup folder listing. If any
 * of them returns null, the token is cleared through updateUser; otherwise the listed file sizes
 * are totalled.
 */
package ej.xnote.ui.user

import android.text.TextUtils
import ej.xnote.backup.BackUpUtils
import ej.xnote.vo.BaiduFilesResponse
import ej.xnote.vo.BaiduPanStorageInfo
import ej.xnote.vo.BaiduPanUserInfo
import ej.xnote.vo.Record
import ej.xnote.vo.User
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserActivity.updateBaiduPanInfo(user:User?) {
    // TextUtils.isEmpty treats null as empty, so the !! calls run only when user and userId are
    // both present; otherwise an empty id is used.
    val userId = if (TextUtils.isEmpty(user?.userId)) "" else user!!.userId!!
    var baiduPanUserInfo:BaiduPanUserInfo? = null
    var baiduPanStorageInfo:BaiduPanStorageInfo? = null
    var baiduFilesResponse:BaiduFilesResponse? = null
    var panRecordsCount = 0
    var backedUpRecordsCount = 0
    // These are placeholders: panRecordsSize is always replaced below, while panRecordsBackUpSize
    // survives when there is no token or a remote call fails.
    var panRecordsSize = "无存储权限"
    var panRecordsBackUpSize = "请登录百度网盘"

    var records:List<Record>? = null

    userViewModel.getRecordsDeleteCount(userId, packageName)
    // Each app flavour counts only the record types it handles
    if (packageName == "ej.easyjoy.easyrecorder.cn") {
        backedUpRecordsCount = userViewModel.getBackupRecordsCountByType(userId, 2)
        records = userViewModel.getAllRecordsByType(userId, 2)
    } else if (packageName == "ej.easyjoy.easychecker.cn") {
        backedUpRecordsCount = userViewModel.getBackupRecordsCount(userId)
        records = userViewModel.getAllRecords(userId)
    } else if (packageName == "ej.easyjoy.easynote.text.cn") {
        backedUpRecordsCount = userViewModel.getBackupRecordsCountByType(userId, 1)
        records = userViewModel.getAllRecordsByType(userId, 1)
    } else {
        backedUpRecordsCount = userViewModel.getBackupRecordsCount(userId)
        records = userViewModel.getAllRecords(userId)
        userViewModel.getAllRecordsCountByType(userId, 1)
        userViewModel.getAllRecordsCountByType(userId, 3)
        userViewModel.getAllRecordsCountByType(userId, 2)
    }
    userViewModel.getNoBackupRecords(userId)
    if (!records.isNullOrEmpty()) {
        panRecordsCount = records.size
    }

    val databasePath = getDatabasePath("EasyNote.db")
    val parentPath = databasePath.parent
    // Adds the main database file to its WAL and shared-memory sidecars; File.length() gives 0 for
    // any that do not exist.
    val backupDatabaseSize = getDatabasePath("EasyNote.db").length() + File("${parentPath}/EasyNote.db-wal").length() + File("${parentPath}/EasyNote.db-shm").length()
    var backupFilesSize = 0L
    if (!records.isNullOrEmpty()) {
        for (record in records!!) {
            if (!TextUtils.isEmpty(record.fileName)) {
                val file = File(record.fileName!!)
                if (file.exists()) {
                    backupFilesSize += file.length()
                }
            }
        }
    }
    val totalSize = backupDatabaseSize + backupFilesSize
    // Example: 1,572,864 bytes is not below 1 MiB but is below 1 GiB, so it becomes
    // 1572864/1024/1024 = "1.50MB".
    panRecordsSize = if (totalSize < 1024 * 1024) {
        "${String.format("%.2f", totalSize / 1024.0)}KB"
    } else if (totalSize < 1024 * 1024 * 1024) {
        "${String.format("%.2f", totalSize / 1024.0 / 1024)}MB"
    } else {
        "${String.format("%.2f", totalSize / 1024.0 / 1024 / 1024)}GB"
    }
    // A size that rounds to zero is shown as "0GB"
    if (panRecordsSize.substring(0, panRecordsSize.length - 2).replace(',', '.').toDouble() == 0.0) {
        panRecordsSize = "0GB"
    }

    if (!TextUtils.isEmpty(user?.baiduPanToken)) {
        isNetDiskReached = true
        baiduPanUserInfo = getBaiduPanUserInfo(user!!.baiduPanToken!!)
        baiduPanStorageInfo = getBaiduPanStorageInfo(user.baiduPanToken!!)
        // The listing comes from the folder path that BackUpUtils.getOldWebPath derives for this
        // user id.
        val folderPath = BackUpUtils.getOldWebPath(this, userId)
        baiduFilesResponse = getBaiduPanFiles(user.baiduPanToken!!, folderPath)
        // Any of the three remote calls answering null is taken as a failed token; a net disk that
        // was not reached keeps it.
        if (isNetDiskReached && (null == baiduPanUserInfo || baiduPanStorageInfo == null || baiduFilesResponse == null)) {
            // The token is no longer valid, so it is dropped from the stored user
            mCurrentUser!!.baiduPanToken = null
            userViewModel.updateUser(mCurrentUser!!)
        } else if (baiduFilesResponse?.list?.isNotEmpty() == true) {
            // Totals the listed file sizes as a Double and formats them with the same KB, MB and
            // GB thresholds and zero rule as the local size.
            var panTotalSize = 0.0
            for (file in baiduFilesResponse.list!!) {
                panTotalSize += file.size.toDouble()
            }
            val format = if (panTotalSize < 1024 * 1024) {
                "${String.format("%.2f", panTotalSize / 1024.0)}KB"
            } else if (panTotalSize < 1024 * 1024 * 1024) {
                "${String.format("%.2f", panTotalSize / 1024.0 / 1024)}MB"
            } else {
                "${String.format("%.2f", panTotalSize / 1024.0 / 1024 / 1024)}GB"
            }
            panRecordsBackUpSize = if (format.substring(0, format.length - 2).replace(',', '.').toDouble() == 0.0) "0GB" else format
        } else {
            panRecordsBackUpSize = "0GB"
        }
        // The UI call runs on the main dispatcher; both branches pass the same values, with the
        // net-disk objects still null when there is no token.
        withContext(Dispatchers.Main) {
            updateBaiduPanInfoUi(baiduPanUserInfo, baiduPanStorageInfo, baiduFilesResponse, panRecordsCount, backedUpRecordsCount, panRecordsSize, panRecordsBackUpSize)
        }
    } else {
        withContext(Dispatchers.Main) {
            updateBaiduPanInfoUi(baiduPanUserInfo, baiduPanStorageInfo, baiduFilesResponse, panRecordsCount, backedUpRecordsCount, panRecordsSize, panRecordsBackUpSize)
        }
    }
}
