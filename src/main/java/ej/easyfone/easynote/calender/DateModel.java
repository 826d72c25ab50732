/*
 * Models one calendar cell (year, month, day, weekday index, note count) and builds the 6×7 month
 * grid a calendar shows. getCalenderDatas fills the grid row by row with the trailing days of the
 * previous month, then every day of the requested month, then the leading days of the next month.
 * Only the requested month's days get a note count from the database. Weekday strings from
 * DateUtils become an index where Monday is 1 and Sunday is 7, so the first grid column is Monday.
 * setWeekIndex reads the date fields, so it must run after year, month and day are set.
 */
package ej.easyfone.easynote.calender;

import android.content.Context;
import android.util.Log;

import ej.easyfone.easynote.Utils.DateUtils;
import ej.xnote.RecordApplication;

public class DateModel {
    private int year;
    private int month;
    private int day;
    /**
     * Monday 1 through Sunday 7, or -1 for an unrecognised weekday string; it stays 0 until
     * setWeekIndex runs, and the date setters do not refresh it.
     */
    private int weekIndex;

    /**
     * These values must match the strings DateUtils.getDayOfWeekByDateInt returns exactly, because
     * matching uses case-sensitive equals.
     */
    public interface WEEK_STR {
        String SUNDAY = "Sun";
        String MONDAY = "Mon";
        String TUESDAY = "Tue";
        String WEDNESDAY = "Wed";
        String THURSDAY = "Thu";
        String FRIDAY = "Fri";
        String SATURDAY = "Sat";
    }

