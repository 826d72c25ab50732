package ej.easyjoy.nnnotewidget

import org.json.JSONArray
import org.json.JSONObject

/** A note with its items, parsed from JSON. */
data class NoteWidget(
    val id: String,
    val title: String,
    val updateTime: Long,
    val items: List<NoteItemWidget>,
) {
    companion object {
        /**
         * Parses a JSON array of notes. Only items whose type is in [types] are kept;
         * notes without an id are skipped, and invalid JSON yields an empty list.
         */
        fun parseList(json: String?, types: Set<Int> = NoteItemWidgetType.ALL): List<NoteWidget> {
            if (json.isNullOrEmpty()) return emptyList()
            // Malformed text or a top-level value that is not an array throws here, and that is
            // treated as no notes.
            val array = try {
                JSONArray(json)
            } catch (e: Exception) {
                return emptyList()
            }
            val result = ArrayList<NoteWidget>(array.length())
            for (index in 0 until array.length()) {
                // Array entries that are not objects are skipped rather than failing the whole
                // list.
                val note = array.optJSONObject(index) ?: continue
                val id = note.string("id")
                if (id.isEmpty()) continue
                result.add(
                    NoteWidget(
                        id = id,
                        title = note.string("title"),
                        updateTime = note.optLong("updateTime"),
                        items = parseItems(note.optJSONArray("items"), types),
                    ),
                )
            }
            return result
        }

        private fun parseItems(array: JSONArray?, types: Set<Int>): List<NoteItemWidget> {
            if (array == null) return emptyList()
            val result = ArrayList<NoteItemWidget>(array.length())
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue
                // A missing or non-numeric type reads as 0, which matches no known code, so the
                // item is dropped.
                val type = item.optInt("type")
                if (type !in types) continue // skip un-shown types before reading their fields
                // Defaults to true, so the path is cleared only when "available" is explicitly
                // false.
                val available = item.optBoolean("available", true)
                result.add(
                    NoteItemWidget(
                        id = item.string("id"),
                        type = type,
                        content = item.string("content"),
                        checkedTime = item.optLong("checkedTime"),
                        // Only keep the path when the file is available.
                        path = if (available) item.string("path") else "",
                        fileType = item.string("fileType"),
                        duration = item.optInt("duration"),
                        sampleRate = item.optInt("sampleRate"),
                        channelCount = item.optInt("channelCount"),
                    ),
                )
            }
            return result
        }

        /**
         * isNull is true for a missing key or an explicit JSON null. Without it, optString would
         * return the text "null" for an explicit null.
         */
        private fun JSONObject.string(key: String): String =
            if (isNull(key)) "" else optString(key)
    }
}
