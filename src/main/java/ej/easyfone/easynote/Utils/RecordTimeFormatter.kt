package ej.easyfone.easynote.Utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Texts of recording times. */
object RecordTimeFormatter {
    /** A duration in ms as "HH:mm:ss", e.g. 65000 → "00:01:05". */
    @JvmStatic
    fun format(timeMillis: Int): String {
        val seconds = timeMillis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** The date of now plus offsetMillis, "yyyy/MM/dd" (a record's date). */
    @JvmStatic
    fun createTime(offsetMillis: Long): String = at("yyyy/MM/dd", offsetMillis)

    /** The time of now plus offsetMillis, "HH:mm:ss" (a record's time). */
    @JvmStatic
    fun updateTime(offsetMillis: Long): String = at("HH:mm:ss", offsetMillis)

    /** Now plus offsetMillis as "yyyy/MM/dd/HH/mm/ss" (a record's modify time). */
    @JvmStatic
    fun remindTime(offsetMillis: Long): String = at("yyyy/MM/dd/HH/mm/ss", offsetMillis)

    /** A record's date, time and modify time days from today (DateUtils' forms). */
    @JvmStatic
    fun getYMD(dayOffset: Int): String = DateUtils.getYMD(dayOffset)

    @JvmStatic
    fun getTimeText(dayOffset: Int): String = DateUtils.getHMS(dayOffset)

    @JvmStatic
    fun getDateText(dayOffset: Int): String = DateUtils.getModifyTime(dayOffset)

    /** Now as "yyyyMMddHHmmss", a file name. */
    @JvmStatic
    fun getTimeStamp(): String = at("yyyyMMddHHmmss", 0L)

    private fun at(pattern: String, offsetMillis: Long) =
        SimpleDateFormat(pattern, Locale.US).format(Date(System.currentTimeMillis() + offsetMillis))
}