    /**
     * Recomputes from the current year, month and day, so call it only after all three setters.
     */
    public void setWeekIndex() {
        String weekStr = DateUtils.getDayOfWeekByDateInt(year, month,
                day);
        weekIndex = checkWeekOfInt(weekStr);
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Set only for cells of the month passed to getCalenderDatas; cells from neighbouring months
     * keep the default 0.
     */
    private int noteNumber;

    public int getNoteNumber() {
        return noteNumber;
    }

    public void setNoteNumber(int noteNumber) {
        this.noteNumber = noteNumber;
    }

    /**
     * True only when all three fields equal DateUtils' current year, month and day.
     */
    public boolean isCurDate() {
        return year == DateUtils.getCurYear() && month ==
                DateUtils.getCurMonth() && day ==
                DateUtils.getCurDay();
    }

    @Override
    public String toString() {
        return year + "_" + month + "_" +
                day + "_note num:" + noteNumber;
    }

    /**
     * Returns 42 cells, some of which may fall in the year before or after when month is 1 or 12.
     * Example: a 30-day month starting on Wednesday (weekInt 3) after a 31-day month gives 2
     * leading cells (30, 31), 30 current cells, and 42 - 32 = 10 trailing cells numbered 1 to 10.
     */
    public static DateModel[][] getCalenderDatas(Context context,
                                                 int year, int month) {
        // 6 rows of 7 days
        DateModel[][] datas = new DateModel[6][7];
        int curMonthDays = DateUtils.getDaysByYearMonth(year, month);
        int lastMonthDays;
        // January takes December's length from the previous year.
        if (month == 1) {
            lastMonthDays = DateUtils.getDaysByYearMonth(year - 1, 12);
        } else {
            lastMonthDays = DateUtils.getDaysByYearMonth(year, month - 1);
        }
        int nextMonthDays = DateUtils.getDaysByYearMonth(year, month - 1);
        // The weekday of the 1st sets how many previous-month cells come first: weekInt - 1, from
        // 0 for Monday up to 6 for Sunday.
        String weekStr = DateUtils.getDayOfWeekByDateInt(year, month, 1);
        int weekInt = checkWeekOfInt(weekStr);
        Log.i("DateModel", "weekInt->" + weekInt);
        // Cells used by the leading days plus this month; the rest, up to 42, become next-month
        // days.
        int totalDay = curMonthDays + weekInt - 1;
        int leftLength = 42 - totalDay;
        // One counter per segment; each advances only inside its own branch, so the three branches
        // are taken strictly in sequence.
        int index = 1;
        int curIndex = 1;
        int indexNext = 1;
        for (int i = 0; i < datas.length; i++) {
            for (int j = 0; j < datas[i].length; j++) {
                DateModel model = new DateModel();
                if (index < weekInt) {
                    // Counts back from the previous month's last day: with weekInt 3 and 31 days,
                    // index 1 gives 30 and index 2 gives 31.
                    int tDay = lastMonthDays - (weekInt - index - 1);
                    model.setDay(tDay);
                    if (month == 1) {
                        model.setYear(year - 1);
                        model.setMonth(12);
                    } else {
                        model.setYear(year);
                        model.setMonth(month - 1);
                    }
                    index++;
                    datas[i][j] = model;
                    datas[i][j].setWeekIndex();
                } else if (curIndex <= curMonthDays) {
                    model.setDay(curIndex);
                    model.setYear(year);
                    model.setMonth(month);
                    // One database lookup per day of the month, keyed by getDateString, which is
                    // why year, month and day are set just before this call.
                    model.setNoteNumber(RecordApplication.Companion.getInstance()
                            .getDbService().getNoteNumberByDate(context,
                                    model.getDateString()));
                    curIndex++;
                    datas[i][j] = model;
                    datas[i][j].setWeekIndex();
                } else if (indexNext <= leftLength) {
                    model.setDay(indexNext);
                    // December rolls over to January of the next year.
                    if (month == 12) {
                        model.setYear(year + 1);
                        model.setMonth(1);
                    } else {
                        model.setYear(year);
                        model.setMonth(month + 1);
                    }
                    indexNext++;
                    datas[i][j] = model;
                    datas[i][j].setWeekIndex();
                }
            }
        }
        return datas;
    }

    /**
     * Pads month and day to two digits but leaves the year as is: month 3 and day 15 give the year
     * followed by /03/15.
     */
    public String getDateString() {
        String dataLine = "" + year + "/";
        if (month < 10) {
            dataLine = dataLine + "0" + month + "/";
        } else {
            dataLine = dataLine + month + "/";
        }
        if (day < 10) {
            dataLine = dataLine + "0" + day;
        } else {
            dataLine = dataLine + day;
        }
        return dataLine;

    }

    /**
     * Unrecognised strings give -1; a null argument throws NullPointerException because equals is
     * called on it.
     */
    public static int checkWeekOfInt(String weekStr) {
        if (weekStr.equals(WEEK_STR.SUNDAY)) {
            return 7;
        } else if (weekStr.equals(WEEK_STR.MONDAY)) {
            return 1;
        } else if (weekStr.equals(WEEK_STR.TUESDAY)) {
            return 2;
        } else if (weekStr.equals(WEEK_STR.WEDNESDAY)) {
            return 3;
        } else if (weekStr.equals(WEEK_STR.THURSDAY)) {
            return 4;
        } else if (weekStr.equals(WEEK_STR.FRIDAY)) {
            return 5;
        } else if (weekStr.equals(WEEK_STR.SATURDAY)) {
            return 6;
        }
        return -1;
    }

    /**
     * Uses 0 for Sunday, whereas checkWeekOfInt gives Sunday 7, and returns null outside 0 to 6,
     * so checkWeekOfInt's 7 maps to null here.
     */
    public static String checkIntOfWeek(int weekInt) {
        if (weekInt == 0) {
            return WEEK_STR.SUNDAY;
        } else if (weekInt == 1) {
            return WEEK_STR.MONDAY;
        } else if (weekInt == 2) {
            return WEEK_STR.TUESDAY;
        } else if (weekInt == 3) {
            return WEEK_STR.WEDNESDAY;
        } else if (weekInt == 4) {
            return WEEK_STR.THURSDAY;
        } else if (weekInt == 5) {
            return WEEK_STR.FRIDAY;
        } else if (weekInt == 6) {
            return WEEK_STR.SATURDAY;
        }
        return null;
    }
}
