/*
 * Stand-in of PerformEdit (ren.qinc.edit, the AndroidEdit library), which the registry does not
 * serve: undo and redo of the edits made to an EditText. Only the members the note editor calls.
 */
package ren.qinc.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayDeque;
import java.util.Deque;

public class PerformEdit {
    private final EditText editText;
    private final Deque<Action> history = new ArrayDeque<>();
    private final Deque<Action> undone = new ArrayDeque<>();
    private boolean applying = false;

    /** One replacement: at start, before was replaced by after. */
    private static final class Action {
        final int start;
        final CharSequence before;
        final CharSequence after;

        Action(int start, CharSequence before, CharSequence after) {
            this.start = start;
            this.before = before;
            this.after = after;
        }
    }

    public PerformEdit(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!applying) {
                    before = s.subSequence(start, start + count).toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!applying) {
                    history.push(new Action(start, this.before, s.subSequence(start, start + count).toString()));
                    undone.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Sets the text the history starts from; nothing before it can be undone. */
    public final void setDefaultText(CharSequence text) {
        applying = true;
        editText.setText(text);
        applying = false;
        clearHistory();
    }

    public final void undo() {
        if (history.isEmpty()) {
            return;
        }
        Action action = history.pop();
        undone.push(action);
        replace(action.start, action.after, action.before);
    }

    public final void redo() {
        if (undone.isEmpty()) {
            return;
        }
        Action action = undone.pop();
        history.push(action);
        replace(action.start, action.before, action.after);
    }

    public final void clearHistory() {
        history.clear();
        undone.clear();
    }

    private void replace(int start, CharSequence from, CharSequence to) {
        Editable text = editText.getText();
        if (text == null || start + from.length() > text.length()) {
            return;
        }
        applying = true;
        text.replace(start, start + from.length(), to);
        applying = false;
        editText.setSelection(Math.min(start + to.length(), editText.getText().length()));
    }
}
