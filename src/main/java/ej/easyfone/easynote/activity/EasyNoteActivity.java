/*
 * Main note screen: it shows a note list or a calendar in one container, with a settings drawer on
 * the start side and a second menu drawer on the end side. Buttons on the title bar open the
 * drawers and two popups. The menu popup calls back into clickType, and a chosen tag filters the
 * list; both then switch the visible fragment through select. Child screens report back through
 * onActivityResult, which reloads the list or stores the fingerprint setting. The note list
 * fragment posts UPDATE_* messages to MainHandler to change title bar buttons and menu highlights,
 * and initView must run before initDrawerLayout.
 */
package ej.easyfone.easynote.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ej.easyfone.easynote.Utils.NoteUtils;
import ej.easyfone.easynote.Utils.ScreenListener;
import ej.easyfone.easynote.Utils.StatusBarUtils;
import ej.easyfone.easynote.Utils.ThemeUtils;
import ej.easyfone.easynote.Utils.ViewUtils;
import ej.easyfone.easynote.common.Constant;
import ej.easyfone.easynote.common.PackageNameVer;
import ej.easyfone.easynote.common.RejectFirstClickListener;
import ej.easyfone.easynote.database.NoteDBTools;
import ej.easyfone.easynote.fragment.CalenderFragment;
import ej.easyfone.easynote.fragment.NoteListFragment;
import ej.easyfone.easynote.model.TagModel;
import ej.easyfone.easynote.popup.MenuPopup;
import ej.easyfone.easynote.popup.TagSelectPopup;
import ej.easyfone.easynote.popup.VoiceFileTypePopup;
import ej.easyfone.easynote.service.RecordService;
import ej.easyfone.easynote.view.AdDialog;
import ej.easyfone.easynote.view.CommonTitleBar;
import ej.easyfone.easynote.view.SwitchButton;
import ej.easyjoy.easynote.cn.R;
import ej.newad.NoteAdManager;
import ej.xnote.RecordApplication;
import ej.xnote.ui.base.BaseCheckFingerPrintActivity;
import ej.xnote.ui.settings.AboutUsActivity;
import ej.xnote.ui.settings.FingerPrintPasswordActivity;
import ej.xnote.ui.settings.GetBackgroundActivity;
import ej.xnote.ui.settings.TagActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Random;

/**
 * The activity implements MenuPopup.MenuClickCallback, so the menu popup created here reports item
 * taps to clickType.
 */
public class EasyNoteActivity extends BaseCheckFingerPrintActivity implements MenuPopup.MenuClickCallback{
    /**
     * Built when the activity is constructed, so it is tied to the main thread's looper. select
     * and onResume hand it to NoteListFragment so the fragment can post UPDATE_* messages back
     * here.
     */
    private final MainHandler mainHandler = new MainHandler(this);
    private CommonTitleBar titleBar;
    private DrawerLayout root;
    private MenuPopup menuPopup;
    private TagSelectPopup tagSelectPopup;
    private VoiceFileTypePopup voiceFileTypePopup;
    private NoteListFragment noteListFragment;
    private CalenderFragment calenderFragment;
    /**
     * The screen that Back returns to: 1 is the note list and 2 is the calendar. Nothing here
     * changes it, so Back on the calendar goes to the list.
     */
    private int baseMainFragment = 1;
    private CommonTitleBar leftTitleBar;
    private CommonTitleBar rightTitleBar;
    private ScrollView settingsScrollView;
    private SwitchButton switchButton;
    private ScreenListener screenListener = null;
    private boolean isScreenOffShow = false;
    private boolean isShowExitDialog = false;
    private boolean isExit = false;
    private LinearLayout rightMenuView;

    private NoteAdManager noteAdManager;

    /**
     * Message codes read by MainHandler.handleMessage; the fragment sends the title button codes,
     * and updateMenuBackground sends UPDATE_MENU_BACKGROUND with the show type in arg1.
     */
    public static final int UPDATE_TITLE_BTN_OK = 101;
    public static final int UPDATE_TITLE_BTN_FALSE = 102;
    public static final int UPDATE_MENU_BACKGROUND = 103;

