package ej.easyfone.easynote.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The older screens' title bar: an optional left button, the title at its left, the home's tag
 * button, a centre title and an optional right button. A tap on the bar itself runs the double-click
 * listener (the home scrolls to the top on two quick taps).
 */
public class CommonTitleBar extends LinearLayout {
    private final TextView leftTitleView;
    private final ImageView leftButton;
    private final TextView tagView;
    private final TextView centerTitleView;
    private final ImageView rightButton;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        leftButton = new ImageView(context);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setVisibility(GONE);
        addView(leftButton, new LayoutParams(size, size));
        leftTitleView = new TextView(context);
        addView(leftTitleView);
        tagView = new TextView(context);
        tagView.setTextColor(Color.WHITE);
        tagView.setVisibility(GONE);
        addView(tagView);
        centerTitleView = new TextView(context);
        centerTitleView.setGravity(Gravity.CENTER);
        centerTitleView.setTextColor(Color.WHITE);
        addView(centerTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightButton = new ImageView(context);
        rightButton.setScaleType(ImageView.ScaleType.CENTER);
        rightButton.setVisibility(GONE);
        addView(rightButton, new LayoutParams(size, size));
    }

    public void setLeftTitleText(String text) {
        leftTitleView.setText(text);
    }

    /** colorRes is a colour resource. */
    public void setRootBackgroundColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setTitleText(String text) {
        centerTitleView.setText(text);
    }

    public void hideTitlebarCenterTitle(boolean hide) {
        centerTitleView.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    public void setTitleLeftBtnListener(int iconRes, OnClickListener listener) {
        leftButton.setImageResource(iconRes);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    public void setTitleRightBtnListener(int iconRes, OnClickListener listener) {
        rightButton.setImageResource(iconRes);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(VISIBLE);
    }

    /** Shows the tag button, which opens the tag chooser. */
    public void setTagButtonVisible(OnClickListener listener) {
        tagView.setOnClickListener(listener);
        tagView.setVisibility(VISIBLE);
    }

    public void setLeftTagText(String text) {
        tagView.setText(text);
    }

    public void setDoubleClick(OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** Shows the buttons (false while the list is in select or search mode). */
    public void updateViewShowTitleBarBtn(boolean show) {
        int visibility = show ? VISIBLE : INVISIBLE;
        leftButton.setVisibility(visibility);
        rightButton.setVisibility(visibility);
        tagView.setVisibility(visibility);
    }
}
