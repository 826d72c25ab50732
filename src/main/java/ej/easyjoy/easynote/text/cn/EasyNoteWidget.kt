/*
 * Builds one widget configuration lazily and passes it to three thin subclasses: the widget
 * provider, the list service and the audio player service. All three therefore share the same
 * config instance, which in turn names these classes, the launch activity, the action strings and
 * the string and icon resources. Strings come from two R classes, this package's and
 * ej.easyjoy.easynote.cn.R.
 */
package ej.easyjoy.easynote.text.cn

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ej.easyjoy.nnnotewidget.NnNoteWidgetActions
import ej.easyjoy.nnnotewidget.NnNoteWidgetBrand
import ej.easyjoy.nnnotewidget.NnNoteWidgetConfig
import ej.easyjoy.nnnotewidget.NnNoteWidgetProvider
import ej.easyjoy.nnnotewidget.NnNoteWidgetService
import ej.easyjoy.nnnotewidget.NnWidgetAudioPlayerService
import ej.easyjoy.nnnotewidget.NnWidgetPlayerNotification

/** This app's home-screen note widget: to-dos, recordings and pictures, opening notes in the app. */
object EasyNoteWidget {
    /**
     * Prefix for every action string in the config; ACTION + "OPEN_NOTE" gives
     * ej.easyjoy.easynote.text.cn.note_widget.OPEN_NOTE.
     */
    private const val ACTION = "ej.easyjoy.easynote.text.cn.note_widget."

    /**
     * Built on the first getConfig call. Kotlin's default lazy is synchronized, so concurrent
     * first calls still receive one instance.
     */
    private val instance by lazy {
        NnNoteWidgetConfig(
            checklists = true,
            recordings = true,
            pictures = true,
            provider = EasyNoteWidgetProvider::class.java,
            listService = EasyNoteWidgetService::class.java,
            player = EasyNoteWidgetPlayerService::class.java,
            launchActivity = MainActivity::class.java,
            actions = NnNoteWidgetActions(
                pinSuccess = ACTION + "PIN_SUCCESS",
                itemUpdate = ACTION + "ITEM_UPDATE",
                checkerToggle = ACTION + "CHECKER_TOGGLE",
                recorderPlayToggle = ACTION + "RECORDER_PLAY",
                recorderStop = ACTION + "RECORDER_STOP",
                openNote = ACTION + "OPEN_NOTE",
                openNoteIdExtra = "note_widget_open_note_id_key",
                legacyDeleteKey = "note_widget_delete_key",
            ),
            brand = NnNoteWidgetBrand(
                R.string.desktop_widget_default_title,
                R.string.desktop_widget_default_text_message,
                Pair(
                    ej.easyjoy.easynote.cn.R.string.nn_widget_guide_checker_first,
                    ej.easyjoy.easynote.cn.R.string.nn_widget_guide_checker_second,
                ),
                ej.easyjoy.easynote.cn.R.string.nn_widget_audio_unavailable,
                ej.easyjoy.easynote.cn.R.string.nn_widget_audio_plays_in_app,
            ),
            playerNotification = NnWidgetPlayerNotification(
                smallIcon = R.mipmap.notify_icon,
                appIcon = ej.easyjoy.easynote.cn.R.mipmap.ic_launcher,
                channel = NotificationChannelCompat.Builder("nn_widget_player", NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName("录音播放")
                    .build(),
                priority = NotificationCompat.PRIORITY_LOW,
            ),
        )
    }

    /**
     * Each subclass below calls this in its constructor, so the config is created when the first
     * of them is instantiated.
     */
    fun getConfig(): NnNoteWidgetConfig = instance
}

/**
 * Passes the shared config to the base class and overrides nothing.
 */
class EasyNoteWidgetProvider : NnNoteWidgetProvider(EasyNoteWidget.getConfig())

class EasyNoteWidgetService : NnNoteWidgetService(EasyNoteWidget.getConfig())

class EasyNoteWidgetPlayerService : NnWidgetAudioPlayerService(EasyNoteWidget.getConfig())
