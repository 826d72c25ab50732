/*
 * Shows a card with a single word-count label row; it sets no listener and handles no dismiss, so
 * it only displays that label.
 */
package ej.easyfone.easynote.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/** The older word-count popup; the note screens now count in WordCountDialogFragment. */
public class WordCountPopup extends BasePopup {
    public WordCountPopup(Context context) {
        super(context);
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        LinearLayout layout = PopupViews.card(context, LinearLayout.VERTICAL);
        PopupViews.row(context, layout, "字数统计");
        return layout;
    }

    @Override
    protected void onDismissDialog() {
    }
}
