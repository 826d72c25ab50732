package e.f.a;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

/**
 * Replacement of the (obfuscated, unknown) lunar-date library the reminder dialogs call: the Chinese lunar
 * date of a solar date, computed by Android's ICU ChineseCalendar. lunarMonth is the month's name without
 * "月" ("正", "二" ... "腊"), lunarDay the day's ("初一" ... "三十").
 */
public class LunarCalendar {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public final int month;
    public final int day;
    public final String lunarMonth;
    public final String lunarDay;

    private LunarCalendar(int month, int day) {
        this.month = month;
        this.day = day;
        this.lunarMonth = monthName(month);
        this.lunarDay = dayName(day);
    }

    /** The lunar date of the solar date (month 1..12). */
    public static LunarCalendar fromSolar(int year, int month, int day) {
        ChineseCalendar chinese = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        return new LunarCalendar(chinese.get(ChineseCalendar.MONTH) + 1, chinese.get(ChineseCalendar.DAY_OF_MONTH));
    }

    public static String monthName(int month) {
        return MONTHS[(month - 1) % 12];
    }

    public static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return TENS[day / 10] + DIGITS[day % 10 - 1];
    }
}
