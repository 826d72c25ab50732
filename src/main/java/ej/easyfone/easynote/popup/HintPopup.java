/*
 * Lays out a rounded PopupViews card with a bold title row, a message row and a horizontal pair of
 * buttons. Both buttons start hidden, and each appears only once its set…ClickListener call gives
 * it text and a handler, so a one-button prompt leaves the other out. The back key closes it but
 * an outside touch does not, and the buttons do not close it by themselves, so their listeners
 * must call dismissDialog.
 */
package ej.easyfone.easynote.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ej.easyfone.easynote.Utils.ThemeUtils;

/** A question with a title, a message and two buttons, shown at the centre of the screen. */
public class HintPopup extends BasePopup {
    private TextView titleView;
    private TextView textView;
    private TextView leftButton;
    private TextView rightButton;

    public HintPopup(Context context) {
        super(context);
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        LinearLayout layout = PopupViews.card(context, LinearLayout.VERTICAL);
        titleView = PopupViews.row(context, layout, "");
        titleView.getPaint().setFakeBoldText(true);
        textView = PopupViews.row(context, layout, "");
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(buttons);
        leftButton = PopupViews.row(context, buttons, "");
        rightButton = PopupViews.row(context, buttons, "");
        // Zero width with weight 1 on each makes the two buttons share the row equally, replacing
        // the full-width params that row gave them.
        leftButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rightButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // GONE, so a button that is never set takes no room in the row.
        PopupViews.visible(leftButton, false);
        PopupViews.visible(rightButton, false);
        return layout;
    }

    @Override
    protected void onDismissDialog() {
    }

    public void setHintTitle(String title) {
        titleView.setText(title);
    }

    public void setHintText(String text) {
        textView.setText(text);
    }

    /**
     * Calling it again replaces the earlier text and listener.
     */
    public void setLeftClickListener(String text, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
        PopupViews.visible(leftButton, true);
    }

    public void setRightClickListener(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        PopupViews.visible(rightButton, true);
    }

    /** The confirming button takes the theme's title colour. */
    public void setTheme(String theme) {
        // ThemeUtils gives resource ids here: the text colour id is resolved through the
        // resources, and the background id is set directly as a resource.
        rightButton.setTextColor(context.getResources().getColor(ThemeUtils.getTitleTextColor(theme)));
        rightButton.setBackgroundResource(ThemeUtils.getTitleBgColor(theme));
    }
}
