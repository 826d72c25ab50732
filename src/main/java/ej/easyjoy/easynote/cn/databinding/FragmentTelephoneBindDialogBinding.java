/*
 * Binds the fragment_telephone_bind_dialog layout into a holder of final references. Under a
 * LinearLayout root it holds phone and password EditTexts, a show-password checkbox, two password
 * icons, and cancel and confirm buttons. Callers get it through inflate, which delegates to bind,
 * or by calling bind on a view they already have. bind either returns a fully populated instance
 * or throws, naming the first missing view. Here the single rootView field is the bound root
 * itself, not a child looked up by id.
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

import ej.easyjoy.easynote.cn.R;

/**
 * All fields are set once by the private constructor, and only bind calls it.
 */
public final class FragmentTelephoneBindDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CheckBox checkPasswordShow1View;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView passwordCheckedView;

  @NonNull
  public final ImageView passwordImageView;

  /**
   * passwordView and telView hold raw user text; this class does no validation, so checks on the
   * phone number or password belong to the caller.
   */
  @NonNull
  public final EditText passwordView;

  @NonNull
  public final EditText telView;

  @NonNull
  public final TextView titleView;

  private FragmentTelephoneBindDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull CheckBox checkPasswordShow1View,
      @NonNull TextView confirmButton, @NonNull LinearLayout contentView,
      @NonNull ImageView passwordCheckedView, @NonNull ImageView passwordImageView,
      @NonNull EditText passwordView, @NonNull EditText telView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkPasswordShow1View = checkPasswordShow1View;
    this.confirmButton = confirmButton;
    this.contentView = contentView;
    this.passwordCheckedView = passwordCheckedView;
    this.passwordImageView = passwordImageView;
    this.passwordView = passwordView;
    this.telView = telView;
    this.titleView = titleView;
  }

  /**
   * Returns the view given to bind; since that is the layout root, it is what a dialog or fragment
   * should display.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelephoneBindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelephoneBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachment happens below so that bind gets the inflated
    // root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_telephone_bind_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast happens only after every lookup succeeds, so a wrong
   * root type surfaces as ClassCastException and a missing child as NullPointerException.
   */
  @NonNull
  public static FragmentTelephoneBindDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    String missingId;
    missingId: {
      TextView cancelButton = (TextView) rootView.findViewById(R.id.cancel_button);
      if (cancelButton == null) {
        missingId = "cancelButton";
        break missingId;
      }

      // checkPasswordShow1View and contentView are resolved through ej.easyjoy.easynote.text.cn.R,
      // not this package's R; the lookup compares integer ids, so it finds them only if those
      // values match this layout's.
      CheckBox checkPasswordShow1View = (CheckBox) rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.check_password_show_1_view);
      if (checkPasswordShow1View == null) {
        missingId = "checkPasswordShow1View";
        break missingId;
      }

      TextView confirmButton = (TextView) rootView.findViewById(R.id.confirm_button);
      if (confirmButton == null) {
        missingId = "confirmButton";
        break missingId;
      }

      LinearLayout contentView = (LinearLayout) rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.content_view);
      if (contentView == null) {
        missingId = "contentView";
        break missingId;
      }

      ImageView passwordCheckedView = (ImageView) rootView.findViewById(R.id.password_checked_view);
      if (passwordCheckedView == null) {
        missingId = "passwordCheckedView";
        break missingId;
      }

      ImageView passwordImageView = (ImageView) rootView.findViewById(R.id.password_image_view);
      if (passwordImageView == null) {
        missingId = "passwordImageView";
        break missingId;
      }

      EditText passwordView = (EditText) rootView.findViewById(R.id.password_view);
      if (passwordView == null) {
        missingId = "passwordView";
        break missingId;
      }

      EditText telView = (EditText) rootView.findViewById(R.id.tel_view);
      if (telView == null) {
        missingId = "telView";
        break missingId;
      }

      TextView titleView = (TextView) rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        missingId = "titleView";
        break missingId;
      }

      // The cast of the given view here is the only check of the root's type. The children follow
      // the constructor's order, where swapping two same-typed arguments, such as the two
      // EditTexts, would still compile.
      return new FragmentTelephoneBindDialogBinding((LinearLayout) rootView, cancelButton,
          checkPasswordShow1View, confirmButton, contentView, passwordCheckedView, passwordImageView,
          passwordView, telView, titleView);
    }
    // Example: if tel_view is absent, seven lookups pass, missingId is "telView", and the message
    // reads "Missing required view with ID: telView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
