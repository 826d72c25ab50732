/*
 * Runs as a foreground service whose job is to post the recording notification, which opens
 * NoteVoiceActivity when tapped. onCreate creates the channel on API 26 and above, builds the
 * notification with its PendingIntent, posts it under id 1 and then promotes the service to the
 * foreground with that same id. The service cannot be bound.
 */
package ej.easyfone.easynote.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.easynote.home.NoteVoiceActivity

class LiveService : Service() {

    private var mBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null
    private var mNotificationManager: NotificationManager? = null

    /**
     * Returning null makes any bind attempt fail, so the service can only be started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (mNotificationManager == null) {
            mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        if (mBuilder == null && notification == null) {
            Log.e("999999", "showBackupRecordingNotification")
            val intent = Intent(this, NoteVoiceActivity::class.java)
            // SINGLE_TOP reuses a NoteVoiceActivity already at the top of the stack, delivering
            // the intent to onNewIntent instead of creating another instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            //指定是否为点击通知跳转
            intent.putExtra("is_form_notify", true)
            // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any earlier matching
            // PendingIntent; FLAG_IMMUTABLE is required from Android 12.
            val contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                // On API 26 and above the channel, not the builder priority, sets how the
                // notification alerts; creating an existing channel id again leaves it unchanged,
                // and the null sound keeps it silent.
                val channel = NotificationChannel("channel_id", "channel_name", importance)
                channel.setSound(null, null)
                mNotificationManager!!.createNotificationChannel(channel)
                mBuilder = NotificationCompat.Builder(this, "channel_id")
            } else {
                // Before API 26 channels do not exist, so the builder without a channel id is
                // used.
                mBuilder = NotificationCompat.Builder(this)
            }
            mBuilder!!
                .setContentTitle("正在录音中")
                .setSmallIcon(R.mipmap.notify_icon)  //设置小图标
                .setContentIntent(contentIntent)  //打开当前应用
                .setTicker("")//第一次显示时显示的文字
                .setWhen(System.currentTimeMillis())  //设置通知时间
                .setAutoCancel(true)
                .setOngoing(false)//设置为false，滑动可以取消
                .setOnlyAlertOnce(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
            mBuilder!!.setPriority(Notification.PRIORITY_MIN)  //优先级：（HIGH = 1 ,DEFAULT = 0，LOW = -1， MIN = -2）
            notification = mBuilder!!.build()
            // Posting with id 1 and then calling startForeground with the same id leaves one
            // notification, now tied to the service; a service started with startForegroundService
            // must reach startForeground within a few seconds.
            mNotificationManager!!.notify(1, notification!!)
            startForeground(1, notification!!)
        } else if (mBuilder != null && notification != null) {
            // Reposts under the same id 1, replacing the shown notification instead of adding a
            // second one.
            mBuilder!!.setContentText("time")   //更新通知UI
            mNotificationManager!!.notify(1, mBuilder!!.build())
        }
    }
}
