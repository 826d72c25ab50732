/*
 * Gives typed access to the views of the popup_record_checker_sort_mode_layout layout, which holds
 * four sort options: default, create time, complete time and name. Each option is a menu container
 * with an icon and a title. Callers either inflate the layout through an inflate method or pass an
 * already inflated view to bind. Both paths end in bind, which finds every required view by id and
 * then either builds the holder or throws. The fields are final and are set once in the private
 * constructor, so a binding always points at the view tree it was created from.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ej.easyjoy.easynote.text.cn.R;

/**
 * Holds plain references and no other state; nothing here reacts to clicks or tracks which sort
 * mode is selected.
 */
public final class PopupRecordCheckerSortModeLayoutBinding {
    /**
     * The outer view of the inflated layout, which getRoot returns. bind casts it to LinearLayout,
     * so the layout's top element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * A view found by the root_view id inside the tree. findViewById also checks the view it is
     * called on, so this may be the same object as root if the outer element carries that id.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView sortCompleteTimeIcon;

    /**
     * Each sort option has three fields, Menu, Icon and Title, all found separately. A caller that
     * changes the selection has to update the matching icon and title itself.
     */
    @NonNull
    public final LinearLayout sortCompleteTimeMenu;

    @NonNull
    public final TextView sortCompleteTimeTitle;

    @NonNull
    public final ImageView sortCreateTimeIcon;

    @NonNull
    public final LinearLayout sortCreateTimeMenu;

    @NonNull
    public final TextView sortCreateTimeTitle;

    @NonNull
    public final ImageView sortDefaultIcon;

    @NonNull
    public final LinearLayout sortDefaultMenu;

    @NonNull
    public final TextView sortDefaultTitle;

    @NonNull
    public final ImageView sortNameIcon;

    @NonNull
    public final LinearLayout sortNameMenu;

    @NonNull
    public final TextView sortNameTitle;

