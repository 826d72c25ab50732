/*
 * Binds the fragment_account_complete_dialog layout to ten typed child views under a LinearLayout
 * root: two CheckBoxes, three EditTexts and five TextViews. Inflation and binding share one path,
 * since both inflate overloads end in bind, which resolves the children in field order and throws
 * on the first missing one. Ids come from two R classes: the four password-related views use
 * ej.easyjoy.easynote.text.cn.R, while the rest and the layout use the imported R.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

public final class FragmentAccountCompleteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CheckBox checkPasswordShow1View;

  @NonNull
  public final CheckBox checkPasswordShow2View;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final EditText password1View;

  @NonNull
  public final EditText password2View;

  @NonNull
  public final EditText tel1View;

  /**
   * tel2View is typed as a TextView while tel1View is an EditText; the assignment in bind casts to
   * these types, so a layout view of an incompatible type fails there with ClassCastException.
   */
  @NonNull
  public final TextView tel2View;

  @NonNull
  public final TextView titleView;

  /**
   * Only bind calls this, after all ten lookups returned non-null views.
   */
  private FragmentAccountCompleteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull CheckBox checkPasswordShow1View,
      @NonNull CheckBox checkPasswordShow2View, @NonNull TextView confirmButton,
      @NonNull TextView messageView, @NonNull EditText password1View,
      @NonNull EditText password2View, @NonNull EditText tel1View, @NonNull TextView tel2View,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkPasswordShow1View = checkPasswordShow1View;
    this.checkPasswordShow2View = checkPasswordShow2View;
    this.confirmButton = confirmButton;
    this.messageView = messageView;
    this.password1View = password1View;
    this.password2View = password2View;
    this.tel1View = tel1View;
    this.tel2View = tel2View;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountCompleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountCompleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the addView call below is the only attach step; parent, if
    // present, just gives the root its layout params.
    View root = inflater.inflate(R.layout.fragment_account_complete_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountCompleteDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "cancelButton";
      // Each step first records the field name, so a break leaves the name of the view that was
      // just not found.
      TextView cancelButton = rootView.findViewById(R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      missingId = "checkPasswordShow1View";
      // The two checkboxes and the two password fields are looked up in
      // ej.easyjoy.easynote.text.cn.R, not the imported R.
      CheckBox checkPasswordShow1View = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.check_password_show_1_view);
      if (checkPasswordShow1View == null) {
        break missingId;
      }

      missingId = "checkPasswordShow2View";
      CheckBox checkPasswordShow2View = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.check_password_show_2_view);
      if (checkPasswordShow2View == null) {
        break missingId;
      }

      missingId = "confirmButton";
      TextView confirmButton = rootView.findViewById(R.id.confirm_button);
      if (confirmButton == null) {
        break missingId;
      }

      missingId = "messageView";
      TextView messageView = rootView.findViewById(R.id.message_view);
      if (messageView == null) {
        break missingId;
      }

      missingId = "password1View";
      EditText password1View = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.password_1_view);
      if (password1View == null) {
        break missingId;
      }

      missingId = "password2View";
      EditText password2View = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.password_2_view);
      if (password2View == null) {
        break missingId;
      }

      missingId = "tel1View";
      EditText tel1View = rootView.findViewById(R.id.tel_1_view);
      if (tel1View == null) {
        break missingId;
      }

      missingId = "tel2View";
      TextView tel2View = rootView.findViewById(R.id.tel_2_view);
      if (tel2View == null) {
        break missingId;
      }

      missingId = "titleView";
      TextView titleView = rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout needs the bound view itself to be one; other root types
      // throw ClassCastException here.
      return new FragmentAccountCompleteDialogBinding((LinearLayout) rootView, cancelButton,
          checkPasswordShow1View, checkPasswordShow2View, confirmButton, messageView, password1View,
          password2View, tel1View, tel2View, titleView);
    }
    // If messageView and titleView were both absent, messageView is checked first and its name
    // ends up in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
