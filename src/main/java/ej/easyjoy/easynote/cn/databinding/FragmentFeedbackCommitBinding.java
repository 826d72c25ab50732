/*
 * Binds the feedback commit screen's views: a title bar with back and title views, a commit state
 * image and text, and two buttons. inflate builds the layout from the cn resource class,
 * optionally adds it to a parent and hands the root to bind. bind looks up eight views in order
 * and constructs the binding only if every lookup is non-null, throwing with the first missing
 * field's name otherwise.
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

import ej.easyjoy.easynote.text.cn.R;

public final class FragmentFeedbackCommitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aboutUsImageView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final ImageView commitStateImageView;

  @NonNull
  public final TextView commitStateTextView;

  @NonNull
  public final LinearLayout goQqButton;

  @NonNull
  public final TextView saveUsButton;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleNameView;

  /**
   * Private; bind is the only caller, and only after all eight lookups have succeeded.
   */
  private FragmentFeedbackCommitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView aboutUsImageView, @NonNull ImageView backView,
      @NonNull ImageView commitStateImageView, @NonNull TextView commitStateTextView,
      @NonNull LinearLayout goQqButton, @NonNull TextView saveUsButton,
      @NonNull LinearLayout titleBar, @NonNull TextView titleNameView) {
    this.rootView = rootView;
    this.aboutUsImageView = aboutUsImageView;
    this.backView = backView;
    this.commitStateImageView = commitStateImageView;
    this.commitStateTextView = commitStateTextView;
    this.goQqButton = goQqButton;
    this.saveUsButton = saveUsButton;
    this.titleBar = titleBar;
    this.titleNameView = titleNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackCommitBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no LayoutParams and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the cn resource class, while the imported R is text.cn. Passing parent
    // with false only shapes LayoutParams; attaching happens just below.
    View root = inflater.inflate(ej.easyjoy.easynote.cn.R.layout.fragment_feedback_commit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    // Because bind runs after addView, a missing view throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackCommitBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so the exception can report the first missing view.
    int id;
    String missingId;
    // When a lookup is null, break exits this block, skipping the return, and the throw below
    // reports missingId.
    missingId: {
      missingId = "aboutUsImageView";
      // about_us_image_view, save_us_button and title_name_view come from the imported text.cn R;
      // the other five ids are qualified with cn.
      id = R.id.about_us_image_view;
      ImageView aboutUsImageView = rootView.findViewById(id);
      if (aboutUsImageView == null) {
        break missingId;
      }

      missingId = "backView";
      id = ej.easyjoy.easynote.cn.R.id.back_view;
      ImageView backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      missingId = "commitStateImageView";
      id = ej.easyjoy.easynote.cn.R.id.commit_state_image_view;
      ImageView commitStateImageView = rootView.findViewById(id);
      if (commitStateImageView == null) {
        break missingId;
      }

      missingId = "commitStateTextView";
      id = ej.easyjoy.easynote.cn.R.id.commit_state_text_view;
      TextView commitStateTextView = rootView.findViewById(id);
      if (commitStateTextView == null) {
        break missingId;
      }

      missingId = "goQqButton";
      id = ej.easyjoy.easynote.cn.R.id.go_qq_button;
      LinearLayout goQqButton = rootView.findViewById(id);
      if (goQqButton == null) {
        break missingId;
      }

      missingId = "saveUsButton";
      id = R.id.save_us_button;
      TextView saveUsButton = rootView.findViewById(id);
      if (saveUsButton == null) {
        break missingId;
      }

      missingId = "titleBar";
      id = ej.easyjoy.easynote.cn.R.id.title_bar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "titleNameView";
      id = R.id.title_name_view;
      TextView titleNameView = rootView.findViewById(id);
      if (titleNameView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or the cast throws.
      return new FragmentFeedbackCommitBinding((LinearLayout) rootView, aboutUsImageView, backView,
          commitStateImageView, commitStateTextView, goQqButton, saveUsButton, titleBar,
          titleNameView);
    }
    // For example, if commit_state_text_view is missing, the message ends with
    // commitStateTextView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
