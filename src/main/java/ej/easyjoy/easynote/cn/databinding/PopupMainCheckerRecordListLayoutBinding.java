/*
 * Binds the views of the popup_main_checker_record_list_layout resource to typed fields. inflate
 * builds the view tree, can add it to a parent, and passes it to bind. bind finds a RecyclerView
 * and an inner LinearLayout by id and gives them, with the root, to the private constructor.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

public final class PopupMainCheckerRecordListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by the root_view id. View.findViewById also tests the view it is called on, so this can
   * be the same object as root when the top element carries that id.
   */
  @NonNull
  public final LinearLayout rootView;

  private PopupMainCheckerRecordListLayoutBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupMainCheckerRecordListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMainCheckerRecordListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; parent only supplies layout parameters.
    // Attaching is done by addView, so attachToParent true with a null parent fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.popup_main_checker_record_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMainCheckerRecordListLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    missingId: {
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "rootView";
      // The root_view id is read from the R class of package ej.easyjoy.easynote.text.cn, not from
      // the imported R.
      LinearLayout rootLayout = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (rootLayout == null) {
        break missingId;
      }

      // The cast requires the top element of the layout to be a LinearLayout; any other class
      // fails here with ClassCastException.
      return new PopupMainCheckerRecordListLayoutBinding((LinearLayout) rootView, recyclerView,
          rootLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
