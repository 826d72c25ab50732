/*
 * Binds the popup_record_tag_choose_adapter_layout layout: a view found by the root_view id, a
 * TagColorView and a TextView for the tag name. inflate builds the tree and passes it to bind,
 * which finds the three ids in order and either returns the holder or throws, naming the first one
 * missing.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ej.easyjoy.easynote.text.cn.R;
import ej.xnote.weight.TagColorView;

/**
 * Holds only view references. Filling in a tag's colour and name is left to the code that uses
 * this binding.
 */
public final class PopupRecordTagChooseAdapterLayoutBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as the custom TagColorView from ej.xnote.weight, so the layout must use that class for
     * this id or the cast in bind fails.
     */
    @NonNull
    public final TagColorView tagColorView;

    @NonNull
    public final TextView tagNameView;

    private PopupRecordTagChooseAdapterLayoutBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout rootView, @NonNull TagColorView tagColorView,
            @NonNull TextView tagNameView) {
        this.root = root;
        this.rootView = rootView;
        this.tagColorView = tagColorView;
        this.tagNameView = tagNameView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupRecordTagChooseAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRecordTagChooseAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource comes from ej.easyjoy.easynote.cn.R, while the root_view id used in
        // bind comes from the ej.easyjoy.easynote.text.cn R class.
        View root = inflater.inflate(ej.easyjoy.easynote.cn.R.layout.popup_record_tag_choose_adapter_layout, parent, false);
        // attachToParent true needs a non-null parent, or the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupRecordTagChooseAdapterLayoutBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one names the error.
        String missingId;
        missingId: {
            missingId = "rootView";
            // Checked first. If this id is absent, the error names rootView even when the other
            // two views also exist.
            LinearLayout rootView_ = (LinearLayout) rootView.findViewById(R.id.root_view);
            if (rootView_ == null) {
                break missingId;
            }

            missingId = "tagColorView";
            // A view with this id that is not a TagColorView throws ClassCastException here
            // instead of the missing-view error.
            TagColorView tagColorView = (TagColorView) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.tag_color_view);
            if (tagColorView == null) {
                break missingId;
            }

            missingId = "tagNameView";
            TextView tagNameView = (TextView) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.tag_name_view);
            if (tagNameView == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The outer view must be a LinearLayout
            // for this cast to pass.
            return new PopupRecordTagChooseAdapterLayoutBinding((LinearLayout) rootView, rootView_,
                    tagColorView, tagNameView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
