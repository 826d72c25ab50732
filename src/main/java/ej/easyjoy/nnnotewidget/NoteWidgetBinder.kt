package ej.easyjoy.nnnotewidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import org.json.JSONArray
import org.json.JSONObject

/**
 * Which home-screen widget shows which note. Bindings live in [NoteWidgetStore]; a note asked to
 * be pinned waits there as a [PendingBinding] until its new widget claims it.
 */
object NoteWidgetBinder {

    private fun provider(context: Context) = ComponentName(context, NnNoteWidget.config.provider)

    /** The ids of the app's widgets that are on the home screen now. */
    fun liveIds(context: Context): Set<Int> =
        AppWidgetManager.getInstance(context).getAppWidgetIds(provider(context)).toSet()

    /** The bindings of live widgets only. */
    fun liveBindings(context: Context): List<WidgetBinding> {
        val live = liveIds(context)
        return NoteWidgetStore.bindings(context).filter { it.appWidgetId in live }
    }

    private fun pinSupported(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported

    /** JSON {widgets, free, noteIds, pinSupported}: live widgets, unbound ones, the notes shown. */
    fun state(context: Context): String {
        val live = liveIds(context)
        val bindings = liveBindings(context)
        return JSONObject()
            .put("widgets", live.size)
            .put("free", live.count { id -> bindings.none { it.appWidgetId == id } })
            .put("noteIds", JSONArray(bindings.map { it.noteId }.distinct()))
            .put("pinSupported", pinSupported(context))
            .toString()
    }

    /**
     * Shows [noteId] on a widget: the widgets already showing it, else those showing
     * [replaceNoteId], else the oldest free widget. Returns the ids to render; empty when no widget
     * was free.
     */
    fun bind(context: Context, noteId: String, replaceNoteId: String?): List<Int> {
        val live = liveIds(context)
        val bindings = NoteWidgetStore.bindings(context).filter { it.appWidgetId in live }
        val shown = bindings.filter { it.noteId == noteId }.map { it.appWidgetId }
        if (shown.isNotEmpty()) return shown
        val ids = bindings.filter { !replaceNoteId.isNullOrEmpty() && it.noteId == replaceNoteId }
            .map { it.appWidgetId }
            .ifEmpty { live.filter { id -> bindings.none { it.appWidgetId == id } }.sorted().take(1) }
        if (ids.isEmpty()) return emptyList()
        val now = System.currentTimeMillis()
        NoteWidgetStore.setBindings(
            context,
            bindings.filter { it.appWidgetId !in ids } + ids.map { WidgetBinding(it, noteId, now) },
        )
        return ids
    }

    /** Takes [noteId] off its widgets; returns the live ones, which now show the guide. */
    fun unbind(context: Context, noteId: String): List<Int> {
        val (gone, kept) = NoteWidgetStore.bindings(context).partition { it.noteId == noteId }
        if (gone.isEmpty()) return emptyList()
        NoteWidgetStore.setBindings(context, kept)
        val live = liveIds(context)
        return gone.map { it.appWidgetId }.filter { it in live }
    }

    /**
     * Asks the launcher to pin a new widget for [noteId]: "requested", or "manual" when the
     * launcher cannot pin and the user must add the widget by hand.
     */
    fun requestPin(context: Context, noteId: String): String {
        if (!pinSupported(context)) return "manual"
        val config = NnNoteWidget.config
        // New widgets are told apart from the known ones when the pending binding is claimed.
        if (NoteWidgetStore.knownIds(context) == null) NoteWidgetStore.setKnownIds(context, liveIds(context))
        NoteWidgetStore.setPending(context, PendingBinding(noteId, System.currentTimeMillis()))
        // The launcher adds EXTRA_APPWIDGET_ID to the callback, so it must be mutable.
        val mutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val callback = PendingIntent.getBroadcast(
            context, 0,
            Intent(context, config.provider).setAction(config.actions.pinSuccess).putExtra("note_id", noteId),
            mutable or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        if (AppWidgetManager.getInstance(context).requestPinAppWidget(provider(context), null, callback)) {
            return "requested"
        }
        NoteWidgetStore.setPending(context, null)
        return "manual"
    }

    /** The launcher pinned [appWidgetId] for [noteId]; true when that is the pin asked for. */
    fun onPinned(context: Context, appWidgetId: Int, noteId: String): Boolean {
        if (appWidgetId == 0 || noteId.isEmpty()) return false
        val bindings = NoteWidgetStore.bindings(context)
        // onUpdate may have claimed the pending binding for this widget already.
        if (bindings.any { it.appWidgetId == appWidgetId && it.noteId == noteId }) return true
        if (NoteWidgetStore.pending(context)?.noteId != noteId) return false
        NoteWidgetStore.setBindings(
            context,
            bindings.filter { it.appWidgetId != appWidgetId } +
                    WidgetBinding(appWidgetId, noteId, System.currentTimeMillis()),
        )
        NoteWidgetStore.setPending(context, null)
        return true
    }

    /**
     * Records the live widgets; a new unbound widget claims the pending binding. True when the
     * widgets or their bindings changed.
     */
    fun onInstancesUpdated(context: Context): Boolean {
        val live = liveIds(context)
        val known = NoteWidgetStore.knownIds(context)
        var changed = known != live
        val pending = NoteWidgetStore.pending(context)
        if (pending != null && known != null) {
            val bindings = NoteWidgetStore.bindings(context)
            val fresh = (live - known).filter { id -> bindings.none { it.appWidgetId == id } }.minOrNull()
            if (fresh != null) {
                NoteWidgetStore.setBindings(
                    context, bindings + WidgetBinding(fresh, pending.noteId, System.currentTimeMillis()),
                )
                NoteWidgetStore.setPending(context, null)
                changed = true
            }
        }
        NoteWidgetStore.setKnownIds(context, live)
        return changed
    }

    fun onDeleted(context: Context, appWidgetIds: IntArray) {
        NoteWidgetStore.setBindings(
            context, NoteWidgetStore.bindings(context).filter { it.appWidgetId !in appWidgetIds },
        )
        NoteWidgetStore.knownIds(context)?.let { NoteWidgetStore.setKnownIds(context, it - appWidgetIds.toSet()) }
    }

    /** The last widget is gone. */
    fun onDisabled(context: Context) {
        NoteWidgetStore.setBindings(context, emptyList())
        NoteWidgetStore.setKnownIds(context, emptyList())
    }

    /** Widgets restored from a backup come back under new ids and keep their notes. */
    fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        val newIdOf = oldWidgetIds.indices.associate { oldWidgetIds[it] to newWidgetIds[it] }
        NoteWidgetStore.setBindings(
            context,
            NoteWidgetStore.bindings(context).map { b -> newIdOf[b.appWidgetId]?.let { b.copy(appWidgetId = it) } ?: b },
        )
        NoteWidgetStore.setKnownIds(context, liveIds(context))
    }
}
