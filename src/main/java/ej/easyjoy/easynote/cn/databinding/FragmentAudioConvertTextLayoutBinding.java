/*
 * Binds the fragment_audio_convert_text_layout layout, a LinearLayout root with twenty-one
 * required children, to typed public fields. Several children are LinearLayouts named as groups or
 * buttons, but findViewById searches the whole subtree, so how they are nested does not affect the
 * lookups. Both inflate overloads converge on bind, which resolves the children in alphabetical
 * field order and throws NullPointerException naming the first absent one, so an instance is built
 * only when all twenty-one are present. Every id and the layout come from the imported
 * ej.easyjoy.easynote.cn.R.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

public final class FragmentAudioConvertTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioParamsView;

  @NonNull
  public final LinearLayout bottomButtonGroup;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView convertTextTipsButton;

  @NonNull
  public final LinearLayout languageButton;

  @NonNull
  public final TextView languageTitleView;

  @NonNull
  public final TextView languageValueView;

  @NonNull
  public final LinearLayout peopleNumberButton;

  /**
   * Typed as plain View, so any widget class declared for people_number_divider in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final View peopleNumberDivider;

  @NonNull
  public final LinearLayout peopleNumberGroup;

  @NonNull
  public final TextView peopleNumberTitleView;

  @NonNull
  public final TextView peopleNumberValueView;

  @NonNull
  public final LinearLayout roleSeparationButton;

  /**
   * This is android.widget.Switch; the view under role_separation_switch must be assignable to
   * that exact type.
   */
  @NonNull
  public final Switch roleSeparationSwitch;

  @NonNull
  public final TextView roleSeparationTitleView;

  @NonNull
  public final LinearLayout settingsGroup;

  @NonNull
  public final LinearLayout tipsView;

  @NonNull
  public final LinearLayout uploadFileGroup;

  @NonNull
  public final ProgressBar uploadFileProgressView;

  @NonNull
  public final TextView uploadSuccessTipsView;

  /**
   * Private; bind is the sole caller and passes views in the same order as the fields are
   * declared.
   */
  private FragmentAudioConvertTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioParamsView, @NonNull LinearLayout bottomButtonGroup,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull ImageView convertTextTipsButton, @NonNull LinearLayout languageButton,
      @NonNull TextView languageTitleView, @NonNull TextView languageValueView,
      @NonNull LinearLayout peopleNumberButton, @NonNull View peopleNumberDivider,
      @NonNull LinearLayout peopleNumberGroup, @NonNull TextView peopleNumberTitleView,
      @NonNull TextView peopleNumberValueView, @NonNull LinearLayout roleSeparationButton,
      @NonNull Switch roleSeparationSwitch, @NonNull TextView roleSeparationTitleView,
      @NonNull LinearLayout settingsGroup, @NonNull LinearLayout tipsView,
      @NonNull LinearLayout uploadFileGroup, @NonNull ProgressBar uploadFileProgressView,
      @NonNull TextView uploadSuccessTipsView) {
    this.rootView = rootView;
    this.audioParamsView = audioParamsView;
    this.bottomButtonGroup = bottomButtonGroup;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.convertTextTipsButton = convertTextTipsButton;
    this.languageButton = languageButton;
    this.languageTitleView = languageTitleView;
    this.languageValueView = languageValueView;
    this.peopleNumberButton = peopleNumberButton;
    this.peopleNumberDivider = peopleNumberDivider;
    this.peopleNumberGroup = peopleNumberGroup;
    this.peopleNumberTitleView = peopleNumberTitleView;
    this.peopleNumberValueView = peopleNumberValueView;
    this.roleSeparationButton = roleSeparationButton;
    this.roleSeparationSwitch = roleSeparationSwitch;
    this.roleSeparationTitleView = roleSeparationTitleView;
    this.settingsGroup = settingsGroup;
    this.tipsView = tipsView;
    this.uploadFileGroup = uploadFileGroup;
    this.uploadFileProgressView = uploadFileProgressView;
    this.uploadSuccessTipsView = uploadSuccessTipsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout passed to bind, so it contains all twenty-one children found
    // there.
    return rootView;
  }

  @NonNull
  public static FragmentAudioConvertTextLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioConvertTextLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only lends layout params; attaching happens in the
    // addView call.
    View root = inflater.inflate(R.layout.fragment_audio_convert_text_layout, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind reads only the returned root, so attaching first does not change which views are found.
    return bind(root);
  }

  @NonNull
  public static FragmentAudioConvertTextLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      // Lookups run in alphabetical field order; because each name is stored before its lookup,
      // the break exits with the name of the view that was not found.
      missingId = "audioParamsView";
      TextView audioParamsView = rootView.findViewById(R.id.audio_params_view);
      if (audioParamsView == null) {
        break missingId;
      }

      missingId = "bottomButtonGroup";
      // Group containers are checked exactly like leaf views; none of the twenty-one is optional.
      LinearLayout bottomButtonGroup = rootView.findViewById(R.id.bottom_button_group);
      if (bottomButtonGroup == null) {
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

      missingId = "convertTextTipsButton";
      ImageView convertTextTipsButton = rootView.findViewById(R.id.convert_text_tips_button);
      if (convertTextTipsButton == null) {
        break missingId;
      }

      missingId = "languageButton";
      LinearLayout languageButton = rootView.findViewById(R.id.language_button);
      if (languageButton == null) {
        break missingId;
      }

      missingId = "languageTitleView";
      TextView languageTitleView = rootView.findViewById(R.id.language_title_view);
      if (languageTitleView == null) {
        break missingId;
      }

      missingId = "languageValueView";
      TextView languageValueView = rootView.findViewById(R.id.language_value_view);
      if (languageValueView == null) {
        break missingId;
      }

      missingId = "peopleNumberButton";
      LinearLayout peopleNumberButton = rootView.findViewById(R.id.people_number_button);
      if (peopleNumberButton == null) {
        break missingId;
      }

      missingId = "peopleNumberDivider";
      View peopleNumberDivider = rootView.findViewById(R.id.people_number_divider);
      if (peopleNumberDivider == null) {
        break missingId;
      }

      missingId = "peopleNumberGroup";
      LinearLayout peopleNumberGroup = rootView.findViewById(R.id.people_number_group);
      if (peopleNumberGroup == null) {
        break missingId;
      }

      missingId = "peopleNumberTitleView";
      TextView peopleNumberTitleView = rootView.findViewById(R.id.people_number_title_view);
      if (peopleNumberTitleView == null) {
        break missingId;
      }

      missingId = "peopleNumberValueView";
      TextView peopleNumberValueView = rootView.findViewById(R.id.people_number_value_view);
      if (peopleNumberValueView == null) {
        break missingId;
      }

      missingId = "roleSeparationButton";
      LinearLayout roleSeparationButton = rootView.findViewById(R.id.role_separation_button);
      if (roleSeparationButton == null) {
        break missingId;
      }

      missingId = "roleSeparationSwitch";
      // A view with this id whose type is not assignable to Switch makes this assignment throw
      // ClassCastException rather than break to the missing-id path.
      Switch roleSeparationSwitch = rootView.findViewById(R.id.role_separation_switch);
      if (roleSeparationSwitch == null) {
        break missingId;
      }

      missingId = "roleSeparationTitleView";
      TextView roleSeparationTitleView = rootView.findViewById(R.id.role_separation_title_view);
      if (roleSeparationTitleView == null) {
        break missingId;
      }

      missingId = "settingsGroup";
      // settingsGroup is checked after the role-separation views, so a layout missing both
      // settingsGroup and roleSeparationSwitch reports roleSeparationSwitch.
      LinearLayout settingsGroup = rootView.findViewById(R.id.settings_group);
      if (settingsGroup == null) {
        break missingId;
      }

      missingId = "tipsView";
      LinearLayout tipsView = rootView.findViewById(R.id.tips_view);
      if (tipsView == null) {
        break missingId;
      }

      missingId = "uploadFileGroup";
      LinearLayout uploadFileGroup = rootView.findViewById(R.id.upload_file_group);
      if (uploadFileGroup == null) {
        break missingId;
      }

      missingId = "uploadFileProgressView";
      // The binding only holds this ProgressBar and sets no progress on it, so its state is
      // whatever the layout declares until a caller changes it.
      ProgressBar uploadFileProgressView = rootView.findViewById(R.id.upload_file_progress_view);
      if (uploadFileProgressView == null) {
        break missingId;
      }

      missingId = "uploadSuccessTipsView";
      TextView uploadSuccessTipsView = rootView.findViewById(R.id.upload_success_tips_view);
      if (uploadSuccessTipsView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException after
      // all children were found.
      return new FragmentAudioConvertTextLayoutBinding((LinearLayout) rootView, audioParamsView,
          bottomButtonGroup, cancelButton, confirmButton, convertTextTipsButton, languageButton,
          languageTitleView, languageValueView, peopleNumberButton, peopleNumberDivider,
          peopleNumberGroup, peopleNumberTitleView, peopleNumberValueView, roleSeparationButton,
          roleSeparationSwitch, roleSeparationTitleView, settingsGroup, tipsView, uploadFileGroup,
          uploadFileProgressView, uploadSuccessTipsView);
    }
    // Only reached by a break; for example, with tipsView and uploadFileGroup both missing,
    // tipsView is checked first, so the message ends with tipsView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
