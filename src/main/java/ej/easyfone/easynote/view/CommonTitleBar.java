package ej.easyfone.easynote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The older screens' title bar; it shows the title at its left. */
public class CommonTitleBar extends LinearLayout {
    private final TextView leftTitleView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftTitleView = new TextView(context);
        addView(leftTitleView);
    }

    public void setLeftTitleText(String text) {
        leftTitleView.setText(text);
    }
}
