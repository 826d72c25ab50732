/*
 * Keeps the finger's last Y from the down event. When a move pulls past the top or bottom, it
 * shifts the first child by half the move instead of scrolling. While the child is offset, every
 * move adjusts the offset and skips the normal scroll handling. On release or cancel, the child
 * animates back to zero over 200 ms.
 */
package ej.xnote.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import androidx.core.widget.NestedScrollView;

/** A NestedScrollView whose content follows a pull past either end by half the distance and springs back on release. */
public class BounceNestedScrollView extends NestedScrollView {
    private float lastY;

    public BounceNestedScrollView(Context context) {
        super(context);
    }

    public BounceNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking Y here gives a starting point even when a child view handles the down event.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    float t = child.getTranslationY();
                    if (t != 0 || (dy > 0 && !canScrollVertically(-1)) || (dy < 0 && !canScrollVertically(1))) {
                        float moved = t + dy / 2;
                        // A move that would cross zero stops at 0, so normal scrolling takes over
                        // again. Example: t 10 and dy -30 give moved -5, which is set to 0.
                        child.setTranslationY(t != 0 && Math.signum(moved) != Math.signum(t) ? 0 : moved);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (child.getTranslationY() != 0) {
                        child.animate().translationY(0).setDuration(200).start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