    /**
     * Private, so instances only come from bind. Arguments are positional and several share a
     * type, so swapping two of them in the call in bind still compiles.
     */
    private PopupRecordCheckerSortModeLayoutBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout rootView, @NonNull ImageView sortCompleteTimeIcon,
            @NonNull LinearLayout sortCompleteTimeMenu, @NonNull TextView sortCompleteTimeTitle,
            @NonNull ImageView sortCreateTimeIcon, @NonNull LinearLayout sortCreateTimeMenu,
            @NonNull TextView sortCreateTimeTitle, @NonNull ImageView sortDefaultIcon,
            @NonNull LinearLayout sortDefaultMenu, @NonNull TextView sortDefaultTitle,
            @NonNull ImageView sortNameIcon, @NonNull LinearLayout sortNameMenu,
            @NonNull TextView sortNameTitle) {
        this.root = root;
        this.rootView = rootView;
        this.sortCompleteTimeIcon = sortCompleteTimeIcon;
        this.sortCompleteTimeMenu = sortCompleteTimeMenu;
        this.sortCompleteTimeTitle = sortCompleteTimeTitle;
        this.sortCreateTimeIcon = sortCreateTimeIcon;
        this.sortCreateTimeMenu = sortCreateTimeMenu;
        this.sortCreateTimeTitle = sortCreateTimeTitle;
        this.sortDefaultIcon = sortDefaultIcon;
        this.sortDefaultMenu = sortDefaultMenu;
        this.sortDefaultTitle = sortDefaultTitle;
        this.sortNameIcon = sortNameIcon;
        this.sortNameMenu = sortNameMenu;
        this.sortNameTitle = sortNameTitle;
    }

    /**
     * Returns the outer inflated view, the one to hand to a popup or parent container.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and no attach. The root's layout params are then not built from any
     * parent.
     */
    @NonNull
    public static PopupRecordCheckerSortModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRecordCheckerSortModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attach false. The parent only supplies layout params,
        // and attaching is done separately below so that bind always receives the layout's own
        // root.
        View root = inflater.inflate(ej.easyjoy.easynote.cn.R.layout.popup_record_checker_sort_mode_layout, parent, false);
        // attachToParent true needs a non-null parent; with a null parent the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose tree holds all twelve ids, inflated here or elsewhere. Each lookup
     * result is cast to its declared widget type, so a view of the wrong type throws
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static PopupRecordCheckerSortModeLayoutBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one names the error.
        String missingId;
        missingId: {
            missingId = "rootView";
            // This id comes from the ej.easyjoy.easynote.text.cn R class, and the other lookups
            // use ej.easyjoy.easynote.cn.R. Whichever class it comes from, the value has to equal
            // the id actually set in the inflated layout, or this lookup returns null.
            LinearLayout rootView_ = (LinearLayout) rootView.findViewById(R.id.root_view);
            if (rootView_ == null) {
                break missingId;
            }

            missingId = "sortCompleteTimeIcon";
            ImageView sortCompleteTimeIcon = (ImageView) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_complete_time_icon);
            if (sortCompleteTimeIcon == null) {
                break missingId;
            }

            missingId = "sortCompleteTimeMenu";
            LinearLayout sortCompleteTimeMenu = (LinearLayout) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_complete_time_menu);
            if (sortCompleteTimeMenu == null) {
                break missingId;
            }

            missingId = "sortCompleteTimeTitle";
            TextView sortCompleteTimeTitle = (TextView) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_complete_time_title);
            if (sortCompleteTimeTitle == null) {
                break missingId;
            }

            missingId = "sortCreateTimeIcon";
            ImageView sortCreateTimeIcon = (ImageView) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_create_time_icon);
            if (sortCreateTimeIcon == null) {
                break missingId;
            }

            missingId = "sortCreateTimeMenu";
            LinearLayout sortCreateTimeMenu = (LinearLayout) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_create_time_menu);
            if (sortCreateTimeMenu == null) {
                break missingId;
            }

            missingId = "sortCreateTimeTitle";
            TextView sortCreateTimeTitle = (TextView) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_create_time_title);
            if (sortCreateTimeTitle == null) {
                break missingId;
            }

            missingId = "sortDefaultIcon";
            ImageView sortDefaultIcon = (ImageView) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_default_icon);
            if (sortDefaultIcon == null) {
                break missingId;
            }

            missingId = "sortDefaultMenu";
            LinearLayout sortDefaultMenu = (LinearLayout) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_default_menu);
            if (sortDefaultMenu == null) {
                break missingId;
            }

            missingId = "sortDefaultTitle";
            TextView sortDefaultTitle = (TextView) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_default_title);
            if (sortDefaultTitle == null) {
                break missingId;
            }

            missingId = "sortNameIcon";
            ImageView sortNameIcon = (ImageView) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_name_icon);
            if (sortNameIcon == null) {
                break missingId;
            }

            missingId = "sortNameMenu";
            LinearLayout sortNameMenu = (LinearLayout) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_name_menu);
            if (sortNameMenu == null) {
                break missingId;
            }

            missingId = "sortNameTitle";
            TextView sortNameTitle = (TextView) rootView.findViewById(ej.easyjoy.easynote.cn.R.id.sort_name_title);
            if (sortNameTitle == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null. The outer view is cast to
            // LinearLayout here, after the checks.
            return new PopupRecordCheckerSortModeLayoutBinding((LinearLayout) rootView, rootView_,
                    sortCompleteTimeIcon, sortCompleteTimeMenu, sortCompleteTimeTitle,
                    sortCreateTimeIcon, sortCreateTimeMenu, sortCreateTimeTitle, sortDefaultIcon,
                    sortDefaultMenu, sortDefaultTitle, sortNameIcon, sortNameMenu, sortNameTitle);
        }
        // Reached only through a break, so missingId holds the name of the lookup that failed. For
        // example, a layout without sort_name_icon throws with the message ending in sortNameIcon.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
