/*
 * Gives typed access to sixteen views of the fragment_recorder layout: a collapsed and an expanded
 * group, each with its own animation image and time text, the start, stop, mark and play-state
 * buttons, and views for rate, type, source, channels and settings. inflate creates the view tree
 * from R.layout.fragment_recorder and passes it to bind. bind resolves every child by id in
 * declaration order and builds the binding only when none is missing. All fields are final and
 * assigned once in the private constructor; the root must be a LinearLayout because bind casts it.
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
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

public final class FragmentRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the collapsed variant alongside collapseRecorderAnimationView and
   * collapseRecorderTimeView, while expandGroup holds the full one; both groups are bound
   * together, so one binding reaches either of them whichever is visible.
   */
  @NonNull
  public final LinearLayout collapseGroup;

  @NonNull
  public final ImageView collapseRecorderAnimationView;

  @NonNull
  public final TextView collapseRecorderTimeView;

  @NonNull
  public final LinearLayout expandGroup;

  @NonNull
  public final ImageView markButton;

  @NonNull
  public final ImageView playStateButton;

  @NonNull
  public final ImageView recorderAnimationView;

  @NonNull
  public final ImageView recorderChannelsButton;

  @NonNull
  public final TextView recorderRateView;

  @NonNull
  public final LinearLayout recorderSettingsButton;

  /**
   * Typed as a plain View, so any view class placed at recorder_settings_line_view satisfies the
   * lookup in bind.
   */
  @NonNull
  public final View recorderSettingsLineView;

  @NonNull
  public final ImageView recorderSourceButton;

  @NonNull
  public final TextView recorderTimeView;

  @NonNull
  public final TextView recorderTypeView;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final ImageView stopButton;

  private FragmentRecorderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collapseGroup, @NonNull ImageView collapseRecorderAnimationView,
      @NonNull TextView collapseRecorderTimeView, @NonNull LinearLayout expandGroup,
      @NonNull ImageView markButton, @NonNull ImageView playStateButton,
      @NonNull ImageView recorderAnimationView, @NonNull ImageView recorderChannelsButton,
      @NonNull TextView recorderRateView, @NonNull LinearLayout recorderSettingsButton,
      @NonNull View recorderSettingsLineView, @NonNull ImageView recorderSourceButton,
      @NonNull TextView recorderTimeView, @NonNull TextView recorderTypeView,
      @NonNull ImageView startButton, @NonNull ImageView stopButton) {
    this.rootView = rootView;
    this.collapseGroup = collapseGroup;
    this.collapseRecorderAnimationView = collapseRecorderAnimationView;
    this.collapseRecorderTimeView = collapseRecorderTimeView;
    this.expandGroup = expandGroup;
    this.markButton = markButton;
    this.playStateButton = playStateButton;
    this.recorderAnimationView = recorderAnimationView;
    this.recorderChannelsButton = recorderChannelsButton;
    this.recorderRateView = recorderRateView;
    this.recorderSettingsButton = recorderSettingsButton;
    this.recorderSettingsLineView = recorderSettingsLineView;
    this.recorderSourceButton = recorderSourceButton;
    this.recorderTimeView = recorderTimeView;
    this.recorderTypeView = recorderTypeView;
    this.startButton = startButton;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent, the root gets no LayoutParams from its XML
    // attributes, and attaching getRoot() to a container is the caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through; inflating with false returns the layout's own root,
    // which bind needs, while parent still supplies its LayoutParams, and the addView below
    // attaches it.
    View root = inflater.inflate(R.layout.fragment_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecorderBinding bind(@NonNull View rootView) {
    String missingId;
    // There are sixteen lookups in declaration order, and each one breaks out on null; for
    // example, if both mark_button and stop_button are absent, the error names markButton, because
    // it is checked fifth and stopButton last.
    missingId: {
      LinearLayout collapseGroup = rootView.findViewById(R.id.collapse_group);
      if (collapseGroup == null) {
        missingId = "collapseGroup";
        break missingId;
      }

      ImageView collapseRecorderAnimationView =
          rootView.findViewById(R.id.collapse_recorder_animation_view);
      if (collapseRecorderAnimationView == null) {
        missingId = "collapseRecorderAnimationView";
        break missingId;
      }

      TextView collapseRecorderTimeView = rootView.findViewById(R.id.collapse_recorder_time_view);
      if (collapseRecorderTimeView == null) {
        missingId = "collapseRecorderTimeView";
        break missingId;
      }

      LinearLayout expandGroup = rootView.findViewById(R.id.expand_group);
      if (expandGroup == null) {
        missingId = "expandGroup";
        break missingId;
      }

      ImageView markButton = rootView.findViewById(R.id.mark_button);
      if (markButton == null) {
        missingId = "markButton";
        break missingId;
      }

      ImageView playStateButton = rootView.findViewById(R.id.play_state_button);
      if (playStateButton == null) {
        missingId = "playStateButton";
        break missingId;
      }

      ImageView recorderAnimationView = rootView.findViewById(R.id.recorder_animation_view);
      if (recorderAnimationView == null) {
        missingId = "recorderAnimationView";
        break missingId;
      }

      ImageView recorderChannelsButton = rootView.findViewById(R.id.recorder_channels_button);
      if (recorderChannelsButton == null) {
        missingId = "recorderChannelsButton";
        break missingId;
      }

      TextView recorderRateView = rootView.findViewById(R.id.recorder_rate_view);
      if (recorderRateView == null) {
        missingId = "recorderRateView";
        break missingId;
      }

      LinearLayout recorderSettingsButton = rootView.findViewById(R.id.recorder_settings_button);
      if (recorderSettingsButton == null) {
        missingId = "recorderSettingsButton";
        break missingId;
      }

      View recorderSettingsLineView = rootView.findViewById(R.id.recorder_settings_line_view);
      if (recorderSettingsLineView == null) {
        missingId = "recorderSettingsLineView";
        break missingId;
      }

      ImageView recorderSourceButton = rootView.findViewById(R.id.recorder_source_button);
      if (recorderSourceButton == null) {
        missingId = "recorderSourceButton";
        break missingId;
      }

      TextView recorderTimeView = rootView.findViewById(R.id.recorder_time_view);
      if (recorderTimeView == null) {
        missingId = "recorderTimeView";
        break missingId;
      }

      TextView recorderTypeView = rootView.findViewById(R.id.recorder_type_view);
      if (recorderTypeView == null) {
        missingId = "recorderTypeView";
        break missingId;
      }

      ImageView startButton = rootView.findViewById(R.id.start_button);
      if (startButton == null) {
        missingId = "startButton";
        break missingId;
      }

      ImageView stopButton = rootView.findViewById(R.id.stop_button);
      if (stopButton == null) {
        missingId = "stopButton";
        break missingId;
      }

      // Reached only when every lookup returned non-null; the LinearLayout cast throws
      // ClassCastException for a root of any other type.
      return new FragmentRecorderBinding((LinearLayout) rootView, collapseGroup,
          collapseRecorderAnimationView, collapseRecorderTimeView, expandGroup, markButton,
          playStateButton, recorderAnimationView, recorderChannelsButton, recorderRateView,
          recorderSettingsButton, recorderSettingsLineView, recorderSourceButton, recorderTimeView,
          recorderTypeView, startButton, stopButton);
    }
    // Only reachable through a break, so missingId is set; the reported name is the Java field
    // name rather than the XML id, for example "Missing required view with ID: recorderTypeView"
    // and not recorder_type_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
