package ej.easyfone.easynote.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the note table stores them: date "yyyy/MM/dd", time "HH:mm:ss", modify time
 * "yyyy/MM/dd/HH/mm/ss" (the form NewCheckListActivity reads back from old checklists); the int
 * argument of the getters is a day offset from today.
 */
public class DateUtils {
    private static final String[] WEEK = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private static String format(String pattern, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    public static String getYMD(int dayOffset) {
        return format("yyyy/MM/dd", dayOffset);
    }

    public static String getHMS(int dayOffset) {
        return format("HH:mm:ss", dayOffset);
    }

    public static String getModifyTime(int dayOffset) {
        return format("yyyy/MM/dd/HH/mm/ss", dayOffset);
    }

    /** A duration in milliseconds as "mm:ss". */
    public static String timeMinSecond(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** "Sun" to "Sat" for the day (month 1 to 12), whatever the locale. */
    public static String getDayOfWeekByDateInt(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Days of the month (1 to 12). */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The current time to the millisecond, "yyyyMMddHHmmssSSS", as a part of new file names. */
    public static String getDate() {
        return format("yyyyMMddHHmmssSSS", 0);
    }
}
