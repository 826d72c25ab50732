/*
 * Holds typed references to the named views of the fragment_daily_remind_dialog layout, so callers
 * can use them without looking each one up by id. Instances are created only through inflate,
 * which builds the layout and passes its top view to bind, or through bind directly for a view
 * tree that already exists. bind looks up each required view in a fixed order and either builds
 * the object or throws, naming the first view it could not find. All view references are final and
 * set once in the private constructor, so an instance that exists holds a non-null value for every
 * field.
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

import ej.easyfone.easynote.view.SwitchButton;
import ej.easyjoy.easynote.cn.R;

/**
 * Callers get an instance only from inflate or bind; the constructor is private. Every public
 * field is a view inside the tree whose top view is held in root, so the references stay valid
 * only as long as that tree is in use.
 */
public final class FragmentDailyRemindDialogBinding {
  /**
   * The outermost view of the bound tree, which bind casts to LinearLayout. It is distinct from
   * the public rootView field, which bind finds separately by id.
   */
  private final LinearLayout root;

  /**
   * allDayButton and repeatButton use the project's own SwitchButton widget rather than a platform
   * view. bind therefore requires the views with those ids to be of that type, or the assignment
   * fails with ClassCastException.
   */
  public final SwitchButton allDayButton;

  public final TextView cancelButton;

  public final TextView confirmButton;

  public final LinearLayout modeGroup;

  public final RadioButton newEventButton;

  public final RadioButton oldEventButton;

  public final LinearLayout remindAllDayGroup;

  public final LinearLayout remindEndDateGroup;

  public final TextView remindEndDateView;

  public final LinearLayout remindEndGroup;

  public final LinearLayout remindEndTimeGroup;

  public final TextView remindEndTimeView;

  public final EditText remindLocationView;

  public final LinearLayout remindStartDateGroup;

  public final TextView remindStartDateView;

  public final LinearLayout remindStartGroup;

  public final LinearLayout remindStartTimeGroup;

  public final TextView remindStartTimeView;

  public final LinearLayout remindTimeGroup;

  public final ImageView remindTimeTipView;

  public final TextView remindTimeView;

  public final TextView remindTitleView;

  public final LinearLayout repeatBetweenGroup;

  public final EditText repeatBetweenIntervalView;

  public final TextView repeatBetweenModelValueView;

  public final LinearLayout repeatBetweenUnitMenu;

  public final SwitchButton repeatButton;

  public final LinearLayout repeatModelContinueButton;

  public final ImageView repeatModelContinueCheck;

  public final LinearLayout repeatModelEndTimeButton;

  public final ImageView repeatModelEndTimeCheck;

  public final LinearLayout repeatModelEndTimeGroup;

  public final TextView repeatModelEndTimeView;

  public final LinearLayout repeatModelRemindCountButton;

  public final ImageView repeatModelRemindCountCheck;

  public final EditText repeatModelRemindCountView;

  public final LinearLayout repeatSettingsGroup;

  public final LinearLayout repeatStateGroup;

  /**
   * The seven CheckBoxes repeatWeek1Button to repeatWeek7Button are looked up one by one from
   * seven separate ids, in order 1 to 7. All seven must be present for bind to succeed.
   */
  public final CheckBox repeatWeek1Button;

  public final CheckBox repeatWeek2Button;

  public final CheckBox repeatWeek3Button;

  public final CheckBox repeatWeek4Button;

  public final CheckBox repeatWeek5Button;

  public final CheckBox repeatWeek6Button;

  public final CheckBox repeatWeek7Button;

  public final LinearLayout repeatWeekSettingsGroup;

  /**
   * The layout found under root_view from the other package's R class, not the outer view passed
   * to bind. Code that needs the top of the tree should call getRoot or getRootLayout instead of
   * reading this field.
   */
  public final LinearLayout rootView;

