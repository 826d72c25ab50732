/*
 * Shows a backup's progress as a foreground notification. Callers send a percentage or a negative
 * sentinel through loadBackupProgress, which starts the service with an action intent. The first
 * start builds and posts the notification in onCreate, and each start then updates it in
 * onStartCommand. A final value (100, NO_DATA or ERROR) marks the backup complete; after that,
 * tapping the notification sends a broadcast that the registered receiver turns into stopSelf.
 * onDestroy resets the "is_backup_time" preference and unregisters the receiver.
 */
package ej.xnote.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager

import ej.easyjoy.easynote.cn.R

class BaiduBackupService : Service() {

    private var mNotificationManager: NotificationManager? = null
    private var notificationId = 2
    private var mBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null
    /**
     * Set only by a final value; until then, a tap on the notification does not stop the service.
     */
    private var isBackupComplete = false

    companion object {
        const val INTENT_PROGRESS_KEY = "progress_key"

        const val ACTION_LOAD_BACKUP_PROGRESS = "action_load_backup_progress"

        /**
         * The sentinels are negative so they cannot clash with a percentage in 0..100.
         */
        const val NO_DATA = -1
        const val ERROR = -2

        /**
         * Starting a service that is already running skips onCreate and goes straight to
         * onStartCommand, so each call only updates the notification.
         */
        fun loadBackupProgress(context: Context, progress: Int) {
            val intent = Intent(context, BaiduBackupService::class.java).apply {
                action = ACTION_LOAD_BACKUP_PROGRESS
                putExtra(INTENT_PROGRESS_KEY, progress)
            }
            context.startService(intent)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        isBackupComplete = false
        //监听通知的点击事件，备份完成后点击通知即停止服务
        val filter = IntentFilter()
        // The action must match the one in the PendingIntent built below, or taps never reach the
        // receiver.
        filter.addAction("cancel_notification_click")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(broadcastReceiver, filter)
        }
        if (mNotificationManager == null) {
            mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        // Guards against building and posting the notification a second time for this service
        // instance.
        if (mBuilder == null && notification == null) {
            val intent = Intent()
            intent.action = "cancel_notification_click"
            val clickIntent =
                PendingIntent.getBroadcast(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second channel.
                mNotificationManager?.createNotificationChannel(
                    NotificationChannel("clock_notify_id", "同步", NotificationManager.IMPORTANCE_LOW))
                mBuilder = NotificationCompat.Builder(this, "clock_notify_id")
            } else {
                mBuilder = NotificationCompat.Builder(this)
            }
            mBuilder?.setContentTitle("正在同步中")
                    ?.setSmallIcon(R.mipmap.notify_icon)//设置通知小ICON
                    ?.setContentIntent(clickIntent)
                    ?.setTicker("")
                    ?.setWhen(System.currentTimeMillis())
                    ?.setAutoCancel(true)
                    ?.setOngoing(false)
                    ?.setOnlyAlertOnce(true)
                    ?.setVisibility(Notification.VISIBILITY_PUBLIC)
            notification = mBuilder?.build()
            mNotificationManager?.notify(notificationId, notification)
            // Uses the same id as notify, so later updates replace this foreground notification
            // instead of adding new ones.
            startForeground(notificationId, notification)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_LOAD_BACKUP_PROGRESS -> {
                val byteCount = intent.getIntExtra(INTENT_PROGRESS_KEY, 0)
                // For example, 42 gives the in-progress title, a bar at 42 of 100 and the text
                // "42%". 100 gives the done title, and both sentinels show a full bar with their
                // own title.
                when (byteCount) {
                    NO_DATA -> {
                        isBackupComplete = true
                        loadBackupProgressNotification("无数据需要同步", 100)
                    }
                    ERROR -> {
                        isBackupComplete = true
                        loadBackupProgressNotification("同步失败", 100)
                    }
                    100 -> {
                        isBackupComplete = true
                        loadBackupProgressNotification("同步完成", byteCount)
                    }
                    else -> {
                        loadBackupProgressNotification("百度网盘同步中", byteCount)
                    }
                }
            }
        }
        // The default result asks the system to recreate the service if it is killed. The null
        // intent of such a restart matches no branch.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The builder is reused, so the new title, bar and text replace the old ones under the same
     * notification id.
     */
    private fun loadBackupProgressNotification(hint: String, progress: Int) {
        val displayProgress = "$progress" + "%"
        if (mBuilder != null) {
            mBuilder?.setContentTitle(hint)?.setProgress(100, progress, false)?.setContentText(displayProgress)
            notification = mBuilder!!.build()
            mNotificationManager?.notify(notificationId, notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // commit writes the preference synchronously, before the service goes away.
        defaultSharedPreferences.edit().putBoolean("is_backup_time", false).commit()
        unregisterReceiver(broadcastReceiver)
    }

    private var broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("cancel_notification_click" == intent?.action) {
                // Taps during the backup are ignored, so the service keeps running until a final
                // value arrives.
                if (isBackupComplete) {
                    stopSelf()
                }
            }
        }
    }
}
