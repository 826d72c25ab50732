/*
 * Keeps three CalenderViewWithWeek pages for the previous, shown and next month, and always rests
 * on the middle one. When a slide settles on an outer page, it shifts year and month by one,
 * rebinds all three pages around the new month and jumps back to the middle. The pager therefore
 * never runs out of pages. The selected date lives here and is handed to every page on each
 * rebind.
 */
package ej.easyfone.easynote.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ej.easyfone.easynote.Utils.DateUtils;
import ej.easyfone.easynote.adapter.ViewPagerAdapter;

/**
 * The calendar of the calendar page: the previous, the shown and the next month side by side;
 * sliding to a neighbour shows that month (slideChangeMonth tells whether it was the next one).
 * It opens on the current month with today selected.
 */
public class SlideCalenderView extends ViewPager {
    private final List<CalenderViewWithWeek> pages = new ArrayList<>();
    private CalenderListener calenderListener;
    private int year = DateUtils.getCurYear();
    private int month = DateUtils.getCurMonth();
    /**
     * Updated by the listener wrapper on every tap, so a rebind after sliding keeps the same day
     * marked.
     */
    private String selectedDate = DateUtils.getYMD(0);

    public SlideCalenderView(Context context) {
        this(context, null);
    }

    public SlideCalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 3; i++) {
            pages.add(new CalenderViewWithWeek(context));
        }
        // The pages hold no days until setCalenderListener or defaultCalender calls bindPages.
        setAdapter(new ViewPagerAdapter(pages));
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Acting only once scrolling is idle means a drag that snaps back to page 1 leaves
                // the month unchanged.
                if (state == SCROLL_STATE_IDLE && getCurrentItem() != 1) {
                    boolean isNext = getCurrentItem() == 2;
                    month += isNext ? 1 : -1;
                    // Wraps across the year: sliding back from month 1 gives month 12 of the year
                    // before.
                    if (month == 0) {
                        month = 12;
                        year--;
                    } else if (month == 13) {
                        month = 1;
                        year++;
                    }
                    bindPages();
                    if (calenderListener != null) {
                        calenderListener.slideChangeMonth(isNext);
                    }
                }
            }
        });
    }

    public void setCalenderListener(CalenderListener listener) {
        // The wrapper records each selection before passing it on, and the pages receive this
        // wrapper rather than the caller's listener.
        calenderListener = new CalenderListener() {
            @Override
            public void selectDate(DateModel dateModel) {
                selectedDate = dateModel.getDateString();
                listener.selectDate(dateModel);
            }

            @Override
            public void longSelectDate(DateModel dateModel) {
                listener.longSelectDate(dateModel);
            }

            @Override
            public void slideChangeMonth(boolean isNext) {
                listener.slideChangeMonth(isNext);
            }
        };
        bindPages();
    }

    /** Back to the current month, today selected (as the listener is told, so its day's notes are read again), counts read again. */
    public void defaultCalender() {
        year = DateUtils.getCurYear();
        month = DateUtils.getCurMonth();
        selectedDate = DateUtils.getYMD(0);
        bindPages();
        if (calenderListener != null) calenderListener.selectDate(getMonthView().getDateModel(selectedDate));
    }

    private void bindPages() {
        for (int i = 0; i < 3; i++) {
            // Page i shows month - 1 + i, wrapped. For month 12 of year Y the pages show 11/Y,
            // 12/Y and 1/Y+1.
            int m = month + i - 1;
            int y = year;
            if (m == 0) {
                m = 12;
                y--;
            } else if (m == 13) {
                m = 1;
                y++;
            }
            pages.get(i).setMonth(y, m, selectedDate, calenderListener);
        }
        // Done without animation, so the user sees no slide back to the middle page.
        setCurrentItem(1, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // as tall as a month
        View page = pages.get(1);
        // The middle page is measured with no height limit, and its natural height becomes the
        // pager's exact height. Every page has the same seven rows, so that height fits the outer
        // pages as well.
        page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** The page of the shown month. */
    public CalenderViewWithWeek getMonthView() {
        return pages.get(1);
    }
}
