package ej.easyfone.easynote.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The long-press menu of a note or an item: up to six buttons (slots 1 to 6), each shown once it is
 * given a text and an action, placed at the pressed point and kept inside the screen area.
 */
public class CommonPopup extends BasePopup {
    private static final int SLOTS = 6;
    private TextView[] buttons;
    private int itemId;

    public CommonPopup(Context context) {
        super(context);
        setOutSideDismiss();
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        LinearLayout layout = PopupViews.card(context, LinearLayout.VERTICAL);
        buttons = new TextView[SLOTS];
        for (int i = 0; i < SLOTS; i++) {
            buttons[i] = PopupViews.row(context, layout, "");
            PopupViews.visible(buttons[i], false);
        }
        return layout;
    }

    @Override
    protected void onDismissDialog() {
    }

    /** Shows the button of the slot with the text; a tap runs the action. */
    public void setBtnTextClickListener(int slot, String text, View.OnClickListener listener) {
        TextView button = buttons[slot - 1];
        button.setText(text);
        button.setOnClickListener(listener);
        PopupViews.visible(button, true);
    }

    public void setBtnVisible(int slot, int visibility) {
        buttons[slot - 1].setVisibility(visibility);
    }

    /** The note or item the menu was opened for. */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return itemId;
    }

    /** Shows the menu at x, y, moved left or up as needed to stay inside width x height. */
    public void commonShowPopup(int x, int y, int width, int height) {
        int left = Math.max(0, Math.min(x, width - getWidth()));
        int top = Math.max(0, Math.min(y, height - getHeight()));
        showDialog(left, top, 0);
    }
}
