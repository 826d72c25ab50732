package ej.easyfone.easynote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/** The text field of a text note, whose size is one of the note font sizes. */
public class TextNoteEditText extends AppCompatEditText {
    public TextNoteEditText(Context context) {
        super(context);
    }

    public TextNoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextNoteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** "smaller", "small", "middle", "big" or "bigger" (ChangeNoteTextSizePopup's keys). */
    public void setFontSize(String size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSizeSp(size));
    }

    public static float getFontSizeSp(String size) {
        if ("smaller".equals(size)) {
            return 12;
        } else if ("small".equals(size)) {
            return 14;
        } else if ("big".equals(size)) {
            return 20;
        } else if ("bigger".equals(size)) {
            return 24;
        }
        return 17;
    }
}
