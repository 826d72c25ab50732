/*
 * Binds the views of the email bind dialog layout to typed fields: a cancel and a confirm button,
 * email and password inputs, a show-password check box and two image views. inflate creates the
 * layout, optionally attaches it to a parent and passes the root to bind. bind looks up the seven
 * views in order and throws, naming the first missing field, if any lookup returns null.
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

public final class FragmentEmailBindDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CheckBox checkPasswordShow1View;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final EditText emailView;

  @NonNull
  public final ImageView passwordCheckedView;

  @NonNull
  public final ImageView passwordImageView;

  @NonNull
  public final EditText passwordView;

  /**
   * Private; only bind calls it, and only once all seven views are non-null.
   */
  private FragmentEmailBindDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull CheckBox checkPasswordShow1View,
      @NonNull TextView confirmButton, @NonNull EditText emailView,
      @NonNull ImageView passwordCheckedView, @NonNull ImageView passwordImageView,
      @NonNull EditText passwordView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkPasswordShow1View = checkPasswordShow1View;
    this.confirmButton = confirmButton;
    this.emailView = emailView;
    this.passwordCheckedView = passwordCheckedView;
    this.passwordImageView = passwordImageView;
    this.passwordView = passwordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so root LayoutParams come from no container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for LayoutParams but not attached by the inflater; attaching is done
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_email_bind_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBindDialogBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so the exception can report the first missing view.
    int id;
    String missingId;
    // On a null lookup, break jumps to the throw with missingId still holding that field's name. A
    // lookup that comes after a failed one never runs.
    missingId: {
      missingId = "cancelButton";
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      missingId = "checkPasswordShow1View";
      // The only id in this layout read from the text.cn resource class; the rest come from cn.
      id = ej.easyjoy.easynote.text.cn.R.id.check_password_show_1_view;
      CheckBox checkPasswordShow1View = rootView.findViewById(id);
      if (checkPasswordShow1View == null) {
        break missingId;
      }

      missingId = "confirmButton";
      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      missingId = "emailView";
      id = R.id.email_view;
      EditText emailView = rootView.findViewById(id);
      if (emailView == null) {
        break missingId;
      }

      missingId = "passwordCheckedView";
      id = R.id.password_checked_view;
      ImageView passwordCheckedView = rootView.findViewById(id);
      if (passwordCheckedView == null) {
        break missingId;
      }

      missingId = "passwordImageView";
      id = R.id.password_image_view;
      ImageView passwordImageView = rootView.findViewById(id);
      if (passwordImageView == null) {
        break missingId;
      }

      missingId = "passwordView";
      id = R.id.password_view;
      EditText passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentEmailBindDialogBinding((LinearLayout) rootView, cancelButton,
          checkPasswordShow1View, confirmButton, emailView, passwordCheckedView, passwordImageView,
          passwordView);
    }
    // For example, if email_view is absent, the message ends with emailView, the field name rather
    // than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
