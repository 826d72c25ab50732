/*
 * Holds typed references to the views of the activity_user layout so callers can reach them
 * without doing their own lookups. An instance comes from one of two places. inflate builds the
 * layout from R.layout.activity_user and can add it to a parent. bind is used when the view tree
 * already exists. bind finds every listed child by id under the given root and calls the private
 * constructor only when all of them are found; that constructor copies each reference into a final
 * field. The first absent id ends the call with a NullPointerException instead. After that the
 * object only hands out references, and getRoot returns the outermost LinearLayout for use
 * wherever the whole screen is needed.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ej.easyfone.easynote.view.SwitchButton;
import ej.easyjoy.easynote.cn.R;

/**
 * Every field is final and is set once by the constructor, and only bind calls that constructor
 * after a null check on each view. So a live instance never holds a null reference in any field,
 * although each lookup could have returned null.
 */
public final class ActivityUserBinding {
  /**
   * Kept private and exposed through getRoot. It is the same View passed to bind, cast to
   * LinearLayout, so the layout's top element must be a LinearLayout; otherwise bind fails with a
   * ClassCastException even after every lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.about_us_group and checked first, because bind looks views up in alphabetical
   * field-name order. A missing about_us_group is therefore reported even when later ids are
   * missing too.
   */
  @NonNull
  public final LinearLayout aboutUsGroup;

  /**
   * Typed as the custom SwitchButton from ej.easyfone.easynote.view, as are autoBackupSwitchButton
   * and privacySwitchButton. The element with id ad_show_button must be that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton adShowButton;

  /**
   * Its id is read from ej.easyjoy.easynote.text.cn.R, not from this package's R; titleNameView
   * and userIdView are the other two fields looked up that way. Renaming the id means changing it
   * in that resource class.
   */
  @NonNull
  public final ImageView appUpdateTipsView;

  @NonNull
  public final TextView autoBackupNameView;

  /**
   * A SwitchButton found by auto_backup_switch_button. It sits next to autoBackupNameView, a
   * TextView, and the two are separate references with no link kept between them here.
   */
  @NonNull
  public final SwitchButton autoBackupSwitchButton;

  /**
   * An ImageView found by back_view. This class attaches no listener to it or to any other view,
   * so every click handling is left to whoever holds the binding.
   */
  @NonNull
  public final ImageView backView;

  /**
   * backupStateGroup1 and backupStateGroup2 are two separate LinearLayouts found by
   * backup_state_group_1 and backup_state_group_2. Both must be present in the layout for bind to
   * succeed.
   */
  @NonNull
  public final LinearLayout backupStateGroup1;

  @NonNull
  public final LinearLayout backupStateGroup2;

  @NonNull
  public final TextView backupTimeView;

  @NonNull
  public final ImageView baiduPanHeadView;

  @NonNull
  public final TextView baiduPanIdView;

  @NonNull
  public final TextView baiduPanSignInButton;

  @NonNull
  public final TextView baiduPanStorageView;

  /**
   * A LinearLayout despite the View suffix, like deviceInfoView and sdkInfoView. Code that treats
   * it as a TextView will not compile against this field.
   */
  @NonNull
  public final LinearLayout clearCacheView;

  @NonNull
  public final LinearLayout commentUsGroup;

  @NonNull
  public final LinearLayout deviceInfoView;

  /**
   * One of two FrameLayout fields, with topGroup. Changing the element type of head_group in the
   * layout requires changing this declaration too, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout headGroup;

  @NonNull
  public final ImageView headView;

  @NonNull
  public final TextView localStorageColonView;

  /**
   * Typed ImageView, like recordTotalNameView and webStorageNameView, while autoBackupNameView and
   * userNameView are TextViews. The NameView suffix does not tell the type, so check the
   * declaration before calling text methods.
   */
  @NonNull
  public final ImageView localStorageNameView;

  @NonNull
  public final TextView localStorageView;

  @NonNull
  public final LinearLayout moreProductGroup;

  @NonNull
  public final LinearLayout nightGroup;

  /**
   * An ImageView, not one of the SwitchButton fields, so this class keeps no on/off state for it.
   */
  @NonNull
  public final ImageView nightModeButton;

  @NonNull
  public final TextView nightModeView;

  @NonNull
  public final LinearLayout noVipGroup;

  @NonNull
  public final LinearLayout permissionSettingsGroup;

  @NonNull
  public final TextView permissionSettingsTitleView;

  @NonNull
  public final LinearLayout phoneRecordGroup;

  @NonNull
  public final LinearLayout phoneRecordModelGroup;

  @NonNull
  public final TextView phoneRecordModelValueView;

  @NonNull
  public final TextView phoneRecordValueView;

