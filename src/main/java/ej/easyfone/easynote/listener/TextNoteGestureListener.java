/*
 * Adapts GestureDetector callbacks so that a confirmed single tap, one not followed by a second
 * tap, notifies a TextTouchListener.
 */
package ej.easyfone.easynote.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TextNoteGestureListener extends GestureDetector.SimpleOnGestureListener {

    private TextTouchListener textTouchListener;

    public TextNoteGestureListener(TextTouchListener textTouchListener) {
        this.textTouchListener = textTouchListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A null listener is allowed, and returning false leaves the event unconsumed either way.
        if (textTouchListener != null) {
            textTouchListener.isTouch();
        }
        return false;
    }


    public interface TextTouchListener {
        void isTouch();
    }


}
