/*
 * A frame holding one centred grey label, with a default message that setTitleHint can replace.
 */
package ej.easyfone.easynote.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shown in place of a list when a search finds nothing. */
public class NothingView extends FrameLayout {
    private final TextView textView;

    public NothingView(Context context) {
        this(context, null);
    }

    public NothingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setText("没有找到相关内容");
        textView.setTextColor(Color.GRAY);
        // setTextSize with no unit is in sp, so it follows the user's font scale.
        textView.setTextSize(16);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitleHint(String hint) {
        // Overwrites the default message; the view keeps no other state.
        textView.setText(hint);
    }
}
