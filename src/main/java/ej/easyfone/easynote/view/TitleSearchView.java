/*
 * A single-line edit field that passes its whole text to one listener after each change. A press
 * shows the cursor; the caller hides the cursor and the keyboard through the helper methods.
 */
package ej.easyfone.easynote.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/** The search box over a list: it reports its text to the listener on each change. */
public class TitleSearchView extends AppCompatEditText {

    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    private OnSearchListener searchListener;

    public TitleSearchView(Context context) {
        this(context, null);
    }

    public TitleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // A hint given in layout XML is kept; the default is set only when there is none.
        if (getHint() == null) {
            setHint("搜索");
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for changes made in code, so setSearchText triggers a search.
                // Clearing the field reports an empty string.
                if (searchListener != null) {
                    searchListener.onSearch(s.toString());
                }
            }
        });
    }

    public void setSearchCall(OnSearchListener listener) {
        searchListener = listener;
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The activity only supplies the system service; the keyboard hidden is the one on this
        // field's window.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setSearchText(String text) {
        setText(text);
    }

    public void setCursorInvisible() {
        setCursorVisible(false);
    }

    public void showCursor() {
        setCursorVisible(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Any press shows the cursor again, undoing setCursorInvisible. It runs before super,
            // so it happens whatever super does with the event.
            showCursor();
        }
        return super.onTouchEvent(event);
    }
}
