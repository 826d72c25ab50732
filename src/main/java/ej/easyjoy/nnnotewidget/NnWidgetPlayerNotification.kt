package ej.easyjoy.nnnotewidget

import androidx.core.app.NotificationChannelCompat

/**
 * Presentation settings for the player notification.
 *
 *  - [smallIcon] resource id of the notification's small icon.
 *  - [appIcon] resource id of the app icon.
 *  - [channel] the play-back notification channel.
 *  - [priority] the notification priority.
 */
class NnWidgetPlayerNotification(
    val smallIcon: Int,
    val appIcon: Int,
    val channel: NotificationChannelCompat,
    val priority: Int,
)
