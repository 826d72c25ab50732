/*
 * Runs a foreground service that shows one progress notification, id 1, while a backup runs. The
 * companion helpers send explicit intents to the service, using startForegroundService on Android
 * O and later and startService before that. onCreate sets up the manager, channel and builder,
 * then calls startForeground with a 0% notification. Each later intent goes to onStartCommand: the
 * loading action rebuilds the notification from the shared builder with the new progress and
 * re-posts it, and the stop action cancels it and stops the service.
 */
package ej.easyjoy.nnnetdisk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat

/**
 * Foreground notification shown while a netdisk backup is running.
 */
class NnBackupService : Service() {
    companion object {
        const val BACKUP_NOTIFICATION_CHANNEL_ID = "note_channel_id"
        const val ACTION_INTENT_BACKUP_START = "action_intent_backup_start"
        const val ACTION_INTENT_BACKUP_STOP = "action_intent_backup_stop"
        const val ACTION_INTENT_BACKUP_LOADING = "action_intent_backup_loading"
        const val BACKUP_LOADING_PROGRESS_KEY = "backup_loading_progress_key"
        const val META_NOTIFICATION_ICON =
            "ej.easyjoy.nnnetdisk.notification_icon"

        /**
         * The intent has no action, so onStartCommand matches no branch; what the user sees comes
         * from onCreate's 0% notification when the service was not yet running.
         */
        fun startBackupService(context: Context) {
            val intent = Intent(context, NnBackupService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stopBackupService(context: Context) {
            val intent = Intent(context, NnBackupService::class.java)
            intent.action = ACTION_INTENT_BACKUP_STOP
            // If the service is not running, this creates it, so onCreate still posts the
            // foreground notification before the stop branch cancels it and calls stopSelf.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun sendBackupProgress(context: Context, progress: Int) {
            val intent = Intent(context, NnBackupService::class.java)
            intent.action = ACTION_INTENT_BACKUP_LOADING
            // The value is passed through unchanged; setProgress uses a maximum of 100, so callers
            // send 0–100.
            intent.putExtra(BACKUP_LOADING_PROGRESS_KEY, progress)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    /**
     * The manager and builder are created once in initNotification; notification is replaced on
     * every progress update.
     */
    private var mNotificationManager: NotificationManager? = null
    private var mNotificationBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        initNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            return super.onStartCommand(null, flags, startId)
        }
        when (intent.action) {
            ACTION_INTENT_BACKUP_LOADING -> {
                val progress = intent.getIntExtra(BACKUP_LOADING_PROGRESS_KEY, 0)
                notifyRecordNotification(progress)
            }
            ACTION_INTENT_BACKUP_STOP -> {
                // Id 1 is the same id used by startForeground and notify, so this removes the one
                // backup notification.
                mNotificationManager?.cancel(1)
                stopSelf()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun initNotification() {
        if (mNotificationManager == null) {
            mNotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // The builder is created only once, and on O and later the low-importance channel it needs
        // is registered first.
        if (mNotificationBuilder == null && notification == null) {
            mNotificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager!!.createNotificationChannel(NotificationChannel(BACKUP_NOTIFICATION_CHANNEL_ID,
                    getString(R.string.nn_netdisk_backup_loading_message), NotificationManager.IMPORTANCE_LOW))
                NotificationCompat.Builder(this, BACKUP_NOTIFICATION_CHANNEL_ID)
            } else {
                NotificationCompat.Builder(this)
            }
        }
        // This must run before startForeground, because it builds the notification that the next
        // line dereferences with !!.
        notifyRecordNotification(0)
        startForeground(1, notification!!)
    }

    private fun notifyRecordNotification(progress: Int) {
        createRemoteView(progress)
        // Posting again with id 1 replaces the existing foreground notification instead of adding
        // a second one.
        mNotificationManager!!.notify(1, notification!!)
    }

    private fun createRemoteView(progress: Int) {
        val intent = Intent()
        val pendingIntent = PendingIntent.getActivity(
            this,
            2,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        if (notification != null) {
            notification = null
        }
        // The icon is resolved again on each update by reading package meta-data.
        val iconId = notificationIcon()
        mNotificationBuilder!!.setSmallIcon(iconId).setLargeIcon(
            BitmapFactory.decodeResource(
                resources,
                iconId
            )
        ).setContentIntent(pendingIntent)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setContentText(getString(R.string.nn_netdisk_backup_loading_message)).setAutoCancel(true)
            .setOngoing(true).setOnlyAlertOnce(true).setProgress(100, progress, false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_MIN)
        // The builder is reused, so each build keeps the earlier settings and carries only the
        // latest setProgress value.
        notification = mNotificationBuilder!!.build()
    }

    /**
     * Status-bar icon: the app's own icon by default; override with
     * `<meta-data android:name="ej.easyjoy.nnnetdisk.notification_icon"
     * android:resource="@drawable/..."/>` on the application element.
     */
    private fun notificationIcon(): Int {
        val meta = try {
            @Suppress("DEPRECATION")
            packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            ).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // getInt returns the default 0 when the key is absent; for example, with no meta-data
        // entry, override is 0 and the app's own icon is used.
        val override = meta?.getInt(META_NOTIFICATION_ICON, 0) ?: 0
        return if (override != 0) override else applicationInfo.icon
    }
}
