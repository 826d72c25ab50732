/*
 * Binds the fragment_backup_tips_dialog layout to eight typed children under a LinearLayout root:
 * a ProgressBar, a plain View divider and six TextViews. Both inflate overloads pass the new tree
 * to bind, which also serves trees inflated elsewhere; it resolves the children in alphabetical
 * field order and throws on the first missing one. divider_view is the only id looked up through
 * ej.easyjoy.easynote.text.cn.R; the layout and the other seven ids use the imported R.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

public final class FragmentBackupTipsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar backupProgressView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Declared as View, so the lookup accepts whatever widget class the layout uses for
   * divider_view.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView processTextView;

  @NonNull
  public final TextView tipsView;

  @NonNull
  public final TextView titleView;

  /**
   * Only bind calls this, once every one of the eight lookups has returned a view.
   */
  private FragmentBackupTipsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar backupProgressView, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull View dividerView, @NonNull TextView messageView,
      @NonNull TextView processTextView, @NonNull TextView tipsView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backupProgressView = backupProgressView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dividerView = dividerView;
    this.messageView = messageView;
    this.processTextView = processTextView;
    this.tipsView = tipsView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false leaves attachment to the explicit flag below; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_backup_tips_dialog, parent, false);
    // A null parent together with a true flag fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupTipsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // The name is set before each lookup, so a break carries the name of the view that was not
      // found.
      missingId = "backupProgressView";
      ProgressBar backupProgressView = rootView.findViewById(R.id.backup_progress_view);
      if (backupProgressView == null) {
        break missingId;
      }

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

      missingId = "dividerView";
      View dividerView = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.divider_view);
      if (dividerView == null) {
        break missingId;
      }

      missingId = "messageView";
      TextView messageView = rootView.findViewById(R.id.message_view);
      if (messageView == null) {
        break missingId;
      }

      missingId = "processTextView";
      TextView processTextView = rootView.findViewById(R.id.process_text_view);
      if (processTextView == null) {
        break missingId;
      }

      missingId = "tipsView";
      TextView tipsView = rootView.findViewById(R.id.tips_view);
      if (tipsView == null) {
        break missingId;
      }

      missingId = "titleView";
      TextView titleView = rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      // The bound root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentBackupTipsDialogBinding((LinearLayout) rootView, backupProgressView,
          cancelButton, confirmButton, dividerView, messageView, processTextView, tipsView,
          titleView);
    }
    // With processTextView and titleView both missing, processTextView is checked first and is the
    // one named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
