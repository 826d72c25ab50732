/*
 * setVolume scales each level to 0–1, appends it to a queue capped at 60 entries (dropping the
 * oldest) and redraws. onDraw lays the bars out right-aligned, one per slot. The running flag
 * gates only setVolume, so the view keeps its current bars after stopRun.
 */
package ej.easyfone.easynote.voiceline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayDeque;

import ej.easyfone.easynote.Utils.ThemeUtils;

/**
 * The live sound level of a recording: one bar per reported volume (0 to 32767, the recorder's
 * amplitude), newest on the right, in the theme's main colour. Stopped, it keeps what it shows.
 */
public class VoiceRandomLine extends View {
    private static final int MAX_VOLUME = 32767;
    private static final int BARS = 60;
    private final ArrayDeque<Float> levels = new ArrayDeque<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts true, so levels are taken before any startRun call.
     */
    private boolean running = true;

    public VoiceRandomLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setTheme(String theme, Context context) {
        paint.setColor(ContextCompat.getColor(context, ThemeUtils.getMainColor(theme)));
    }

    public void setVolume(int volume) {
        if (!running) return;
        // Negative values become 0 and values above the maximum become 1. For example, 16384
        // becomes about 0.5.
        levels.addLast(Math.min(1f, Math.max(0, volume) / (float) MAX_VOLUME));
        while (levels.size() > BARS) levels.removeFirst();
        invalidate();
    }

    public void startRun() {
        running = true;
    }

    public void stopRun() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        float step = getWidth() / (float) BARS;
        // Bars are right-aligned. With width 600 and 10 levels, step is 10 and the first bar is at
        // 600 − 100 + 5 = 505, the last at 595. Once 60 levels are stored they fill the width.
        float x = getWidth() - levels.size() * step + step / 2;
        for (float level : levels) {
            // Half the stroke width is the floor, so silent bars still show as a dot. A level of 1
            // spans the full height.
            float half = Math.max(paint.getStrokeWidth() / 2, level * mid);
            canvas.drawLine(x, mid - half, x, mid + half, paint);
            x += step;
        }
    }
}
