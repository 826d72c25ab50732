/*
 * Builds the RemoteViews for each note home-screen widget from data in NoteWidgetStore and pushes
 * them through AppWidgetManager. contentOf maps a widget id to its bound note and overlays stored
 * checker events. It falls back to a guide note when nothing is bound or the bound note is
 * missing. views turns that content into the title, a timestamp, a button intent and a list
 * adapter. render, renderAll and renderNote decide which widget ids get rebuilt, and the object
 * keeps no state of its own.
 */
package ej.easyjoy.nnnotewidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 笔记小组件渲染器，只读 [NoteWidgetStore] 中的数据。
 */
object NoteWidgetRenderer {

    /**
     * Two lookups run in turn, from widget id to note id and then from note id to parsed note, and
     * then the event overlay is applied; a null at either lookup yields the guide content instead.
     */
    fun contentOf(context: Context, appWidgetId: Int): NoteWidget =
        NoteWidgetStore.noteIdOf(context, appWidgetId)
            ?.let { NoteWidgetStore.notes(context)[it] }
            ?.let { withEvents(context, it) }
            ?: guide(context)

    /**
     * The guide has an empty id and no binding, so showsNote stays false for it. It always starts
     * with one text item; the two checker items are added only when the brand defines
     * guideCheckers, and otherwise listOfNotNull drops both nulls.
     */
    private fun guide(context: Context): NoteWidget {
        val resources = context.resources
        val brand = NnNoteWidget.config.brand
        return NoteWidget(
            id = "",
            title = resources.getString(brand.guideTitle),
            updateTime = System.currentTimeMillis(),
            items = listOfNotNull(
                NoteItemWidget(id = "", type = NoteItemWidgetType.TYPE_TEXT, content = resources.getString(brand.guideText)),
                brand.guideCheckers?.let {
                    NoteItemWidget(id = "", type = NoteItemWidgetType.TYPE_CHECKER, content = resources.getString(it.first))
                },
                brand.guideCheckers?.let {
                    NoteItemWidget(id = "", type = NoteItemWidgetType.TYPE_CHECKER, content = resources.getString(it.second))
                },
            ),
        )
    }

    /**
     * 把存储中的勾选事件叠加到本笔记的待办项上：勾选时用事件时间，取消勾选置 0。
     */
    private fun withEvents(context: Context, widget: NoteWidget): NoteWidget {
        val events = NoteWidgetStore.events(context)
        // Events are keyed by item id across all notes; with none stored, the note is returned
        // without copying.
        if (events.isEmpty()) return widget
        return widget.copy(
            items = widget.items.map { item ->
                val event = events[item.id]
                // An event applies only to checker items and only when it was recorded for this
                // same note; text items and events from other notes leave the item as stored.
                if (item.type != NoteItemWidgetType.TYPE_CHECKER || event == null || event.noteId != widget.id) {
                    item
                } else {
                    // For example, checked = true with time 1500 gives checkedTime 1500, while
                    // checked = false gives 0 whatever its time.
                    item.copy(checkedTime = if (event.checked) event.time else 0)
                }
            },
        )
    }

    /**
     * This is true only when a binding exists and the payload still holds that note, so a binding
     * to a deleted note counts as false, which matches the fallback in contentOf.
     */
    fun showsNote(context: Context, appWidgetId: Int): Boolean =
        NoteWidgetStore.noteIdOf(context, appWidgetId)?.let { NoteWidgetStore.notes(context).containsKey(it) } == true

    private fun views(context: Context, appWidgetId: Int): RemoteViews {
        val widget = contentOf(context, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.nn_widget_note)
        views.setTextViewText(R.id.title_view, widget.title)
        views.setTextViewText(
            R.id.date_view,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(widget.updateTime)),
        )
        val config = NnNoteWidget.config
        val addIntent = Intent(context, config.launchActivity)
        // A widget that shows a real note opens it by id; otherwise the button just starts the
        // launch activity as the main entry.
        if (showsNote(context, appWidgetId)) {
            addIntent.action = config.actions.openNote
            addIntent.putExtra(config.actions.openNoteIdExtra, widget.id)
        } else {
            addIntent.action = Intent.ACTION_MAIN
            addIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        }
        // The widget id as request code gives each widget its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the note id extra when the binding changes.
        views.setOnClickPendingIntent(
            R.id.add_note, PendingIntent.getActivity(context, appWidgetId, addIntent, immutable() or PendingIntent.FLAG_UPDATE_CURRENT),
        )
        val svcIntent = Intent(context, config.listService).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Intent comparison ignores extras, so encoding the intent with its widget id into the
        // data URI keeps each widget's list adapter separate.
        svcIntent.data = Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME))
        views.setRemoteAdapter(R.id.content_view, svcIntent)
        val itemIntent = Intent(context, config.provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The row template must be mutable so that per-row fill-in intents can add their extras
        // before the broadcast reaches the provider.
        views.setPendingIntentTemplate(R.id.content_view, PendingIntent.getBroadcast(context, appWidgetId, itemIntent, mutable() or PendingIntent.FLAG_UPDATE_CURRENT))
        return views
    }

    private fun immutable(): Int = PendingIntent.FLAG_IMMUTABLE

    /**
     * Below Android S, PendingIntents are mutable by default and FLAG_MUTABLE is unavailable, so
     * no flag is added.
     */
    private fun mutable(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        PendingIntent.FLAG_MUTABLE else 0

    /**
     * The whole widget is rebuilt and then its list is told to reload, because replacing the views
     * alone does not refresh the adapter's rows.
     */
    fun render(context: Context, ids: Collection<Int>) {
        if (ids.isEmpty()) return
        val manager = AppWidgetManager.getInstance(context)
        ids.forEach { appWidgetId ->
            manager.updateAppWidget(appWidgetId, views(context, appWidgetId))
            manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.content_view)
        }
    }

    fun refreshRows(context: Context, ids: Collection<Int>) {
        val manager = AppWidgetManager.getInstance(context)
        ids.forEach { appWidgetId ->
            manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.content_view)
        }
    }

    fun renderAll(context: Context) = render(context, NoteWidgetBinder.liveIds(context).toList())

    /**
     * Only widgets bound to this note are redrawn; when none are bound the list is empty and
     * render returns at once.
     */
    fun renderNote(context: Context, noteId: String) =
        render(context, NoteWidgetBinder.liveBindings(context).filter { it.noteId == noteId }.map { it.appWidgetId })
}
