/*
 * Ties the views of the fragment_note_checker layout to typed fields. The inflate overloads build
 * the tree from that layout and pass its root to bind. bind looks up fourteen descendant views by
 * ID one after another, and the first absent one ends the search with a NullPointerException
 * naming its field. If all are found, the root, cast to FrameLayout, and the views go to the
 * private constructor, and getRoot returns that root. The fields are final and set once, so they
 * hold the views found at bind time.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ej.easyfone.easynote.view.CommonBottomView;
import ej.easyjoy.easynote.cn.R;

/**
 * A view binding for the layout file R.layout.fragment_note_checker.
 */
public final class FragmentNoteCheckerBinding implements ViewBinding {
  /**
   * Top view of the layout, cast from the View passed to bind; getRoot returns it and no ID lookup
   * is done for it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addNewButton;

  @NonNull
  public final CommonBottomView bottomBar;

  @NonNull
  public final ProgressBar checkerProgressBar;

  @NonNull
  public final TextView checkerProgressView;

  @NonNull
  public final RecyclerView checkerRecyclerView;

  @NonNull
  public final LinearLayout checkerShowModeButton;

  @NonNull
  public final ImageView checkerShowModeTipsView;

  @NonNull
  public final TextView checkerShowModeTitleView;

  @NonNull
  public final LinearLayout checkerSortModeButton;

  @NonNull
  public final TextView checkerSortModeTextView;

  @NonNull
  public final ImageView checkerSortModeTipsButton;

  @NonNull
  public final LinearLayout checkerTopGroup;

  @NonNull
  public final ImageView noContentTipsAddImageView;

  @NonNull
  public final ScrollView noDataTipsGroup;

  /**
   * Reachable only from bind, which calls it after every lookup has produced a non-null view, so
   * each public field is non-null for the life of the binding.
   */
  private FragmentNoteCheckerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addNewButton, @NonNull CommonBottomView bottomBar,
      @NonNull ProgressBar checkerProgressBar, @NonNull TextView checkerProgressView,
      @NonNull RecyclerView checkerRecyclerView, @NonNull LinearLayout checkerShowModeButton,
      @NonNull ImageView checkerShowModeTipsView, @NonNull TextView checkerShowModeTitleView,
      @NonNull LinearLayout checkerSortModeButton, @NonNull TextView checkerSortModeTextView,
      @NonNull ImageView checkerSortModeTipsButton, @NonNull LinearLayout checkerTopGroup,
      @NonNull ImageView noContentTipsAddImageView, @NonNull ScrollView noDataTipsGroup) {
    this.rootView = rootView;
    this.addNewButton = addNewButton;
    this.bottomBar = bottomBar;
    this.checkerProgressBar = checkerProgressBar;
    this.checkerProgressView = checkerProgressView;
    this.checkerRecyclerView = checkerRecyclerView;
    this.checkerShowModeButton = checkerShowModeButton;
    this.checkerShowModeTipsView = checkerShowModeTipsView;
    this.checkerShowModeTitleView = checkerShowModeTitleView;
    this.checkerSortModeButton = checkerSortModeButton;
    this.checkerSortModeTextView = checkerSortModeTextView;
    this.checkerSortModeTipsButton = checkerSortModeTipsButton;
    this.checkerTopGroup = checkerTopGroup;
    this.noContentTipsAddImageView = noContentTipsAddImageView;
    this.noDataTipsGroup = noDataTipsGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; the caller places getRoot()
   * into a hierarchy.
   */
  @NonNull
  public static FragmentNoteCheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteCheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root, which bind needs; with
    // true the inflater would return parent instead. A given parent still supplies layout params
    // for the root.
    View root = inflater.inflate(R.layout.fragment_note_checker, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a FrameLayout for the final cast; bind searches it and its
   * descendants, so calling it on a tree from another layout fails at the first ID that tree
   * lacks.
   */
  @NonNull
  public static FragmentNoteCheckerBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    String missingId;
    // missingId is set before each lookup so that, when a break leaves the block, it names the
    // view that was not found; if checker_progress_bar is absent, the lookups for the remaining
    // eleven views are skipped and the message ends in "checkerProgressBar".
    missingId: {
      missingId = "addNewButton";
      ImageView addNewButton = rootView.findViewById(R.id.add_new_button);
      if (addNewButton == null) {
        break missingId;
      }

      missingId = "bottomBar";
      CommonBottomView bottomBar = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.bottom_bar);
      if (bottomBar == null) {
        break missingId;
      }

      missingId = "checkerProgressBar";
      ProgressBar checkerProgressBar = rootView.findViewById(R.id.checker_progress_bar);
      if (checkerProgressBar == null) {
        break missingId;
      }

      missingId = "checkerProgressView";
      TextView checkerProgressView = rootView.findViewById(R.id.checker_progress_view);
      if (checkerProgressView == null) {
        break missingId;
      }

      missingId = "checkerRecyclerView";
      RecyclerView checkerRecyclerView = rootView.findViewById(R.id.checker_recycler_view);
      if (checkerRecyclerView == null) {
        break missingId;
      }

      missingId = "checkerShowModeButton";
      LinearLayout checkerShowModeButton = rootView.findViewById(R.id.checker_show_mode_button);
      if (checkerShowModeButton == null) {
        break missingId;
      }

      missingId = "checkerShowModeTipsView";
      ImageView checkerShowModeTipsView = rootView.findViewById(R.id.checker_show_mode_tips_view);
      if (checkerShowModeTipsView == null) {
        break missingId;
      }

      missingId = "checkerShowModeTitleView";
      TextView checkerShowModeTitleView = rootView.findViewById(R.id.checker_show_mode_title_view);
      if (checkerShowModeTitleView == null) {
        break missingId;
      }

      missingId = "checkerSortModeButton";
      LinearLayout checkerSortModeButton = rootView.findViewById(R.id.checker_sort_mode_button);
      if (checkerSortModeButton == null) {
        break missingId;
      }

      missingId = "checkerSortModeTextView";
      TextView checkerSortModeTextView = rootView.findViewById(R.id.checker_sort_mode_text_view);
      if (checkerSortModeTextView == null) {
        break missingId;
      }

      missingId = "checkerSortModeTipsButton";
      ImageView checkerSortModeTipsButton = rootView.findViewById(R.id.checker_sort_mode_tips_button);
      if (checkerSortModeTipsButton == null) {
        break missingId;
      }

      missingId = "checkerTopGroup";
      LinearLayout checkerTopGroup = rootView.findViewById(R.id.checker_top_group);
      if (checkerTopGroup == null) {
        break missingId;
      }

      missingId = "noContentTipsAddImageView";
      ImageView noContentTipsAddImageView = rootView.findViewById(R.id.no_content_tips_add_image_view);
      if (noContentTipsAddImageView == null) {
        break missingId;
      }

      missingId = "noDataTipsGroup";
      ScrollView noDataTipsGroup = rootView.findViewById(R.id.no_data_tips_group);
      if (noDataTipsGroup == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups returned views; the cast throws a ClassCastException
      // if rootView is some other type.
      return new FragmentNoteCheckerBinding((FrameLayout) rootView, addNewButton, bottomBar,
          checkerProgressBar, checkerProgressView, checkerRecyclerView, checkerShowModeButton,
          checkerShowModeTipsView, checkerShowModeTitleView, checkerSortModeButton,
          checkerSortModeTextView, checkerSortModeTipsButton, checkerTopGroup,
          noContentTipsAddImageView, noDataTipsGroup);
    }
    // The only exit other than the return above; every break lands here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
