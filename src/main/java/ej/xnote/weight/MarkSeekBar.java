/*
 * Draws each stored mark as a small dot over the seek bar, after the bar itself is drawn. mark()
 * appends the current progress and mark(List) replaces the whole set. Both invalidate the view, so
 * onDraw maps every mark from progress units to an x position across the padded track.
 */
package ej.xnote.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/** A seek bar that draws a tick at each marked position (in the bar's progress units). */
public class MarkSeekBar extends AppCompatSeekBar {
    /**
     * Progress values are kept in the order they were added; duplicates are kept and draw on the
     * same spot.
     */
    private final List<Integer> marks = new ArrayList<>();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarkSeekBar(Context context) {
        this(context, null);
    }

    public MarkSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(Color.rgb(0xf0, 0x8c, 0x2a));
    }

    /** Marks the current position. */
    public void mark() {
        marks.add(getProgress());
        invalidate();
    }

    /** Shows these marks instead of the ones shown. */
    public void mark(List<Integer> positions) {
        marks.clear();
        marks.addAll(positions);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        // A max of zero or less would divide by zero below, so no marks are drawn then.
        if (max <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float radius = getResources().getDisplayMetrics().density * 3;
        for (int mark : marks) {
            // A mark above max sits at the right end. For example, with max 100, mark 25, left
            // padding 10 and a track of 200, x = 10 + 200 * 25 / 100 = 60.
            canvas.drawCircle(left + width * Math.min(mark, max) / max, getHeight() / 2f, radius, markPaint);
        }
    }
}
