/*
 * Maps a size key to one of Constant.TextSize's values and applies it as sp. The lookup is static,
 * so other code can get the same size without an instance.
 */
package ej.easyfone.easynote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import ej.easyfone.easynote.common.Constant;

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
        // The size is in sp, so it also scales with the user's font setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSizeSp(size));
    }

    public static float getFontSizeSp(String size) {
        // The literal is compared first, so a null key is allowed. Null, "middle" and any unknown
        // key all fall through to MIDDLE_SIZE.
        if ("smaller".equals(size)) {
            return Constant.TextSize.SMALLER_SIZE;
        } else if ("small".equals(size)) {
            return Constant.TextSize.SMALL_SIZE;
        } else if ("big".equals(size)) {
            return Constant.TextSize.BIG_SIZE;
        } else if ("bigger".equals(size)) {
            return Constant.TextSize.BIGGER_SIZE;
        }
        return Constant.TextSize.MIDDLE_SIZE;
    }
}
