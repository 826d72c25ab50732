/*
 * Base AppWidgetProvider that installs the app's config when it is built and routes the app's
 * custom broadcast actions. Pinning binds a widget to a note and renders it. A data change
 * repaints recorder rows, and a to-do tap stores a checker event and repaints. Play and stop taps
 * start the player service. The config's capability flags and optional player gate each branch.
 * Most branches that change state, and every lifecycle callback below, end with notifyApp so Dart
 * hears about widget changes.
 */
package ej.easyjoy.nnnotewidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import java.io.File

/**
 * Base widget provider. Subclasses hand it their [NnNoteWidgetConfig], which is installed
 * when the provider is created.
 */
abstract class NnNoteWidgetProvider(config: NnNoteWidgetConfig) : AppWidgetProvider() {

    init {
        // A manifest receiver is created again for each broadcast, so the config is installed
        // before onReceive reads NnNoteWidget.config.
        NnNoteWidget.install(config)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The superclass dispatches the standard widget broadcasts to onUpdate, onDeleted and the
        // other callbacks. The app's own action strings are handled by the when below.
        super.onReceive(context, intent)
        val config = NnNoteWidget.config
        val actions = config.actions
        when (intent.action) {
            actions.pinSuccess -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val noteId = intent.getStringExtra(KEY_NOTE_ID).orEmpty()
                // Rendering and notifying happen only when the binder accepts the pin. A missing
                // widget id arrives here as 0 and a missing note id as "".
                if (NoteWidgetBinder.onPinned(context, appWidgetId, noteId)) {
                    NoteWidgetRenderer.render(context, listOf(appWidgetId))
                    notifyApp()
                }
            }
            // The player is non-null exactly when recordings is set, which the config's init
            // enforces, so both recorder branches share that gate.
            actions.itemUpdate -> if (config.recordings) refreshRecorderRows(context)
            actions.checkerToggle -> if (config.checklists) toggleChecker(context, intent)
            actions.recorderPlayToggle -> config.player?.let { playOrPause(context, intent, config, it) }
            actions.recorderStop -> config.player?.let { stop(context, intent, it) }
        }
    }

    /** Repaints the rows of every live widget whose note holds a recording. */
    private fun refreshRecorderRows(context: Context) {
        val notes = NoteWidgetStore.notes(context)
        val appWidgetIds = NoteWidgetBinder.liveBindings(context)
            .filter { binding ->
                notes[binding.noteId]?.items?.any {
                    it.type == TYPE_RECORDER
                } == true
            }
            .map { it.appWidgetId }
        NoteWidgetRenderer.refreshRows(context, appWidgetIds)
    }

    /** Plays a recording in the widget's own service when the widget can play it, opens
     *  the note in the app when it cannot, and tells the user when the file is unusable. */
    private fun playOrPause(
        context: Context,
        intent: Intent,
        config: NnNoteWidgetConfig,
        service: Class<out NnWidgetAudioPlayerService>,
    ) {
        val noteId = intent.getStringExtra(KEY_ITEM_ID).orEmpty()
        val filePath = intent.getStringExtra(KEY_RECORDER_PATH).orEmpty()
        val sampleRate = intent.getIntExtra(KEY_RECORDER_SAMPLE_RATE, 0)
        val channels = intent.getIntExtra(KEY_RECORDER_CHANNELS, 0)
        // A tap without an item id is ignored.
        if (noteId.isEmpty()) return

        // The path must be non-empty and pass WidgetPcmPlayable.resolve. It must also end in .pcm,
        // in any case, or name an existing file. For example, "x.PCM" passes the second test even
        // when the file is absent.
        if (filePath.isNotEmpty() &&
            (filePath.endsWith(".pcm", ignoreCase = true) || File(filePath).isFile) &&
            WidgetPcmPlayable.resolve(filePath, sampleRate, channels) != null
        ) {
            // The recording is usable but not by the widget's own player, so the note opens in the
            // app instead.
            if (!WidgetPlayableFormats.playsInWidget(filePath)) {
                openNoteInApp(context, intent, config)
                return
            }
            // The service receives the same item id, path and format values as the tap, with 0
            // standing for a missing rate or channel count.
            val play = Intent(context, service).setAction(ACTION_PLAY)
                .putExtra(KEY_ITEM_ID, noteId)
                .putExtra(KEY_RECORDER_PATH, filePath)
                .putExtra(KEY_RECORDER_SAMPLE_RATE, sampleRate)
                .putExtra(KEY_RECORDER_CHANNELS, channels)
            startService(context, play)
            return
        }
        // Reached for an empty or rejected path. The toast appears only when the brand supplies a
        // string resource.
        config.brand.audioUnavailable?.let {
            Toast.makeText(context.applicationContext, it.toInt(), Toast.LENGTH_LONG).show()
        }
    }

    private fun openNoteInApp(context: Context, intent: Intent, config: NnNoteWidgetConfig) {
        config.brand.audioPlaysInApp?.let {
            Toast.makeText(context.applicationContext, it.toInt(), Toast.LENGTH_LONG).show()
        }
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        // The toast is shown before this point, so a missing widget id or a widget showing no note
        // still informs the user.
        if (appWidgetId == 0) return
        if (!NoteWidgetRenderer.showsNote(context, appWidgetId)) return

        // The note id comes from the widget's rendered content, not from the intent's item extra.
        val noteId = NoteWidgetRenderer.contentOf(context, appWidgetId).id
        val open = Intent(context, config.launchActivity)
            .setAction(config.actions.openNote)
            .putExtra(config.actions.openNoteIdExtra, noteId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(open)
        } catch (_: Exception) {
            // Opening the app is best effort; the toast has already been shown.
        }
    }

    private fun stop(
        context: Context,
        intent: Intent,
        service: Class<out NnWidgetAudioPlayerService>,
    ) {
        val noteId = intent.getStringExtra(KEY_ITEM_ID).orEmpty()
        if (noteId.isEmpty()) return
        // A stop for anything other than the recording now playing is dropped without touching the
        // service.
        if (noteId != NnWidgetAudioPlayerService.playingWidgetId) return
        val stop = Intent(context, service).setAction(ACTION_STOP)
            .putExtra(KEY_ITEM_ID, noteId)
        startService(context, stop)
    }

    /** Records a flipped to-do as an event, repaints every widget showing that note and
     *  tells the app. */
    private fun toggleChecker(context: Context, intent: Intent) {
        // The widget id is read from the package's own key here, while a pin reads the platform's
        // EXTRA_APPWIDGET_ID.
        val appWidgetId = intent.getIntExtra(KEY_APP_ID, 0)
        val itemId = intent.getStringExtra(KEY_ITEM_ID).orEmpty()
        if (itemId.isEmpty()) return
        if (!NoteWidgetRenderer.showsNote(context, appWidgetId)) return

        val content = NoteWidgetRenderer.contentOf(context, appWidgetId)
        // Only a to-do item with this id is flipped; an id that matches no checker item ends the
        // tap.
        val item = content.items.find { it.id == itemId && it.type == TYPE_CHECKER }
            ?: return
        // The item is not changed in place. A timestamped event with the negated state is stored
        // instead, for the app to apply.
        NoteWidgetStore.putEvent(
            context,
            CheckerEvent(
                content.id,
                itemId,
                !item.isChecked,
                System.currentTimeMillis(),
            ),
        )
        // Every live widget bound to the same note repaints, not only the one that was tapped.
        NoteWidgetRenderer.refreshRows(
            context,
            NoteWidgetBinder.liveBindings(context)
                .filter { it.noteId == content.id }
                .map { it.appWidgetId },
        )
        notifyApp()
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // Dart is told only when the binder reports a change, but the given widgets are always
        // rendered.
        if (NoteWidgetBinder.onInstancesUpdated(context)) notifyApp()
        NoteWidgetRenderer.render(context, appWidgetIds.toList())
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        // An options change, such as a resize, only informs Dart and does not re-render here.
        notifyApp()
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        NoteWidgetBinder.onDeleted(context, appWidgetIds)
        notifyApp()
    }

    override fun onDisabled(context: Context) {
        NoteWidgetBinder.onDisabled(context)
        notifyApp()
    }

    override fun onRestored(
        context: Context,
        oldWidgetIds: IntArray,
        newWidgetIds: IntArray,
    ) {
        NoteWidgetBinder.onRestored(context, oldWidgetIds, newWidgetIds)
        notifyApp()
    }

    private fun startService(context: Context, intent: Intent) {
        // From Android O, startForegroundService requires the started service to call
        // startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    companion object {
        private const val KEY_ITEM_ID = "note_widget_item_id_key"
        private const val KEY_APP_ID = "note_widget_app_id_key"
        private const val KEY_NOTE_ID = "note_id"
        private const val KEY_RECORDER_PATH = "note_widget_recorder_path_key"
        private const val KEY_RECORDER_SAMPLE_RATE = "note_widget_recorder_sample_rate"
        private const val KEY_RECORDER_CHANNELS = "note_widget_recorder_channels"
        private const val ACTION_PLAY = "record_voice_play"
        private const val ACTION_STOP = "record_voice_stop"
        /**
         * Compared against item.type to find to-do (16) and recording (256) rows.
         */
        private const val TYPE_CHECKER = 16
        private const val TYPE_RECORDER = 256

        /** Tells the app that the widgets' state changed. */
        fun notifyApp() {
            // Dart receives this event name with no arguments on every channel.
            NnNoteWidgetPlugin.notifyDart("method_widget_state_changed")
        }
    }
}
