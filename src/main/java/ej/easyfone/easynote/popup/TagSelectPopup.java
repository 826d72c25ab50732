package ej.easyfone.easynote.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ej.easyfone.easynote.model.TagModel;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;

/**
 * The tag chooser of the note list's title bar: "all notes" and "tag management" at the top (when
 * asked), then the tags, most notes first. A choice is reported through TagSelectListener; tag
 * management reports null.
 */
public class TagSelectPopup extends BasePopup {
    /** The tag text of the "all notes" row, as EasyNoteActivity reads it. */
    public static final String ALL_TAG_TEXT = "all_files_without_tags_by_our_________";

    public interface TagSelectListener {
        void setTag(TagModel tagModel);
    }

    private LinearLayout listView;
    private TagSelectListener listener;
    private boolean showTagNoteNumber = false;
    private List<TagModel> tagList = new ArrayList<>();

    public TagSelectPopup(Context context) {
        super(context);
        setOutSideDismiss();
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listView);
        return scrollView;
    }

    @Override
    protected void onDismissDialog() {
    }

    public void setShowTagNoteNumber(boolean show) {
        showTagNoteNumber = show;
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    /** Half the screen width. */
    public int getItemWidth() {
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /** Shows the tags with their note counts counted now, most notes first. */
    public void setDataWithTagNumber(List<TagModel> tags) {
        tagList = new ArrayList<>();
        for (TagModel tag : tags) {
            tagList.add(new TagModel(context, tag.getId(), tag.getTagText()));
        }
        Collections.sort(tagList);
        listView.removeAllViews();
        for (TagModel tag : tagList) {
            addRow(tag, tag.getTagText(), tag.getTagNumber(), -1);
        }
    }

    /** Puts "all notes" (with noteCount) and "tag management" above the tags. */
    public void addManagerTagAtTop(int noteCount) {
        addRow(null, context.getString(R.string.tag_manager), -1, 0);
        addRow(new TagModel(context, -1, ALL_TAG_TEXT, noteCount), context.getString(R.string.all_tag_files), noteCount, 0);
    }

    /** Marks the row of the tag the list shows now (null: all notes). */
    public void setNoteListCurrentTag(TagModel tagModel) {
        String current = tagModel == null ? ALL_TAG_TEXT : tagModel.getTagText();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            TagModel rowTag = (TagModel) row.getTag();
            row.setSelected(rowTag != null && current.equals(rowTag.getTagText()));
            row.setBackgroundColor(row.isSelected() ? 0xffdddddd : Color.TRANSPARENT);
        }
    }

    public List<TagModel> getTagListData() {
        return tagList;
    }

    private void addRow(final TagModel tag, String text, int number, int index) {
        TextView row = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Color.BLACK);
        row.setText(showTagNoteNumber && number >= 0 ? text + " (" + number + ")" : text);
        row.setTag(tag);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setTag(tag);
                }
            }
        });
        listView.addView(row, index, new LinearLayout.LayoutParams(getItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
