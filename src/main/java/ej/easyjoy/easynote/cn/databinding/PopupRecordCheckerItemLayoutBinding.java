/*
 * Binds the views of the popup_record_checker_item_layout resource to public final fields. These
 * are menu TextViews, plain View separators, a LinearLayout speech row and an ImageView. inflate
 * creates the view tree and passes it to bind. bind looks up twelve ids in field order and
 * constructs the binding only when all are present; otherwise it throws with the first missing
 * field name. getRoot returns the top LinearLayout that bind received.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

public final class PopupRecordCheckerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView addDailyEventMenu;

  @NonNull
  public final TextView addRemindMenu;

  @NonNull
  public final TextView addTagMenu;

  /**
   * Declared as plain View, like moveDividerView and speechDividerView. Any widget class under its
   * id is accepted, and only its absence makes bind fail.
   */
  @NonNull
  public final View completeLine;

  @NonNull
  public final TextView completeMenu;

  @NonNull
  public final TextView deleteMenu;

  @NonNull
  public final View moveDividerView;

  @NonNull
  public final TextView moveMenu;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View speechDividerView;

  @NonNull
  public final LinearLayout speechMenu;

  @NonNull
  public final ImageView speechVipTipsView;

  /**
   * Private; bind is the single caller, and it passes only views that passed their null checks.
   */
  private PopupRecordCheckerItemLayoutBinding(@NonNull LinearLayout root,
      @NonNull TextView addDailyEventMenu, @NonNull TextView addRemindMenu,
      @NonNull TextView addTagMenu, @NonNull View completeLine, @NonNull TextView completeMenu,
      @NonNull TextView deleteMenu, @NonNull View moveDividerView, @NonNull TextView moveMenu,
      @NonNull LinearLayout rootView, @NonNull View speechDividerView,
      @NonNull LinearLayout speechMenu, @NonNull ImageView speechVipTipsView) {
    this.root = root;
    this.addDailyEventMenu = addDailyEventMenu;
    this.addRemindMenu = addRemindMenu;
    this.addTagMenu = addTagMenu;
    this.completeLine = completeLine;
    this.completeMenu = completeMenu;
    this.deleteMenu = deleteMenu;
    this.moveDividerView = moveDividerView;
    this.moveMenu = moveMenu;
    this.rootView = rootView;
    this.speechDividerView = speechDividerView;
    this.speechMenu = speechMenu;
    this.speechVipTipsView = speechVipTipsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupRecordCheckerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRecordCheckerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the tree; parent only shapes the layout parameters. With
    // attachToParent true, addView runs on parent directly, so a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.popup_record_checker_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRecordCheckerItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // missingId is set before each lookup so that a break delivers the right name. For example, if
    // complete_line and speech_menu are both missing, the exception names completeLine, the
    // earlier of the two in lookup order.
    missingId: {
      missingId = "addDailyEventMenu";
      TextView addDailyEventMenu = rootView.findViewById(R.id.add_daily_event_menu);
      if (addDailyEventMenu == null) {
        break missingId;
      }

      missingId = "addRemindMenu";
      TextView addRemindMenu = rootView.findViewById(R.id.add_remind_menu);
      if (addRemindMenu == null) {
        break missingId;
      }

      missingId = "addTagMenu";
      TextView addTagMenu = rootView.findViewById(R.id.add_tag_menu);
      if (addTagMenu == null) {
        break missingId;
      }

      missingId = "completeLine";
      View completeLine = rootView.findViewById(R.id.complete_line);
      if (completeLine == null) {
        break missingId;
      }

      missingId = "completeMenu";
      TextView completeMenu = rootView.findViewById(R.id.complete_menu);
      if (completeMenu == null) {
        break missingId;
      }

      missingId = "deleteMenu";
      TextView deleteMenu = rootView.findViewById(R.id.delete_menu);
      if (deleteMenu == null) {
        break missingId;
      }

      missingId = "moveDividerView";
      View moveDividerView = rootView.findViewById(R.id.move_divider_view);
      if (moveDividerView == null) {
        break missingId;
      }

      missingId = "moveMenu";
      TextView moveMenu = rootView.findViewById(R.id.move_menu);
      if (moveMenu == null) {
        break missingId;
      }

      missingId = "rootView";
      // This id is read from the R class of package ej.easyjoy.easynote.text.cn, unlike the
      // others, which use the imported R.
      LinearLayout rootLayout = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "speechDividerView";
      View speechDividerView = rootView.findViewById(R.id.speech_divider_view);
      if (speechDividerView == null) {
        break missingId;
      }

      missingId = "speechMenu";
      // The menus above are TextViews, but this one must be a LinearLayout. A TextView under
      // speech_menu throws ClassCastException at this assignment rather than reaching the null
      // check.
      LinearLayout speechMenu = rootView.findViewById(R.id.speech_menu);
      if (speechMenu == null) {
        break missingId;
      }

      missingId = "speechVipTipsView";
      ImageView speechVipTipsView = rootView.findViewById(R.id.speech_vip_tips_view);
      if (speechVipTipsView == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout for the cast. Several TextView and View
      // parameters sit side by side in the constructor, so argument order must be kept by hand.
      return new PopupRecordCheckerItemLayoutBinding((LinearLayout) rootView, addDailyEventMenu,
          addRemindMenu, addTagMenu, completeLine, completeMenu, deleteMenu, moveDividerView,
          moveMenu, rootLayout, speechDividerView, speechMenu, speechVipTipsView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
