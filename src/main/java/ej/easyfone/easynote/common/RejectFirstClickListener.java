/*
 * Subclasses put their click work in rejectFirstClick, which onClick calls only after a gap check.
 * The gap is measured in Calendar wall-clock milliseconds, and the constructor's delayTime
 * replaces the 2000 default.
 */
package ej.easyfone.easynote.common;

import android.view.View;

import java.util.Calendar;

/**
 * Ignores clicks that arrive within MIN_CLICK_DELAY_TIME ms of the last accepted click.
 */
public abstract class RejectFirstClickListener implements View.OnClickListener {

    private int MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;

    public RejectFirstClickListener(int delayTime) {
        MIN_CLICK_DELAY_TIME = delayTime;
    }

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // lastClickTime starts at 0, so the first click passes. A gap exactly equal to the delay
        // is rejected.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            rejectFirstClick(view);
        }
    }

    protected abstract void rejectFirstClick(View v);
}
