/*
 * Binds the fragment_subscribe_tips_dialog layout into one holder of final references. Under a
 * LinearLayout root it holds a title, a message, two further message lines, a no-tips checkbox in
 * its own group, and cancel and confirm buttons. inflate builds the view and passes it to bind.
 * bind checks every child by id and either builds the holder through the private constructor or
 * throws, naming the first missing field.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ej.easyjoy.easynote.cn.R;

/**
 * Fields mirror the layout's child ids, plus rootView_ for the bound root that getRoot returns.
 */
public final class FragmentSubscribeTipsDialogBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView messageView;

  /**
   * The binding keeps the checkbox only as a view, so its checked state must be read from it by
   * the caller whenever it is needed.
   */
  @NonNull
  public final CheckBox noTipsCheck;

  @NonNull
  public final LinearLayout noTipsGroup;

  @NonNull
  public final TextView otherMessageView;

  @NonNull
  public final TextView otherMessageView1;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  private FragmentSubscribeTipsDialogBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull TextView messageView, @NonNull CheckBox noTipsCheck,
      @NonNull LinearLayout noTipsGroup, @NonNull TextView otherMessageView,
      @NonNull TextView otherMessageView1, @NonNull LinearLayout rootView,
      @NonNull TextView titleView) {
    this.rootView_ = rootView_;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageView = messageView;
    this.noTipsCheck = noTipsCheck;
    this.noTipsGroup = noTipsGroup;
    this.otherMessageView = otherMessageView;
    this.otherMessageView1 = otherMessageView1;
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentSubscribeTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so that bind receives the layout's root rather than
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscribe_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeTipsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    String missingId;
    missingId: {
      TextView cancelButton = (TextView) rootView.findViewById(R.id.cancel_button);
      if (cancelButton == null) {
        missingId = "cancelButton";
        break missingId;
      }

      TextView confirmButton = (TextView) rootView.findViewById(R.id.confirm_button);
      if (confirmButton == null) {
        missingId = "confirmButton";
        break missingId;
      }

      TextView messageView = (TextView) rootView.findViewById(R.id.message_view);
      if (messageView == null) {
        missingId = "messageView";
        break missingId;
      }

      CheckBox noTipsCheck = (CheckBox) rootView.findViewById(R.id.no_tips_check);
      if (noTipsCheck == null) {
        missingId = "noTipsCheck";
        break missingId;
      }

      LinearLayout noTipsGroup = (LinearLayout) rootView.findViewById(R.id.no_tips_group);
      if (noTipsGroup == null) {
        missingId = "noTipsGroup";
        break missingId;
      }

      TextView otherMessageView = (TextView) rootView.findViewById(R.id.other_message_view);
      if (otherMessageView == null) {
        missingId = "otherMessageView";
        break missingId;
      }

      TextView otherMessageView1 = (TextView) rootView.findViewById(R.id.other_message_view_1);
      if (otherMessageView1 == null) {
        missingId = "otherMessageView1";
        break missingId;
      }

      // Unlike the other lookups, this id comes from ej.easyjoy.easynote.text.cn.R rather than
      // this package's R; findViewById compares integer ids, so it finds the view only if that
      // value matches the one in this layout.
      LinearLayout rootView_ = (LinearLayout) rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (rootView_ == null) {
        missingId = "rootView";
        break missingId;
      }

      TextView titleView = (TextView) rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        missingId = "titleView";
        break missingId;
      }

      // Arguments follow the constructor: the bound root first, then the children in alphabetical
      // field order, ending with rootView_ as the root_view child and titleView.
      return new FragmentSubscribeTipsDialogBinding((LinearLayout) rootView, cancelButton,
          confirmButton, messageView, noTipsCheck, noTipsGroup, otherMessageView, otherMessageView1,
          rootView_, titleView);
    }
    // Example: a layout without no_tips_group passes four lookups, then throws "Missing required
    // view with ID: noTipsGroup".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
