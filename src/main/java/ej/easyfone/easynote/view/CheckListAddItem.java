/*
 * Lays out a "+" and a label in a clickable horizontal row; the owning screen colours the label
 * with setFontColor and the "+" with setTheme.
 */
package ej.easyfone.easynote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The "+ add item" row above and below a check list. */
public class CheckListAddItem extends LinearLayout {
    private final TextView iconView;
    private final TextView textView;

    public CheckListAddItem(Context context) {
        this(context, null);
    }

    public CheckListAddItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels, so 24 px at density 2, used for the row's padding and for the
        // gap after the "+".
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        iconView = new TextView(context);
        iconView.setText("+");
        iconView.setTextSize(20);
        iconView.setPadding(0, 0, pad, 0);
        textView = new TextView(context);
        textView.setText("添加项");
        textView.setTextSize(16);
        addView(iconView);
        addView(textView);
        // Makes the row itself take taps, since neither text view inside it has a listener.
        setClickable(true);
    }

    public void setFontColor(int color) {
        textView.setTextColor(color);
    }

    public void setTheme(String theme) {
        // Only the "+" takes the theme colour; the label keeps whatever setFontColor gave it.
        iconView.setTextColor(SwitchButton.themeColor(theme));
    }
}
