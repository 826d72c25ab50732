/*
 * Builds a vertical card of eight text rows, one per note action, and keeps each row's view so the
 * screen that owns the popup can wire it. That screen attaches a click listener to each entry, may
 * relabel the two rows that serve two actions, shows the note's tag in the tag row, and hides the
 * entries it does not offer. The popup reacts to no tap itself and does nothing on dismiss. Every
 * setter and hide call reads a field assigned in createDialogView, so that method must have run
 * first.
 */
package ej.easyfone.easynote.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "more" menu of a text note or checklist: word count or search, give up, rename, save as or
 * font size, tag, share, copy and create picture. A screen hides the entries it does not offer.
 */
public class TextNoteMenuPopup extends BasePopup {
    /**
     * The row views returned by PopupViews.row; they stay null until createDialogView runs.
     */
    private TextView wordCountView;
    private TextView giveUpView;
    private TextView renameView;
    private TextView saveAsView;
    private TextView tagView;
    private TextView shareView;
    private TextView copyView;
    private TextView createPictureView;

    public TextNoteMenuPopup(Activity activity) {
        super(activity);
        setOutSideDismiss();
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        // Rows are added top to bottom in the order below, and that is the order the menu shows
        // them.
        LinearLayout layout = PopupViews.card(context, LinearLayout.VERTICAL);
        wordCountView = PopupViews.row(context, layout, "字数统计");
        giveUpView = PopupViews.row(context, layout, "放弃编辑");
        renameView = PopupViews.row(context, layout, "重命名");
        saveAsView = PopupViews.row(context, layout, "另存为");
        tagView = PopupViews.row(context, layout, "标签");
        shareView = PopupViews.row(context, layout, "分享");
        copyView = PopupViews.row(context, layout, "复制");
        createPictureView = PopupViews.row(context, layout, "生成图片");
        return layout;
    }

    @Override
    protected void onDismissDialog() {
    }

    public void setWordCounSearchListener(View.OnClickListener listener) {
        wordCountView.setOnClickListener(listener);
    }

    /**
     * This row and the save-as row each serve two actions; the screen sets the label that matches
     * what its listener does, for example search instead of word count.
     */
    public void setWordCounSearchText(String text) {
        wordCountView.setText(text);
    }

    public void setGiveUpEditListener(View.OnClickListener listener) {
        giveUpView.setOnClickListener(listener);
    }

    public void setRenameListener(View.OnClickListener listener) {
        renameView.setOnClickListener(listener);
    }

    public void setSaveAsFontSizeListener(View.OnClickListener listener) {
        saveAsView.setOnClickListener(listener);
    }

    public void setSaveAsFontSizeText(String text) {
        saveAsView.setText(text);
    }

    public void setTagChooseListener(View.OnClickListener listener) {
        tagView.setOnClickListener(listener);
    }

    /** Shows the note's tag beside the entry ("" for none). */
    public void setTagText(String tag) {
        // A null or empty tag keeps the bare label; the tag "work" gives the label, a full-width
        // colon and "work".
        tagView.setText(tag == null || tag.isEmpty() ? "标签" : "标签：" + tag);
    }

    public void setShareListener(View.OnClickListener listener) {
        shareView.setOnClickListener(listener);
    }

    public void setCopyListener(View.OnClickListener listener) {
        copyView.setOnClickListener(listener);
    }

    public void setCreatePictureListener(View.OnClickListener listener) {
        createPictureView.setOnClickListener(listener);
    }

    /**
     * Each hide call goes through PopupViews.visible with false; nothing in this class shows a
     * hidden row again, so a hide lasts for the life of this popup.
     */
    public void hideTextCount() {
        PopupViews.visible(wordCountView, false);
    }

    public void hideSaveAs() {
        PopupViews.visible(saveAsView, false);
    }

    public void hideGiveUp() {
        PopupViews.visible(giveUpView, false);
    }

    public void hideRename() {
        PopupViews.visible(renameView, false);
    }

    public void hideTagChoose() {
        PopupViews.visible(tagView, false);
    }

    public void hideShare() {
        PopupViews.visible(shareView, false);
    }

    public void hideCopy() {
        PopupViews.visible(copyView, false);
    }

    public void hideCreatePicture() {
        PopupViews.visible(createPictureView, false);
    }
}
