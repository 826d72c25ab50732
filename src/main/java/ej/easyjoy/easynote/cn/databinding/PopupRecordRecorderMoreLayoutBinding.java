/*
 * Binds the popup_record_recorder_more_layout layout: a LinearLayout entry for audio conversion,
 * four text entries and a view found by the root_view id. inflate builds the tree and calls bind.
 * bind finds the six ids in order and either returns the holder or throws, naming the first one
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

import ej.easyjoy.easynote.cn.R;

/**
 * Several Menu ids here (delete_menu, details_menu, save_as_menu) share their names with ids used
 * by the edit-more binding. bind searches only inside the view it is given, so the same ids in two
 * layouts do not interfere.
 */
public final class PopupRecordRecorderMoreLayoutBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout audioConvertTextMenu;

    @NonNull
    public final TextView deleteMenu;

    @NonNull
    public final TextView detailsMenu;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView saveAsMenu;

    @NonNull
    public final TextView shareMenu;

    private PopupRecordRecorderMoreLayoutBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout audioConvertTextMenu, @NonNull TextView deleteMenu,
            @NonNull TextView detailsMenu, @NonNull LinearLayout rootView,
            @NonNull TextView saveAsMenu, @NonNull TextView shareMenu) {
        this.root = root;
        this.audioConvertTextMenu = audioConvertTextMenu;
        this.deleteMenu = deleteMenu;
        this.detailsMenu = detailsMenu;
        this.rootView = rootView;
        this.saveAsMenu = saveAsMenu;
        this.shareMenu = shareMenu;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupRecordRecorderMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRecordRecorderMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false, so it only supplies layout params. The root is
        // attached below only when asked.
        View root = inflater.inflate(R.layout.popup_record_recorder_more_layout, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupRecordRecorderMoreLayoutBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one names the error.
        String missingId;
        missingId: {
            missingId = "audioConvertTextMenu";
            // Unlike the other menus, this entry is cast to LinearLayout. A TextView with this id
            // would throw ClassCastException here rather than the missing-view error.
            LinearLayout audioConvertTextMenu = (LinearLayout) rootView.findViewById(R.id.audio_convert_text_menu);
            if (audioConvertTextMenu == null) {
                break missingId;
            }

            missingId = "deleteMenu";
            TextView deleteMenu = (TextView) rootView.findViewById(R.id.delete_menu);
            if (deleteMenu == null) {
                break missingId;
            }

            missingId = "detailsMenu";
            TextView detailsMenu = (TextView) rootView.findViewById(R.id.details_menu);
            if (detailsMenu == null) {
                break missingId;
            }

            missingId = "rootView";
            // The root_view id is read from the ej.easyjoy.easynote.text.cn R class while the
            // others come from ej.easyjoy.easynote.cn.R. It must match the id in this layout for
            // the lookup to succeed.
            LinearLayout rootView_ = (LinearLayout) rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
            if (rootView_ == null) {
                break missingId;
            }

            missingId = "saveAsMenu";
            TextView saveAsMenu = (TextView) rootView.findViewById(R.id.save_as_menu);
            if (saveAsMenu == null) {
                break missingId;
            }

            missingId = "shareMenu";
            TextView shareMenu = (TextView) rootView.findViewById(R.id.share_menu);
            if (shareMenu == null) {
                break missingId;
            }

            // The outer view is cast to LinearLayout here, after all six lookups; an outer element
            // of another type fails at this point.
            return new PopupRecordRecorderMoreLayoutBinding((LinearLayout) rootView,
                    audioConvertTextMenu, deleteMenu, detailsMenu, rootView_, saveAsMenu, shareMenu);
        }
        // missingId always holds the name set just before the failed lookup, so the message ends
        // with that field's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
