/*
 * Gives typed access to the views of the activity_recycler_bin layout through public final fields,
 * using the same inflate-then-bind path as the record binding. bind looks up nine required ids in
 * a fixed order and casts each result to its field type. It builds the object only when none of
 * them is null; otherwise it throws a NullPointerException naming the first missing field.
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
import androidx.recyclerview.widget.RecyclerView;

import ej.easyfone.easynote.view.CommonBottomView;
import ej.easyfone.easynote.view.TitleSearchView;
import ej.easyjoy.easynote.cn.R;

public final class ActivityRecyclerBinBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final TextView batchTitleView;

  @NonNull
  public final CommonBottomView bottomBar;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Distinct from root: filled by an id lookup in the ej.easyjoy.easynote.text.cn R class. It may
   * be root itself if the top view carries that id, since findViewById also checks the view it is
   * called on.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleSearchView searchView;

  @NonNull
  public final TextView titleNameView;

  @NonNull
  public final LinearLayout titleView;

  private ActivityRecyclerBinBinding(@NonNull LinearLayout root, @NonNull ImageView backView,
      @NonNull TextView batchTitleView, @NonNull CommonBottomView bottomBar,
      @NonNull ImageView moreView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rootView, @NonNull TitleSearchView searchView,
      @NonNull TextView titleNameView, @NonNull LinearLayout titleView) {
    this.root = root;
    this.backView = backView;
    this.batchTitleView = batchTitleView;
    this.bottomBar = bottomBar;
    this.moreView = moreView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.searchView = searchView;
    this.titleNameView = titleNameView;
    this.titleView = titleView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static ActivityRecyclerBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's top view; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_recycler_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerBinBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    String missingName;
    // Any break skips the return and lands on the throw, with missingName holding the field whose
    // lookup returned null.
    missingId: {
      missingName = "backView";
      ImageView backView = (ImageView) rootView.findViewById(R.id.back_view);
      if (backView == null) {
        break missingId;
      }

      missingName = "batchTitleView";
      TextView batchTitleView = (TextView) rootView.findViewById(R.id.batch_title_view);
      if (batchTitleView == null) {
        break missingId;
      }

      missingName = "bottomBar";
      // bottom_bar, root_view and title_name_view come from the ej.easyjoy.easynote.text.cn R
      // class; the other ids use the imported R.
      CommonBottomView bottomBar = (CommonBottomView) rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.bottom_bar);
      if (bottomBar == null) {
        break missingId;
      }

      missingName = "moreView";
      ImageView moreView = (ImageView) rootView.findViewById(R.id.more_view);
      if (moreView == null) {
        break missingId;
      }

      missingName = "recyclerView";
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingName = "rootView";
      // Named innerRootView because a local called rootView would clash with the parameter.
      LinearLayout innerRootView = (LinearLayout) rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (innerRootView == null) {
        break missingId;
      }

      missingName = "searchView";
      TitleSearchView searchView = (TitleSearchView) rootView.findViewById(R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      missingName = "titleNameView";
      TextView titleNameView = (TextView) rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.title_name_view);
      if (titleNameView == null) {
        break missingId;
      }

      missingName = "titleView";
      LinearLayout titleView = (LinearLayout) rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      // The passed view is cast to LinearLayout for root, so a tree whose top view is of another
      // class throws ClassCastException here, after every lookup has succeeded.
      return new ActivityRecyclerBinBinding((LinearLayout) rootView, backView, batchTitleView,
          bottomBar, moreView, recyclerView, innerRootView, searchView, titleNameView, titleView);
    }
    // For example, if only title_view is absent, every earlier check passes and the message ends
    // in titleView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
