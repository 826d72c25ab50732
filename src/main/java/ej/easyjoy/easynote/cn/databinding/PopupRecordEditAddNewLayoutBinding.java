/*
 * Binds the popup_record_edit_add_new_layout layout: two text menu entries, a divider view and a
 * view with the root_view id. As with the other bindings, inflate feeds into bind, which finds
 * each view by id, builds the holder, or throws naming the first missing view.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ej.easyjoy.easynote.cn.R;

public final class PopupRecordEditAddNewLayoutBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView addNewCheckerMenu;

    @NonNull
    public final TextView addNewRecorderMenu;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout rootView;

    private PopupRecordEditAddNewLayoutBinding(@NonNull LinearLayout root,
            @NonNull TextView addNewCheckerMenu, @NonNull TextView addNewRecorderMenu,
            @NonNull View dividerView, @NonNull LinearLayout rootView) {
        this.root = root;
        this.addNewCheckerMenu = addNewCheckerMenu;
        this.addNewRecorderMenu = addNewRecorderMenu;
        this.dividerView = dividerView;
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupRecordEditAddNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRecordEditAddNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only shapes the layout params here; attaching, if asked for, happens next and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_record_edit_add_new_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupRecordEditAddNewLayoutBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one names the error.
        String missingId;
        // Lookups run in field order: addNewCheckerMenu, addNewRecorderMenu, dividerView,
        // rootView. If the first menu is missing, the error names it even when later views are
        // also absent.
        missingId: {
            missingId = "addNewCheckerMenu";
            TextView addNewCheckerMenu = (TextView) rootView.findViewById(R.id.add_new_checker_menu);
            if (addNewCheckerMenu == null) {
                break missingId;
            }

            missingId = "addNewRecorderMenu";
            TextView addNewRecorderMenu = (TextView) rootView.findViewById(R.id.add_new_recorder_menu);
            if (addNewRecorderMenu == null) {
                break missingId;
            }

            missingId = "dividerView";
            // Kept as a plain View with no cast, so any widget type with this id is accepted. The
            // id is taken from the ej.easyjoy.easynote.text.cn R class.
            View dividerView = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.divider_view);
            if (dividerView == null) {
                break missingId;
            }

            missingId = "rootView";
            LinearLayout rootView_ = (LinearLayout) rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
            if (rootView_ == null) {
                break missingId;
            }

            // The outer view is cast to LinearLayout only after all four lookups succeed, so a
            // wrong root type surfaces as ClassCastException at this point.
            return new PopupRecordEditAddNewLayoutBinding((LinearLayout) rootView, addNewCheckerMenu,
                    addNewRecorderMenu, dividerView, rootView_);
        }
        // Only reached by a break; missingId is never null here because every break follows an
        // assignment.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
