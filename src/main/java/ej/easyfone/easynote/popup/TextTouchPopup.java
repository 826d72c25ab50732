/*
 * Builds a vertical card of five action rows and keeps each row so the owning screen can attach
 * its own click handler; the popup reacts to no tap itself and does nothing on dismiss.
 */
package ej.easyfone.easynote.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/** The long-press menu of a note's text: share, copy, save as, word count and save as picture. */
public class TextTouchPopup extends BasePopup {
    /**
     * Held as plain Views because only click listeners are set on them; they are null until
     * createDialogView runs, so the setters below need that to have happened.
     */
    private View shareView;
    private View copyView;
    private View saveAsView;
    private View wordCountView;
    private View savePicView;

    public TextTouchPopup(Activity activity) {
        super(activity);
        setOutSideDismiss();
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        // The rows appear top to bottom in the order they are added here.
        LinearLayout layout = PopupViews.card(context, LinearLayout.VERTICAL);
        shareView = PopupViews.row(context, layout, "分享");
        copyView = PopupViews.row(context, layout, "复制");
        saveAsView = PopupViews.row(context, layout, "另存为");
        wordCountView = PopupViews.row(context, layout, "字数统计");
        savePicView = PopupViews.row(context, layout, "保存为图片");
        return layout;
    }

    @Override
    protected void onDismissDialog() {
    }

    public void setShareClickListener(View.OnClickListener listener) {
        shareView.setOnClickListener(listener);
    }

    public void setCopyClickListener(View.OnClickListener listener) {
        copyView.setOnClickListener(listener);
    }

    public void setSaveAsClickListener(View.OnClickListener listener) {
        saveAsView.setOnClickListener(listener);
    }

    public void setWordCountClickListener(View.OnClickListener listener) {
        wordCountView.setOnClickListener(listener);
    }

    public void setSavePicClickListener(View.OnClickListener listener) {
        savePicView.setOnClickListener(listener);
    }
}
