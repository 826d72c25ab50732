package com.haibin.calendarview;

/**
 * Stand-in of the date of haibin's CalendarView library (com.haibin:calendarview, not served): a solar date
 * (month 1..12) and, in lunarCalendar, the same day in the Chinese lunar calendar. Only what the app reads.
 */
public class Calendar {
    private int year;
    private int month;
    private int day;
    private Calendar lunarCalendar;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public Calendar getLunarCalendar() { return lunarCalendar; }
    public void setLunarCalendar(Calendar lunarCalendar) { this.lunarCalendar = lunarCalendar; }
}
