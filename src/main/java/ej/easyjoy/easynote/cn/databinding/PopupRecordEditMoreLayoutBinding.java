/*
 * Binds the popup_record_edit_more_layout layout, a menu of text entries with separating views, a
 * speech-to-text entry with an image badge, and a word-count entry. inflate builds the view tree
 * and passes it to bind. bind checks all twenty-two ids in a fixed order and either constructs the
 * holder or throws, naming the first id it could not find. The holder only stores references.
 * Showing, hiding or wiring these views is left to its callers.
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

import ej.easyjoy.easynote.cn.R;

/**
 * Nine of the TextView menus have a companion View field ending in Line. addWidgetMenu's companion
 * is named addWeightLine. wordCountMenu and speechTextMenu have no Line field.
 */
public final class PopupRecordEditMoreLayoutBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * The Line fields are plain Views with no cast, so any widget type with these ids is accepted.
     */
    @NonNull
    public final View addDailyEventLine;

    @NonNull
    public final TextView addDailyEventMenu;

    @NonNull
    public final View addRemindLine;

    @NonNull
    public final TextView addRemindMenu;

    @NonNull
    public final View addWeightLine;

    @NonNull
    public final TextView addWidgetMenu;

    @NonNull
    public final View createPictureLine;

    @NonNull
    public final TextView createPictureMenu;

    @NonNull
    public final View deleteLine;

    @NonNull
    public final TextView deleteMenu;

    @NonNull
    public final View detailsLine;

    @NonNull
    public final TextView detailsMenu;

    @NonNull
    public final View giveUpLine;

    @NonNull
    public final TextView giveUpMenu;

    @NonNull
    public final View renameLine;

    @NonNull
    public final TextView renameMenu;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View saveAsLine;

    @NonNull
    public final TextView saveAsMenu;

    /**
     * A LinearLayout rather than a TextView, unlike the other Menu fields, so its text and icon
     * live in child views that this binding does not expose.
     */
    @NonNull
    public final LinearLayout speechTextMenu;

    @NonNull
    public final ImageView speechVipTipsView;

    @NonNull
    public final TextView wordCountMenu;

    /**
     * Twenty-three positional arguments, most of them View or TextView. The call in bind has to
     * keep this exact order, because swapping two arguments of the same type still compiles and
     * binds the wrong view.
     */
    private PopupRecordEditMoreLayoutBinding(@NonNull LinearLayout root,
            @NonNull View addDailyEventLine, @NonNull TextView addDailyEventMenu,
            @NonNull View addRemindLine, @NonNull TextView addRemindMenu,
            @NonNull View addWeightLine, @NonNull TextView addWidgetMenu,
            @NonNull View createPictureLine, @NonNull TextView createPictureMenu,
            @NonNull View deleteLine, @NonNull TextView deleteMenu, @NonNull View detailsLine,
            @NonNull TextView detailsMenu, @NonNull View giveUpLine, @NonNull TextView giveUpMenu,
            @NonNull View renameLine, @NonNull TextView renameMenu,
            @NonNull LinearLayout rootView, @NonNull View saveAsLine,
            @NonNull TextView saveAsMenu, @NonNull LinearLayout speechTextMenu,
            @NonNull ImageView speechVipTipsView, @NonNull TextView wordCountMenu) {
        this.root = root;
        this.addDailyEventLine = addDailyEventLine;
        this.addDailyEventMenu = addDailyEventMenu;
        this.addRemindLine = addRemindLine;
        this.addRemindMenu = addRemindMenu;
        this.addWeightLine = addWeightLine;
        this.addWidgetMenu = addWidgetMenu;
        this.createPictureLine = createPictureLine;
        this.createPictureMenu = createPictureMenu;
        this.deleteLine = deleteLine;
        this.deleteMenu = deleteMenu;
        this.detailsLine = detailsLine;
        this.detailsMenu = detailsMenu;
        this.giveUpLine = giveUpLine;
        this.giveUpMenu = giveUpMenu;
        this.renameLine = renameLine;
        this.renameMenu = renameMenu;
        this.rootView = rootView;
        this.saveAsLine = saveAsLine;
        this.saveAsMenu = saveAsMenu;
        this.speechTextMenu = speechTextMenu;
        this.speechVipTipsView = speechVipTipsView;
        this.wordCountMenu = wordCountMenu;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupRecordEditMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRecordEditMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, a non-null parent only supplies the layout params of the root.
        View root = inflater.inflate(R.layout.popup_record_edit_more_layout, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree inflated anywhere, as long as it contains every id below with the expected
     * widget type. A wrong type fails with ClassCastException at that lookup, before any later id
     * is checked.
     */
    @NonNull
    public static PopupRecordEditMoreLayoutBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one names the error.
        String missingId;
        missingId: {
            // Lookups follow the alphabetical field order, not the on-screen order. If both
            // deleteLine and renameMenu are missing, the error names deleteLine.
            missingId = "addDailyEventLine";
            View addDailyEventLine = rootView.findViewById(R.id.add_daily_event_line);
            if (addDailyEventLine == null) {
                break missingId;
            }

            missingId = "addDailyEventMenu";
            TextView addDailyEventMenu = (TextView) rootView.findViewById(R.id.add_daily_event_menu);
            if (addDailyEventMenu == null) {
                break missingId;
            }

            missingId = "addRemindLine";
            View addRemindLine = rootView.findViewById(R.id.add_remind_line);
            if (addRemindLine == null) {
                break missingId;
            }

            missingId = "addRemindMenu";
            TextView addRemindMenu = (TextView) rootView.findViewById(R.id.add_remind_menu);
            if (addRemindMenu == null) {
                break missingId;
            }

            missingId = "addWeightLine";
            View addWeightLine = rootView.findViewById(R.id.add_weight_line);
            if (addWeightLine == null) {
                break missingId;
            }

            missingId = "addWidgetMenu";
            TextView addWidgetMenu = (TextView) rootView.findViewById(R.id.add_widget_menu);
            if (addWidgetMenu == null) {
                break missingId;
            }

            missingId = "createPictureLine";
            View createPictureLine = rootView.findViewById(R.id.create_picture_line);
            if (createPictureLine == null) {
                break missingId;
            }

            missingId = "createPictureMenu";
            TextView createPictureMenu = (TextView) rootView.findViewById(R.id.create_picture_menu);
            if (createPictureMenu == null) {
                break missingId;
            }

            missingId = "deleteLine";
            View deleteLine = rootView.findViewById(R.id.delete_line);
            if (deleteLine == null) {
                break missingId;
            }

            missingId = "deleteMenu";
            TextView deleteMenu = (TextView) rootView.findViewById(R.id.delete_menu);
            if (deleteMenu == null) {
                break missingId;
            }

            missingId = "detailsLine";
            View detailsLine = rootView.findViewById(R.id.details_line);
            if (detailsLine == null) {
                break missingId;
            }

            missingId = "detailsMenu";
            TextView detailsMenu = (TextView) rootView.findViewById(R.id.details_menu);
            if (detailsMenu == null) {
                break missingId;
            }

            missingId = "giveUpLine";
            View giveUpLine = rootView.findViewById(R.id.give_up_line);
            if (giveUpLine == null) {
                break missingId;
            }

            missingId = "giveUpMenu";
            TextView giveUpMenu = (TextView) rootView.findViewById(R.id.give_up_menu);
            if (giveUpMenu == null) {
                break missingId;
            }

            missingId = "renameLine";
            View renameLine = rootView.findViewById(R.id.rename_line);
            if (renameLine == null) {
                break missingId;
            }

            missingId = "renameMenu";
            TextView renameMenu = (TextView) rootView.findViewById(R.id.rename_menu);
            if (renameMenu == null) {
                break missingId;
            }

            missingId = "rootView";
            // This id is the only lookup here taken from the ej.easyjoy.easynote.text.cn R class.
            // It must equal the id set in this layout, or bind always throws with rootView.
            LinearLayout rootView_ = (LinearLayout) rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
            if (rootView_ == null) {
                break missingId;
            }

            missingId = "saveAsLine";
            View saveAsLine = rootView.findViewById(R.id.save_as_line);
            if (saveAsLine == null) {
                break missingId;
            }

            missingId = "saveAsMenu";
            TextView saveAsMenu = (TextView) rootView.findViewById(R.id.save_as_menu);
            if (saveAsMenu == null) {
                break missingId;
            }

            missingId = "speechTextMenu";
            // Cast to LinearLayout. Changing this entry to a TextView in the layout would make
            // this cast throw ClassCastException.
            LinearLayout speechTextMenu = (LinearLayout) rootView.findViewById(R.id.speech_text_menu);
            if (speechTextMenu == null) {
                break missingId;
            }

            missingId = "speechVipTipsView";
            // Cast to ImageView; the view is stored whether or not it is visible, since visibility
            // is not checked.
            ImageView speechVipTipsView = (ImageView) rootView.findViewById(R.id.speech_vip_tips_view);
            if (speechVipTipsView == null) {
                break missingId;
            }

            missingId = "wordCountMenu";
            TextView wordCountMenu = (TextView) rootView.findViewById(R.id.word_count_menu);
            if (wordCountMenu == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups succeed. The outer view is cast last, so
            // its type is checked only once every id has been found.
            return new PopupRecordEditMoreLayoutBinding((LinearLayout) rootView, addDailyEventLine,
                    addDailyEventMenu, addRemindLine, addRemindMenu, addWeightLine, addWidgetMenu,
                    createPictureLine, createPictureMenu, deleteLine, deleteMenu, detailsLine,
                    detailsMenu, giveUpLine, giveUpMenu, renameLine, renameMenu, rootView_,
                    saveAsLine, saveAsMenu, speechTextMenu, speechVipTipsView, wordCountMenu);
        }
        // Only reachable by a break, with missingId holding the name assigned just before the
        // failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
