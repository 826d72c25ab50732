/*
 * Builds a white vertical list of two padded black text entries in code and wraps it in a
 * BasePopup that closes on an outside touch or the back key. Callers set the first entry's text
 * and click handler, may hide the second entry, and can register a dismiss listener that
 * onDismissDialog passes the close on to.
 */
package ej.easyfone.easynote.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The menu of a batch bar: two entries (the second one can be hidden), told when it closes. */
public class BatchPopup extends BasePopup {
    private LinearLayout itemLayout;
    private TextView item1;
    private TextView item2;
    private PopupWindow.OnDismissListener onDismissListener;

    public BatchPopup(Context context) {
        super(context);
        setOutSideDismiss();
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundColor(Color.WHITE);
        // 12 dp in pixels: at density 2.0 this is 24, which gives the entries 48 px of side
        // padding and 24 px above and below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item1 = new TextView(context);
        item2 = new TextView(context);
        // Both entries are styled the same way and added in this order, so item1 always sits above
        // item2.
        for (TextView item : new TextView[]{item1, item2}) {
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setTextColor(Color.BLACK);
            itemLayout.addView(item);
        }
        return itemLayout;
    }

    @Override
    protected void onDismissDialog() {
        // The listener is optional; with none set, closing does only what BasePopup itself does.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /** The background of the entries; 0 leaves them plain. */
    public void setItemBackgroundResource(int resId) {
        if (resId != 0) {
            item1.setBackgroundResource(resId);
            item2.setBackgroundResource(resId);
        }
    }

    /**
     * Takes a View visibility constant; GONE also frees the entry's space, so getWidth and
     * getHeight then measure the one-entry menu.
     */
    public void setLine2Visible(int visibility) {
        item2.setVisibility(visibility);
    }

    public void setText1(String text) {
        item1.setText(text);
    }

    public void setOnItem1Listener(View.OnClickListener listener) {
        item1.setOnClickListener(listener);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }
}
