/*
 * Binds the views of the popup_main_record_more layout to public final fields: sort-menu rows and
 * their icons, two divider images, a Switch, and several menu rows. inflate creates the view tree
 * and sends it to bind. bind checks every id in field order, builds the binding through the
 * private constructor once all fifteen are found, and otherwise throws with the first missing
 * name. getRoot exposes the top LinearLayout that was passed to bind.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

public final class PopupMainRecordMoreBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout. getRoot returns it, and it is distinct from the
   * rootView field unless the top element has the root_view id.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView createDateSortIcon;

  @NonNull
  public final LinearLayout createDateSortMenu;

  /**
   * The dividers are typed as ImageView, not View. A layout that turns divider_1 or divider_3 into
   * another widget class makes bind throw ClassCastException at its lookup.
   */
  @NonNull
  public final ImageView divider1;

  @NonNull
  public final ImageView divider3;

  @NonNull
  public final LinearLayout fileManagerMenu;

  @NonNull
  public final ImageView fileNameSortIcon;

  @NonNull
  public final LinearLayout fileNameSortMenu;

  @NonNull
  public final ImageView modifyDateSortIcon;

  @NonNull
  public final LinearLayout modifyDateSortMenu;

  @NonNull
  public final LinearLayout moreAdMenu;

  @NonNull
  public final LinearLayout moreProductMenu;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout showContentMenu;

  /**
   * Typed as android.widget.Switch. The element with show_content_switch_button must be a Switch
   * or a subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final Switch showContentSwitchButton;

  @NonNull
  public final LinearLayout tagMenu;

  /**
   * Reachable only through bind, which supplies each argument after a null check, so no field is
   * ever null.
   */
  private PopupMainRecordMoreBinding(@NonNull LinearLayout root,
      @NonNull ImageView createDateSortIcon, @NonNull LinearLayout createDateSortMenu,
      @NonNull ImageView divider1, @NonNull ImageView divider3,
      @NonNull LinearLayout fileManagerMenu, @NonNull ImageView fileNameSortIcon,
      @NonNull LinearLayout fileNameSortMenu, @NonNull ImageView modifyDateSortIcon,
      @NonNull LinearLayout modifyDateSortMenu, @NonNull LinearLayout moreAdMenu,
      @NonNull LinearLayout moreProductMenu, @NonNull LinearLayout rootView,
      @NonNull LinearLayout showContentMenu, @NonNull Switch showContentSwitchButton,
      @NonNull LinearLayout tagMenu) {
    this.root = root;
    this.createDateSortIcon = createDateSortIcon;
    this.createDateSortMenu = createDateSortMenu;
    this.divider1 = divider1;
    this.divider3 = divider3;
    this.fileManagerMenu = fileManagerMenu;
    this.fileNameSortIcon = fileNameSortIcon;
    this.fileNameSortMenu = fileNameSortMenu;
    this.modifyDateSortIcon = modifyDateSortIcon;
    this.modifyDateSortMenu = modifyDateSortMenu;
    this.moreAdMenu = moreAdMenu;
    this.moreProductMenu = moreProductMenu;
    this.rootView = rootView;
    this.showContentMenu = showContentMenu;
    this.showContentSwitchButton = showContentSwitchButton;
    this.tagMenu = tagMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupMainRecordMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMainRecordMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's top view; parent is used only
    // for layout parameters. When attachToParent is true the parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.popup_main_record_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMainRecordMoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // Each step records a field name before searching, so a break carries that name to the throw.
    // For example, if divider_1 and tag_menu are both missing, the message reads "Missing required
    // view with ID: divider1", because divider1 is checked much earlier.
    missingId: {
      missingId = "createDateSortIcon";
      ImageView createDateSortIcon = rootView.findViewById(R.id.create_date_sort_icon);
      if (createDateSortIcon == null) {
        break missingId;
      }

      missingId = "createDateSortMenu";
      LinearLayout createDateSortMenu = rootView.findViewById(R.id.create_date_sort_menu);
      if (createDateSortMenu == null) {
        break missingId;
      }

      missingId = "divider1";
      ImageView divider1 = rootView.findViewById(R.id.divider_1);
      if (divider1 == null) {
        break missingId;
      }

      missingId = "divider3";
      ImageView divider3 = rootView.findViewById(R.id.divider_3);
      if (divider3 == null) {
        break missingId;
      }

      missingId = "fileManagerMenu";
      LinearLayout fileManagerMenu = rootView.findViewById(R.id.file_manager_menu);
      if (fileManagerMenu == null) {
        break missingId;
      }

      missingId = "fileNameSortIcon";
      ImageView fileNameSortIcon = rootView.findViewById(R.id.file_name_sort_icon);
      if (fileNameSortIcon == null) {
        break missingId;
      }

      missingId = "fileNameSortMenu";
      LinearLayout fileNameSortMenu = rootView.findViewById(R.id.file_name_sort_menu);
      if (fileNameSortMenu == null) {
        break missingId;
      }

      missingId = "modifyDateSortIcon";
      ImageView modifyDateSortIcon = rootView.findViewById(R.id.modify_date_sort_icon);
      if (modifyDateSortIcon == null) {
        break missingId;
      }

      missingId = "modifyDateSortMenu";
      LinearLayout modifyDateSortMenu = rootView.findViewById(R.id.modify_date_sort_menu);
      if (modifyDateSortMenu == null) {
        break missingId;
      }

      missingId = "moreAdMenu";
      LinearLayout moreAdMenu = rootView.findViewById(R.id.more_ad_menu);
      if (moreAdMenu == null) {
        break missingId;
      }

      missingId = "moreProductMenu";
      LinearLayout moreProductMenu = rootView.findViewById(R.id.more_product_menu);
      if (moreProductMenu == null) {
        break missingId;
      }

      missingId = "rootView";
      // The root_view id is taken from the R class in package ej.easyjoy.easynote.text.cn rather
      // than the imported one.
      LinearLayout rootLayout = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "showContentMenu";
      LinearLayout showContentMenu = rootView.findViewById(R.id.show_content_menu);
      if (showContentMenu == null) {
        break missingId;
      }

      missingId = "showContentSwitchButton";
      // The assignment target fixes the expected class. A non-Switch view under this id throws
      // ClassCastException here instead of breaking to the named-id exception.
      Switch showContentSwitchButton = rootView.findViewById(R.id.show_content_switch_button);
      if (showContentSwitchButton == null) {
        break missingId;
      }

      missingId = "tagMenu";
      LinearLayout tagMenu = rootView.findViewById(R.id.tag_menu);
      if (tagMenu == null) {
        break missingId;
      }

      // The cast of rootView needs the layout's top element to be a LinearLayout. Argument order
      // must match the constructor, where ImageView and LinearLayout parameters alternate.
      return new PopupMainRecordMoreBinding((LinearLayout) rootView, createDateSortIcon,
          createDateSortMenu, divider1, divider3, fileManagerMenu, fileNameSortIcon,
          fileNameSortMenu, modifyDateSortIcon, modifyDateSortMenu, moreAdMenu, moreProductMenu,
          rootLayout, showContentMenu, showContentSwitchButton, tagMenu);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
