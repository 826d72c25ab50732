package ej.easyfone.easynote.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The long-press menu of a list row: numbered slots of text buttons for the item with id itemId,
 * shown where the finger was and kept inside the given area. A tap runs the slot's listener.
 */
public class CommonPopup extends BasePopup {
    private LinearLayout itemLayout;
    private final SparseArray<TextView> buttons = new SparseArray<>();
    private int itemId;

    public CommonPopup(Context context) {
        super(context);
        setOutSideDismiss();
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundColor(Color.WHITE);
        return itemLayout;
    }

    @Override
    protected void onDismissDialog() {
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    /** Sets the text and listener of slot (made on first use, slots in number order) and shows it. */
    public void setBtnTextClickListener(int slot, String text, View.OnClickListener listener) {
        TextView button = buttons.get(slot);
        if (button == null) {
            button = new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            button.setPadding(padding * 2, padding, padding * 2, padding);
            button.setTextColor(Color.BLACK);
            buttons.put(slot, button);
            itemLayout.addView(button, buttons.indexOfKey(slot));
        }
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void addItem(int slot, String text, View.OnClickListener listener) {
        setBtnTextClickListener(slot, text, listener);
    }

    /** Puts the image after the text of slot. */
    public void setTipsImageDrawable(int slot, int resId) {
        TextView button = buttons.get(slot);
        if (button != null) {
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    public void setBtnVisible(int slot, int visibility) {
        TextView button = buttons.get(slot);
        if (button != null) {
            button.setVisibility(visibility);
        }
    }

    /** Shows the menu at x, y, moved left and up as far as needed to stay within width and height. */
    public void commonShowPopup(int x, int y, int width, int height) {
        int w = getWidth();
        int h = getHeight();
        showDialog(Math.max(0, Math.min(x, width - w)), Math.max(0, Math.min(y, height - h)), 0);
    }
}
