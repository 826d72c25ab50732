package ej.xnote.ui.easynote.home

import e.f.a.LunarCalendar

/** Names of lunar months ("正月" ... "腊月") and days ("初一" ... "三十"). */
object CalendarDateUtils {
    @JvmStatic
    fun getLunarMonth(month: Int): String = LunarCalendar.monthName(month) + "月"

    @JvmStatic
    fun getLunarDay(day: Int): String = LunarCalendar.dayName(day)
}
