/*
 * Gives typed access to the views of the check-list screen layout, so callers skip repeated
 * lookups by ID. Both inflate overloads inflate the layout without attaching it. When asked, they
 * add it to the parent themselves, then pass the result to bind. bind looks up every required
 * child by ID and builds the holder only if all of them are present; otherwise it throws. getRoot
 * hands back the outer LinearLayout that the whole layout hangs from.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyfone.easynote.view.CheckListAddItem;
import ej.easyfone.easynote.view.CommonBottomView;
import ej.easyfone.easynote.view.OverScrollView;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.weight.DragLinearLayout;

public final class ActivityCheckListNewBinding implements ViewBinding {
  /**
   * Outer view of the inflated layout, returned by getRoot. It is a separate field from root
   * below, which is a child found through R.id.root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckListAddItem addBottom;

  @NonNull
  public final CheckListAddItem addTop;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final LinearLayout bannerAdView;

  @NonNull
  public final DragLinearLayout checkGroup;

  @NonNull
  public final CommonBottomView commonBottombar;

  /**
   * Child view looked up by R.id.root inside rootView, not the layout's outer view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final OverScrollView scrollView;

  private ActivityCheckListNewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckListAddItem addBottom, @NonNull CheckListAddItem addTop,
      @NonNull LinearLayout backgroundLayout, @NonNull LinearLayout bannerAdView,
      @NonNull DragLinearLayout checkGroup, @NonNull CommonBottomView commonBottombar,
      @NonNull LinearLayout root, @NonNull OverScrollView scrollView) {
    this.rootView = rootView;
    this.addBottom = addBottom;
    this.addTop = addTop;
    this.backgroundLayout = backgroundLayout;
    this.bannerAdView = bannerAdView;
    this.checkGroup = checkGroup;
    this.commonBottombar = commonBottombar;
    this.root = root;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the parent is never dereferenced and the view comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attach set to true it would return the parent
    // rather than the inflated view, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_check_list_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckListNewBinding bind(@NonNull View rootView) {
    // Name of the field whose view was not found, used in the error message.
    String missingId;
    // Each step sets missingId before its lookup, so a break leaves the name of the first absent
    // view. For example, if add_top is missing, the message ends in "addTop" and the later views
    // are never searched.
    missingId: {
      missingId = "addBottom";
      CheckListAddItem addBottom = rootView.findViewById(R.id.add_bottom);
      if (addBottom == null) {
        break missingId;
      }

      missingId = "addTop";
      CheckListAddItem addTop = rootView.findViewById(R.id.add_top);
      if (addTop == null) {
        break missingId;
      }

      missingId = "backgroundLayout";
      LinearLayout backgroundLayout = rootView.findViewById(R.id.background_layout);
      if (backgroundLayout == null) {
        break missingId;
      }

      missingId = "bannerAdView";
      LinearLayout bannerAdView = rootView.findViewById(R.id.banner_ad_view);
      if (bannerAdView == null) {
        break missingId;
      }

      missingId = "checkGroup";
      DragLinearLayout checkGroup = rootView.findViewById(R.id.check_group);
      if (checkGroup == null) {
        break missingId;
      }

      missingId = "commonBottombar";
      CommonBottomView commonBottombar = rootView.findViewById(R.id.common_bottombar);
      if (commonBottombar == null) {
        break missingId;
      }

      missingId = "root";
      LinearLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      missingId = "scrollView";
      OverScrollView scrollView = rootView.findViewById(R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the layout's outer element to be a LinearLayout. Any other type throws
      // ClassCastException here.
      return new ActivityCheckListNewBinding((LinearLayout) rootView, addBottom, addTop,
          backgroundLayout, bannerAdView, checkGroup, commonBottombar, root, scrollView);
    }
    // Reached only through a break above, so missingId always holds a field name at this point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
