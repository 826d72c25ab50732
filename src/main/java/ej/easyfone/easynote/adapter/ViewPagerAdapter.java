/*
 * Pager adapter over a fixed list of calendar views: each page is the view at its position,
 * attached to the container when created and detached when destroyed.
 */
package ej.easyfone.easynote.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import ej.easyfone.easynote.calender.CalenderViewWithWeek;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<CalenderViewWithWeek> calenderViews;

    public ViewPagerAdapter(List<CalenderViewWithWeek> calenderViews) {
        this.calenderViews = calenderViews;
    }

    @Override
    public int getCount() {
        return calenderViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(calenderViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(calenderViews.get(position));
        // The view itself serves as the page key, which is why isViewFromObject tests identity. A
        // view that already has a parent would make addView throw.
        return calenderViews.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