  @NonNull
  public final LinearLayout privacyLockGroup;

  /**
   * A LinearLayout found by privacy_lock_root somewhere inside the tree. It is distinct from
   * rootView, which is the tree's top and is never looked up by id.
   */
  @NonNull
  public final LinearLayout privacyLockRoot;

  @NonNull
  public final SwitchButton privacySwitchButton;

  /**
   * The Tips/NoBackup/Count fields come in pairs whose second member ends in 1, for example
   * recordBackupCountTipsView and recordBackupCountTipsView1. Each member has its own id, and each
   * is checked separately in bind.
   */
  @NonNull
  public final ImageView recordBackupCountTipsView;

  @NonNull
  public final ImageView recordBackupCountTipsView1;

  @NonNull
  public final TextView recordBackupCountView;

  @NonNull
  public final TextView recordBackupCountView1;

  @NonNull
  public final TextView recordBackupNoSignInTipsView;

  @NonNull
  public final TextView recordBackupNoSignInTipsView1;

  @NonNull
  public final TextView recordBackupStateColonView;

  @NonNull
  public final ImageView recordBackupStateNameView;

  /**
   * The field and its id record_backup_state_tips_vie_1 both spell Vie. Renaming one side means
   * updating the lookup and the matching missingView string in bind as well.
   */
  @NonNull
  public final TextView recordBackupStateTipsVie1;

  @NonNull
  public final TextView recordBackupStateTipsVie2;

  /**
   * An ImageView, paired with the TextView recordNoBackupCountView. The pair mirrors
   * recordBackupCountTipsView and recordBackupCountView.
   */
  @NonNull
  public final ImageView recordNoBackupCountTipsView;

  @NonNull
  public final ImageView recordNoBackupCountTipsView1;

  @NonNull
  public final TextView recordNoBackupCountView;

  @NonNull
  public final TextView recordNoBackupCountView1;

  @NonNull
  public final TextView recordTotalColonView;

  @NonNull
  public final ImageView recordTotalNameView;

  @NonNull
  public final TextView recordTotalView;

  @NonNull
  public final LinearLayout roastUsGroup;

  @NonNull
  public final LinearLayout sdkInfoView;

  @NonNull
  public final ImageView settingsAdShowVipView;

  @NonNull
  public final ImageView settingsAutoBackupVipTipsView;

  @NonNull
  public final ImageView settingsFloatVipTipsView;

  @NonNull
  public final ImageView settingsPhoneRecordVipView;

  @NonNull
  public final LinearLayout shareOtherGroup;

  @NonNull
  public final LinearLayout signOutGroup;

  /**
   * A LinearLayout, despite its Button suffix, found by subscribe_1_button. subscribeButton just
   * below is a TextView, so the two cannot be handled through one shared type narrower than View.
   */
  @NonNull
  public final LinearLayout subscribe1Button;

  @NonNull
  public final TextView subscribeButton;

  @NonNull
  public final TextView subscribeNameView;

  @NonNull
  public final ImageView subscribeView;

  @NonNull
  public final LinearLayout themeGroup;

  /**
   * Looked up in ej.easyjoy.easynote.text.cn.R, like appUpdateTipsView and userIdView. An id with
   * the same name in this package's R would not be the one used.
   */
  @NonNull
  public final TextView titleNameView;

  @NonNull
  public final FrameLayout topGroup;

  /**
   * The only RecyclerView here, from androidx. This class sets no adapter or layout manager on it,
   * so it shows no items until the caller supplies them.
   */
  @NonNull
  public final RecyclerView userGoodsRecyclerView;

  /**
   * Found by the user_id_view id from ej.easyjoy.easynote.text.cn.R. userNameView, checked right
   * after it, uses this package's R.
   */
  @NonNull
  public final TextView userIdView;

  @NonNull
  public final TextView userNameView;

  @NonNull
  public final ImageView vipTipsImageView;

  @NonNull
  public final TextView webStorageColonView;

  @NonNull
  public final ImageView webStorageNameView;

  @NonNull
  public final TextView webStorageView;

  @NonNull
  public final LinearLayout wechatSubscribeMessageView;

