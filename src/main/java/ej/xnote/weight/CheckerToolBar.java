package ej.xnote.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/** The row of tools over the checker edit field; its buttons come from the layout. */
public class CheckerToolBar extends LinearLayout {

    public CheckerToolBar(Context context) {
        this(context, null);
    }

    public CheckerToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
