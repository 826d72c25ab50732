/*
 * Builds the bar in code as three children of a horizontal row: a left slot, a middle count label
 * and a right image. Callers then set listeners, the icon or text, the count and enablement. The
 * class keeps no state of its own; every setter writes straight to a child view, so calls may come
 * in any order after construction.
 */
package ej.easyfone.easynote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bottom bar: a left button (icon or text), the count of checked items in the middle and a right button. */
public class CommonBottomView extends LinearLayout {
    private final FrameLayout leftBtn;
    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView checkNumText;
    private final ImageView rightBtn;

    public CommonBottomView(Context context) {
        this(context, null);
    }

    public CommonBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp converted to pixels for this screen. For example, at density 2 this is 96 px. It
        // sizes the left icon and the right button, and sets the height of the whole left slot.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftBtn = new FrameLayout(context);
        leftIcon = new ImageView(context);
        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER);
        // The icon shows first. setLeftBtnIcon and setLeftTextView each show one of the two and
        // hide the other, so the slot never shows both.
        leftText.setVisibility(GONE);
        leftBtn.addView(leftIcon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // The text wraps its width, and the slot's width wraps too, so a long label widens the
        // left slot instead of being cut at 48 dp.
        leftBtn.addView(leftText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.CENTER));
        checkNumText = new TextView(context);
        checkNumText.setGravity(Gravity.CENTER);
        // The label starts INVISIBLE rather than GONE, so it holds its weighted middle space
        // before any count is set.
        checkNumText.setVisibility(INVISIBLE);
        rightBtn = new ImageView(context);
        addView(leftBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        // Width 0 with weight 1 gives the label all the room the two buttons leave. This is what
        // pins the right button to the far end.
        addView(checkNumText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightBtn, new LayoutParams(size, size));
    }

    public void setLeftBtnListener(View.OnClickListener listener) {
        // The listener is set on the frame, not on the icon or text, so it fires whichever of the
        // two is showing.
        leftBtn.setOnClickListener(listener);
    }

    public void setRightBtnListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setLeftBtnIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
        leftText.setVisibility(GONE);
    }

    public void setRightBtnIcon(int resId) {
        rightBtn.setImageResource(resId);
    }

    /** Shows the left button as this text instead of its icon. */
    public void setLeftTextView(String text) {
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
        leftIcon.setVisibility(GONE);
    }

    public void setCheckNumText(String text) {
        checkNumText.setText(text);
    }

    public void setCheckNumVisible(int visibility) {
        // hidden, it still takes the middle, so the right button stays at the right end
        checkNumText.setVisibility(visibility == GONE ? INVISIBLE : visibility);
    }

    public void setCustomBackgroundColor(int colorResId) {
        // Takes a resource id, not an ARGB value, because it goes through setBackgroundResource.
        setBackgroundResource(colorResId);
    }

    public void setLeftBtnClickable(boolean clickable) {
        leftBtn.setClickable(clickable);
        // Both flags are set together. A disabled view ignores taps, and that holds even if a
        // later setLeftBtnListener makes the frame clickable again.
        leftBtn.setEnabled(clickable);
    }

    public void setRightBtnClickable(boolean clickable) {
        rightBtn.setClickable(clickable);
        rightBtn.setEnabled(clickable);
    }
}