  /**
   * Private, so instances come only from bind, which has already checked each argument. The
   * parameter order matches the call at the end of bind position by position. Because many
   * neighbouring parameters share a type, swapping two in either place would still compile but
   * would store the wrong view in a field.
   */
  private ActivityUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutUsGroup,
      @NonNull SwitchButton adShowButton, @NonNull ImageView appUpdateTipsView,
      @NonNull TextView autoBackupNameView, @NonNull SwitchButton autoBackupSwitchButton,
      @NonNull ImageView backView, @NonNull LinearLayout backupStateGroup1,
      @NonNull LinearLayout backupStateGroup2, @NonNull TextView backupTimeView,
      @NonNull ImageView baiduPanHeadView, @NonNull TextView baiduPanIdView,
      @NonNull TextView baiduPanSignInButton, @NonNull TextView baiduPanStorageView,
      @NonNull LinearLayout clearCacheView, @NonNull LinearLayout commentUsGroup,
      @NonNull LinearLayout deviceInfoView, @NonNull FrameLayout headGroup,
      @NonNull ImageView headView, @NonNull TextView localStorageColonView,
      @NonNull ImageView localStorageNameView, @NonNull TextView localStorageView,
      @NonNull LinearLayout moreProductGroup, @NonNull LinearLayout nightGroup,
      @NonNull ImageView nightModeButton, @NonNull TextView nightModeView,
      @NonNull LinearLayout noVipGroup, @NonNull LinearLayout permissionSettingsGroup,
      @NonNull TextView permissionSettingsTitleView, @NonNull LinearLayout phoneRecordGroup,
      @NonNull LinearLayout phoneRecordModelGroup, @NonNull TextView phoneRecordModelValueView,
      @NonNull TextView phoneRecordValueView, @NonNull LinearLayout privacyLockGroup,
      @NonNull LinearLayout privacyLockRoot, @NonNull SwitchButton privacySwitchButton,
      @NonNull ImageView recordBackupCountTipsView,
      @NonNull ImageView recordBackupCountTipsView1, @NonNull TextView recordBackupCountView,
      @NonNull TextView recordBackupCountView1, @NonNull TextView recordBackupNoSignInTipsView,
      @NonNull TextView recordBackupNoSignInTipsView1,
      @NonNull TextView recordBackupStateColonView,
      @NonNull ImageView recordBackupStateNameView, @NonNull TextView recordBackupStateTipsVie1,
      @NonNull TextView recordBackupStateTipsVie2,
      @NonNull ImageView recordNoBackupCountTipsView,
      @NonNull ImageView recordNoBackupCountTipsView1, @NonNull TextView recordNoBackupCountView,
      @NonNull TextView recordNoBackupCountView1, @NonNull TextView recordTotalColonView,
      @NonNull ImageView recordTotalNameView, @NonNull TextView recordTotalView,
      @NonNull LinearLayout roastUsGroup, @NonNull LinearLayout sdkInfoView,
      @NonNull ImageView settingsAdShowVipView,
      @NonNull ImageView settingsAutoBackupVipTipsView,
      @NonNull ImageView settingsFloatVipTipsView,
      @NonNull ImageView settingsPhoneRecordVipView, @NonNull LinearLayout shareOtherGroup,
      @NonNull LinearLayout signOutGroup, @NonNull LinearLayout subscribe1Button,
      @NonNull TextView subscribeButton, @NonNull TextView subscribeNameView,
      @NonNull ImageView subscribeView, @NonNull LinearLayout themeGroup,
      @NonNull TextView titleNameView, @NonNull FrameLayout topGroup,
      @NonNull RecyclerView userGoodsRecyclerView, @NonNull TextView userIdView,
      @NonNull TextView userNameView, @NonNull ImageView vipTipsImageView,
      @NonNull TextView webStorageColonView, @NonNull ImageView webStorageNameView,
      @NonNull TextView webStorageView, @NonNull LinearLayout wechatSubscribeMessageView) {
    // Plain assignments with nothing wrapped, so each field refers to the same object that sits in
    // the view tree.
    this.rootView = rootView;
    this.aboutUsGroup = aboutUsGroup;
    this.adShowButton = adShowButton;
    this.appUpdateTipsView = appUpdateTipsView;
    this.autoBackupNameView = autoBackupNameView;
    this.autoBackupSwitchButton = autoBackupSwitchButton;
    this.backView = backView;
    this.backupStateGroup1 = backupStateGroup1;
    this.backupStateGroup2 = backupStateGroup2;
    this.backupTimeView = backupTimeView;
    this.baiduPanHeadView = baiduPanHeadView;
    this.baiduPanIdView = baiduPanIdView;
    this.baiduPanSignInButton = baiduPanSignInButton;
    this.baiduPanStorageView = baiduPanStorageView;
    this.clearCacheView = clearCacheView;
    this.commentUsGroup = commentUsGroup;
    this.deviceInfoView = deviceInfoView;
    this.headGroup = headGroup;
    this.headView = headView;
    this.localStorageColonView = localStorageColonView;
    this.localStorageNameView = localStorageNameView;
    this.localStorageView = localStorageView;
    this.moreProductGroup = moreProductGroup;
    this.nightGroup = nightGroup;
    this.nightModeButton = nightModeButton;
    this.nightModeView = nightModeView;
    this.noVipGroup = noVipGroup;
    this.permissionSettingsGroup = permissionSettingsGroup;
    this.permissionSettingsTitleView = permissionSettingsTitleView;
    this.phoneRecordGroup = phoneRecordGroup;
    this.phoneRecordModelGroup = phoneRecordModelGroup;
    this.phoneRecordModelValueView = phoneRecordModelValueView;
    this.phoneRecordValueView = phoneRecordValueView;
    this.privacyLockGroup = privacyLockGroup;
    this.privacyLockRoot = privacyLockRoot;
    this.privacySwitchButton = privacySwitchButton;
    this.recordBackupCountTipsView = recordBackupCountTipsView;
    this.recordBackupCountTipsView1 = recordBackupCountTipsView1;
    this.recordBackupCountView = recordBackupCountView;
    this.recordBackupCountView1 = recordBackupCountView1;
    this.recordBackupNoSignInTipsView = recordBackupNoSignInTipsView;
    this.recordBackupNoSignInTipsView1 = recordBackupNoSignInTipsView1;
    this.recordBackupStateColonView = recordBackupStateColonView;
    this.recordBackupStateNameView = recordBackupStateNameView;
    this.recordBackupStateTipsVie1 = recordBackupStateTipsVie1;
    this.recordBackupStateTipsVie2 = recordBackupStateTipsVie2;
    this.recordNoBackupCountTipsView = recordNoBackupCountTipsView;
    this.recordNoBackupCountTipsView1 = recordNoBackupCountTipsView1;
    this.recordNoBackupCountView = recordNoBackupCountView;
    this.recordNoBackupCountView1 = recordNoBackupCountView1;
    this.recordTotalColonView = recordTotalColonView;
    this.recordTotalNameView = recordTotalNameView;
    this.recordTotalView = recordTotalView;
    this.roastUsGroup = roastUsGroup;
    this.sdkInfoView = sdkInfoView;
    this.settingsAdShowVipView = settingsAdShowVipView;
    this.settingsAutoBackupVipTipsView = settingsAutoBackupVipTipsView;
    this.settingsFloatVipTipsView = settingsFloatVipTipsView;
    this.settingsPhoneRecordVipView = settingsPhoneRecordVipView;
    this.shareOtherGroup = shareOtherGroup;
    this.signOutGroup = signOutGroup;
    this.subscribe1Button = subscribe1Button;
    this.subscribeButton = subscribeButton;
    this.subscribeNameView = subscribeNameView;
    this.subscribeView = subscribeView;
    this.themeGroup = themeGroup;
    this.titleNameView = titleNameView;
    this.topGroup = topGroup;
    this.userGoodsRecyclerView = userGoodsRecyclerView;
    this.userIdView = userIdView;
    this.userNameView = userNameView;
    this.vipTipsImageView = vipTipsImageView;
    this.webStorageColonView = webStorageColonView;
    this.webStorageNameView = webStorageNameView;
    this.webStorageView = webStorageView;
    this.wechatSubscribeMessageView = wechatSubscribeMessageView;
  }

  /**
   * Returns the stored reference rather than looking anything up, so repeated calls give the same
   * LinearLayout that was handed to bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching. With a null parent,
   * LayoutInflater does not turn the root element's layout_ attributes into LayoutParams, so the
   * caller's container decides them when the root is added.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, parent.addView throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller wants to attach. With true,
    // LayoutInflater would return parent instead of the layout's own root, and bind needs that
    // root. A non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    // Adding the root by hand gives the same tree as letting the inflater attach it, while keeping
    // root pointing at the inflated element.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the lookups to bind, so an inflated layout that lacks any required id fails here with
    // the same missing-view exception.
    return bind(root);
  }

  /**
   * Accepts any view tree whose top is a LinearLayout and that holds every listed id on itself or
   * beneath it, since findViewById checks the view itself and then its descendants. The result is
   * either a complete binding or an exception, never a partly filled object.
   */
  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so the exception names the first missing view.
    String missingView;
    // The labeled block lets each failed check jump straight to the throw with a single break,
    // skipping the constructor call. Control never runs off the end of the block, because its last
    // statement returns.
    missingId: {
      // missingView is overwritten before each lookup, so at any break it holds the name for the
      // id that just failed. If about_us_group is present but ad_show_button is not, the second
      // check breaks with missingView equal to "adShowButton".
      missingView = "aboutUsGroup";
      LinearLayout aboutUsGroup = rootView.findViewById(R.id.about_us_group);
      if (aboutUsGroup == null) {
        break missingId;
      }

      missingView = "adShowButton";
      // The generic findViewById result is cast to SwitchButton by this assignment. A different
      // widget under ad_show_button throws ClassCastException here, not the missing-view
      // exception, because the null check only sees absence.
      SwitchButton adShowButton = rootView.findViewById(R.id.ad_show_button);
      if (adShowButton == null) {
        break missingId;
      }

      missingView = "appUpdateTipsView";
      // Uses the resource class from ej.easyjoy.easynote.text.cn instead of this package's R,
      // which is imported. The id must exist there for the code to compile.
      ImageView appUpdateTipsView =
          rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.app_update_tips_view);
      if (appUpdateTipsView == null) {
        break missingId;
      }

      missingView = "autoBackupNameView";
      TextView autoBackupNameView = rootView.findViewById(R.id.auto_backup_name_view);
      if (autoBackupNameView == null) {
        break missingId;
      }

      missingView = "autoBackupSwitchButton";
      SwitchButton autoBackupSwitchButton = rootView.findViewById(R.id.auto_backup_switch_button);
      if (autoBackupSwitchButton == null) {
        break missingId;
      }

      missingView = "backView";
      ImageView backView = rootView.findViewById(R.id.back_view);
      if (backView == null) {
        break missingId;
      }

      missingView = "backupStateGroup1";
      // The field name drops the underscores, but the id keeps backup_state_group_1 with an
      // underscore before the digit. A search for the field name will not find the id directly.
      LinearLayout backupStateGroup1 = rootView.findViewById(R.id.backup_state_group_1);
      if (backupStateGroup1 == null) {
        break missingId;
      }

      missingView = "backupStateGroup2";
      LinearLayout backupStateGroup2 = rootView.findViewById(R.id.backup_state_group_2);
      if (backupStateGroup2 == null) {
        break missingId;
      }

      missingView = "backupTimeView";
      TextView backupTimeView = rootView.findViewById(R.id.backup_time_view);
      if (backupTimeView == null) {
        break missingId;
      }

      missingView = "baiduPanHeadView";
      ImageView baiduPanHeadView = rootView.findViewById(R.id.baidu_pan_head_view);
      if (baiduPanHeadView == null) {
        break missingId;
      }

      missingView = "baiduPanIdView";
      TextView baiduPanIdView = rootView.findViewById(R.id.baidu_pan_id_view);
      if (baiduPanIdView == null) {
        break missingId;
      }

      missingView = "baiduPanSignInButton";
      TextView baiduPanSignInButton = rootView.findViewById(R.id.baidu_pan_sign_in_button);
      if (baiduPanSignInButton == null) {
        break missingId;
      }

      missingView = "baiduPanStorageView";
      TextView baiduPanStorageView = rootView.findViewById(R.id.baidu_pan_storage_view);
      if (baiduPanStorageView == null) {
        break missingId;
      }

      missingView = "clearCacheView";
      LinearLayout clearCacheView = rootView.findViewById(R.id.clear_cache_view);
      if (clearCacheView == null) {
        break missingId;
      }

      missingView = "commentUsGroup";
      LinearLayout commentUsGroup = rootView.findViewById(R.id.comment_us_group);
      if (commentUsGroup == null) {
        break missingId;
      }

      missingView = "deviceInfoView";
      LinearLayout deviceInfoView = rootView.findViewById(R.id.device_info_view);
      if (deviceInfoView == null) {
        break missingId;
      }

      missingView = "headGroup";
      FrameLayout headGroup = rootView.findViewById(R.id.head_group);
      if (headGroup == null) {
        break missingId;
      }

      missingView = "headView";
      ImageView headView = rootView.findViewById(R.id.head_view);
      if (headView == null) {
        break missingId;
      }

      missingView = "localStorageColonView";
      TextView localStorageColonView = rootView.findViewById(R.id.local_storage_colon_view);
      if (localStorageColonView == null) {
        break missingId;
      }

      missingView = "localStorageNameView";
      ImageView localStorageNameView = rootView.findViewById(R.id.local_storage_name_view);
      if (localStorageNameView == null) {
        break missingId;
      }

      missingView = "localStorageView";
      TextView localStorageView = rootView.findViewById(R.id.local_storage_view);
      if (localStorageView == null) {
        break missingId;
      }

      missingView = "moreProductGroup";
      LinearLayout moreProductGroup = rootView.findViewById(R.id.more_product_group);
      if (moreProductGroup == null) {
        break missingId;
      }

      missingView = "nightGroup";
      LinearLayout nightGroup = rootView.findViewById(R.id.night_group);
      if (nightGroup == null) {
        break missingId;
      }

      missingView = "nightModeButton";
      // Typed ImageView, so a SwitchButton or any other non-ImageView element under
      // night_mode_button makes this assignment throw.
      ImageView nightModeButton = rootView.findViewById(R.id.night_mode_button);
      if (nightModeButton == null) {
        break missingId;
      }

      missingView = "nightModeView";
      TextView nightModeView = rootView.findViewById(R.id.night_mode_view);
      if (nightModeView == null) {
        break missingId;
      }

      missingView = "noVipGroup";
      LinearLayout noVipGroup = rootView.findViewById(R.id.no_vip_group);
      if (noVipGroup == null) {
        break missingId;
      }

      missingView = "permissionSettingsGroup";
      LinearLayout permissionSettingsGroup = rootView.findViewById(R.id.permission_settings_group);
      if (permissionSettingsGroup == null) {
        break missingId;
      }

      missingView = "permissionSettingsTitleView";
      TextView permissionSettingsTitleView =
          rootView.findViewById(R.id.permission_settings_title_view);
      if (permissionSettingsTitleView == null) {
        break missingId;
      }

      missingView = "phoneRecordGroup";
      LinearLayout phoneRecordGroup = rootView.findViewById(R.id.phone_record_group);
      if (phoneRecordGroup == null) {
        break missingId;
      }

      missingView = "phoneRecordModelGroup";
      LinearLayout phoneRecordModelGroup = rootView.findViewById(R.id.phone_record_model_group);
      if (phoneRecordModelGroup == null) {
        break missingId;
      }

      missingView = "phoneRecordModelValueView";
      TextView phoneRecordModelValueView =
          rootView.findViewById(R.id.phone_record_model_value_view);
      if (phoneRecordModelValueView == null) {
        break missingId;
      }

      missingView = "phoneRecordValueView";
      TextView phoneRecordValueView = rootView.findViewById(R.id.phone_record_value_view);
      if (phoneRecordValueView == null) {
        break missingId;
      }

      missingView = "privacyLockGroup";
      LinearLayout privacyLockGroup = rootView.findViewById(R.id.privacy_lock_group);
      if (privacyLockGroup == null) {
        break missingId;
      }

      missingView = "privacyLockRoot";
      // privacy_lock_root is searched for beneath rootView like any other id. Finding it says
      // nothing about whether it is the direct child of the root.
      LinearLayout privacyLockRoot = rootView.findViewById(R.id.privacy_lock_root);
      if (privacyLockRoot == null) {
        break missingId;
      }

      missingView = "privacySwitchButton";
      SwitchButton privacySwitchButton = rootView.findViewById(R.id.privacy_switch_button);
      if (privacySwitchButton == null) {
        break missingId;
      }

      missingView = "recordBackupCountTipsView";
      ImageView recordBackupCountTipsView =
          rootView.findViewById(R.id.record_backup_count_tips_view);
      if (recordBackupCountTipsView == null) {
        break missingId;
      }

      missingView = "recordBackupCountTipsView1";
      // The field's trailing 1 maps to _1 in the id, as in every other paired field. Adding
      // another pair means keeping that mapping in both the lookup and the missingView string.
      ImageView recordBackupCountTipsView1 =
          rootView.findViewById(R.id.record_backup_count_tips_view_1);
      if (recordBackupCountTipsView1 == null) {
        break missingId;
      }

      missingView = "recordBackupCountView";
      TextView recordBackupCountView = rootView.findViewById(R.id.record_backup_count_view);
      if (recordBackupCountView == null) {
        break missingId;
      }

      missingView = "recordBackupCountView1";
      TextView recordBackupCountView1 = rootView.findViewById(R.id.record_backup_count_view_1);
      if (recordBackupCountView1 == null) {
        break missingId;
      }

      missingView = "recordBackupNoSignInTipsView";
      TextView recordBackupNoSignInTipsView =
          rootView.findViewById(R.id.record_backup_no_sign_in_tips_view);
      if (recordBackupNoSignInTipsView == null) {
        break missingId;
      }

      missingView = "recordBackupNoSignInTipsView1";
      TextView recordBackupNoSignInTipsView1 =
          rootView.findViewById(R.id.record_backup_no_sign_in_tips_view_1);
      if (recordBackupNoSignInTipsView1 == null) {
        break missingId;
      }

      missingView = "recordBackupStateColonView";
      TextView recordBackupStateColonView =
          rootView.findViewById(R.id.record_backup_state_colon_view);
      if (recordBackupStateColonView == null) {
        break missingId;
      }

      missingView = "recordBackupStateNameView";
      ImageView recordBackupStateNameView =
          rootView.findViewById(R.id.record_backup_state_name_view);
      if (recordBackupStateNameView == null) {
        break missingId;
      }

      missingView = "recordBackupStateTipsVie1";
      // One of two lookups whose field and id use vie instead of view. The string stored just
      // above must keep the same spelling as the field so that the exception names it correctly.
      TextView recordBackupStateTipsVie1 =
          rootView.findViewById(R.id.record_backup_state_tips_vie_1);
      if (recordBackupStateTipsVie1 == null) {
        break missingId;
      }

      missingView = "recordBackupStateTipsVie2";
      TextView recordBackupStateTipsVie2 =
          rootView.findViewById(R.id.record_backup_state_tips_vie_2);
      if (recordBackupStateTipsVie2 == null) {
        break missingId;
      }

      missingView = "recordNoBackupCountTipsView";
      ImageView recordNoBackupCountTipsView =
          rootView.findViewById(R.id.record_no_backup_count_tips_view);
      if (recordNoBackupCountTipsView == null) {
        break missingId;
      }

      missingView = "recordNoBackupCountTipsView1";
      ImageView recordNoBackupCountTipsView1 =
          rootView.findViewById(R.id.record_no_backup_count_tips_view_1);
      if (recordNoBackupCountTipsView1 == null) {
        break missingId;
      }

      missingView = "recordNoBackupCountView";
      TextView recordNoBackupCountView = rootView.findViewById(R.id.record_no_backup_count_view);
      if (recordNoBackupCountView == null) {
        break missingId;
      }

      missingView = "recordNoBackupCountView1";
      TextView recordNoBackupCountView1 =
          rootView.findViewById(R.id.record_no_backup_count_view_1);
      if (recordNoBackupCountView1 == null) {
        break missingId;
      }

      missingView = "recordTotalColonView";
      TextView recordTotalColonView = rootView.findViewById(R.id.record_total_colon_view);
      if (recordTotalColonView == null) {
        break missingId;
      }

      missingView = "recordTotalNameView";
      ImageView recordTotalNameView = rootView.findViewById(R.id.record_total_name_view);
      if (recordTotalNameView == null) {
        break missingId;
      }

      missingView = "recordTotalView";
      TextView recordTotalView = rootView.findViewById(R.id.record_total_view);
      if (recordTotalView == null) {
        break missingId;
      }

      missingView = "roastUsGroup";
      LinearLayout roastUsGroup = rootView.findViewById(R.id.roast_us_group);
      if (roastUsGroup == null) {
        break missingId;
      }

      missingView = "sdkInfoView";
      LinearLayout sdkInfoView = rootView.findViewById(R.id.sdk_info_view);
      if (sdkInfoView == null) {
        break missingId;
      }

      missingView = "settingsAdShowVipView";
      ImageView settingsAdShowVipView = rootView.findViewById(R.id.settings_ad_show_vip_view);
      if (settingsAdShowVipView == null) {
        break missingId;
      }

      missingView = "settingsAutoBackupVipTipsView";
      ImageView settingsAutoBackupVipTipsView =
          rootView.findViewById(R.id.settings_auto_backup_vip_tips_view);
      if (settingsAutoBackupVipTipsView == null) {
        break missingId;
      }

      missingView = "settingsFloatVipTipsView";
      ImageView settingsFloatVipTipsView =
          rootView.findViewById(R.id.settings_float_vip_tips_view);
      if (settingsFloatVipTipsView == null) {
        break missingId;
      }

      missingView = "settingsPhoneRecordVipView";
      ImageView settingsPhoneRecordVipView =
          rootView.findViewById(R.id.settings_phone_record_vip_view);
      if (settingsPhoneRecordVipView == null) {
        break missingId;
      }

      missingView = "shareOtherGroup";
      LinearLayout shareOtherGroup = rootView.findViewById(R.id.share_other_group);
      if (shareOtherGroup == null) {
        break missingId;
      }

      missingView = "signOutGroup";
      LinearLayout signOutGroup = rootView.findViewById(R.id.sign_out_group);
      if (signOutGroup == null) {
        break missingId;
      }

      missingView = "subscribe1Button";
      // Stored as a LinearLayout. If subscribe_1_button were a TextView in the layout, as
      // subscribe_button is, this line would throw ClassCastException.
      LinearLayout subscribe1Button = rootView.findViewById(R.id.subscribe_1_button);
      if (subscribe1Button == null) {
        break missingId;
      }

      missingView = "subscribeButton";
      TextView subscribeButton = rootView.findViewById(R.id.subscribe_button);
      if (subscribeButton == null) {
        break missingId;
      }

      missingView = "subscribeNameView";
      TextView subscribeNameView = rootView.findViewById(R.id.subscribe_name_view);
      if (subscribeNameView == null) {
        break missingId;
      }

      missingView = "subscribeView";
      ImageView subscribeView = rootView.findViewById(R.id.subscribe_view);
      if (subscribeView == null) {
        break missingId;
      }

      missingView = "themeGroup";
      LinearLayout themeGroup = rootView.findViewById(R.id.theme_group);
      if (themeGroup == null) {
        break missingId;
      }

      missingView = "titleNameView";
      // The second of the three lookups that go through ej.easyjoy.easynote.text.cn.R. The id is
      // split over two lines only for length.
      TextView titleNameView =
          rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.title_name_view);
      if (titleNameView == null) {
        break missingId;
      }

      missingView = "topGroup";
      FrameLayout topGroup = rootView.findViewById(R.id.top_group);
      if (topGroup == null) {
        break missingId;
      }

      missingView = "userGoodsRecyclerView";
      // RecyclerView is the androidx class, so the layout element under user_goods_recycler_view
      // must be that class or a subclass of it.
      RecyclerView userGoodsRecyclerView = rootView.findViewById(R.id.user_goods_recycler_view);
      if (userGoodsRecyclerView == null) {
        break missingId;
      }

      missingView = "userIdView";
      // The third lookup through ej.easyjoy.easynote.text.cn.R. Between the two neighbouring
      // lookups, only this one uses that class.
      TextView userIdView = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.user_id_view);
      if (userIdView == null) {
        break missingId;
      }

      missingView = "userNameView";
      TextView userNameView = rootView.findViewById(R.id.user_name_view);
      if (userNameView == null) {
        break missingId;
      }

      missingView = "vipTipsImageView";
      ImageView vipTipsImageView = rootView.findViewById(R.id.vip_tips_image_view);
      if (vipTipsImageView == null) {
        break missingId;
      }

      missingView = "webStorageColonView";
      TextView webStorageColonView = rootView.findViewById(R.id.web_storage_colon_view);
      if (webStorageColonView == null) {
        break missingId;
      }

      missingView = "webStorageNameView";
      ImageView webStorageNameView = rootView.findViewById(R.id.web_storage_name_view);
      if (webStorageNameView == null) {
        break missingId;
      }

      missingView = "webStorageView";
      TextView webStorageView = rootView.findViewById(R.id.web_storage_view);
      if (webStorageView == null) {
        break missingId;
      }

      missingView = "wechatSubscribeMessageView";
      // The last lookup. Passing its check is the only way to reach the constructor call below.
      LinearLayout wechatSubscribeMessageView =
          rootView.findViewById(R.id.wechat_subscribe_message_view);
      if (wechatSubscribeMessageView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after every lookup. So a root of another type
      // passes all the lookups and then fails with ClassCastException instead of the missing-view
      // message. The arguments follow the constructor's parameter order exactly.
      return new ActivityUserBinding((LinearLayout) rootView, aboutUsGroup, adShowButton,
          appUpdateTipsView, autoBackupNameView, autoBackupSwitchButton, backView,
          backupStateGroup1, backupStateGroup2, backupTimeView, baiduPanHeadView, baiduPanIdView,
          baiduPanSignInButton, baiduPanStorageView, clearCacheView, commentUsGroup, deviceInfoView,
          headGroup, headView, localStorageColonView, localStorageNameView, localStorageView,
          moreProductGroup, nightGroup, nightModeButton, nightModeView, noVipGroup,
          permissionSettingsGroup, permissionSettingsTitleView, phoneRecordGroup,
          phoneRecordModelGroup, phoneRecordModelValueView, phoneRecordValueView, privacyLockGroup,
          privacyLockRoot, privacySwitchButton, recordBackupCountTipsView,
          recordBackupCountTipsView1, recordBackupCountView, recordBackupCountView1,
          recordBackupNoSignInTipsView, recordBackupNoSignInTipsView1, recordBackupStateColonView,
          recordBackupStateNameView, recordBackupStateTipsVie1, recordBackupStateTipsVie2,
          recordNoBackupCountTipsView, recordNoBackupCountTipsView1, recordNoBackupCountView,
          recordNoBackupCountView1, recordTotalColonView, recordTotalNameView, recordTotalView,
          roastUsGroup, sdkInfoView, settingsAdShowVipView, settingsAutoBackupVipTipsView,
          settingsFloatVipTipsView, settingsPhoneRecordVipView, shareOtherGroup, signOutGroup,
          subscribe1Button, subscribeButton, subscribeNameView, subscribeView, themeGroup,
          titleNameView, topGroup, userGoodsRecyclerView, userIdView, userNameView, vipTipsImageView,
          webStorageColonView, webStorageNameView, webStorageView, wechatSubscribeMessageView);
    }
    // Reached only through a break. The message is the fixed prefix followed by the Java field
    // name, for example "Missing required view with ID: headView", not the resource id head_view
    // that was actually looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
