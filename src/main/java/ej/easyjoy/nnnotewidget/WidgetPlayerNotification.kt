/*
 * Builds the player service's foreground notification from a custom RemoteViews layout. Each build
 * reads the player's state from static fields of NnWidgetAudioPlayerService: play state, loop
 * flag, speed and playing widget id. startForeground() must run first, because it creates the
 * channel and posts a notification with no title at 00:00. show() then reposts under the same ID
 * with the current path and time, and cancel() leaves the foreground and removes the notification.
 * Each button is a PendingIntent that sends an action string back to the service class that owns
 * this notification.
 */
package ej.easyjoy.nnnotewidget

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat

/**
 * The player service's foreground notification: the recording's name, the time left, and
 * play/pause, loop, seek and speed buttons that go back to the service.
 */
class WidgetPlayerNotification(private val service: Service) {
    /**
     * Throws IllegalStateException when the config has no player-notification settings, so this
     * class must only be used when they are set.
     */
    private val settings: NnWidgetPlayerNotification
        get() = checkNotNull(NnNoteWidget.config.playerNotification)

    fun startForeground() {
        NotificationManagerCompat.from(service).createNotificationChannel(settings.channel)
        val notification = build(null, PlaybackTime.format(0))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 on, the service also passes media playback as its foreground type.
            service.startForeground(ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            service.startForeground(ID, notification)
        }
    }

    fun show(path: String?, time: String) {
        NotificationManagerCompat.from(service).notify(ID, build(path, time))
    }

    fun cancel() {
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        NotificationManagerCompat.from(service).cancel(ID)
    }

    private fun build(path: String?, time: String): Notification {
        val views = RemoteViews(service.packageName, R.layout.nn_widget_player_notification)
        views.setImageViewResource(R.id.app_icon_view, settings.appIcon)
        // The title is the text after the last slash, such as "a.pcm" for "/x/a.pcm", and it is
        // empty when path is null, as in startForeground().
        views.setTextViewText(R.id.title_view, path?.substringAfterLast('/').orEmpty())
        views.setTextViewText(R.id.message_view, time)
        val playing = NnWidgetAudioPlayerService.playState == NnWidgetAudioPlayerService.PLAY_STATE_PLAY
        views.setImageViewResource(
            R.id.play_change_state_button,
            if (playing) R.drawable.nn_widget_recorder_notification_pause_image
            else R.drawable.nn_widget_recorder_notification_play_image,
        )
        views.setImageViewResource(
            R.id.play_circle_button,
            if (NnWidgetAudioPlayerService.isCirclePlay) R.drawable.nn_widget_recorder_notification_play_circle_image
            else R.drawable.nn_widget_recorder_notification_play_circle_unable_image,
        )
        views.setTextViewText(R.id.speed_button, "${NnWidgetAudioPlayerService.mSpeed}x")
        // The play intent names the recording again; the service ignores a play without a path.
        views.setOnClickPendingIntent(
            R.id.play_change_state_button,
            action(1, Intent("record_voice_play")
                .putExtra("note_widget_item_id_key", NnWidgetAudioPlayerService.playingWidgetId)
                .putExtra("note_widget_recorder_path_key", path)),
        )
        views.setOnClickPendingIntent(R.id.play_circle_button, action(2, Intent("record_voice_circle")))
        views.setOnClickPendingIntent(
            R.id.play_left_button,
            action(3, Intent("record_voice_seek_to").putExtra("voice_seek_to_process_key", -SEEK_MS)),
        )
        views.setOnClickPendingIntent(
            R.id.play_right_button,
            action(4, Intent("record_voice_seek_to").putExtra("voice_seek_to_process_key", SEEK_MS)),
        )
        views.setOnClickPendingIntent(R.id.speed_button, action(5, Intent("record_voice_player_speed")))
        return NotificationCompat.Builder(service, settings.channel.id)
            .setSmallIcon(settings.smallIcon)
            .setCustomContentView(views)
            .setPriority(settings.priority)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
    }

    /**
     * Extras are not part of the PendingIntent match, so the two seek buttons, which share one
     * action and differ only in their extra, stay separate only because they use request codes 3
     * and 4. FLAG_UPDATE_CURRENT replaces the extras, such as the play path, each time the
     * notification is rebuilt.
     */
    private fun action(requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getService(
            service, requestCode, intent.setClass(service, service.javaClass),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

    private companion object {
        const val ID = 0x4e57
        // The left button sends -5000 and the right one +5000 as the seek amount.
        const val SEEK_MS = 5000
    }
}
