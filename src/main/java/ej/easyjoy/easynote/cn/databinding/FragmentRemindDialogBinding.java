/*
 * Holds typed references to every view of the fragment_remind_dialog layout, so callers can reach
 * the remind dialog's date, time, repeat and weekday controls without their own lookups. A caller
 * either inflates the layout through one of the two inflate methods, which both end in bind, or
 * passes an already inflated view straight to bind. bind resolves each child by id beneath the
 * given root and stops at the first absent one with a NullPointerException. Otherwise it hands all
 * references to the private constructor in one call, and from then on every field is final and
 * never reassigned.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ej.easyfone.easynote.view.SwitchButton;
import ej.easyjoy.easynote.cn.R;

/**
 * Instances come only from bind, because the constructor is private, so a binding never exists
 * with a null field.
 */
public final class FragmentRemindDialogBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns it, so it is the view a
   * fragment should return or a dialog should show.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Cancel and confirm are plain TextViews; this class attaches no click handling, so the caller
   * must set listeners on them.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout modeGroup;

  @NonNull
  public final RadioButton newEventButton;

  @NonNull
  public final RadioButton oldEventButton;

  @NonNull
  public final LinearLayout remindDateGroup;

  @NonNull
  public final TextView remindDateView;

  @NonNull
  public final LinearLayout remindGroup;

  @NonNull
  public final LinearLayout remindTimeGroup;

  @NonNull
  public final TextView remindTimeView;

  @NonNull
  public final TextView remindTitleView;

  @NonNull
  public final LinearLayout repeatBetweenGroup;

  /**
   * Holds raw user input for the repeat interval; this class parses and range-checks nothing, so
   * an empty or non-numeric entry must be handled by whoever reads it.
   */
  @NonNull
  public final EditText repeatBetweenIntervalView;

  @NonNull
  public final TextView repeatBetweenModelValueView;

  @NonNull
  public final LinearLayout repeatBetweenUnitMenu;

  /**
   * SwitchButton comes from ej.easyfone.easynote.view, not from this package, so the view at
   * repeat_button must be of that exact class or the cast in bind fails.
   */
  @NonNull
  public final SwitchButton repeatButton;

  @NonNull
  public final LinearLayout repeatModelContinueButton;

  /**
   * The three *Check image views pair with the three repeatModel* buttons (continue, end time,
   * remind count); this class keeps no selection state, so marking which one is chosen is up to
   * the caller.
   */
  @NonNull
  public final ImageView repeatModelContinueCheck;

  @NonNull
  public final LinearLayout repeatModelEndTimeButton;

  @NonNull
  public final ImageView repeatModelEndTimeCheck;

  @NonNull
  public final LinearLayout repeatModelEndTimeGroup;

  @NonNull
  public final TextView repeatModelEndTimeView;

  @NonNull
  public final LinearLayout repeatModelRemindCountButton;

  @NonNull
  public final ImageView repeatModelRemindCountCheck;

  @NonNull
  public final EditText repeatModelRemindCountView;

  @NonNull
  public final LinearLayout repeatSettingsGroup;

  @NonNull
  public final LinearLayout repeatStateGroup;

  /**
   * Seven checkboxes matching ids repeat_week_1_button to repeat_week_7_button; nothing here maps
   * a number to a weekday, so that mapping lives wherever their checked states are read.
   */
  @NonNull
  public final CheckBox repeatWeek1Button;

  @NonNull
  public final CheckBox repeatWeek2Button;

  @NonNull
  public final CheckBox repeatWeek3Button;

  @NonNull
  public final CheckBox repeatWeek4Button;

  @NonNull
  public final CheckBox repeatWeek5Button;

  @NonNull
  public final CheckBox repeatWeek6Button;

  @NonNull
  public final CheckBox repeatWeek7Button;

  @NonNull
  public final LinearLayout repeatWeekSettingsGroup;

  /**
   * Unlike rootView_, this is the descendant found by the id root_view, not the view given to
   * bind; if the given root itself carries that id, findViewById returns the root and both fields
   * point to the same view.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Parameter order must match the argument list in bind exactly; many neighbours share a type,
   * such as the LinearLayout groups, so a swapped pair would still compile and silently bind the
   * wrong view.
   */
  private FragmentRemindDialogBinding(@NonNull LinearLayout rootView_, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull LinearLayout modeGroup,
      @NonNull RadioButton newEventButton, @NonNull RadioButton oldEventButton,
      @NonNull LinearLayout remindDateGroup, @NonNull TextView remindDateView,
      @NonNull LinearLayout remindGroup, @NonNull LinearLayout remindTimeGroup,
      @NonNull TextView remindTimeView, @NonNull TextView remindTitleView,
      @NonNull LinearLayout repeatBetweenGroup, @NonNull EditText repeatBetweenIntervalView,
      @NonNull TextView repeatBetweenModelValueView, @NonNull LinearLayout repeatBetweenUnitMenu,
      @NonNull SwitchButton repeatButton, @NonNull LinearLayout repeatModelContinueButton,
      @NonNull ImageView repeatModelContinueCheck, @NonNull LinearLayout repeatModelEndTimeButton,
      @NonNull ImageView repeatModelEndTimeCheck, @NonNull LinearLayout repeatModelEndTimeGroup,
      @NonNull TextView repeatModelEndTimeView,
      @NonNull LinearLayout repeatModelRemindCountButton,
      @NonNull ImageView repeatModelRemindCountCheck,
      @NonNull EditText repeatModelRemindCountView, @NonNull LinearLayout repeatSettingsGroup,
      @NonNull LinearLayout repeatStateGroup, @NonNull CheckBox repeatWeek1Button,
      @NonNull CheckBox repeatWeek2Button, @NonNull CheckBox repeatWeek3Button,
      @NonNull CheckBox repeatWeek4Button, @NonNull CheckBox repeatWeek5Button,
      @NonNull CheckBox repeatWeek6Button, @NonNull CheckBox repeatWeek7Button,
      @NonNull LinearLayout repeatWeekSettingsGroup, @NonNull LinearLayout rootView) {
    // No null checks happen here; the non-null guarantee rests entirely on bind having checked
    // each lookup first.
    this.rootView_ = rootView_;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.modeGroup = modeGroup;
    this.newEventButton = newEventButton;
    this.oldEventButton = oldEventButton;
    this.remindDateGroup = remindDateGroup;
    this.remindDateView = remindDateView;
    this.remindGroup = remindGroup;
    this.remindTimeGroup = remindTimeGroup;
    this.remindTimeView = remindTimeView;
    this.remindTitleView = remindTitleView;
    this.repeatBetweenGroup = repeatBetweenGroup;
    this.repeatBetweenIntervalView = repeatBetweenIntervalView;
    this.repeatBetweenModelValueView = repeatBetweenModelValueView;
    this.repeatBetweenUnitMenu = repeatBetweenUnitMenu;
    this.repeatButton = repeatButton;
    this.repeatModelContinueButton = repeatModelContinueButton;
    this.repeatModelContinueCheck = repeatModelContinueCheck;
    this.repeatModelEndTimeButton = repeatModelEndTimeButton;
    this.repeatModelEndTimeCheck = repeatModelEndTimeCheck;
    this.repeatModelEndTimeGroup = repeatModelEndTimeGroup;
    this.repeatModelEndTimeView = repeatModelEndTimeView;
    this.repeatModelRemindCountButton = repeatModelRemindCountButton;
    this.repeatModelRemindCountCheck = repeatModelRemindCountCheck;
    this.repeatModelRemindCountView = repeatModelRemindCountView;
    this.repeatSettingsGroup = repeatSettingsGroup;
    this.repeatStateGroup = repeatStateGroup;
    this.repeatWeek1Button = repeatWeek1Button;
    this.repeatWeek2Button = repeatWeek2Button;
    this.repeatWeek3Button = repeatWeek3Button;
    this.repeatWeek4Button = repeatWeek4Button;
    this.repeatWeek5Button = repeatWeek5Button;
    this.repeatWeek6Button = repeatWeek6Button;
    this.repeatWeek7Button = repeatWeek7Button;
    this.repeatWeekSettingsGroup = repeatWeekSettingsGroup;
    this.rootView = rootView;
  }

  /**
   * Returns the view given to bind, not the root_view child stored in rootView.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater ignores the root's
   * layout_ attributes, and the view stays detached until the caller adds or shows it.
   */
  @NonNull
  public static FragmentRemindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static FragmentRemindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and done by hand below, so the inflater returns the layout's own root
    // rather than the parent, and bind receives that root.
    View root = inflater.inflate(R.layout.fragment_remind_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a child is missing the root stays attached to parent even
    // though this call throws.
    return bind(root);
  }

  /**
   * The given view must be a LinearLayout, since it is cast when the result is built; a wrong root
   * type shows up as ClassCastException only after every child lookup has succeeded.
   */
  @NonNull
  public static FragmentRemindDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // The labeled block lets each failed check jump straight to the throw below, while the success
    // path returns from inside, so the throw is reached only with missingId set.
    missingId: {
      // Each cast trusts the layout: if an id exists but names a view of another class, a
      // ClassCastException is thrown here instead of the NullPointerException below.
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

      LinearLayout modeGroup = (LinearLayout) rootView.findViewById(R.id.mode_group);
      if (modeGroup == null) {
        missingId = "modeGroup";
        break missingId;
      }

      RadioButton newEventButton = (RadioButton) rootView.findViewById(R.id.new_event_button);
      if (newEventButton == null) {
        missingId = "newEventButton";
        break missingId;
      }

      RadioButton oldEventButton = (RadioButton) rootView.findViewById(R.id.old_event_button);
      if (oldEventButton == null) {
        missingId = "oldEventButton";
        break missingId;
      }

      LinearLayout remindDateGroup = (LinearLayout) rootView.findViewById(R.id.remind_date_group);
      if (remindDateGroup == null) {
        missingId = "remindDateGroup";
        break missingId;
      }

      TextView remindDateView = (TextView) rootView.findViewById(R.id.remind_date_view);
      if (remindDateView == null) {
        missingId = "remindDateView";
        break missingId;
      }

      LinearLayout remindGroup = (LinearLayout) rootView.findViewById(R.id.remind_group);
      if (remindGroup == null) {
        missingId = "remindGroup";
        break missingId;
      }

      LinearLayout remindTimeGroup = (LinearLayout) rootView.findViewById(R.id.remind_time_group);
      if (remindTimeGroup == null) {
        missingId = "remindTimeGroup";
        break missingId;
      }

      TextView remindTimeView = (TextView) rootView.findViewById(R.id.remind_time_view);
      if (remindTimeView == null) {
        missingId = "remindTimeView";
        break missingId;
      }

      TextView remindTitleView = (TextView) rootView.findViewById(R.id.remind_title_view);
      if (remindTitleView == null) {
        missingId = "remindTitleView";
        break missingId;
      }

      LinearLayout repeatBetweenGroup = (LinearLayout) rootView.findViewById(R.id.repeat_between_group);
      if (repeatBetweenGroup == null) {
        missingId = "repeatBetweenGroup";
        break missingId;
      }

      EditText repeatBetweenIntervalView = (EditText) rootView.findViewById(R.id.repeat_between_interval_view);
      if (repeatBetweenIntervalView == null) {
        missingId = "repeatBetweenIntervalView";
        break missingId;
      }

      TextView repeatBetweenModelValueView = (TextView) rootView.findViewById(R.id.repeat_between_model_value_view);
      if (repeatBetweenModelValueView == null) {
        missingId = "repeatBetweenModelValueView";
        break missingId;
      }

      LinearLayout repeatBetweenUnitMenu = (LinearLayout) rootView.findViewById(R.id.repeat_between_unit_menu);
      if (repeatBetweenUnitMenu == null) {
        missingId = "repeatBetweenUnitMenu";
        break missingId;
      }

      SwitchButton repeatButton = (SwitchButton) rootView.findViewById(R.id.repeat_button);
      if (repeatButton == null) {
        missingId = "repeatButton";
        break missingId;
      }

      LinearLayout repeatModelContinueButton = (LinearLayout) rootView.findViewById(R.id.repeat_model_continue_button);
      if (repeatModelContinueButton == null) {
        missingId = "repeatModelContinueButton";
        break missingId;
      }

      ImageView repeatModelContinueCheck = (ImageView) rootView.findViewById(R.id.repeat_model_continue_check);
      if (repeatModelContinueCheck == null) {
        missingId = "repeatModelContinueCheck";
        break missingId;
      }

      LinearLayout repeatModelEndTimeButton = (LinearLayout) rootView.findViewById(R.id.repeat_model_end_time_button);
      if (repeatModelEndTimeButton == null) {
        missingId = "repeatModelEndTimeButton";
        break missingId;
      }

      ImageView repeatModelEndTimeCheck = (ImageView) rootView.findViewById(R.id.repeat_model_end_time_check);
      if (repeatModelEndTimeCheck == null) {
        missingId = "repeatModelEndTimeCheck";
        break missingId;
      }

      LinearLayout repeatModelEndTimeGroup = (LinearLayout) rootView.findViewById(R.id.repeat_model_end_time_group);
      if (repeatModelEndTimeGroup == null) {
        missingId = "repeatModelEndTimeGroup";
        break missingId;
      }

      TextView repeatModelEndTimeView = (TextView) rootView.findViewById(R.id.repeat_model_end_time_view);
      if (repeatModelEndTimeView == null) {
        missingId = "repeatModelEndTimeView";
        break missingId;
      }

      LinearLayout repeatModelRemindCountButton = (LinearLayout) rootView.findViewById(R.id.repeat_model_remind_count_button);
      if (repeatModelRemindCountButton == null) {
        missingId = "repeatModelRemindCountButton";
        break missingId;
      }

      ImageView repeatModelRemindCountCheck = (ImageView) rootView.findViewById(R.id.repeat_model_remind_count_check);
      if (repeatModelRemindCountCheck == null) {
        missingId = "repeatModelRemindCountCheck";
        break missingId;
      }

      EditText repeatModelRemindCountView = (EditText) rootView.findViewById(R.id.repeat_model_remind_count_view);
      if (repeatModelRemindCountView == null) {
        missingId = "repeatModelRemindCountView";
        break missingId;
      }

      LinearLayout repeatSettingsGroup = (LinearLayout) rootView.findViewById(R.id.repeat_settings_group);
      if (repeatSettingsGroup == null) {
        missingId = "repeatSettingsGroup";
        break missingId;
      }

      LinearLayout repeatStateGroup = (LinearLayout) rootView.findViewById(R.id.repeat_state_group);
      if (repeatStateGroup == null) {
        missingId = "repeatStateGroup";
        break missingId;
      }

      CheckBox repeatWeek1Button = (CheckBox) rootView.findViewById(R.id.repeat_week_1_button);
      if (repeatWeek1Button == null) {
        missingId = "repeatWeek1Button";
        break missingId;
      }

      CheckBox repeatWeek2Button = (CheckBox) rootView.findViewById(R.id.repeat_week_2_button);
      if (repeatWeek2Button == null) {
        missingId = "repeatWeek2Button";
        break missingId;
      }

      CheckBox repeatWeek3Button = (CheckBox) rootView.findViewById(R.id.repeat_week_3_button);
      if (repeatWeek3Button == null) {
        missingId = "repeatWeek3Button";
        break missingId;
      }

      CheckBox repeatWeek4Button = (CheckBox) rootView.findViewById(R.id.repeat_week_4_button);
      if (repeatWeek4Button == null) {
        missingId = "repeatWeek4Button";
        break missingId;
      }

      CheckBox repeatWeek5Button = (CheckBox) rootView.findViewById(R.id.repeat_week_5_button);
      if (repeatWeek5Button == null) {
        missingId = "repeatWeek5Button";
        break missingId;
      }

      CheckBox repeatWeek6Button = (CheckBox) rootView.findViewById(R.id.repeat_week_6_button);
      if (repeatWeek6Button == null) {
        missingId = "repeatWeek6Button";
        break missingId;
      }

      CheckBox repeatWeek7Button = (CheckBox) rootView.findViewById(R.id.repeat_week_7_button);
      if (repeatWeek7Button == null) {
        missingId = "repeatWeek7Button";
        break missingId;
      }

      LinearLayout repeatWeekSettingsGroup = (LinearLayout) rootView.findViewById(R.id.repeat_week_settings_group);
      if (repeatWeekSettingsGroup == null) {
        missingId = "repeatWeekSettingsGroup";
        break missingId;
      }

      // The local is named rootView_ and the message says "rootView", but this value goes into the
      // field rootView, while the field rootView_ receives the bound root.
      LinearLayout rootView_ = (LinearLayout) rootView.findViewById(R.id.root_view);
      if (rootView_ == null) {
        missingId = "rootView";
        break missingId;
      }

      // The bound root goes first, into rootView_ that getRoot returns, and the root_view child
      // goes last, into rootView.
      return new FragmentRemindDialogBinding((LinearLayout) rootView, cancelButton, confirmButton,
          modeGroup, newEventButton, oldEventButton, remindDateGroup, remindDateView, remindGroup,
          remindTimeGroup, remindTimeView, remindTitleView, repeatBetweenGroup,
          repeatBetweenIntervalView, repeatBetweenModelValueView, repeatBetweenUnitMenu,
          repeatButton, repeatModelContinueButton, repeatModelContinueCheck,
          repeatModelEndTimeButton, repeatModelEndTimeCheck, repeatModelEndTimeGroup,
          repeatModelEndTimeView, repeatModelRemindCountButton, repeatModelRemindCountCheck,
          repeatModelRemindCountView, repeatSettingsGroup, repeatStateGroup, repeatWeek1Button,
          repeatWeek2Button, repeatWeek3Button, repeatWeek4Button, repeatWeek5Button,
          repeatWeek6Button, repeatWeek7Button, repeatWeekSettingsGroup, rootView_);
    }
    // Example: if the layout lacks remind_time_view, the first nine lookups pass, missingId
    // becomes "remindTimeView" and the message reads "Missing required view with ID:
    // remindTimeView". The name is the field name, not the layout id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
