package ej.xnote.ui.easynote.home.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The edit field for a note title or a checker item. */
public class RecordEditText extends AppCompatEditText {

    public RecordEditText(Context context) {
        super(context);
    }

    public RecordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
