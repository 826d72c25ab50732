/*
 * Builds a white padded box in code, with a black message above an OK label in a fixed blue, and
 * wraps it in a BasePopup that the back key can close. An outside touch does not close it, and
 * only a tap on OK runs the caller's listener.
 */
package ej.easyfone.easynote.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ej.easyjoy.easynote.cn.R;

/** Tells that a note's file is gone; OK runs the given listener. */
public class NoFilePopup extends BasePopup {
    private TextView hintText;
    private TextView okButton;

    public NoFilePopup(Activity activity) {
        super(activity);
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels, used both as the box's padding and as the gap above the OK label.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        hintText = new TextView(context);
        hintText.setTextColor(Color.BLACK);
        okButton = new TextView(context);
        okButton.setText(R.string.ok);
        okButton.setPadding(0, padding, 0, 0);
        // An ARGB literal with full alpha, so the label is drawn opaque.
        okButton.setTextColor(0xff1e88e5);
        layout.addView(hintText);
        layout.addView(okButton);
        return layout;
    }

    @Override
    protected void onDismissDialog() {
    }

    public void setHintText(String text) {
        hintText.setText(text);
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }
}
