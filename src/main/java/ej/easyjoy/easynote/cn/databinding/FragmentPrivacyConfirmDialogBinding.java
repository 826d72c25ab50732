/*
 * Binds the root of the fragment_privacy_confirm_dialog layout and four of its child views into
 * final fields. inflate builds R.layout.fragment_privacy_confirm_dialog and delegates to bind,
 * which looks up each child by id and throws, naming the first one that is absent. The layout root
 * and the child with id root_view are separate views: getRoot returns the root, held in
 * rootLayout, while the public rootView field holds that child.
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

import ej.easyjoy.easynote.cn.R;

public final class FragmentPrivacyConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final LinearLayout rootView;

  private FragmentPrivacyConfirmDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull TextView messageView, @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageView = messageView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentPrivacyConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyConfirmDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in field order and stop at the first null, so the exception names only that
    // view; for example, if message_view and root_view are both missing, it reports messageView.
    missingId: {
      TextView cancelButton = rootView.findViewById(R.id.cancel_button);
      if (cancelButton == null) {
        missingId = "cancelButton";
        break missingId;
      }

      TextView confirmButton = rootView.findViewById(R.id.confirm_button);
      if (confirmButton == null) {
        missingId = "confirmButton";
        break missingId;
      }

      TextView messageView = rootView.findViewById(R.id.message_view);
      if (messageView == null) {
        missingId = "messageView";
        break missingId;
      }

      // root_view comes from the ej.easyjoy.easynote.text.cn R class; the local is named rootView1
      // because the parameter rootView already holds the layout root.
      LinearLayout rootView1 = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (rootView1 == null) {
        missingId = "rootView";
        break missingId;
      }

      return new FragmentPrivacyConfirmDialogBinding((LinearLayout) rootView, cancelButton,
          confirmButton, messageView, rootView1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
