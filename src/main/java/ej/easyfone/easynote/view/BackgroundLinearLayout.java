package ej.easyfone.easynote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The area behind a note's text; the screen draws the chosen background picture on it. */
public class BackgroundLinearLayout extends LinearLayout {
    public BackgroundLinearLayout(Context context) {
        super(context);
    }

    public BackgroundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
