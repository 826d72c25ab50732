/*
 * Builds two grey text views in code: the modify time on the left, taking the spare width, and a
 * right-aligned count, filled by the update methods.
 */
package ej.xnote.ui.easynote.home.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The line under a note: its modify time and, for text, the word count or, for a check list, the open and done items. */
public class RecordEditBottomView extends LinearLayout {
    private final TextView timeView;
    private final TextView countView;

    public RecordEditBottomView(Context context) {
        this(context, null);
    }

    public RecordEditBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timeView = new TextView(context);
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        timeView.setTextColor(Color.GRAY);
        countView.setTextColor(Color.GRAY);
        // Zero width with weight 1 gives the time view all the space left after the count view,
        // pushing the count to the right edge.
        addView(timeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void updateModifyTime(String modifyTime) {
        // A null time clears the text instead of showing the prefix alone.
        timeView.setText(modifyTime == null ? "" : "修改于 " + modifyTime);
    }

    public void updateViewByText(String text) {
        // Counts characters of the string, not words: "你好 a" gives 4, and null gives 0.
        countView.setText("字数 " + (text == null ? 0 : text.length()));
    }

    public void updateViewByChecker(int unCheckCount, int checkedCount) {
        countView.setText("未完成 " + unCheckCount + "  已完成 " + checkedCount);
    }
}
