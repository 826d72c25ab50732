package ej.easyjoy.nnnotewidget

/** Play-back times as the widget and its notification show them. */
object PlaybackTime {
    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; a negative time shows as 00:00. */
    fun format(ms: Int): String {
        val seconds = ms.coerceAtLeast(0) / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }
}
