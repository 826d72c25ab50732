/*
 * Binds the fourteen views of the popup_main_record_item_menu layout (thirteen LinearLayouts and
 * one TextView), plus the root, to public final fields. inflate creates the tree from the layout
 * and passes it to bind. bind looks up each view by id in alphabetical field order and calls the
 * private constructor only when all are found. Otherwise it throws, naming the first view that is
 * missing. Callers use the fields for the views and getRoot for the top view.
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

public final class PopupMainRecordItemMenuBinding implements ViewBinding {
  /**
   * Holds the very view bind was called with, and getRoot returns it. It is cast to LinearLayout,
   * so a tree whose top view has any other class fails inside bind.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout addDailyEventMenu;

  @NonNull
  public final LinearLayout addRemindMenu;

  @NonNull
  public final LinearLayout addWidgetMenu;

  @NonNull
  public final LinearLayout copyMenu;

  @NonNull
  public final LinearLayout deleteMenu;

  @NonNull
  public final LinearLayout detailsMenu;

  @NonNull
  public final LinearLayout editMenu;

  @NonNull
  public final LinearLayout renameMenu;

  /**
   * Resolved by the root_view id, separately from root. It is the same object as root only when
   * the top element itself carries that id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout saveAsMenu;

  @NonNull
  public final LinearLayout shareMenu;

  @NonNull
  public final LinearLayout tagMenu;

  @NonNull
  public final LinearLayout topMenu;

  @NonNull
  public final TextView topText;

  private PopupMainRecordItemMenuBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout addDailyEventMenu, @NonNull LinearLayout addRemindMenu,
      @NonNull LinearLayout addWidgetMenu, @NonNull LinearLayout copyMenu,
      @NonNull LinearLayout deleteMenu, @NonNull LinearLayout detailsMenu,
      @NonNull LinearLayout editMenu, @NonNull LinearLayout renameMenu,
      @NonNull LinearLayout rootView, @NonNull LinearLayout saveAsMenu,
      @NonNull LinearLayout shareMenu, @NonNull LinearLayout tagMenu, @NonNull LinearLayout topMenu,
      @NonNull TextView topText) {
    this.root = root;
    this.addDailyEventMenu = addDailyEventMenu;
    this.addRemindMenu = addRemindMenu;
    this.addWidgetMenu = addWidgetMenu;
    this.copyMenu = copyMenu;
    this.deleteMenu = deleteMenu;
    this.detailsMenu = detailsMenu;
    this.editMenu = editMenu;
    this.renameMenu = renameMenu;
    this.rootView = rootView;
    this.saveAsMenu = saveAsMenu;
    this.shareMenu = shareMenu;
    this.tagMenu = tagMenu;
    this.topMenu = topMenu;
    this.topText = topText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupMainRecordItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMainRecordItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout's own top element.
    // The parent still provides layout parameters. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_main_record_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMainRecordItemMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // The labelled block lets any failed lookup jump straight to the throw, skipping construction.
    // For example, if both copy_menu and tag_menu are absent, the message ends with copyMenu,
    // because copyMenu is checked first and the break leaves that name in missingId.
    missingId: {
      missingId = "addDailyEventMenu";
      LinearLayout addDailyEventMenu = rootView.findViewById(R.id.add_daily_event_menu);
      if (addDailyEventMenu == null) {
        break missingId;
      }

      missingId = "addRemindMenu";
      LinearLayout addRemindMenu = rootView.findViewById(R.id.add_remind_menu);
      if (addRemindMenu == null) {
        break missingId;
      }

      missingId = "addWidgetMenu";
      LinearLayout addWidgetMenu = rootView.findViewById(R.id.add_widget_menu);
      if (addWidgetMenu == null) {
        break missingId;
      }

      missingId = "copyMenu";
      LinearLayout copyMenu = rootView.findViewById(R.id.copy_menu);
      if (copyMenu == null) {
        break missingId;
      }

      missingId = "deleteMenu";
      LinearLayout deleteMenu = rootView.findViewById(R.id.delete_menu);
      if (deleteMenu == null) {
        break missingId;
      }

      missingId = "detailsMenu";
      LinearLayout detailsMenu = rootView.findViewById(R.id.details_menu);
      if (detailsMenu == null) {
        break missingId;
      }

      missingId = "editMenu";
      LinearLayout editMenu = rootView.findViewById(R.id.edit_menu);
      if (editMenu == null) {
        break missingId;
      }

      missingId = "renameMenu";
      LinearLayout renameMenu = rootView.findViewById(R.id.rename_menu);
      if (renameMenu == null) {
        break missingId;
      }

      missingId = "rootView";
      // Unlike the other lookups, this id comes from the R class of package
      // ej.easyjoy.easynote.text.cn.
      LinearLayout rootLayout = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "saveAsMenu";
      LinearLayout saveAsMenu = rootView.findViewById(R.id.save_as_menu);
      if (saveAsMenu == null) {
        break missingId;
      }

      missingId = "shareMenu";
      LinearLayout shareMenu = rootView.findViewById(R.id.share_menu);
      if (shareMenu == null) {
        break missingId;
      }

      missingId = "tagMenu";
      LinearLayout tagMenu = rootView.findViewById(R.id.tag_menu);
      if (tagMenu == null) {
        break missingId;
      }

      missingId = "topMenu";
      LinearLayout topMenu = rootView.findViewById(R.id.top_menu);
      if (topMenu == null) {
        break missingId;
      }

      missingId = "topText";
      // findViewById is generic, so if top_text names a view that is not a TextView, the
      // assignment throws ClassCastException rather than reaching the null check.
      TextView topText = rootView.findViewById(R.id.top_text);
      if (topText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Several neighbours share
      // the LinearLayout type, so a swap would still compile and silently bind the wrong menus.
      return new PopupMainRecordItemMenuBinding((LinearLayout) rootView, addDailyEventMenu,
          addRemindMenu, addWidgetMenu, copyMenu, deleteMenu, detailsMenu, editMenu, renameMenu,
          rootLayout, saveAsMenu, shareMenu, tagMenu, topMenu, topText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