  /**
   * The parameter order must match the argument order of the single call in bind exactly. Many
   * parameters share a type (LinearLayout, TextView, CheckBox), so swapping two of them would
   * still compile but would bind the wrong views without any error.
   */
  private FragmentDailyRemindDialogBinding(LinearLayout root, SwitchButton allDayButton,
      TextView cancelButton, TextView confirmButton, LinearLayout modeGroup,
      RadioButton newEventButton, RadioButton oldEventButton, LinearLayout remindAllDayGroup,
      LinearLayout remindEndDateGroup, TextView remindEndDateView, LinearLayout remindEndGroup,
      LinearLayout remindEndTimeGroup, TextView remindEndTimeView, EditText remindLocationView,
      LinearLayout remindStartDateGroup, TextView remindStartDateView, LinearLayout remindStartGroup,
      LinearLayout remindStartTimeGroup, TextView remindStartTimeView, LinearLayout remindTimeGroup,
      ImageView remindTimeTipView, TextView remindTimeView, TextView remindTitleView,
      LinearLayout repeatBetweenGroup, EditText repeatBetweenIntervalView,
      TextView repeatBetweenModelValueView, LinearLayout repeatBetweenUnitMenu,
      SwitchButton repeatButton, LinearLayout repeatModelContinueButton,
      ImageView repeatModelContinueCheck, LinearLayout repeatModelEndTimeButton,
      ImageView repeatModelEndTimeCheck, LinearLayout repeatModelEndTimeGroup,
      TextView repeatModelEndTimeView, LinearLayout repeatModelRemindCountButton,
      ImageView repeatModelRemindCountCheck, EditText repeatModelRemindCountView,
      LinearLayout repeatSettingsGroup, LinearLayout repeatStateGroup, CheckBox repeatWeek1Button,
      CheckBox repeatWeek2Button, CheckBox repeatWeek3Button, CheckBox repeatWeek4Button,
      CheckBox repeatWeek5Button, CheckBox repeatWeek6Button, CheckBox repeatWeek7Button,
      LinearLayout repeatWeekSettingsGroup, LinearLayout rootView) {
    this.root = root;
    this.allDayButton = allDayButton;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.modeGroup = modeGroup;
    this.newEventButton = newEventButton;
    this.oldEventButton = oldEventButton;
    this.remindAllDayGroup = remindAllDayGroup;
    this.remindEndDateGroup = remindEndDateGroup;
    this.remindEndDateView = remindEndDateView;
    this.remindEndGroup = remindEndGroup;
    this.remindEndTimeGroup = remindEndTimeGroup;
    this.remindEndTimeView = remindEndTimeView;
    this.remindLocationView = remindLocationView;
    this.remindStartDateGroup = remindStartDateGroup;
    this.remindStartDateView = remindStartDateView;
    this.remindStartGroup = remindStartGroup;
    this.remindStartTimeGroup = remindStartTimeGroup;
    this.remindStartTimeView = remindStartTimeView;
    this.remindTimeGroup = remindTimeGroup;
    this.remindTimeTipView = remindTimeTipView;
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
   * Returns the same object as getRootLayout, typed as a plain View. Callers that only need to
   * attach or show the tree can use it without knowing the layout class.
   */
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Returns the view that was passed to bind, already cast to LinearLayout. It is the same object
   * on every call and is never null, because bind would have thrown before construction.
   */
  public LinearLayout getRootLayout() {
    return root;
  }

  /**
   * Inflates with no parent and no attach. The new tree therefore has no parent and gets no layout
   * params from one, so it is suited to callers that place the view themselves, such as a dialog.
   */
  public static FragmentDailyRemindDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   * When attachToParent is false, parent may be null, or it may be given only so the inflated root
   * gets layout params matching that parent.
   */
  public static FragmentDailyRemindDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it. The returned
    // View is then the layout's own root rather than parent, which is what bind needs as its
    // starting point.
    View root = inflater.inflate(R.layout.fragment_daily_remind_dialog, parent, false);
    // Attaching is done by hand after inflation. The tree is added to parent before bind runs, so
    // if bind then throws for a missing view, the tree stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so every id lookup below searches only this new
    // tree, even when it is attached to a parent that holds other views.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout holding every id listed below, each on a view of the
   * declared type. A missing id gives NullPointerException, a view of the wrong type gives
   * ClassCastException at its assignment, and a top view that is not a LinearLayout gives
   * ClassCastException at the final constructor call.
   */
  public static FragmentDailyRemindDialogBinding bind(View rootView) {
    int id;
    String missingName;
    // The labelled block acts as a single exit for failures. Each lookup that returns null records
    // its name and breaks out to the throw at the end, while full success returns from inside the
    // block, so code after the block runs only on failure.
    missingId: {
      // Each step first stores the id and then looks it up under rootView, so id always holds the
      // id of the lookup in progress. Only missingName goes into the exception message, though.
      id = R.id.all_day_button;
      SwitchButton allDayButton = rootView.findViewById(id);
      if (allDayButton == null) {
        missingName = "allDayButton";
        // The lookups stop at the first absent view. For example, if both cancel_button and
        // mode_group were missing, the message would name only cancelButton, and mode_group would
        // not be checked at all.
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        missingName = "cancelButton";
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        missingName = "confirmButton";
        break missingId;
      }

      id = R.id.mode_group;
      LinearLayout modeGroup = rootView.findViewById(id);
      if (modeGroup == null) {
        missingName = "modeGroup";
        break missingId;
      }

      id = R.id.new_event_button;
      RadioButton newEventButton = rootView.findViewById(id);
      if (newEventButton == null) {
        missingName = "newEventButton";
        break missingId;
      }

      id = R.id.old_event_button;
      RadioButton oldEventButton = rootView.findViewById(id);
      if (oldEventButton == null) {
        missingName = "oldEventButton";
        break missingId;
      }

      id = R.id.remind_all_day_group;
      LinearLayout remindAllDayGroup = rootView.findViewById(id);
      if (remindAllDayGroup == null) {
        missingName = "remindAllDayGroup";
        break missingId;
      }

      id = R.id.remind_end_date_group;
      LinearLayout remindEndDateGroup = rootView.findViewById(id);
      if (remindEndDateGroup == null) {
        missingName = "remindEndDateGroup";
        break missingId;
      }

      id = R.id.remind_end_date_view;
      TextView remindEndDateView = rootView.findViewById(id);
      if (remindEndDateView == null) {
        missingName = "remindEndDateView";
        break missingId;
      }

      id = R.id.remind_end_group;
      LinearLayout remindEndGroup = rootView.findViewById(id);
      if (remindEndGroup == null) {
        missingName = "remindEndGroup";
        break missingId;
      }

      id = R.id.remind_end_time_group;
      LinearLayout remindEndTimeGroup = rootView.findViewById(id);
      if (remindEndTimeGroup == null) {
        missingName = "remindEndTimeGroup";
        break missingId;
      }

      id = R.id.remind_end_time_view;
      TextView remindEndTimeView = rootView.findViewById(id);
      if (remindEndTimeView == null) {
        missingName = "remindEndTimeView";
        break missingId;
      }

      id = R.id.remind_location_view;
      EditText remindLocationView = rootView.findViewById(id);
      if (remindLocationView == null) {
        missingName = "remindLocationView";
        break missingId;
      }

      id = R.id.remind_start_date_group;
      LinearLayout remindStartDateGroup = rootView.findViewById(id);
      if (remindStartDateGroup == null) {
        missingName = "remindStartDateGroup";
        break missingId;
      }

      id = R.id.remind_start_date_view;
      TextView remindStartDateView = rootView.findViewById(id);
      if (remindStartDateView == null) {
        missingName = "remindStartDateView";
        break missingId;
      }

      id = R.id.remind_start_group;
      LinearLayout remindStartGroup = rootView.findViewById(id);
      if (remindStartGroup == null) {
        missingName = "remindStartGroup";
        break missingId;
      }

      id = R.id.remind_start_time_group;
      LinearLayout remindStartTimeGroup = rootView.findViewById(id);
      if (remindStartTimeGroup == null) {
        missingName = "remindStartTimeGroup";
        break missingId;
      }

      id = R.id.remind_start_time_view;
      TextView remindStartTimeView = rootView.findViewById(id);
      if (remindStartTimeView == null) {
        missingName = "remindStartTimeView";
        break missingId;
      }

      id = R.id.remind_time_group;
      LinearLayout remindTimeGroup = rootView.findViewById(id);
      if (remindTimeGroup == null) {
        missingName = "remindTimeGroup";
        break missingId;
      }

      id = R.id.remind_time_tip_view;
      ImageView remindTimeTipView = rootView.findViewById(id);
      if (remindTimeTipView == null) {
        missingName = "remindTimeTipView";
        break missingId;
      }

      id = R.id.remind_time_view;
      TextView remindTimeView = rootView.findViewById(id);
      if (remindTimeView == null) {
        missingName = "remindTimeView";
        break missingId;
      }

      id = R.id.remind_title_view;
      TextView remindTitleView = rootView.findViewById(id);
      if (remindTitleView == null) {
        missingName = "remindTitleView";
        break missingId;
      }

      id = R.id.repeat_between_group;
      LinearLayout repeatBetweenGroup = rootView.findViewById(id);
      if (repeatBetweenGroup == null) {
        missingName = "repeatBetweenGroup";
        break missingId;
      }

      id = R.id.repeat_between_interval_view;
      EditText repeatBetweenIntervalView = rootView.findViewById(id);
      if (repeatBetweenIntervalView == null) {
        missingName = "repeatBetweenIntervalView";
        break missingId;
      }

      id = R.id.repeat_between_model_value_view;
      TextView repeatBetweenModelValueView = rootView.findViewById(id);
      if (repeatBetweenModelValueView == null) {
        missingName = "repeatBetweenModelValueView";
        break missingId;
      }

      id = R.id.repeat_between_unit_menu;
      LinearLayout repeatBetweenUnitMenu = rootView.findViewById(id);
      if (repeatBetweenUnitMenu == null) {
        missingName = "repeatBetweenUnitMenu";
        break missingId;
      }

      id = R.id.repeat_button;
      SwitchButton repeatButton = rootView.findViewById(id);
      if (repeatButton == null) {
        missingName = "repeatButton";
        break missingId;
      }

      id = R.id.repeat_model_continue_button;
      LinearLayout repeatModelContinueButton = rootView.findViewById(id);
      if (repeatModelContinueButton == null) {
        missingName = "repeatModelContinueButton";
        break missingId;
      }

      id = R.id.repeat_model_continue_check;
      ImageView repeatModelContinueCheck = rootView.findViewById(id);
      if (repeatModelContinueCheck == null) {
        missingName = "repeatModelContinueCheck";
        break missingId;
      }

      id = R.id.repeat_model_end_time_button;
      LinearLayout repeatModelEndTimeButton = rootView.findViewById(id);
      if (repeatModelEndTimeButton == null) {
        missingName = "repeatModelEndTimeButton";
        break missingId;
      }

      id = R.id.repeat_model_end_time_check;
      ImageView repeatModelEndTimeCheck = rootView.findViewById(id);
      if (repeatModelEndTimeCheck == null) {
        missingName = "repeatModelEndTimeCheck";
        break missingId;
      }

      id = R.id.repeat_model_end_time_group;
      LinearLayout repeatModelEndTimeGroup = rootView.findViewById(id);
      if (repeatModelEndTimeGroup == null) {
        missingName = "repeatModelEndTimeGroup";
        break missingId;
      }

      id = R.id.repeat_model_end_time_view;
      TextView repeatModelEndTimeView = rootView.findViewById(id);
      if (repeatModelEndTimeView == null) {
        missingName = "repeatModelEndTimeView";
        break missingId;
      }

      id = R.id.repeat_model_remind_count_button;
      LinearLayout repeatModelRemindCountButton = rootView.findViewById(id);
      if (repeatModelRemindCountButton == null) {
        missingName = "repeatModelRemindCountButton";
        break missingId;
      }

      id = R.id.repeat_model_remind_count_check;
      ImageView repeatModelRemindCountCheck = rootView.findViewById(id);
      if (repeatModelRemindCountCheck == null) {
        missingName = "repeatModelRemindCountCheck";
        break missingId;
      }

      id = R.id.repeat_model_remind_count_view;
      EditText repeatModelRemindCountView = rootView.findViewById(id);
      if (repeatModelRemindCountView == null) {
        missingName = "repeatModelRemindCountView";
        break missingId;
      }

      id = R.id.repeat_settings_group;
      LinearLayout repeatSettingsGroup = rootView.findViewById(id);
      if (repeatSettingsGroup == null) {
        missingName = "repeatSettingsGroup";
        break missingId;
      }

      id = R.id.repeat_state_group;
      LinearLayout repeatStateGroup = rootView.findViewById(id);
      if (repeatStateGroup == null) {
        missingName = "repeatStateGroup";
        break missingId;
      }

      id = R.id.repeat_week_1_button;
      CheckBox repeatWeek1Button = rootView.findViewById(id);
      if (repeatWeek1Button == null) {
        missingName = "repeatWeek1Button";
        break missingId;
      }

      id = R.id.repeat_week_2_button;
      CheckBox repeatWeek2Button = rootView.findViewById(id);
      if (repeatWeek2Button == null) {
        missingName = "repeatWeek2Button";
        break missingId;
      }

      id = R.id.repeat_week_3_button;
      CheckBox repeatWeek3Button = rootView.findViewById(id);
      if (repeatWeek3Button == null) {
        missingName = "repeatWeek3Button";
        break missingId;
      }

      id = R.id.repeat_week_4_button;
      CheckBox repeatWeek4Button = rootView.findViewById(id);
      if (repeatWeek4Button == null) {
        missingName = "repeatWeek4Button";
        break missingId;
      }

      id = R.id.repeat_week_5_button;
      CheckBox repeatWeek5Button = rootView.findViewById(id);
      if (repeatWeek5Button == null) {
        missingName = "repeatWeek5Button";
        break missingId;
      }

      id = R.id.repeat_week_6_button;
      CheckBox repeatWeek6Button = rootView.findViewById(id);
      if (repeatWeek6Button == null) {
        missingName = "repeatWeek6Button";
        break missingId;
      }

      id = R.id.repeat_week_7_button;
      CheckBox repeatWeek7Button = rootView.findViewById(id);
      if (repeatWeek7Button == null) {
        missingName = "repeatWeek7Button";
        break missingId;
      }

      id = R.id.repeat_week_settings_group;
      LinearLayout repeatWeekSettingsGroup = rootView.findViewById(id);
      if (repeatWeekSettingsGroup == null) {
        missingName = "repeatWeekSettingsGroup";
        break missingId;
      }

      // This id lives in the R class of another package
      id = ej.easyjoy.easynote.text.cn.R.id.root_view;
      // This lookup is checked like every other. A layout that lacks a view with this id fails
      // bind even though all the other ids were found.
      LinearLayout rootViewLayout = rootView.findViewById(id);
      // The missingName reported here is "rootView", the field name, not the local variable name
      // rootViewLayout. Messages stay keyed to the public field a caller would read.
      if (rootViewLayout == null) {
        missingName = "rootView";
        break missingId;
      }

      // Reached only after every lookup above has returned non-null. The cast of rootView happens
      // here, last, so a top view that is not a LinearLayout shows up only after all the child
      // views have been checked.
      return new FragmentDailyRemindDialogBinding((LinearLayout) rootView, allDayButton,
          cancelButton, confirmButton, modeGroup, newEventButton, oldEventButton, remindAllDayGroup,
          remindEndDateGroup, remindEndDateView, remindEndGroup, remindEndTimeGroup,
          remindEndTimeView, remindLocationView, remindStartDateGroup, remindStartDateView,
          remindStartGroup, remindStartTimeGroup, remindStartTimeView, remindTimeGroup,
          remindTimeTipView, remindTimeView, remindTitleView, repeatBetweenGroup,
          repeatBetweenIntervalView, repeatBetweenModelValueView, repeatBetweenUnitMenu,
          repeatButton, repeatModelContinueButton, repeatModelContinueCheck,
          repeatModelEndTimeButton, repeatModelEndTimeCheck, repeatModelEndTimeGroup,
          repeatModelEndTimeView, repeatModelRemindCountButton, repeatModelRemindCountCheck,
          repeatModelRemindCountView, repeatSettingsGroup, repeatStateGroup, repeatWeek1Button,
          repeatWeek2Button, repeatWeek3Button, repeatWeek4Button, repeatWeek5Button,
          repeatWeek6Button, repeatWeek7Button, repeatWeekSettingsGroup, rootViewLayout);
    }
    // Control reaches this line only through a break from the labelled block, so missingName is
    // always assigned at this point. The message is the fixed prefix followed by the field name,
    // for example "Missing required view with ID: remindTitleView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
