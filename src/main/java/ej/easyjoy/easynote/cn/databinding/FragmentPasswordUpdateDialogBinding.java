/*
 * Holds typed references to the views of the fragment_password_update_dialog layout, so callers do
 * not repeat findViewById calls. Both inflate overloads inflate
 * R.layout.fragment_password_update_dialog and hand the root to bind. bind looks up eleven child
 * views by id in a fixed order and constructs the binding only when all of them are found;
 * otherwise it throws, naming the first view that is absent. The root must be a LinearLayout
 * because bind casts it. Every field is final and set once in the private constructor, so a
 * binding never queries its view tree again.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

public final class FragmentPasswordUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CheckBox checkPasswordShow1View;

  @NonNull
  public final CheckBox checkPasswordShow2View;

  @NonNull
  public final CheckBox checkPasswordShowOldView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout forgetPasswordButton;

  @NonNull
  public final EditText password1View;

  @NonNull
  public final EditText password2View;

  @NonNull
  public final ImageView passwordOldCheckedView;

  @NonNull
  public final ImageView passwordOldImageView;

  @NonNull
  public final EditText passwordOldView;

  private FragmentPasswordUpdateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull CheckBox checkPasswordShow1View,
      @NonNull CheckBox checkPasswordShow2View, @NonNull CheckBox checkPasswordShowOldView,
      @NonNull TextView confirmButton, @NonNull LinearLayout forgetPasswordButton,
      @NonNull EditText password1View, @NonNull EditText password2View,
      @NonNull ImageView passwordOldCheckedView, @NonNull ImageView passwordOldImageView,
      @NonNull EditText passwordOldView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkPasswordShow1View = checkPasswordShow1View;
    this.checkPasswordShow2View = checkPasswordShow2View;
    this.checkPasswordShowOldView = checkPasswordShowOldView;
    this.confirmButton = confirmButton;
    this.forgetPasswordButton = forgetPasswordButton;
    this.password1View = password1View;
    this.password2View = password2View;
    this.passwordOldCheckedView = passwordOldCheckedView;
    this.passwordOldImageView = passwordOldImageView;
    this.passwordOldView = passwordOldView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes produce no LayoutParams, and adding
    // getRoot() to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root, which bind needs, rather than
    // the parent; parent still supplies the root's LayoutParams, and the addView below performs
    // the attach before bind runs.
    View root = inflater.inflate(R.layout.fragment_password_update_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordUpdateDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup below leaves this labeled block at its first null result, so only the earliest
    // missing view in this order is reported; for example, if both cancel_button and
    // confirm_button are absent, the message names cancelButton.
    missingId: {
      TextView cancelButton = rootView.findViewById(R.id.cancel_button);
      if (cancelButton == null) {
        missingId = "cancelButton";
        break missingId;
      }

      // These two checkboxes and the two password fields resolve their ids through the
      // ej.easyjoy.easynote.text.cn R class rather than this module's R; a lookup that finds no
      // view with that id returns null and makes bind throw.
      CheckBox checkPasswordShow1View =
          rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.check_password_show_1_view);
      if (checkPasswordShow1View == null) {
        missingId = "checkPasswordShow1View";
        break missingId;
      }

      CheckBox checkPasswordShow2View =
          rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.check_password_show_2_view);
      if (checkPasswordShow2View == null) {
        missingId = "checkPasswordShow2View";
        break missingId;
      }

      CheckBox checkPasswordShowOldView = rootView.findViewById(R.id.check_password_show_old_view);
      if (checkPasswordShowOldView == null) {
        missingId = "checkPasswordShowOldView";
        break missingId;
      }

      TextView confirmButton = rootView.findViewById(R.id.confirm_button);
      if (confirmButton == null) {
        missingId = "confirmButton";
        break missingId;
      }

      LinearLayout forgetPasswordButton = rootView.findViewById(R.id.forget_password_button);
      if (forgetPasswordButton == null) {
        missingId = "forgetPasswordButton";
        break missingId;
      }

      EditText password1View =
          rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.password_1_view);
      if (password1View == null) {
        missingId = "password1View";
        break missingId;
      }

      EditText password2View =
          rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.password_2_view);
      if (password2View == null) {
        missingId = "password2View";
        break missingId;
      }

      ImageView passwordOldCheckedView = rootView.findViewById(R.id.password_old_checked_view);
      if (passwordOldCheckedView == null) {
        missingId = "passwordOldCheckedView";
        break missingId;
      }

      ImageView passwordOldImageView = rootView.findViewById(R.id.password_old_image_view);
      if (passwordOldImageView == null) {
        missingId = "passwordOldImageView";
        break missingId;
      }

      EditText passwordOldView = rootView.findViewById(R.id.password_old_view);
      if (passwordOldView == null) {
        missingId = "passwordOldView";
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentPasswordUpdateDialogBinding((LinearLayout) rootView, cancelButton,
          checkPasswordShow1View, checkPasswordShow2View, checkPasswordShowOldView, confirmButton,
          forgetPasswordButton, password1View, password2View, passwordOldCheckedView,
          passwordOldImageView, passwordOldView);
    }
    // Reached only through a break, so missingId is always assigned here; the message uses the
    // field name, not the XML id, for example "Missing required view with ID: passwordOldView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