    private ScreenListener.ScreenStateListener screenStateListener = new ScreenListener.ScreenStateListener() {
        @Override
        public void onScreenOn() {

        }

        @Override
        public void onScreenOff() {
        }

        @Override
        public void onUserPresent() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RecordApplication)getApplication()).addActivity(this);
        RecordApplication.Companion.getInstance().setMainActivityStart(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_easy_note);
        final FrameLayout userTipsView = (FrameLayout) findViewById(R.id.user_tips_view);
        SharedPreferences pref = getSharedPreferences("easy_note_setting", 0);
        // First launch: the flag is still 0, so the tips overlay shows once and the flag becomes
        // 1.
        if (pref.getInt("user_tips", 0) == 0){
            // commit writes synchronously, so the flag is already stored before setup goes on, and
            // the next launch hides the overlay.
            pref.edit().putInt("user_tips", 1).commit();
            userTipsView.setVisibility(View.VISIBLE);
        }else {
            userTipsView.setVisibility(View.GONE);
        }
        userTipsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                userTipsView.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed; the overlay hides on its first
                // touch.
                return false;
            }
        });

        Random random = new Random();
        // nextInt(100) yields 0 to 99, and values 0 to 29 set the flag, so about 30 launches in
        // 100 get true.
        int result = random.nextInt(100);
        if(result < 30){
            isShowExitDialog = true;
        }else{
            isShowExitDialog = false;
        }

        // Started here and unregistered in onDestroy.
        screenListener = new ScreenListener(EasyNoteActivity.this);
        screenListener.begin(screenStateListener);
        noteAdManager = NoteAdManager.Companion.getInstance();
        String theme = RecordApplication.Companion.getInstance().getDbService().getThemeMode();
        // initView must come first: initEasyNoteButton assigns root, and initDrawerLayout uses
        // root for its drawer listener and close buttons, which would fail while root is null.
        initView(theme);
        initDrawerLayout(theme);
        NoteUtils.adOpenAppThreeTimes();

        //添加埋点
        logAction("open app");
        // Any locale change makes receiver call the application's exit. The registration is undone
        // by unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
        registerReceiver(receiver, intentFilter);
    }

    private void initMainBannerAd() {

        LinearLayout mainBottomBannerView = findViewById(R.id.banner_ad_view);
    }

    /**
     * Sets up both drawers: it sizes them, themes their title bars, and wires every settings row,
     * including the fingerprint switch, whose result comes back through onActivityResult.
     */
    private void initDrawerLayout(String themeMode) {
        final LinearLayout leftMenuView = (LinearLayout) findViewById(R.id.left_menu);
        rightMenuView = (LinearLayout) findViewById(R.id.right_menu);
        rightMenuView.setBackgroundResource(ThemeUtils.getEditBackground(themeMode));

        LinearLayout settingsBannerAdView = findViewById(R.id.settings_banner_ad_view);

        LinearLayout rightBannerAdView = findViewById(R.id.right_banner_ad_view);

        LinearLayout rightNativeAdView1 = findViewById(R.id.right_native_ad_view_1);

        LinearLayout rightNativeAdView2 = findViewById(R.id.right_native_ad_view_2);

        ViewGroup.LayoutParams leftMenuParams = leftMenuView.getLayoutParams();
        ViewGroup.LayoutParams rightMenuParams = rightMenuView.getLayoutParams();

        // Both drawers get the same size from ViewUtils, so either one fills the space ViewUtils
        // reports.
        leftMenuParams.width = ViewUtils.INSTANCE.getMaxWidth(this);
        leftMenuParams.height = ViewUtils.INSTANCE.getMaxHeight(this);
        rightMenuParams.width = ViewUtils.INSTANCE.getMaxWidth(this);
        rightMenuParams.height = ViewUtils.INSTANCE.getMaxHeight(this);
        leftMenuView.setLayoutParams(leftMenuParams);
        rightMenuView.setLayoutParams(rightMenuParams);

        leftTitleBar = (CommonTitleBar) findViewById(R.id.left_titlebar);
        settingsScrollView = (ScrollView) findViewById(R.id.settings_scrollview);
        rightTitleBar = (CommonTitleBar) findViewById(R.id.right_titlebar);
        leftTitleBar.setRootBackgroundColor(ThemeUtils.getStatusBarColor(themeMode));
        leftTitleBar.setTitleText("设置");
        leftTitleBar.setTitleLeftBtnListener(ThemeUtils.getExitIcon(themeMode), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                root.closeDrawer(Gravity.START);
            }
        });
        rightTitleBar.setRootBackgroundColor(ThemeUtils.getStatusBarColor(themeMode));
        rightTitleBar.setTitleText("易趣记事本");
        rightTitleBar.setTitleLeftBtnListener(ThemeUtils.getExitIcon(themeMode), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                root.closeDrawer(Gravity.END);
            }
        });

        root.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Every slide step of either drawer hides the list's add buttons, so they are gone
                // as soon as a drawer starts moving.
                if (noteListFragment != null){
                    noteListFragment.hideAllAddNewButton();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerView == leftMenuView){
                    // Only the settings drawer is reset, so the next time it opens it starts at
                    // the top.
                    settingsScrollView.scrollTo(0, 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        LinearLayout switchPic = (LinearLayout) findViewById(R.id.switch_pic);
        switchPic.setOnClickListener(new RejectFirstClickListener(1000) {
            @Override
            protected void rejectFirstClick(View v) {
                Intent intent = new Intent(EasyNoteActivity.this, GetBackgroundActivity.class);
                startActivityForResultLeft(intent, Constant.ACTIVITY_CODE.BACKGROUND);
            }
        });

        FingerprintManagerCompat manager = FingerprintManagerCompat.from(this);
        // With no fingerprint hardware, only the row is hidden; the switch below is still looked
        // up and wired.
        if (!manager.isHardwareDetected()){
            findViewById(R.id.fingerprint_layout).setVisibility(View.GONE);
        }

        switchButton = (SwitchButton) findViewById(R.id.finger_switch_button);
        // The switch starts as the stored fingerprint setting.
        switchButton.setSwitch("ON".equals(RecordApplication.Companion.getInstance().getDbService().getFingerPrintState()));
        switchButton.setOnCheckedListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void checkedChanged(SwitchButton sb, boolean isChecked) {
                // This check runs on every toggle, not at setup. With no enrolled fingerprint the
                // user only sees a toast: no screen opens and no setting is stored.
                if (!manager.hasEnrolledFingerprints()){
                    Toast.makeText(EasyNoteActivity.this, getResources().getString(R.string.no_finger_print), Toast.LENGTH_SHORT).show();
                    return ;
                }
                logAction("setting finger print:" + !isChecked);
                // Both directions open the same screen under the same FINGER_PRINT request code.
                // Only the extra differs, and onActivityResult uses that to tell the replies
                // apart.
                if (isChecked){
                    Intent intent = new Intent(EasyNoteActivity.this, FingerPrintPasswordActivity.class);
                    intent.putExtra("open_finger_print", true);
                    startActivityForResultNoFingerprint(intent, Constant.ACTIVITY_CODE.FINGER_PRINT);
                }else{
                    Intent intent = new Intent(EasyNoteActivity.this, FingerPrintPasswordActivity.class);
                    intent.putExtra("close_finger_print", true);
                    startActivityForResultNoFingerprint(intent, Constant.ACTIVITY_CODE.FINGER_PRINT);
                }
            }
        });

        findViewById(R.id.about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(EasyNoteActivity.this, AboutUsActivity.class);
                    startActivityForResultLeft(intent, Constant.ACTIVITY_CODE.ABOUT_US);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //标签管理
        findViewById(R.id.tag_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EasyNoteActivity.this, TagActivity.class);
                intent.putExtra("tag_from_setting", true);
                startActivityForResultLeft(intent, Constant.ACTIVITY_CODE.TAG);
            }
        });

        //快捷方式
        PackageNameVer.differVerShouldShowThisView(this, findViewById(R.id.short_cut));
        findViewById(R.id.short_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EasyNoteActivity.this, ShortcutActivity.class);
                startActivityForResultLeft(intent, Constant.ACTIVITY_CODE.SHORTCUT);
            }
        });

        // The voice file type row is visible only under two specific package names; its click
        // handler is attached either way.
        if (getPackageName().equals("ej.easyjoy.easyrecorder.cn") || getPackageName().equals("ej.easyjoy.easynote.cn")){
            findViewById(R.id.change_voice_file_type).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.change_voice_file_type).setVisibility(View.GONE);
        }

        findViewById(R.id.change_voice_file_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initVoiceFilePopup();
                voiceFileTypePopup.showDialogAtCenter(R.style.dialog_anim_center);
            }
        });

        findViewById(R.id.rate_easynote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme opens an installed store app. If nothing can handle it,
                    // startActivity throws and the catch just logs the error.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The label is chosen by package name; any package not listed keeps the layout's own text.
        TextView rateUsText = (TextView) findViewById(R.id.rate_us_text);
        if (getPackageName().equals("ej.easyjoy.easynote.text.cn")){
            rateUsText.setText(getResources().getString(R.string.rate_easynote_text));
        }else if (getPackageName().equals("ej.easyjoy.easyrecorder.cn")){
            rateUsText.setText(getResources().getString(R.string.rate_easynote_record));
        }else if (getPackageName().equals("ej.easyjoy.easychecker.cn")){
            rateUsText.setText(getResources().getString(R.string.rate_easynote_checker));
        }

        findViewById(R.id.support_us).setOnClickListener(new RejectFirstClickListener(1000) {
            @Override
            protected void rejectFirstClick(View v) {
            }
        });

        TextView shareText = (TextView) findViewById(R.id.share_to_friend_text);
        if (getPackageName().equals("ej.easyjoy.easynote.text.cn")){
            shareText.setText(getResources().getString(R.string.share_to_friend_text));
        }else if (getPackageName().equals("ej.easyjoy.easyrecorder.cn")){
            shareText.setText(getResources().getString(R.string.share_to_friend_record));
        }else if (getPackageName().equals("ej.easyjoy.easychecker.cn")){
            shareText.setText(getResources().getString(R.string.share_to_friend_checker));
        }

        findViewById(R.id.share_to_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // getLanguage returns a lowercase code, which is upper-cased before comparing.
                // Chinese locales share one store link, and every other locale gets the other one.
                if (Locale.getDefault().getLanguage().toUpperCase().equals("ZH")){
                    intent.putExtra(Intent.EXTRA_TEXT, "http://a.app.qq.com/o/simple.jsp?pkgname=" + getPackageName());
                }else {
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                }
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
            }
        });

        if (!getPackageName().equals("ej.easyjoy.easynote.cn")) {
            findViewById(R.id.donate_us).setVisibility(View.GONE);
        }
        findViewById(R.id.donate_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Created on first use and kept, so later taps reopen the same popup.
     */
    private void initVoiceFilePopup(){
        if (voiceFileTypePopup == null){
            voiceFileTypePopup = new VoiceFileTypePopup(EasyNoteActivity.this);
        }
    }

    /**
     * Handles the answer to a storage permission request. Once access is granted, it runs the same
     * setup that onCreate runs from the theme lookup onward.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here; every code still reaches super below.
        if (requestCode == 2){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // Still denied on API 23 and above: it asks again with the same code, so this
                // method runs again on the next answer.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    //若拒绝了，再次申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }else {
                    String theme = RecordApplication.Companion.getInstance().getDbService().getThemeMode();
                    initView(theme);
                    initDrawerLayout(theme);
                    NoteUtils.adOpenAppThreeTimes();

                    //添加埋点
                    logAction("open app");
                    IntentFilter intentFilter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
                    registerReceiver(receiver, intentFilter);
                }
            }else {
                // Below API 23 there is no runtime check, so the setup runs at once.
                String theme = RecordApplication.Companion.getInstance().getDbService().getThemeMode();
                initView(theme);
                initDrawerLayout(theme);
                NoteUtils.adOpenAppThreeTimes();

                //添加埋点
                logAction("open app");
                IntentFilter intentFilter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
                registerReceiver(receiver, intentFilter);
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showADDialog(){
        final Dialog adDialog = new AdDialog.Builder(this).create();
        adDialog.show();
        adDialog.setCancelable(false);
        final WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams params = adDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        adDialog.getWindow().setAttributes(params);
    }

    /**
     * Finds the title bar, themes and wires it, then shows the list. curFragmentCode starts at -1,
     * so this first select(1) always builds a transaction.
     */
    private void initView(String themeMode){
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar);

        initEasyNoteButton(themeMode);
        select(1);
    }

    /**
     * Wires the title bar: a double tap scrolls to the top, the left button opens settings, the
     * right button opens the menu popup, and the tag button opens the tag popup. It also assigns
     * and themes root.
     */
    private void initEasyNoteButton(String themeMode){
        titleBar.setLeftTagText(getResources().getString(R.string.all_tag_files));
        titleBar.setDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two taps within 800 ms scroll to the top. Example: a tap at 1000 ms is recorded,
                // a tap at 1500 ms gives 500 < 800 and scrolls, and a tap at 1900 ms gives 900 and
                // becomes the new recorded time. A scroll does not reset the time.
                if (System.currentTimeMillis() - mClickTime < 800l){
                    if (getNoteListFragment() != null){
                        getNoteListFragment().scrollToTop();
                    }
                }else {
                    mClickTime = System.currentTimeMillis();
                }
                if (noteListFragment != null) {
                    noteListFragment.hideAllAddNewButton();
                }
            }
        });
        titleBar.hideTitlebarCenterTitle(true);
        titleBar.setRootBackgroundColor(ThemeUtils.getStatusBarColor(themeMode));
        int leftResId = ThemeUtils.getSettingIcon(themeMode);
        titleBar.setTitleLeftBtnListener(leftResId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.openDrawer(Gravity.START);
                if (noteListFragment != null) {
                    noteListFragment.hideAllAddNewButton();
                }
            }
        });
        int rightResId = ThemeUtils.getMoreIcon(themeMode);
        titleBar.setTitleRightBtnListener(rightResId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noteListFragment != null) {
                    noteListFragment.hideAllAddNewButton();
                }
                if (menuPopup == null) {
                    //增加menu的按钮事件，
                    menuPopup = new MenuPopup(EasyNoteActivity.this, "");
                    menuPopup.setMenuClickCallback(EasyNoteActivity.this);
                }
                // The popup top sits 10 px below the status bar plus the title bar height.
                int y = NoteUtils.getStatusBarHeight(EasyNoteActivity.this) + ((int)getResources().getDimension(ej.easyjoy.common.R.dimen.title_height)) + 10;
                int popupWidth = menuPopup.getWidth();
                // The right edge is kept 30 px in from the screen edge. Example: width 1080 and
                // popup 400 give x = 650.
                menuPopup.showDialog(NoteUtils.getWidth(EasyNoteActivity.this) - popupWidth - 30, y, R.style.dialog_anim_right_top);
            }
        });
        //设置按钮，点击之后会出现下拉列表
        titleBar.setTagButtonVisible(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标签按钮
                if (noteListFragment != null) {
                    noteListFragment.hideAllAddNewButton();
                }

                initTagPopup();
                int y = NoteUtils.getStatusBarHeight(EasyNoteActivity.this) + ((int)getResources().getDimension(ej.easyjoy.common.R.dimen.title_height)) + 10;
                // Centered horizontally. Example: width 1080 and item width 600 give x = (1080 -
                // 600) / 2 = 240.
                int popupWidth = tagSelectPopup.getItemWidth();
                // The tag list, the manage entry with the note count, and the current tag are
                // reloaded on every open, so the popup reflects changes made since the last time
                // it was shown.
                tagSelectPopup.setDataWithTagNumber(TagModel.getTagList(EasyNoteActivity.this));
                tagSelectPopup.addManagerTagAtTop(getNoteListFragment().getNoteSize());
                tagSelectPopup.setNoteListCurrentTag(getNoteListFragment().getAdapter().getTagModel());
                tagSelectPopup.showDialog((NoteUtils.getWidth(EasyNoteActivity.this) - popupWidth)/2, y, R.style.dialog_anim_center);
            }
        });

        // Assigned here rather than in onCreate; the drawer code and the back handling both rely
        // on this having run.
        root = (DrawerLayout) findViewById(R.id.root);
        root.setBackgroundResource(ThemeUtils.getMainBackground(themeMode));
    }

    /**
     * Time of the last tap that did not count as a double tap; compared against in the title bar's
     * double-click handler.
     */
    private long mClickTime = 0;
    @Override
    public void clickType(int type) {
        // The list gets the type and the popup's date order first, then the visible fragment
        // changes: type 0 shows the calendar and every other type shows the list.
        removeRest8SecondAd();
        Log.i("clickType:", "type:" + type);
        if (getNoteListFragment() != null){
            getNoteListFragment().clickType(type, menuPopup.isDateDown());
        }

        if (type == 0){
            menuPopup.setMenuItemBackground(0);
            select(2);
        }else {
            select(1);
        }
        // The popup closes after every choice, including one that leaves the same fragment
        // visible.
        menuPopup.dismissDialog();
    }

    /**
     * Builds the tag popup once. A chosen tag filters the list and updates the title label; a null
     * tag opens tag management.
     */
    private void initTagPopup() {
        if (tagSelectPopup == null) {
            tagSelectPopup = new TagSelectPopup(EasyNoteActivity.this);
            tagSelectPopup.setShowTagNoteNumber(true);
            tagSelectPopup.setListener(new TagSelectPopup.TagSelectListener() {
                @Override
                public void setTag(TagModel tagModel) {
                    tagSelectPopup.dismissDialog();
                    // The list is brought to the front before the tag is applied, even when the
                    // calendar was showing.
                    select(1);
                    //如果返回是空，代表需要标签管理
                    if (tagModel == null) {
                        Intent intent = new Intent(EasyNoteActivity.this, TagActivity.class);
                        intent.putExtra("tag_from_setting", false);
                        startActivityForResult(intent, Constant.ACTIVITY_CODE.TAG);
                    } else {
                        if (getNoteListFragment() != null){
                            getNoteListFragment().selectTag(tagModel);
                        }
                        // A tag whose text is this fixed marker gets the localized all-tags label
                        // instead of its own text.
                        if (tagModel.getTagText().equals("all_files_without_tags_by_our_________")){
                            titleBar.setLeftTagText(getResources().getString(R.string.all_tag_files));
                        }else {
                            titleBar.setLeftTagText(tagModel.getTagText());
                        }
                    }
                }
            });
        }
    }

    /**
     * -1 matches neither code, so the first select call always runs.
     */
    private int curFragmentCode = -1;
    /**
     * Shows fragment 1 (the list) or 2 (the calendar) in note_container. Other codes only hide
     * both fragments.
     */
    public void select(int code) {
        // A repeated code returns before any transaction is built, so fragments are not hidden and
        // shown again.
        if (code == curFragmentCode){
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        curFragmentCode = code;
        // Both fragments are hidden first, then the one wanted is shown or added, so only one is
        // visible after the commit.
        hideFragment(ft);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        switch (code) {
            case 1:
                // A fragment is added on its first visit and only shown afterwards, so it keeps
                // its state between switches.
                if (noteListFragment == null) {
                    noteListFragment = new NoteListFragment();
                    noteListFragment.setActivityHandle(mainHandler);
                    ft.add(R.id.note_container, noteListFragment);
                }else {
                    ft.show(noteListFragment);
                }
                // Right after the first add the adapter may still be null; then the menu highlight
                // is left as it is.
                if (noteListFragment != null && noteListFragment.getAdapter() != null){
                    updateMenuBackground(noteListFragment.getAdapter().getShowType());
                }
                break;
            case 2:
                if (calenderFragment == null) {
                    calenderFragment = new CalenderFragment();
                    ft.add(R.id.note_container, calenderFragment);
                } else {
                    ft.show(calenderFragment);
                }
                updateMenuBackground(noteListFragment.getAdapter().getShowType());
                break;
        }
        // commit schedules the transaction; it takes effect later on the main thread.
        ft.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
        if (noteListFragment != null) {
            ft.hide(noteListFragment);
        }
        if (calenderFragment != null) {
            ft.hide(calenderFragment);
        }
    }

    /**
     * The highlight goes through the handler rather than a direct call, so it runs on a later turn
     * of the main looper, and it is skipped if no menu popup exists yet.
     */
    private void updateMenuBackground(int showType){
        Message msg = new Message();
        msg.what = UPDATE_MENU_BACKGROUND;
        msg.arg1 = showType;
        mainHandler.sendMessage(msg);
    }

    public NoteListFragment getNoteListFragment() {
        return noteListFragment;
    }

    public int getCurFragmentCode() {
        return curFragmentCode;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops the fragment state saved under the support FragmentActivity's key (in the saved-state
        // registry's bundle). A recreated activity therefore restores no fragments, and select(1) adds
        // fresh ones. Without this, restored fragments would stay in note_container while
        // noteListFragment and calenderFragment start out null and get added a second time.
        outState.putParcelable("android:support:fragments", null);
        Bundle savedComponents = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        if (savedComponents != null) {
            savedComponents.remove("android:support:fragments");
        }
    }

    /**
     * The activity is held only through a WeakReference, so messages still queued do not keep a
     * destroyed activity in memory.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<EasyNoteActivity> mActivty;

        private MainHandler(EasyNoteActivity activity) {
            mActivty = new WeakReference<EasyNoteActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EasyNoteActivity activity = mActivty.get();
            super.handleMessage(msg);
            // Once the activity has been collected, get returns null and the message is dropped.
            if (activity != null){
                if (msg.what == UPDATE_TITLE_BTN_OK){
                    activity.titleBar.updateViewShowTitleBarBtn(true);
                }else if (msg.what == UPDATE_TITLE_BTN_FALSE){
                    activity.titleBar.updateViewShowTitleBarBtn(false);
                }else if (msg.what == UPDATE_MENU_BACKGROUND){
                    if (activity.menuPopup != null){
                        activity.menuPopup.setMenuItemBackground(msg.arg1);
                    }
                }
            }
        }
    }

    private long exitTime = 0;
    /**
     * Registered in onCreate for the locale-change action, and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            RecordApplication.Companion.getInstance().exit();
        }
    };

    private void showModuleExitAd(){
        Random random = new Random();
        int randonExit = random.nextInt(100);
        if(randonExit > 30){
            return;
        }
    }

    public void checkAdLoadResult(int type, int code){

    }

    /**
     * The first block reloads the list after note screens or tag management return. The second
     * clears the list's change flag after a note screen, or applies the reply from the fingerprint
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == Constant.ACTIVITY_CODE.NOTE_TEXT || requestCode == Constant.ACTIVITY_CODE.NOTE_VOICE || requestCode == Constant.ACTIVITY_CODE.CHECK_LIST || requestCode == Constant.ACTIVITY_CODE.NOTE_TEXT_CHECK
                || requestCode == Constant.ACTIVITY_CODE.TAG) && getNoteListFragment() != null) {
            // the note screens and tag management store in the note database and announce nothing: the list
            // is read again (all notes, so the title shows all tags)
            getNoteListFragment().onNoteChanged(0, 1);
            titleBar.setLeftTagText(getResources().getString(R.string.all_tag_files));
        }
        if (requestCode == Constant.ACTIVITY_CODE.NOTE_TEXT || requestCode == Constant.ACTIVITY_CODE.NOTE_VOICE || requestCode == Constant.ACTIVITY_CODE.CHECK_LIST){
            // The flag is only cleared here; the reload above has already run for these codes.
            if (getNoteListFragment() != null && getNoteListFragment().isNoteChange()){
                getNoteListFragment().setNoteChange(false);
            }
            showModuleExitAd();
        }else if (requestCode == Constant.ACTIVITY_CODE.NOTE_TEXT_CHECK){
            showModuleExitAd();
        }else if (requestCode == Constant.ACTIVITY_CODE.FINGER_PRINT && data != null){
            String closeIntent = data.getStringExtra("close_finger_print");
            String openIntent = data.getStringExtra("open_finger_print");
            // A reply to a close request carries the marker in the open extra, and both extras
            // must be present.
            if (closeIntent != null && openIntent != null && openIntent.equals("not_this_fun")){
                //关闭指纹
                if (closeIntent.equals("OFF")){
                    setFingerPrintState("OFF");
                }else {
                    // Any close reply other than OFF puts the switch back on; nothing is stored.
                    switchButton.setSwitch(true);
                }
            }
            // A reply to an open request is the mirror case: the marker is in the close extra.
            if (closeIntent != null && openIntent != null && closeIntent.equals("not_this_fun")){
                //打开指纹
                if (openIntent.equals("ON")){
                    setFingerPrintState("ON");
                }else {
                    // Any open reply other than ON puts the switch back off; nothing is stored.
                    switchButton.setSwitch(false);
                }
            }
        }
    }

    /**
     * Writes the single fingerPrint column through the application's DB service. The switch reads
     * this stored value at setup.
     */
    private void setFingerPrintState(String state){
        ContentValues values = new ContentValues();
        values.put("fingerPrint", state);
        RecordApplication.Companion.getInstance().getDbService().updateSettingById(values);
    }

    @Override
    protected void onDestroy() {
        // Unregistered only once; the field is nulled afterwards.
        if(screenListener != null){
            screenListener.unregisterListener();
            screenListener = null;
        }
        // Drops every callback registered with NoteDBTools.
        NoteDBTools.getInstance().removeAllCallback();
        RecordApplication.Companion.getInstance().setMainActivityStart(false);
        ((RecordApplication)getApplication()).removeActivity(this);
        super.onDestroy();

        // These steps run after super.onDestroy: the ad removal, the receiver unregistration and
        // the clearing of the handler queue.
        removeRest8SecondAd();
        unregisterReceiver(receiver);
        // A null token removes every pending message and callback, so no UPDATE_* message is
        // handled after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        System.gc();
    }

    @Override
    protected void onResume() {
        isScreenOffShow = false;
        super.onResume();
        if (noteListFragment != null){
            // The handler is handed to the list again on every resume, not only when the fragment
            // is created in select.
            noteListFragment.setActivityHandle(mainHandler);
        }
        // Paired with removeRest8SecondAd in onPause, onDestroy and clickType.
        setRest8SecondAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getNoteListFragment() != null){
            // Hides the list's keyboard cursor when the screen leaves the foreground.
            getNoteListFragment().hideKeyboardCursor();
        }
        removeRest8SecondAd();
    }

    @Override
    public void notifyByThemeChanged() {
        super.notifyByThemeChanged();
        // Re-reads the stored theme and repaints each surface that setup themed, including the
        // status bar and the list fragment.
        String theme = RecordApplication.Companion.getInstance().getDbService().getThemeMode();
        root.setBackgroundResource(ThemeUtils.getMainBackground(theme));
        titleBar.setRootBackgroundColor(ThemeUtils.getStatusBarColor(theme));
        leftTitleBar.setRootBackgroundColor(ThemeUtils.getStatusBarColor(theme));
        rightMenuView.setBackgroundResource(ThemeUtils.getEditBackground(theme));
        rightTitleBar.setRootBackgroundColor(ThemeUtils.getStatusBarColor(theme));
        StatusBarUtils.setStatusBarColor(this, ThemeUtils.getStatusBarColor(theme));
        noteListFragment.notifyByThemeChanged(theme);
    }

    /**
     * Closes at most one popup per call, checked in this order: the menu popup, the tag popup,
     * then the list fragment's own popups. It returns true when something was closed.
     */
    private boolean hideAllPopup(){
        if (menuPopup != null && menuPopup.isShowing()){
            menuPopup.dismissDialog();
            return true;
        }
        if (tagSelectPopup != null && tagSelectPopup.isShowing()){
            tagSelectPopup.dismissDialog();
            return true;
        }
        if (getNoteListFragment().hideAllPopup()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Each press does one thing and returns, in this order: close the left drawer, then the right
     * drawer, then one open popup, then the list's select or search mode, then the calendar back
     * to the list. Only when none of these applied does the press reach the default handling.
     */
    @Override
    public void onBackPressed() {
        if (noteListFragment != null) {
            noteListFragment.hideAllAddNewButton();
        }
        if (root.isDrawerVisible(Gravity.LEFT)){
            root.closeDrawer(Gravity.LEFT);
            return;
        }
        if (root.isDrawerVisible(Gravity.RIGHT)){
            root.closeDrawer(Gravity.RIGHT);
            return;
        }else {
            if (hideAllPopup()){
                return;
            }
        }
        // On the list, the fragment gets the press first; when backBtnAction returns true, the
        // press ends here.
        if (getCurFragmentCode() == 1){
            if (getNoteListFragment() != null){
                if (getNoteListFragment().backBtnAction()){
                    return;
                }
            }
        }

        // With baseMainFragment at 1, a press on the calendar returns to the list; a press on the
        // list falls through to super.
        if(baseMainFragment == 1){
            if (getCurFragmentCode() == 2){
                select(1);
                return;
            }
        }else {
            if(getCurFragmentCode() == 1){
                select(2);
                return;
            }
        }
        super.onBackPressed();
    }

    public void setTitleNumberText(String numberText){
        // The count view is made visible on every call before its text is set.
        findViewById(R.id.all_number_text).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.all_number_text)).setText(numberText);
    }

    private void mainFinish(){
        boolean isRecording = RecordService.getRecordService().isRecording();

        if (isRecording){
            moveTaskToBack(false);
        }else {
            RecordApplication.Companion.getInstance().exit();
        }
    }
}
