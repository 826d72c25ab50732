/*
 * Holds direct references to the child views of R.layout.fragment_recorder_player so callers can
 * reach them as fields. inflate builds the view tree, optionally attaches it to a parent, and
 * passes the root to bind; bind resolves every required id in a fixed order and either constructs
 * the binding or throws naming the first field whose view is absent. Two fields are MarkSeekBar
 * views from ej.xnote.weight, so the layout and this class must agree on that type.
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
import ej.xnote.weight.MarkSeekBar;

/**
 * Construction goes only through bind, which checks every lookup, so each final field is non-null
 * once an instance exists.
 */
public final class FragmentRecorderPlayerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout collapseGroup;

    @NonNull
    public final LinearLayout expandGroup;

    @NonNull
    public final ImageView markButton;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ImageView playCircleButton;

    @NonNull
    public final ImageView playLastButton;

    @NonNull
    public final ImageView playNextButton;

    @NonNull
    public final TextView playSpeedView;

    @NonNull
    public final ImageView playStateButton;

    @NonNull
    public final TextView playTimeView;

    /**
     * Type comes from ej.xnote.weight, so the layout must declare process_bar with that class or a
     * subclass for bind to succeed; otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MarkSeekBar processBar;

    @NonNull
    public final ImageView recorderChannelsButton;

    @NonNull
    public final TextView recorderRateView;

    @NonNull
    public final LinearLayout recorderSettingsButton;

    @NonNull
    public final TextView recorderTypeView;

    /**
     * A second MarkSeekBar found under its own id small_process_bar; the two bars are separate
     * objects, and this class copies no state between them.
     */
    @NonNull
    public final MarkSeekBar smallProcessBar;

    @NonNull
    public final TextView totalTimeView;

    /**
     * Parameters follow the same order as bind's arguments; several share the ImageView or
     * TextView type, so a reordering would still compile but place views in the wrong fields.
     */
    private FragmentRecorderPlayerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout collapseGroup, @NonNull LinearLayout expandGroup,
            @NonNull ImageView markButton, @NonNull ImageView moreButton,
            @NonNull ImageView playCircleButton, @NonNull ImageView playLastButton,
            @NonNull ImageView playNextButton, @NonNull TextView playSpeedView,
            @NonNull ImageView playStateButton, @NonNull TextView playTimeView,
            @NonNull MarkSeekBar processBar, @NonNull ImageView recorderChannelsButton,
            @NonNull TextView recorderRateView, @NonNull LinearLayout recorderSettingsButton,
            @NonNull TextView recorderTypeView, @NonNull MarkSeekBar smallProcessBar,
            @NonNull TextView totalTimeView) {
        this.rootView = rootView;
        this.collapseGroup = collapseGroup;
        this.expandGroup = expandGroup;
        this.markButton = markButton;
        this.moreButton = moreButton;
        this.playCircleButton = playCircleButton;
        this.playLastButton = playLastButton;
        this.playNextButton = playNextButton;
        this.playSpeedView = playSpeedView;
        this.playStateButton = playStateButton;
        this.playTimeView = playTimeView;
        this.processBar = processBar;
        this.recorderChannelsButton = recorderChannelsButton;
        this.recorderRateView = recorderRateView;
        this.recorderSettingsButton = recorderSettingsButton;
        this.recorderTypeView = recorderTypeView;
        this.smallProcessBar = smallProcessBar;
        this.totalTimeView = totalTimeView;
    }

    /**
     * Returns the root view given to bind, cast to LinearLayout there.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout size attributes are not applied as layout
     * params.
     */
    @NonNull
    public static FragmentRecorderPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is called on it.
     */
    @NonNull
    public static FragmentRecorderPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root, not the parent, while still letting a
        // given parent supply the root's layout params.
        View root = inflater.inflate(R.layout.fragment_recorder_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only the subtree under root, so views elsewhere in the parent are never
        // matched.
        return bind(root);
    }

    /**
     * Accepts any existing tree whose root is a LinearLayout and that contains each required id
     * somewhere beneath it.
     */
    @NonNull
    public static FragmentRecorderPlayerBinding bind(@NonNull View rootView) {
        // Name of the first required view that is missing, used in the exception message.
        String missingId;
        // Each failed lookup breaks out of this block with missingId already naming the field, and
        // full success returns from inside, so the throw below runs only on failure.
        missingId: {
            missingId = "collapseGroup";
            LinearLayout collapseGroup = rootView.findViewById(R.id.collapse_group);
            if (collapseGroup == null) {
                break missingId;
            }

            missingId = "expandGroup";
            LinearLayout expandGroup = rootView.findViewById(R.id.expand_group);
            if (expandGroup == null) {
                break missingId;
            }

            missingId = "markButton";
            ImageView markButton = rootView.findViewById(R.id.mark_button);
            if (markButton == null) {
                break missingId;
            }

            missingId = "moreButton";
            ImageView moreButton = rootView.findViewById(R.id.more_button);
            if (moreButton == null) {
                break missingId;
            }

            missingId = "playCircleButton";
            ImageView playCircleButton = rootView.findViewById(R.id.play_circle_button);
            if (playCircleButton == null) {
                break missingId;
            }

            missingId = "playLastButton";
            ImageView playLastButton = rootView.findViewById(R.id.play_last_button);
            if (playLastButton == null) {
                break missingId;
            }

            missingId = "playNextButton";
            ImageView playNextButton = rootView.findViewById(R.id.play_next_button);
            if (playNextButton == null) {
                break missingId;
            }

            missingId = "playSpeedView";
            TextView playSpeedView = rootView.findViewById(R.id.play_speed_view);
            if (playSpeedView == null) {
                break missingId;
            }

            missingId = "playStateButton";
            ImageView playStateButton = rootView.findViewById(R.id.play_state_button);
            if (playStateButton == null) {
                break missingId;
            }

            missingId = "playTimeView";
            TextView playTimeView = rootView.findViewById(R.id.play_time_view);
            if (playTimeView == null) {
                break missingId;
            }

            missingId = "processBar";
            MarkSeekBar processBar = rootView.findViewById(R.id.process_bar);
            if (processBar == null) {
                break missingId;
            }

            missingId = "recorderChannelsButton";
            ImageView recorderChannelsButton = rootView.findViewById(R.id.recorder_channels_button);
            if (recorderChannelsButton == null) {
                break missingId;
            }

            missingId = "recorderRateView";
            TextView recorderRateView = rootView.findViewById(R.id.recorder_rate_view);
            if (recorderRateView == null) {
                break missingId;
            }

            missingId = "recorderSettingsButton";
            LinearLayout recorderSettingsButton = rootView.findViewById(R.id.recorder_settings_button);
            if (recorderSettingsButton == null) {
                break missingId;
            }

            missingId = "recorderTypeView";
            TextView recorderTypeView = rootView.findViewById(R.id.recorder_type_view);
            if (recorderTypeView == null) {
                break missingId;
            }

            missingId = "smallProcessBar";
            MarkSeekBar smallProcessBar = rootView.findViewById(R.id.small_process_bar);
            if (smallProcessBar == null) {
                break missingId;
            }

            // Last lookup; if total_time_view is absent while all the others exist, the message
            // ends in totalTimeView.
            missingId = "totalTimeView";
            TextView totalTimeView = rootView.findViewById(R.id.total_time_view);
            if (totalTimeView == null) {
                break missingId;
            }

            // The cast of rootView fails with ClassCastException if the layout root is not a
            // LinearLayout.
            return new FragmentRecorderPlayerBinding((LinearLayout) rootView, collapseGroup,
                    expandGroup, markButton, moreButton, playCircleButton, playLastButton, playNextButton,
                    playSpeedView, playStateButton, playTimeView, processBar, recorderChannelsButton,
                    recorderRateView, recorderSettingsButton, recorderTypeView, smallProcessBar,
                    totalTimeView);
        }
        // Reached only through a break; the name in the message is the field name, not the
        // resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
