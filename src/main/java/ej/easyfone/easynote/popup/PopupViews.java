/*
 * Static helpers that the popups in this package combine to build their views in code rather than
 * from layout files. card makes the rounded, outlined white container, row appends a padded,
 * clickable text line to a parent, and visible switches a view between VISIBLE and GONE. Sizes are
 * given in dp and scale with screen density.
 */
package ej.easyfone.easynote.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plain views the older popups are drawn with: a white card and rows of text. */
final class PopupViews {
    private PopupViews() {
    }

    /**
     * Converts dp to pixels by the display density, and the cast truncates: 8 dp at density 2.625
     * is 21.0 and gives 21, while 12 dp is 31.5 and gives 31.
     */
    static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static LinearLayout card(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        // The stroke width is 1 pixel, not 1 dp, so the outline stays a hairline at any density.
        background.setStroke(1, Color.LTGRAY);
        layout.setBackground(background);
        int padding = dp(context, 8);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    static TextView row(Context context, LinearLayout parent, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setClickable(true);
        // Rows fill the parent's width; callers that put rows side by side replace these params
        // with weighted ones.
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    static void visible(View view, boolean visible) {
        // GONE, unlike INVISIBLE, also frees the view's space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
