/*
 * Binds vivo_update_app_dialog_layout, which has a LinearLayout root and two text views used as
 * cancel and confirm buttons. inflate creates the tree and passes it to bind, which finds both
 * buttons or throws, so both fields are set in every instance.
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

/** Views of vivo_update_app_dialog_layout. */
public final class VivoUpdateAppDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private VivoUpdateAppDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VivoUpdateAppDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivoUpdateAppDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the manual addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vivo_update_app_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivoUpdateAppDialogLayoutBinding bind(@NonNull View rootView) {
    // Names the lookup in progress. A null result breaks out of the block with the name kept for
    // the exception below.
    String missingId;
    missingId: {
      missingId = "cancelButton";
      TextView cancelButton = rootView.findViewById(R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      missingId = "confirmButton";
      TextView confirmButton = rootView.findViewById(R.id.confirm_button);
      if (confirmButton == null) {
        break missingId;
      }

      // Runs only when both buttons were found. A root that is not a LinearLayout still fails the
      // cast.
      return new VivoUpdateAppDialogLayoutBinding((LinearLayout) rootView, cancelButton, confirmButton);
    }
    // The exception names the field, for example "cancelButton" when cancel_button is absent, and
    // that lookup stops before confirm_button is checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
