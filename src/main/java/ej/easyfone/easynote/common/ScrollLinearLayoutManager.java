/*
 * canScrollVertically combines the flag with the base answer. Switching it off stops vertical
 * scrolling of the attached RecyclerView, and switching it on gives back the orientation's own
 * rule.
 */
package ej.easyfone.easynote.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical list layout whose scrolling can be switched off. */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
