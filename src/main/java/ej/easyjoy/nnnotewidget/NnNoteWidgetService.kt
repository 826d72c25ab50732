/*
 * Fills an app widget's list view with the rows of one note and keeps those rows in step with the
 * widget audio player. The service installs its config into NnNoteWidget when it is built, then
 * gives each widget a factory keyed by its app widget id. Each time the data changes, the factory
 * reloads the note's items from NoteWidgetRenderer and builds a row per item by type: text,
 * checker, recorder or picture. Recorder rows read the playback state that
 * NnWidgetAudioPlayerService publishes in its companion fields. Checker and recorder rows attach
 * fill-in intents that carry item ids and actions from the config, and picture bitmaps are cached
 * by path across reloads.
 */
package ej.easyjoy.nnnotewidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.RemoteViews
import android.widget.RemoteViewsService

abstract class NnNoteWidgetService(config: NnNoteWidgetConfig) : RemoteViewsService() {
    init {
        // Runs at construction so NnNoteWidget.config is set before any factory method reads
        // actions from it.
        NnNoteWidget.install(config)
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The widget id falls back to 0 when the intent has no EXTRA_APPWIDGET_ID.
        return ListRemoteViewsFactory(
            applicationContext,
            intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        )
    }

    class ListRemoteViewsFactory(
        private val context: Context,
        private val appWidgetId: Int,
    ) : RemoteViewsFactory {
        private var items: List<NoteItemWidget> = emptyList()
        private var noteId: String = ""
        /**
         * Values are nullable because a failed load is cached as null, so a missing picture is not
         * loaded again on every getViewAt.
         */
        private val bitmaps = HashMap<String, Bitmap?>()

        override fun onCreate() {
            // nothing at the moment
        }

        override fun onDataSetChanged() {
            // This is triggered when you call AppWidgetManager notifyAppWidgetViewDataChanged
            // on the collection view corresponding to this factory.

            items = NoteWidgetRenderer.contentOf(context, appWidgetId).let {
                // Kept so checker rows can tell whether the note has an id before they attach a
                // toggle intent.
                noteId = it.id
                it.items
            }
            // Drop cached bitmaps of pictures that are no longer in the note
            val paths = items.filter { it.type == NoteItemWidgetType.TYPE_PICTURE }.map { it.path }.toSet()
            // Removing keys from the keys view removes the map entries: a cache holding a and b,
            // with a note that now has b and c, drops a, and c is loaded lazily in picture.
            bitmaps.keys.retainAll(paths)
        }

        override fun onDestroy() {
            bitmaps.clear()
        }

        override fun getCount(): Int = items.size

        override fun getViewAt(position: Int): RemoteViews? {
            // A position outside the list gives null instead of throwing.
            val item = items.getOrNull(position) ?: return null
            return when (item.type) {
                NoteItemWidgetType.TYPE_TEXT -> RemoteViews(
                    context.packageName,
                    R.layout.nn_widget_row_text
                ).apply { setTextViewText(R.id.content_view, item.content) }
                NoteItemWidgetType.TYPE_CHECKER -> checker(item)
                NoteItemWidgetType.TYPE_RECORDER -> recorder(item)
                NoteItemWidgetType.TYPE_PICTURE -> picture(item)
                else -> null
            }
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.nn_widget_row_loading)
        }

        /**
         * Counts the four row layouts built in getViewAt; the loading view is not among them.
         */
        override fun getViewTypeCount(): Int = 4

        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = true

        private fun checker(item: NoteItemWidget): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.nn_widget_row_checker)
            views.setImageViewResource(
                R.id.check_view,
                if (item.isChecked) R.mipmap.nn_widget_checker_checked_icon
                else R.mipmap.nn_widget_checker_uncheck_icon
            )
            views.setTextViewText(R.id.content_view, item.content)
            // The toggle intent is attached only when both ids are known; otherwise the row has no
            // click action.
            if (item.id.isNotEmpty() && noteId.isNotEmpty()) {
                views.setOnClickFillInIntent(
                    R.id.root_view, Intent()
                        .setAction(NnNoteWidget.config.actions.checkerToggle)
                        .putExtra("note_widget_item_id_key", item.id)
                        .putExtra("note_widget_app_id_key", appWidgetId)
                )
            }
            return views
        }

        private fun recorder(item: NoteItemWidget): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.nn_widget_row_recorder)

            // The title is the file name, so "/a/b/rec.m4a" shows as "rec.m4a".
            views.setTextViewText(R.id.title_view, item.path.substringAfterLast('/'))

            // Only the row whose id matches the service's playingWidgetId shows live progress;
            // every other row shows its stored duration at zero.
            val isPlaying = NnWidgetAudioPlayerService.playingWidgetId == item.id
            // The service's total is used only once it is positive, because it stays 0 until the
            // player reports a duration.
            val totalProgress = if (isPlaying && NnWidgetAudioPlayerService.totalProgress > 0) {
                NnWidgetAudioPlayerService.totalProgress
            } else {
                item.duration
            }
            val currentProgress = if (isPlaying) {
                NnWidgetAudioPlayerService.currentProgress
            } else {
                0
            }
            views.setTextViewText(R.id.play_time_view, PlaybackTime.format(currentProgress))
            views.setTextViewText(R.id.total_time_view, PlaybackTime.format(totalProgress))
            // Clamping keeps the progress within [0, max]: a total of -1 with a current of 500
            // gives max 0 and progress 0.
            views.setProgressBar(
                R.id.play_progressBar,
                totalProgress.coerceAtLeast(0),
                currentProgress.coerceIn(0, totalProgress.coerceAtLeast(0)),
                false
            )
            // A paused row, or a row for a different item, shows the play icon.
            val showPlaying = isPlaying &&
                    NnWidgetAudioPlayerService.playState == NnWidgetAudioPlayerService.PLAY_STATE_PLAY
            views.setImageViewResource(
                R.id.play_button,
                if (showPlaying) R.mipmap.nn_widget_record_pause_icon
                else R.mipmap.nn_widget_record_play_icon
            )
            val actions = NnNoteWidget.config.actions
            views.setOnClickFillInIntent(
                R.id.play_button, recorderAction(item, actions.recorderPlayToggle)
            )
            views.setOnClickFillInIntent(
                R.id.stop_button, recorderAction(item, actions.recorderStop)
            )

            return views
        }

        private fun picture(item: NoteItemWidget): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.nn_widget_row_picture)
            val pic = if (bitmaps.containsKey(item.path)) {
                bitmaps[item.path]
            } else {
                // apply stores the loaded result in the cache, null included, and then returns it.
                NoteWidgetBitmaps.load(item.path).apply { bitmaps[item.path] = this }
            }
            // A null bitmap leaves the image view unset.
            pic?.let { views.setImageViewBitmap(R.id.image_view, it) }
            return views
        }

        private fun recorderAction(item: NoteItemWidget, action: String): Intent {
            // Carries the extras that the player service reads: item id, type, recording path,
            // sample rate and channel count.
            return Intent().setAction(action)
                .putExtra("note_widget_item_id_key", item.id)
                .putExtra("note_widget_item_type_key", item.type)
                .putExtra("note_widget_recorder_path_key", item.path)
                .putExtra("note_widget_recorder_sample_rate", item.sampleRate)
                .putExtra("note_widget_recorder_channels", item.channelCount)
        }
    }
}
