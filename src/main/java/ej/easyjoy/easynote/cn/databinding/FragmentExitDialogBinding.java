/*
 * Binds the exit dialog layout's views, including an ad container, two buttons, a title and a
 * text, and a nested root_view. inflate builds the layout from the cn resource class, optionally
 * attaches it, and passes the root to bind, which looks up six views in order. It returns the
 * binding only if all are found; otherwise it throws with the first missing field's name.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.text.cn.R;

public final class FragmentExitDialogBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; the public rootView below is the nested view with id
   * root_view.
   */
  private final LinearLayout rootView_;

  public final LinearLayout adContainer;

  public final TextView cancelButton;

  public final TextView confirmButton;

  public final TextView exitDialogText;

  public final TextView exitDialogTitle;

  /**
   * If the layout root itself has id root_view, findViewById returns it, and both fields name the
   * same view.
   */
  public final LinearLayout rootView;

  private FragmentExitDialogBinding(LinearLayout rootView_, LinearLayout adContainer,
      TextView cancelButton, TextView confirmButton, TextView exitDialogText,
      TextView exitDialogTitle, LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.adContainer = adContainer;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.exitDialogText = exitDialogText;
    this.exitDialogTitle = exitDialogTitle;
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the ids, the layout is qualified with the cn resource class, because the imported R
    // is text.cn. parent only supplies LayoutParams here.
    View root = inflater.inflate(ej.easyjoy.easynote.cn.R.layout.fragment_exit_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExitDialogBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so the exception can report the first missing view.
    int id;
    String missingId;
    // A break skips the return and reaches the throw; lookups run top to bottom, so only the first
    // missing view is reported.
    missingId: {
      missingId = "adContainer";
      // ad_container and root_view resolve through the imported text.cn R; the four ids in between
      // are qualified with cn.
      id = R.id.ad_container;
      LinearLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      missingId = "cancelButton";
      id = ej.easyjoy.easynote.cn.R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      missingId = "confirmButton";
      id = ej.easyjoy.easynote.cn.R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      missingId = "exitDialogText";
      id = ej.easyjoy.easynote.cn.R.id.exit_dialog_text;
      TextView exitDialogText = rootView.findViewById(id);
      if (exitDialogText == null) {
        break missingId;
      }

      missingId = "exitDialogTitle";
      id = ej.easyjoy.easynote.cn.R.id.exit_dialog_title;
      TextView exitDialogTitle = rootView.findViewById(id);
      if (exitDialogTitle == null) {
        break missingId;
      }

      missingId = "rootView";
      id = R.id.root_view;
      // Named rootView1 to avoid shadowing the parameter rootView.
      LinearLayout rootView1 = rootView.findViewById(id);
      if (rootView1 == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the layout root is not a LinearLayout.
      return new FragmentExitDialogBinding((LinearLayout) rootView, adContainer, cancelButton,
          confirmButton, exitDialogText, exitDialogTitle, rootView1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
