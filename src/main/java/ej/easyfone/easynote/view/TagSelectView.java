package ej.easyfone.easynote.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ej.easyfone.easynote.model.TagModel;

/** Shows the tag chosen for a note being made; the recorders read the tag from it when they save. */
public class TagSelectView extends AppCompatTextView {
    private TagModel tagModel;

    public TagSelectView(Context context) {
        super(context);
    }

    public TagSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagModel getTagModel() {
        return tagModel;
    }

    public void setTagModel(TagModel tagModel) {
        this.tagModel = tagModel;
        setText(tagModel == null ? "" : tagModel.getTagText());
    }
}
