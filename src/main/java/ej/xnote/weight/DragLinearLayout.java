/*
 * Runs a long-press-then-move drag over the children. onInterceptTouchEvent records the pressed
 * child and posts startDrag after the long-press timeout, cancelling it if the finger moves past
 * touch slop or lifts first. Once startDrag has set dragged, onTouchEvent gets the rest of the
 * gesture: it translates the child, lets swapIfPassed reorder the children, and onLayout reapplies
 * the translation after each reorder. dragged, startTop and visualTop hold meaning only while
 * dragged is non-null.
 */
package ej.xnote.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import ej.easyjoy.easynote.cn.R;

/**
 * A vertical LinearLayout whose children are reordered by dragging: a long press lifts a child, it follows the finger
 * and swaps places with a neighbour it passes half-way; placeholderView is drawn in its slot meanwhile, and within
 * scrollSensitiveHeight of the top or bottom of an enclosing scroll view that view scrolls along.
 */
public class DragLinearLayout extends LinearLayout {
    private final Drawable placeholder;
    private final int scrollSensitiveHeight;
    private final int touchSlop;
    private View pressed;
    private View dragged;
    private float downY;
    private int startTop;
    private float visualTop;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            dragged = pressed;
            startTop = dragged.getTop();
            visualTop = startTop;
            // Lifts the child 8 dp so it draws above its siblings, and stops a scrolling parent
            // from taking over the gesture.
            dragged.setTranslationZ(8 * getResources().getDisplayMetrics().density);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            invalidate();
        }
    };

    public DragLinearLayout(Context context) {
        this(context, null);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragLinearLayout);
        placeholder = a.getDrawable(R.styleable.DragLinearLayout_placeholderView);
        scrollSensitiveHeight = a.getDimensionPixelSize(R.styleable.DragLinearLayout_scrollSensitiveHeight,
                (int) (48 * getResources().getDisplayMetrics().density));
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = childAt(ev.getY());
                downY = ev.getY();
                if (pressed != null) {
                    postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null && Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                break;
        }
        // Before the drag starts, children get the touch as usual; from the first event after
        // startDrag runs, this layout takes it.
        return dragged != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: the top is 200 at lift, the finger went down at 230 and is now at 290,
                // so visualTop is 260 and the translation is 260 minus the slot's current top.
                visualTop = startTop + ev.getY() - downY;
                dragged.setTranslationY(visualTop - dragged.getTop());
                // While a swap's layout is pending, child tops are stale, so no further swap is
                // judged until it is done.
                if (!isLayoutRequested()) {
                    swapIfPassed();
                }
                scrollNearEdge(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged.animate().translationY(0).translationZ(0).setDuration(150).start();
                dragged = null;
                invalidate();
                break;
        }
        return true;
    }

    private View childAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private void swapIfPassed() {
        int index = indexOfChild(dragged);
        // The dragged centre must pass a neighbour's centre: with the child above spanning 100 to
        // 200 (centre 150) and a 100 px dragged child, a visualTop of 95 gives centre 145 and they
        // swap; after removal the dragged child sits at index - 1, so re-adding puts the neighbour
        // just below it.
        float center = visualTop + dragged.getHeight() / 2f;
        View above = index > 0 ? getChildAt(index - 1) : null;
        View below = index < getChildCount() - 1 ? getChildAt(index + 1) : null;
        if (above != null && center < above.getTop() + above.getHeight() / 2f) {
            removeViewAt(index - 1);
            addView(above, index);
        } else if (below != null && center > below.getTop() + below.getHeight() / 2f) {
            removeViewAt(index + 1);
            addView(below, index);
        }
    }

    private void scrollNearEdge(MotionEvent ev) {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ScrollView) && !(parent instanceof NestedScrollView)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return;
        }
        View scroller = (View) parent;
        int[] location = new int[2];
        scroller.getLocationOnScreen(location);
        float y = ev.getRawY() - location[1];
        // Scrolls a quarter of the band plus one pixel per move event, e.g. 37 px for a 144 px
        // band, so scrolling stops when the finger stops.
        int step = scrollSensitiveHeight / 4 + 1;
        if (y < scrollSensitiveHeight) {
            scroller.scrollBy(0, -step);
        } else if (y > scroller.getHeight() - scrollSensitiveHeight) {
            scroller.scrollBy(0, step);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (dragged != null) {
            dragged.setTranslationY(visualTop - dragged.getTop());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (dragged != null && placeholder != null) {
            // The bounds are the child's untranslated slot, and drawing before the children keeps
            // the placeholder beneath them.
            placeholder.setBounds(dragged.getLeft(), dragged.getTop(), dragged.getRight(), dragged.getBottom());
            placeholder.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
