/*
 * Wraps the exit_dialog layout so callers reach its six child views through typed final fields
 * instead of repeated id lookups. Both inflate overloads build the view tree and hand it to bind,
 * which is also the entry point for a tree inflated elsewhere. bind checks every child in a fixed
 * order and throws on the first absent one, so an instance exists only when all six were found,
 * and getRoot returns the LinearLayout they were found under.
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

public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final TextView exitDialogCancel;

  @NonNull
  public final TextView exitDialogOk;

  @NonNull
  public final LinearLayout exitDialogOkGroup;

  @NonNull
  public final TextView exitDialogText;

  @NonNull
  public final TextView exitDialogTitle;

  /**
   * Private, so instances come only from bind, which calls this after every lookup has succeeded;
   * the fields are never reassigned.
   */
  private ExitDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull TextView exitDialogCancel, @NonNull TextView exitDialogOk,
      @NonNull LinearLayout exitDialogOkGroup, @NonNull TextView exitDialogText,
      @NonNull TextView exitDialogTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.exitDialogCancel = exitDialogCancel;
    this.exitDialogOk = exitDialogOk;
    this.exitDialogOkGroup = exitDialogOkGroup;
    this.exitDialogText = exitDialogText;
    this.exitDialogTitle = exitDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that parent, when given, only supplies layout params;
    // attaching is done explicitly below.
    View root = inflater.inflate(ej.easyjoy.easynote.cn.R.layout.exit_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "adContainer";
      // This id is read from ej.easyjoy.easynote.text.cn.R, the file's imported R, while the
      // layout and the other five ids use ej.easyjoy.easynote.cn.R.
      LinearLayout adContainer = rootView.findViewById(R.id.ad_container);
      if (adContainer == null) {
        break missingId;
      }

      missingId = "exitDialogCancel";
      TextView exitDialogCancel = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.exit_dialog_cancel);
      if (exitDialogCancel == null) {
        break missingId;
      }

      missingId = "exitDialogOk";
      TextView exitDialogOk = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.exit_dialog_ok);
      if (exitDialogOk == null) {
        break missingId;
      }

      missingId = "exitDialogOkGroup";
      LinearLayout exitDialogOkGroup = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.exit_dialog_ok_group);
      if (exitDialogOkGroup == null) {
        break missingId;
      }

      missingId = "exitDialogText";
      TextView exitDialogText = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.exit_dialog_text);
      if (exitDialogText == null) {
        break missingId;
      }

      missingId = "exitDialogTitle";
      TextView exitDialogTitle = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.exit_dialog_title);
      if (exitDialogTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ExitDialogBinding((LinearLayout) rootView, adContainer, exitDialogCancel,
          exitDialogOk, exitDialogOkGroup, exitDialogText, exitDialogTitle);
    }
    // Reached only through a break, so missingId holds the first absent view; if exitDialogOk and
    // exitDialogTitle are both absent, the message names exitDialogOk.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
