/*
 * Builder.create makes the dialog and its view together: a light grey frame holding a centred text
 * and, in the top end corner, a close text that dismisses the dialog it was built for.
 */
package ej.easyfone.easynote.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The full-screen ad page of the older home: a placeholder ad with a close button (no ad network here). */
public class AdDialog extends Dialog {
    public AdDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AdDialog create() {
            // The dialog is declared final so the close listener below can reach the dialog it
            // dismisses.
            final AdDialog dialog = new AdDialog(context);
            FrameLayout root = new FrameLayout(context);
            root.setBackgroundColor(Color.LTGRAY);
            TextView ad = new TextView(context);
            ad.setText("Ad");
            root.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView close = new TextView(context);
            close.setText("Close");
            // The padding is 32 raw pixels and is not scaled by screen density.
            close.setPadding(32, 32, 32, 32);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            dialog.setContentView(root);
            return dialog;
        }
    }
}
