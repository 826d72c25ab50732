/*
 * The constructor builds a header row and six rows of seven TextViews once. setMonth then loads
 * the month's DateModel grid, and bind writes each cell's text, colour, typeface and background
 * from it. The cell handlers read the grid and the shown month at tap time, so they always act on
 * what setMonth last loaded. A tap stores the day as selectedDate and rebinds before telling the
 * listener.
 */
package ej.easyfone.easynote.calender;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One month: a row of weekday names (Monday first) over the 6 x 7 grid of DateModel.getCalenderDatas.
 * A day with notes shows their number under it; today is bold; days of the other months are grey.
 * Tapping a day of this month selects it; a long press reports it.
 */
public class CalenderViewWithWeek extends LinearLayout {
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * Sized to match the grid from DateModel.getCalenderDatas, and bind and both lookups index the
     * cells and the grid the same way.
     */
    private final TextView[][] cells = new TextView[6][7];
    private DateModel[][] datas;
    private CalenderListener listener;
    private int year;
    private int month;
    /**
     * Compared with DateModel.getDateString, so it must use the same "yyyy/MM/dd" form; "" marks
     * no day.
     */
    private String selectedDate = "";

    public CalenderViewWithWeek(Context context) {
        this(context, null);
    }

    public CalenderViewWithWeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header row is built with no cell array and index -1, so its cells get weekday names
        // and no handlers.
        addView(row(null, -1));
        for (int i = 0; i < 6; i++) {
            addView(row(cells[i], i));
        }
    }

    private LinearLayout row(TextView[] rowCells, final int rowIndex) {
        LinearLayout row = new LinearLayout(getContext());
        for (int j = 0; j < 7; j++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            int padding = (int) (6 * getResources().getDisplayMetrics().density);
            cell.setPadding(0, padding, 0, padding);
            if (rowCells == null) {
                cell.setText(WEEK[j]);
                cell.setTextColor(Color.GRAY);
            } else {
                rowCells[j] = cell;
                final int column = j;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // datas is read at tap time, so setMonth must have run before the first
                        // tap.
                        DateModel model = datas[rowIndex][column];
                        if (model.getMonth() == month) {
                            selectedDate = model.getDateString();
                            bind();
                            if (listener != null) {
                                listener.selectDate(model);
                            }
                        }
                    }
                });
                cell.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            // Unlike a tap, a long press also reports the grey days of the
                            // neighbouring months. Returning true consumes the press, so no tap
                            // follows it.
                            listener.longSelectDate(datas[rowIndex][column]);
                        }
                        return true;
                    }
                });
            }
            // Width 0 with weight 1 gives each of the seven columns an equal share of the row.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    /** Shows the month (1 to 12) with today's note counts; selectedDate ("yyyy/MM/dd") is marked. */
    public void setMonth(int year, int month, String selectedDate, CalenderListener listener) {
        this.year = year;
        this.month = month;
        this.selectedDate = selectedDate;
        this.listener = listener;
        datas = DateModel.getCalenderDatas(getContext(), year, month);
        bind();
    }

    private void bind() {
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                DateModel model = datas[i][j];
                TextView cell = cells[i][j];
                boolean inMonth = model.getMonth() == month;
                // A day with notes shows two lines: day 5 with 2 notes gives "5\n2". Grey days
                // never show a count.
                cell.setText(inMonth && model.getNoteNumber() > 0 ? model.getDay() + "\n" + model.getNoteNumber()
                        : String.valueOf(model.getDay()));
                cell.setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);
                cell.setTypeface(null, model.isCurDate() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
                // Only days of this month are highlighted. If selectedDate falls in a neighbouring
                // month, its grey copy here stays plain and only that month's own page marks it.
                cell.setBackgroundColor(inMonth && model.getDateString().equals(selectedDate) ? 0xffcfe3ff : Color.TRANSPARENT);
            }
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** The shown day whose date is "yyyy/MM/dd", or null. */
    public DateModel getDateModel(String date) {
        for (DateModel[] row : datas) {
            for (DateModel model : row) {
                // Only days of the shown month match, so a date in the grey border returns null
                // even though its cell is visible.
                if (model.getMonth() == month && model.getDateString().equals(date)) {
                    return model;
                }
            }
        }
        return null;
    }

    /** The cell of the shown day whose date is "yyyy/MM/dd", or null. */
    public View getDateView(String date) {
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                if (datas[i][j].getMonth() == month && datas[i][j].getDateString().equals(date)) {
                    return cells[i][j];
                }
            }
        }
        return null;
    }
}
