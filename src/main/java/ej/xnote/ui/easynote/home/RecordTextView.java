package ej.xnote.ui.easynote.home;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/** The body of a note: an edit field that is read-only until edit mode is set. */
public class RecordTextView extends FrameLayout {
    private final EditText editText;

    public RecordTextView(Context context) {
        this(context, null);
    }

    public RecordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AppCompatEditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setBackground(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setEditMode(false);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public TextPaint getPaint() {
        return editText.getPaint();
    }

    public int getSelectionStart() {
        return editText.getSelectionStart();
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    /** In edit mode the field takes focus and shows its cursor; otherwise it only shows the text. */
    public void setEditMode(boolean edit) {
        editText.setFocusable(edit);
        editText.setFocusableInTouchMode(edit);
        editText.setCursorVisible(edit);
        if (edit) {
            editText.requestFocus();
        }
    }
}
