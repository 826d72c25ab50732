package ej.xnote.ui.easynote.home

/**
 * The repeat rule of a calendar reminder as an RFC 5545 RRULE ("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,FR;UNTIL=...;COUNT=3"):
 * built from the dialog's fields, read back key by key, and the frequency's name.
 */
object CalendarRemindUtils {
    /** An empty interval, day list, until or count is left out of the rule; BYDAY only for WEEKLY. */
    @JvmStatic
    fun getRepeatRulerString(freq: String, interval: Int?, byDay: List<String>?, until: String?, count: Int?): String {
        val parts = mutableListOf("FREQ=$freq")
        if (interval != null && interval > 0) parts.add("INTERVAL=$interval")
        if (freq == "WEEKLY" && !byDay.isNullOrEmpty()) parts.add("BYDAY=" + byDay.joinToString(","))
        if (!until.isNullOrEmpty()) parts.add("UNTIL=$until")
        if (count != null) parts.add("COUNT=$count")
        return parts.joinToString(";")
    }

    /** The rule's keys with their comma-separated values. */
    @JvmStatic
    fun getRepeatRulerParams(rule: String): Map<String, MutableList<String>> {
        val params = LinkedHashMap<String, MutableList<String>>()
        for (part in rule.removePrefix("RRULE:").split(";")) {
            val pair = part.split("=", limit = 2)
            if (pair.size == 2 && pair[0].isNotEmpty()) {
                params[pair[0]] = pair[1].split(",").filter { it.isNotEmpty() }.toMutableList()
            }
        }
        return params
    }

    @JvmStatic
    fun getRepeatRulerValuesByKey(params: Map<String, MutableList<String>>, key: String): MutableList<String>? = params[key]

    @JvmStatic
    fun getRepeatModelText(freq: String): String = when (freq) {
        "WEEKLY" -> "周"
        "MONTHLY" -> "月"
        "YEARLY" -> "年"
        else -> "天"
    }
}
