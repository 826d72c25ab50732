package ej.easyfone.easynote.Utils

import java.util.Locale

/** Texts of recording times. */
object RecordTimeFormatter {
    /** A duration in ms as "HH:mm:ss", e.g. 65000 → "00:01:05". */
    @JvmStatic
    fun format(timeMillis: Int): String {
        val seconds = timeMillis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
