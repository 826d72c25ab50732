/*
 * Binds the views of the popup_record_checker_more_layout resource: four menu TextViews, a plain
 * View separator and an inner LinearLayout. inflate produces the tree and passes it to bind. bind
 * checks each id in field order and builds the binding only if all six are found, throwing with
 * the first missing name otherwise.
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

public final class PopupRecordCheckerMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView addWidgetMenu;

  @NonNull
  public final TextView createPictureMenu;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView saveAsMenu;

  /**
   * Typed as plain View, so any widget class with the share_line id satisfies bind.
   */
  @NonNull
  public final View shareLine;

  @NonNull
  public final TextView shareMenu;

  private PopupRecordCheckerMoreLayoutBinding(@NonNull LinearLayout root,
      @NonNull TextView addWidgetMenu, @NonNull TextView createPictureMenu,
      @NonNull LinearLayout rootView, @NonNull TextView saveAsMenu, @NonNull View shareLine,
      @NonNull TextView shareMenu) {
    this.root = root;
    this.addWidgetMenu = addWidgetMenu;
    this.createPictureMenu = createPictureMenu;
    this.rootView = rootView;
    this.saveAsMenu = saveAsMenu;
    this.shareLine = shareLine;
    this.shareMenu = shareMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupRecordCheckerMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRecordCheckerMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, with parent used only for layout parameters. Attaching
    // then relies on addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_record_checker_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRecordCheckerMoreLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // Each failed lookup breaks out of the labelled block with its own name in missingId. For
    // example, if save_as_menu and share_menu are both missing, the message names saveAsMenu.
    missingId: {
      missingId = "addWidgetMenu";
      TextView addWidgetMenu = rootView.findViewById(R.id.add_widget_menu);
      if (addWidgetMenu == null) {
        break missingId;
      }

      missingId = "createPictureMenu";
      TextView createPictureMenu = rootView.findViewById(R.id.create_picture_menu);
      if (createPictureMenu == null) {
        break missingId;
      }

      missingId = "rootView";
      // The root_view id is taken from the R class of package ej.easyjoy.easynote.text.cn rather
      // than the imported R.
      LinearLayout rootLayout = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "saveAsMenu";
      TextView saveAsMenu = rootView.findViewById(R.id.save_as_menu);
      if (saveAsMenu == null) {
        break missingId;
      }

      missingId = "shareLine";
      View shareLine = rootView.findViewById(R.id.share_line);
      if (shareLine == null) {
        break missingId;
      }

      missingId = "shareMenu";
      TextView shareMenu = rootView.findViewById(R.id.share_menu);
      if (shareMenu == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout. The four TextView arguments
      // must follow the constructor's order, because a swap would compile unnoticed.
      return new PopupRecordCheckerMoreLayoutBinding((LinearLayout) rootView, addWidgetMenu,
          createPictureMenu, rootLayout, saveAsMenu, shareLine, shareMenu);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
