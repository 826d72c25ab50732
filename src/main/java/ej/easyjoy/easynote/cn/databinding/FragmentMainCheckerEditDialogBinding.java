/*
 * Connects the views of the fragment_main_checker_edit_dialog layout to typed fields. Either
 * inflate overload builds the view tree from that layout and passes its root to bind. bind looks
 * up fifteen descendant views by ID in a fixed order and stops at the first one it cannot find,
 * throwing with that field's name. When every lookup succeeds, bind hands the root and the found
 * views to the private constructor, so an instance exists only with all fields non-null. getRoot
 * returns the top view passed into bind, which need not be the same view as the rootView field
 * found by ID.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;
import ej.xnote.ui.easynote.home.weight.RecordEditText;
import ej.xnote.weight.CheckerToolBar;

/**
 * A view binding for the layout file R.layout.fragment_main_checker_edit_dialog.
 */
public final class FragmentMainCheckerEditDialogBinding implements ViewBinding {
  /**
   * Top view of the inflated or bound tree, returned by getRoot; it is the View given to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView addNewRecordButton;

  @NonNull
  public final RelativeLayout blankView;

  @NonNull
  public final RecordEditText checkerContentView;

  @NonNull
  public final CheckerToolBar checkerToolBar;

  @NonNull
  public final LinearLayout chooseRecordGroup;

  @NonNull
  public final TextView recordTitleView;

  @NonNull
  public final RelativeLayout recordsGroup;

  @NonNull
  public final LinearLayout recordsModeGroup;

  @NonNull
  public final ImageView recordsModeIconView;

  @NonNull
  public final TextView recordsModeTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by the ID root_view inside the tree, unlike rootLayout, which is the tree's own top
   * view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View searchDividerView;

  @NonNull
  public final LinearLayout searchGroup;

  @NonNull
  public final EditText searchView;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view; the constructor just stores each argument.
   */
  private FragmentMainCheckerEditDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView addNewRecordButton, @NonNull RelativeLayout blankView,
      @NonNull RecordEditText checkerContentView, @NonNull CheckerToolBar checkerToolBar,
      @NonNull LinearLayout chooseRecordGroup, @NonNull TextView recordTitleView,
      @NonNull RelativeLayout recordsGroup, @NonNull LinearLayout recordsModeGroup,
      @NonNull ImageView recordsModeIconView, @NonNull TextView recordsModeTextView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootView,
      @NonNull View searchDividerView, @NonNull LinearLayout searchGroup,
      @NonNull EditText searchView) {
    this.rootLayout = rootLayout;
    this.addNewRecordButton = addNewRecordButton;
    this.blankView = blankView;
    this.checkerContentView = checkerContentView;
    this.checkerToolBar = checkerToolBar;
    this.chooseRecordGroup = chooseRecordGroup;
    this.recordTitleView = recordTitleView;
    this.recordsGroup = recordsGroup;
    this.recordsModeGroup = recordsModeGroup;
    this.recordsModeIconView = recordsModeIconView;
    this.recordsModeTextView = recordsModeTextView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.searchDividerView = searchDividerView;
    this.searchGroup = searchGroup;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the new tree is left unattached and gets no layout params from a
   * container; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentMainCheckerEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCheckerEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind needs,
    // rather than parent; a non-null parent still supplies layout params for that root, and
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_main_checker_edit_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout, since the final step casts it; otherwise a
   * ClassCastException is thrown after all lookups succeed.
   */
  @NonNull
  public static FragmentMainCheckerEditDialogBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    String missingId;
    // Each break jumps past the return to the throw below, with missingId still naming the lookup
    // that failed; for example, if no view with ID blank_view exists, the lookups stop there and
    // the message ends in "blankView", the field name rather than the resource name.
    missingId: {
      missingId = "addNewRecordButton";
      ImageView addNewRecordButton = rootView.findViewById(R.id.add_new_record_button);
      if (addNewRecordButton == null) {
        break missingId;
      }

      missingId = "blankView";
      RelativeLayout blankView = rootView.findViewById(R.id.blank_view);
      if (blankView == null) {
        break missingId;
      }

      missingId = "checkerContentView";
      RecordEditText checkerContentView = rootView.findViewById(R.id.checker_content_view);
      if (checkerContentView == null) {
        break missingId;
      }

      missingId = "checkerToolBar";
      CheckerToolBar checkerToolBar = rootView.findViewById(R.id.checker_tool_bar);
      if (checkerToolBar == null) {
        break missingId;
      }

      missingId = "chooseRecordGroup";
      LinearLayout chooseRecordGroup = rootView.findViewById(R.id.choose_record_group);
      if (chooseRecordGroup == null) {
        break missingId;
      }

      missingId = "recordTitleView";
      TextView recordTitleView = rootView.findViewById(R.id.record_title_view);
      if (recordTitleView == null) {
        break missingId;
      }

      missingId = "recordsGroup";
      RelativeLayout recordsGroup = rootView.findViewById(R.id.records_group);
      if (recordsGroup == null) {
        break missingId;
      }

      missingId = "recordsModeGroup";
      LinearLayout recordsModeGroup = rootView.findViewById(R.id.records_mode_group);
      if (recordsModeGroup == null) {
        break missingId;
      }

      missingId = "recordsModeIconView";
      ImageView recordsModeIconView = rootView.findViewById(R.id.records_mode_icon_view);
      if (recordsModeIconView == null) {
        break missingId;
      }

      missingId = "recordsModeTextView";
      TextView recordsModeTextView = rootView.findViewById(R.id.records_mode_text_view);
      if (recordsModeTextView == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "rootView";
      // The local is named rootView4 because the parameter already uses the name rootView; it
      // becomes the public rootView field.
      LinearLayout rootView4 = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (rootView4 == null) {
        break missingId;
      }

      missingId = "searchDividerView";
      View searchDividerView = rootView.findViewById(R.id.search_divider_view);
      if (searchDividerView == null) {
        break missingId;
      }

      missingId = "searchGroup";
      LinearLayout searchGroup = rootView.findViewById(R.id.search_group);
      if (searchGroup == null) {
        break missingId;
      }

      missingId = "searchView";
      EditText searchView = rootView.findViewById(R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentMainCheckerEditDialogBinding((LinearLayout) rootView, addNewRecordButton,
          blankView, checkerContentView, checkerToolBar, chooseRecordGroup, recordTitleView,
          recordsGroup, recordsModeGroup, recordsModeIconView, recordsModeTextView, recyclerView,
          rootView4, searchDividerView, searchGroup, searchView);
    }
    // Reached only through a break, so missingId always names the failed lookup here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
