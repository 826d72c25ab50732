/*
 * Keeps all widget-side data as JSON strings in one SharedPreferences file: the note payload, the
 * widget-to-note bindings, a single pending binding, per-item checker events and the known widget
 * ids. Every access goes through prefs, which runs a one-time migration from the older preferences
 * file first. Parse failures give empty or null results instead of exceptions. putEvent adds
 * checker events, and ackEvents removes them once they are acknowledged with matching timestamps.
 */
package ej.easyjoy.nnnotewidget

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONArray
import org.json.JSONObject

/**
 * 小组件内嵌数据的本地存储，全部读写 SharedPreferences。
 */
object NoteWidgetStore {

    private const val PREFS = "desktop_widget"
    private const val KEY_PAYLOAD = "payload"
    private const val KEY_EVENTS = "checker_events"
    private const val KEY_KNOWN_IDS = "known_ids"
    private const val KEY_PENDING = "pending"
    private const val KEY_BINDINGS = "bindings"
    private const val KEY_MIGRATED = "migrated_v2"

    /** 待认领绑定的有效期。 */
    const val PENDING_TTL_MS = 30 * 60 * 1000L

    /**
     * Migration runs lazily on the first access that finds the flag unset, so every later read or
     * write sees migrated data.
     */
    private fun prefs(context: Context): SharedPreferences {
        val prefs = context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!prefs.getBoolean(KEY_MIGRATED, false)) migrate(context, prefs)
        return prefs
    }

    /**
     * 一次性把旧版 "data" 偏好中的载荷与绑定搬到本存储，然后清理旧键。
     */
    @Synchronized
    private fun migrate(context: Context, prefs: SharedPreferences) {
        // The flag is checked again under the lock so that two callers who both saw it unset do
        // not migrate twice.
        if (prefs.getBoolean(KEY_MIGRATED, false)) return
        val preferences = context.applicationContext
            .getSharedPreferences("data", Context.MODE_PRIVATE)
        val bindings = JSONArray()
        try {
            // A missing legacy key gives an empty string, which fails to parse and lands in the
            // catch; bindings then stay empty, but the payload is still copied and the flag is
            // still set.
            val bindingsArray = JSONArray(preferences.getString("note_widget_ids_key", "") ?: "")
            for (i in 0 until bindingsArray.length()) {
                val obj = bindingsArray.optJSONObject(i) ?: continue
                val noteId = obj.optString("noteId")
                // Legacy entries with no note id, or with a missing or null widget id, are
                // skipped; the array index becomes bindTime, which keeps the legacy order.
                if (noteId.isEmpty() || obj.has("appWidgetId").not() || obj.isNull("appWidgetId")) continue
                bindings.put(bindingJson(WidgetBinding(obj.optInt("appWidgetId"), noteId, i.toLong())))
            }
        } catch (e: Exception) {
        }
        // commit 同步落盘后再清理老数据
        prefs.edit()
            .putString(KEY_PAYLOAD, preferences.getString("note_widget_new_key", "") ?: "")
            .putString(KEY_BINDINGS, bindings.toString())
            .putBoolean(KEY_MIGRATED, true)
            .commit()
        // 未启用清单时一并删除旧的待办键
        val editor = preferences.edit().remove("note_widget_new_key").remove("note_widget_ids_key")
            .remove(NnNoteWidget.config.actions.legacyDeleteKey)
        if (!NnNoteWidget.config.checklists) editor.remove("note_widget_update_checkers_key")
        editor.apply()
    }

    /** 小组件与笔记的绑定表。 */
    @Synchronized
    fun bindings(context: Context): List<WidgetBinding> {
        val json = prefs(context).getString(KEY_BINDINGS, "") ?: ""
        // An empty or unparsable table reads as no bindings.
        if (json.isEmpty()) return emptyList()
        return try {
            val array = JSONArray(json)
            (0 until array.length()).mapNotNull {
                val obj = array.optJSONObject(it) ?: return@mapNotNull null
                val noteId = obj.optString("noteId")
                // Entries with an empty note id are dropped; a missing widget id reads as 0
                // through optInt.
                if (noteId.isNotEmpty()) {
                    WidgetBinding(obj.optInt("appWidgetId"), noteId, obj.optLong("bindTime"))
                } else null
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun bindingJson(binding: WidgetBinding): JSONObject = JSONObject()
        .put("appWidgetId", binding.appWidgetId)
        .put("noteId", binding.noteId)
        .put("bindTime", binding.bindTime)

    @Synchronized
    fun setBindings(context: Context, bindings: List<WidgetBinding>) {
        // The stored table becomes exactly this list, replacing whatever was there.
        val json = JSONArray().apply { bindings.forEach { put(bindingJson(it)) } }
        prefs(context).edit().putString(KEY_BINDINGS, json.toString()).apply()
    }

    /** 等待认领的绑定；超过认领窗口或时间晚于 now 即丢弃。 */
    @Synchronized
    fun pending(context: Context, now: Long = System.currentTimeMillis()): PendingBinding? {
        val json = prefs(context).getString(KEY_PENDING, "")
        if (json.isNullOrEmpty()) return null
        return try {
            val obj = JSONObject(json)
            // A pending binding counts only while its note id is non-empty and its time lies
            // between now minus 30 minutes and now. With now = 2,000,000, a time of 500,000 is
            // 1,500,000 ms old and kept, while 100,000 is 1,900,000 ms old and dropped. Expired
            // entries stay stored and are only ignored.
            PendingBinding(obj.optString("noteId"), obj.optLong("time"))
                .takeIf { it.noteId.isNotEmpty() && now - it.time <= PENDING_TTL_MS && it.time <= now }
        } catch (e: Exception) {
            null
        }
    }

    @Synchronized
    fun setPending(context: Context, binding: PendingBinding?) {
        // Null is written as an empty string, which pending reads back as null.
        val json = binding?.let {
            JSONObject().put("noteId", it.noteId).put("time", it.time).toString()
        } ?: ""
        prefs(context).edit().putString(KEY_PENDING, json).apply()
    }

    /** 按 id 索引的笔记，解析自载荷。 */
    @Synchronized
    fun notes(context: Context): Map<String, NoteWidget> {
        // The payload is parsed only when its text differs from the last one parsed; if an id
        // appears twice, associateBy keeps the last note.
        val json = prefs(context).getString(NoteWidgetStore.KEY_PAYLOAD, "") ?: ""
        // 载荷未变就复用上次的解析结果
        if (json != notesPayload) {
            notesByIdCache = NoteWidget.parseList(json, NoteItemWidgetType.shownBy(NnNoteWidget.config))
                .associateBy { it.id }
            notesPayload = json
        }
        return notesByIdCache
    }

    /**
     * This starts null so the first call always parses, even when the stored payload is empty.
     */
    private var notesPayload: String? = null

    /**
     * Holds the parse result for exactly the payload text in notesPayload; both fields change only
     * inside synchronized notes.
     */
    private var notesByIdCache: Map<String, NoteWidget> = emptyMap()

    /** 键为组件携带的绑定 id，未绑定返回 null。 */
    fun noteIdOf(context: Context, appWidgetId: Int): String? =
        bindings(context).firstOrNull { it.appWidgetId == appWidgetId }?.noteId

    @Synchronized
    fun setPayload(context: Context, json: String) {
        prefs(context).edit().putString(KEY_PAYLOAD, json).apply()
    }

    @Synchronized
    fun eventsJson(context: Context): String = prefs(context).getString(KEY_EVENTS, "") ?: ""

    @Synchronized
    fun events(context: Context): Map<String, CheckerEvent> {
        val json = eventsJson(context)
        if (json.isEmpty()) return emptyMap()
        return try {
            val obj = JSONObject(json)
            buildMap {
                // The item id comes from the key, not from the stored itemId field; keys whose
                // value is not an object are skipped.
                obj.keys().forEach { key ->
                    val eventObj = obj.optJSONObject(key) ?: return@forEach
                    put(
                        key, CheckerEvent(
                            noteId = eventObj.optString("noteId"),
                            itemId = key,
                            checked = eventObj.optBoolean("checked"),
                            time = eventObj.optLong("time"),
                        ),
                    )
                }
            }
        } catch (e: Exception) {
            emptyMap()
        }
    }

    @Synchronized
    fun putEvent(context: Context, event: CheckerEvent) {
        // This read-modify-write runs under the lock, and a newer event for the same item replaces
        // the older one.
        val events = events(context).toMutableMap()
        events[event.itemId] = event
        writeEvents(context, events)
    }

    /** 删除已确认的事件；只有时间戳一致才删，避免误删之后产生的新事件。 */
    @Synchronized
    fun ackEvents(context: Context, ackJson: String): Boolean {
        val events = events(context).toMutableMap()
        var changed = false
        try {
            val array = JSONArray(ackJson)
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                val itemId = obj.optString("itemId")
                val current = events[itemId] ?: continue
                val acked = obj.optLong("time")
                // Removal needs an exact time match, so an event rewritten after the ack was
                // prepared survives; unknown item ids are ignored.
                if (current.time == acked) {
                    events.remove(itemId)
                    changed = true
                }
            }
        } catch (e: Exception) {
            // Malformed ack JSON drops every removal made so far in this call and writes nothing.
            return false
        }
        if (changed) writeEvents(context, events)
        // The result is true only when at least one event was removed and written back.
        return changed
    }

    /**
     * This is reached only from putEvent and ackEvents, which already hold the lock.
     */
    private fun writeEvents(context: Context, events: Map<String, CheckerEvent>) {
        val obj = JSONObject()
        events.values.forEach {
            obj.put(
                it.itemId, JSONObject()
                    .put("noteId", it.noteId)
                    .put("itemId", it.itemId)
                    .put("checked", it.checked)
                    .put("time", it.time),
            )
        }
        prefs(context).edit().putString(KEY_EVENTS, obj.toString()).apply()
    }

    /** 已记录的小组件 id 集合；未记录或解析失败返回 null。 */
    @Synchronized
    fun knownIds(context: Context): Set<Int>? = prefs(context).getString(KEY_KNOWN_IDS, null)?.let {
        // Null means no set was ever stored or the stored one failed to parse, which is not the
        // same as an empty stored set; entries that are not integers read as 0.
        try {
            val array = JSONArray(it)
            (0 until array.length()).map { i -> array.optInt(i) }.toSet()
        } catch (e: Exception) {
            null
        }
    }

    @Synchronized
    fun setKnownIds(context: Context, ids: Collection<Int>) {
        // The previous set is overwritten; duplicate ids collapse when read back as a set.
        prefs(context).edit().putString(KEY_KNOWN_IDS, JSONArray(ids.toList()).toString()).apply()
    }
}
