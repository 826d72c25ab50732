package ej.xnote.ui.easynote.home

import android.content.Context
import androidx.preference.PreferenceManager
import ej.xnote.manager.BaiduBackupManager

/** The net-disk backup after the records changed (BaiduBackupManager), in the background. */
object BackupUtil {
    /** Backs up when the user turned auto backup on ("auto_backup_state"), or when forced; never twice at once. */
    fun backupPlayWorkRequest(context: Context, isForce: Boolean) {
        val autoBackup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_backup_state", false)
        if ((isForce || autoBackup) && !BaiduBackupManager.get().getBackupLoading()) {
            val appContext = context.applicationContext
            Thread { BaiduBackupManager.get().toBackUp(appContext) }.start()
        }
    }
}
