/*
 * Starts an endless linear spin when attached and clears it when detached, so a new spin starts on
 * each attach.
 */
package ej.easyfone.easynote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/** An image that turns round its centre while it is on screen (the ad page's hint image). */
public class RotateAnimView extends ImageView {

    public RotateAnimView(Context context) {
        this(context, null);
    }

    public RotateAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A full turn with the pivot at half the view's width and height, so the image turns in
        // place.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn per 2 s, repeated forever. The linear interpolator keeps the speed steady with
        // no easing at each turn.
        rotate.setDuration(2000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before super, so the endless animation does not outlive the view's time in the
        // window.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
