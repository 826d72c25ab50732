/*
 * Binds the views of the popup_night_mode_layout resource: three TextViews and an inner
 * LinearLayout. inflate builds the tree and hands it to bind. bind checks each id, then constructs
 * the binding with the root and these views, or throws naming the first missing one.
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

public final class PopupNightModeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView closeMenu;

  @NonNull
  public final TextView openMenu;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView systemMenu;

  /**
   * Private, so only bind creates instances, after each argument has passed its null check.
   */
  private PopupNightModeLayoutBinding(@NonNull LinearLayout root, @NonNull TextView closeMenu,
      @NonNull TextView openMenu, @NonNull LinearLayout rootView, @NonNull TextView systemMenu) {
    this.root = root;
    this.closeMenu = closeMenu;
    this.openMenu = openMenu;
    this.rootView = rootView;
    this.systemMenu = systemMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupNightModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNightModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attachToRoot false. Attaching happens
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_night_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNightModeLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // A failed lookup breaks out with missingId still naming it. For example, if open_menu and
    // system_menu are both absent, the message names openMenu, since it is checked first.
    missingId: {
      missingId = "closeMenu";
      TextView closeMenu = rootView.findViewById(R.id.close_menu);
      if (closeMenu == null) {
        break missingId;
      }

      missingId = "openMenu";
      TextView openMenu = rootView.findViewById(R.id.open_menu);
      if (openMenu == null) {
        break missingId;
      }

      missingId = "rootView";
      // The root_view id comes from the R class of package ej.easyjoy.easynote.text.cn, not the
      // imported R.
      LinearLayout rootLayout = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "systemMenu";
      TextView systemMenu = rootView.findViewById(R.id.system_menu);
      if (systemMenu == null) {
        break missingId;
      }

      // The top element must be a LinearLayout for this cast. The three TextView arguments must
      // stay in the constructor's order, since swapping them still compiles.
      return new PopupNightModeLayoutBinding((LinearLayout) rootView, closeMenu, openMenu,
          rootLayout, systemMenu);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
