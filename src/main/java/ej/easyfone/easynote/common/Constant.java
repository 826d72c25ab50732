/*
 * Holds the app's shared constants as static finals and nested interfaces, whose fields are
 * implicitly public static final. It covers switches, string keys, store link prefixes,
 * share-target package names, analytics labels, request codes, paper file names, text sizes, theme
 * names, note-action codes, share font sizes, and ad slot IDs grouped by network and by checker,
 * text and record variant. Nothing here holds behaviour or mutable state, so correctness rests
 * only on callers comparing against these exact values.
 */
package ej.easyfone.easynote.common;

public class Constant {
    //true表示启用友盟统计，false为停用
    public static final boolean uMengTongJi = true;
    /**
     * Plain on/off switch with no setter; changing it means editing this source.
     */
    public static final boolean IS_CN_AD = true;

    /**
     * Fixed name strings; any code matching on them needs the identical value, so renaming a value
     * affects every comparison against it.
     */
    public static final String CHECK_LIST_TITLE = "Checklist";
    public static final String FILE_TITLE = "easynote";
    public static final String SHARE_FILE_TITLE = "share_easynote_text";
    /**
     * Both sides that compare against these key strings must use the same constant for a lookup to
     * match.
     */
    public static final String COMMON_REQUEST_RESULT =
            "common_request_result";
    public static final String Finger_Print_REQUEST_RESULT =
            "Finger_Print_Activity";
    public static final String NO_NEED_TO_SHOW_FINGER_PRINT = "NO_NEED_TO_SHOW_FINGER_PRINT";

    /**
     * The prefix ends right after pkgname=, so a package name has to be appended to form a full
     * link.
     */
    public static final String EASY_NOTE_DOWNLOAD_URL
            = "http://a.app.qq.com/o/simple.jsp?pkgname=";

    /**
     * Same form for the other store: the string ends at id= and expects a package name after it.
     */
    public static final String EASY_NOTE_DOWNLOAD_URL_GOOGLE
            = "https://play.google.com/store/apps/details?id=";

    /**
     * Android package names of share-target apps, letting code address a specific app by package.
     */
    public interface SHARE_APP_PKG {
        String Facebook = "com.facebook.katana";
        String Messenger = "com.facebook.orca";
        String Wechat = "com.tencent.mm";
        String Line = "jp.naver.line.android";
        String Skype = "com.skype.raider";
        String LinkedIn = "com.linkedin.android";
        String Telegram_Messenger = "org.telegram.messenger";
        String WhatsApp = "com.whatsapp";
        String Snapchat = "com.snapchat.android";
    }
    /**
     * Label strings under FIREBASE; values ending in a colon, such as SHARE_TO and
     * ALL_NOTE_NUMBER, read as prefixes with a value appended after the colon.
     */
    public interface FIREBASE{
        String ALL_FILES = "all files";
        String CHECK_LIST_ONLY = "check list only";
        String RECORD_ONLY = "record only";
        String DOCUMENT_ONLY = "document only";
        String NEW_NOTE = "new note";
        String SELECT_MODE = "select mode";
        String SELECT_MODE_DELETE = "select mode delete";
        String SELECT_MODE_CANCEL = "select mode cancel";
        String SETTING_IMPORT = "setting import";
        String SETTING_BACKUP = "setting backup";
        String SETTING_FINGER_PRINT = "setting finger print:";
        String SETTING_DEFAULT_BACKGROUND = "setting default background";
        String SETTING_BACKGROUND = "setting background";
        /**
         * Holds note date down: despite the UP in its name; code matching on it sees this value.
         */
        String DATE_UP = "note date down:";
        String ALL_NOTE_NUMBER = "all note num:";
        String CHECKER_NOTE_NUMBER = "checklist note num:";
        String TEXT_NOTE_NUMBER = "text note num:";
        String RECORD_NOTE_NUMBER = "record note num:";
        String CHECK_LIST_NOTE = "check list note:";
        String RECORD_NOTE = "record note:";
        String NEW_NOTE_LONG = "new note long click";
        String OPEN_APP = "open app";
        String LONG_CLICK = "long click action";
        String SHARE_TO = "share to:";
    }



    /**
     * 512000 is 500 × 1024; declared long so comparisons with long sizes need no cast.
     */
    public static final long MAX_TEXT_SIZE = 512000;

    /**
     * Codes run consecutively from 10000 to 10018 with no repeats, so each can be told apart; the
     * next free code is 10019.
     */
    public interface ACTIVITY_CODE {
        int EASY_NOTE = 10000;
        int FINGER_PRINT = 10001;
        int SETTING = 10002;
        int NOTE_TEXT = 10003;
        int NOTE_VOICE = 10004;
        int BACKGROUND = 10005;
        int ABOUT_US = 10006;
        int PRIVACY_POLICY = 10007;
        int CALENDER = 10008;
        int CHECK_LIST = 10009;
        int TAG = 10010;
        int THEME = 10011;
        int NOTE_TEXT_CHECK = 10012;
        int SHORTCUT = 10013;
        int DONATE_US = 10014;
        int USER_AGREEMENT = 10015;
        int AD = 10016;
        int SHOW_AD = 10017;
        int SHARE = 10018;
    }

    /**
     * File names with extensions: PAPER_ONE and PAPER_TWO are .jpg and the other three .png, so a
     * lookup must use the exact name.
     */
    public interface DEFAULT_PAPER_NAME {
        String PAPER_ONE = "paper_one.jpg";
        String PAPER_TWO = "paper_two.jpg";
        String PAPER_THREE = "paper_three.png";
        String PAPER_FOUR = "paper_four.png";
        String PAPER_DEFAULT = "paper_default.png";
    }

    /**
     * Each name pairs with the int of the same prefix; by value the order is SMALLER 12, SMALL 15,
     * MIDDLE 17, BIG 21, BIGGER 26.
     */
    public interface TextSize {
        String SMALL = "small";
        String MIDDLE = "middle";
        String BIG = "big";
        String SMALLER = "smaller";
        String BIGGER = "bigger";

        int SMALL_SIZE = 15;
        int MIDDLE_SIZE = 17;
        int BIG_SIZE = 21;
        int SMALLER_SIZE = 12;
        int BIGGER_SIZE = 26;
    }

    /**
     * Uppercase strings, and equals comparisons against them are case-sensitive.
     */
    public interface ON_OFF {
        String ON = "ON";
        String OFF = "OFF";
    }

    /**
     * NORMAL_BLUE holds light rather than a colour name, and each _1 value is a string distinct
     * from its base.
     */
    public interface THEME_MODE {
        String NORMAL_BLUE = "light";
        String RED = "red_theme";
        String RED_1 = "red_theme_1";
        String GRAY = "gray_theme";
        String ORG = "orange_theme";
        String ORG_1 = "orange_theme_1";
        String BLUE_1 = "blue_theme_1";
        String CYAN = "cyan_theme";
        String CYAN_1 = "cyan_theme_1";
    }
    /**
     * Distinct codes 1 to 3 for a changed note, a finished import and a deletion.
     */
    public interface NOTEAction{
        int NOTE_CHANGED = 1;
        int NOTE_IMPORT_OVER = 2;
        int NOTE_DELETE = 3;
    }
    /**
     * Boxed Integer rather than int, so these two are not compile-time constants and are unboxed
     * wherever an int is needed.
     */
    public static final Integer FONT_SIZE_SHARE = 23;
    public static final Integer FONT_SIZE_SHARE_DE = 31;

    //tencent start -------------------------------------------------------
    public static final String QQ_AD_APP_ID = "YOUR_QQ_AD_APP_ID";

    /**
     * First ad network group: one app ID plus one slot ID per placement named in the suffix.
     */
    public static final String QQ_AD_8S_ID = "YOUR_QQ_AD_8S_ID";
    public static final String QQ_AD_LOGO_ID = "YOUR_QQ_AD_LOGO_ID";

    public static final String QQ_AD_EXIT_APP_ID = "YOUR_QQ_AD_EXIT_APP_ID";
    public static final String QQ_AD_EXIT_DIALOG_ID = "YOUR_QQ_AD_EXIT_DIALOG_ID";
    public static final String QQ_AD_EDIT_NOTE_ID = "YOUR_QQ_AD_EDIT_NOTE_ID";
    public static final String QQ_AD_MOVE_LEFT_ID = "YOUR_QQ_AD_MOVE_LEFT_ID";
    public static final String QQ_AD_SCREEN_OFF_ID = "YOUR_QQ_AD_SCREEN_OFF_ID";
    public static final String QQ_AD_SUPPORT_ID = "YOUR_QQ_AD_SUPPORT_ID";
    public static final String QQ_AD_SETTING_BANNER_ID = "YOUR_QQ_AD_SETTING_BANNER_ID";

    //tencent checker start -------------------------------------------------------

    public static final String CHECKER_QQ_AD_APP_ID = "YOUR_CHECKER_QQ_AD_APP_ID";
    /**
     * The checker variant has no MOVE_LEFT or SETTING_BANNER slot, unlike the main group.
     */
    public static final String CHECKER_QQ_AD_8S_ID = "YOUR_CHECKER_QQ_AD_8S_ID";
    public static final String CHECKER_QQ_AD_LOGO_ID = "YOUR_CHECKER_QQ_AD_LOGO_ID";
    public static final String CHECKER_QQ_AD_EXIT_APP_ID = "YOUR_CHECKER_QQ_AD_EXIT_APP_ID";
    public static final String CHECKER_QQ_AD_EXIT_DIALOG_ID = "YOUR_CHECKER_QQ_AD_EXIT_DIALOG_ID";
    public static final String CHECKER_QQ_AD_EDIT_NOTE_ID = "YOUR_CHECKER_QQ_AD_EDIT_NOTE_ID";
    public static final String CHECKER_QQ_AD_SCREEN_OFF_ID = "YOUR_CHECKER_QQ_AD_SCREEN_OFF_ID";
    /**
     * Same string as RECORD_QQ_AD_SUPPORT_ID but a separate literal, so editing one leaves the
     * other unchanged.
     */
    public static final String CHECKER_QQ_AD_SUPPORT_ID = "YOUR_QQ_AD_SHARED_SUPPORT_ID";


    //tencent checker end -------------------------------------------------------

    //tencent text and record start --------------------------------------------------
    public static final String TEXT_QQ_AD_APP_ID = "YOUR_TEXT_QQ_AD_APP_ID";

    /**
     * Text variant IDs; its SUPPORT and SETTING_BANNER entries sit further down, after the record
     * group.
     */
    public static final String TEXT_QQ_AD_8S_ID = "YOUR_TEXT_QQ_AD_8S_ID";
    public static final String TEXT_QQ_AD_LOGO_ID = "YOUR_TEXT_QQ_AD_LOGO_ID";

    public static final String TEXT_QQ_AD_EXIT_APP_ID = "YOUR_TEXT_QQ_AD_EXIT_APP_ID";
    public static final String TEXT_QQ_AD_EXIT_DIALOG_ID = "YOUR_TEXT_QQ_AD_EXIT_DIALOG_ID";
    public static final String TEXT_QQ_AD_EDIT_NOTE_ID = "YOUR_TEXT_QQ_AD_EDIT_NOTE_ID";
    public static final String TEXT_QQ_AD_MOVE_LEFT_ID = "YOUR_TEXT_QQ_AD_MOVE_LEFT_ID";
    public static final String TEXT_QQ_AD_SCREEN_OFF_ID = "YOUR_TEXT_QQ_AD_SCREEN_OFF_ID";
    public static final String RECORD_QQ_AD_APP_ID = "YOUR_RECORD_QQ_AD_APP_ID";

    /**
     * Record variant IDs, with the same placements as the text group up to SCREEN_OFF plus a
     * SUPPORT slot.
     */
    public static final String RECORD_QQ_AD_8S_ID = "YOUR_RECORD_QQ_AD_8S_ID";
    public static final String RECORD_QQ_AD_LOGO_ID = "YOUR_RECORD_QQ_AD_LOGO_ID";

    public static final String RECORD_QQ_AD_EXIT_APP_ID = "YOUR_RECORD_QQ_AD_EXIT_APP_ID";
    public static final String RECORD_QQ_AD_EXIT_DIALOG_ID = "YOUR_RECORD_QQ_AD_EXIT_DIALOG_ID";
    public static final String RECORD_QQ_AD_EDIT_NOTE_ID = "YOUR_RECORD_QQ_AD_EDIT_NOTE_ID";
    public static final String RECORD_QQ_AD_MOVE_LEFT_ID = "YOUR_RECORD_QQ_AD_MOVE_LEFT_ID";
    public static final String RECORD_QQ_AD_SCREEN_OFF_ID = "YOUR_RECORD_QQ_AD_SCREEN_OFF_ID";
    public static final String RECORD_QQ_AD_SUPPORT_ID = "YOUR_QQ_AD_SHARED_SUPPORT_ID";

    public static final String TEXT_QQ_AD_SUPPORT_ID = "YOUR_TEXT_QQ_AD_SUPPORT_ID";
    public static final String TEXT_QQ_AD_SETTING_BANNER_ID = "YOUR_TEXT_QQ_AD_SETTING_BANNER_ID";
    //tencent text and record end --------------------------------------------------

    //tencent end -------------------------------------------------------

    //baidu start -------------------------------------------------------
    public static final String BAIDU_AD_APP_ID = "YOUR_BAIDU_AD_APP_ID";
    /**
     * Second ad network: one app ID plus placement IDs using the same suffix scheme.
     */
    public static final String BAIDU_AD_8S_ID = "YOUR_BAIDU_AD_8S_ID";
    public static final String BAIDU_AD_LOGO_ID = "YOUR_BAIDU_AD_LOGO_ID";
    public static final String BAIDU_AD_EXIT_APP_ID = "YOUR_BAIDU_AD_EXIT_APP_ID";
    public static final String BAIDU_AD_EDIT_NOTE_ID = "YOUR_BAIDU_AD_EDIT_NOTE_ID";
    public static final String BAIDU_AD_SCREEN_OFF_ID = "YOUR_BAIDU_AD_SCREEN_OFF_ID";
    public static final String BAIDU_AD_SUPPORT_ID = "YOUR_BAIDU_AD_SUPPORT_ID";
    /**
     * Holds the same string as BAIDU_AD_SUPPORT_ID, so both names resolve to one ID.
     */
    public static final String BAIDU_AD_MOVE_LEFT_ID = "YOUR_BAIDU_AD_SUPPORT_ID";
    public static final String BAIDU_AD_SETTING_BANNER_ID = "YOUR_BAIDU_AD_SETTING_BANNER_ID";

    //baidu end -------------------------------------------------------

    //tt start -------------------------------------------------------
    public static final String TT_AD_APP_ID = "YOUR_TT_AD_APP_ID";
    /**
     * Third ad network group, which adds FULLSCREEN_VIDEO and has no exit-dialog, edit-note or
     * move-left slot.
     */
    public static final String TT_AD_8S_ID = "YOUR_TT_AD_8S_ID";
    public static final String TT_AD_LOGO_ID = "YOUR_TT_AD_LOGO_ID";
    public static final String TT_AD_EXIT_APP_ID = "YOUR_TT_AD_EXIT_APP_ID";
    public static final String TT_AD_FULLSCREEN_VIDEO_ID = "YOUR_TT_AD_FULLSCREEN_VIDEO_ID";
    public static final String TT_AD_SCREEN_OFF_ID = "YOUR_TT_AD_SCREEN_OFF_ID";
    public static final String TT_AD_SUPPORT_ID = "YOUR_TT_AD_SUPPORT_ID";

    //tt end -------------------------------------------------------


    //tt checker, text and record start -------------------------------------------------------
    public static final String CHECKER_TT_AD_APP_ID = "YOUR_CHECKER_TT_AD_APP_ID";
    /**
     * Checker, text and record copies follow, each with the same seven entries as the group above.
     */
    public static final String CHECKER_TT_AD_8S_ID = "YOUR_CHECKER_TT_AD_8S_ID";
    public static final String CHECKER_TT_AD_LOGO_ID = "YOUR_CHECKER_TT_AD_LOGO_ID";
    public static final String CHECKER_TT_AD_EXIT_APP_ID = "YOUR_CHECKER_TT_AD_EXIT_APP_ID";
    public static final String CHECKER_TT_AD_FULLSCREEN_VIDEO_ID = "YOUR_CHECKER_TT_AD_FULLSCREEN_VIDEO_ID";
    public static final String CHECKER_TT_AD_SCREEN_OFF_ID = "YOUR_CHECKER_TT_AD_SCREEN_OFF_ID";
    public static final String CHECKER_TT_AD_SUPPORT_ID = "YOUR_CHECKER_TT_AD_SUPPORT_ID";

    /**
     * Text variant of the third network, one entry per placement in the same order.
     */
    public static final String TEXT_TT_AD_APP_ID = "YOUR_TEXT_TT_AD_APP_ID";
    public static final String TEXT_TT_AD_8S_ID = "YOUR_TEXT_TT_AD_8S_ID";
    public static final String TEXT_TT_AD_LOGO_ID = "YOUR_TEXT_TT_AD_LOGO_ID";
    public static final String TEXT_TT_AD_EXIT_APP_ID = "YOUR_TEXT_TT_AD_EXIT_APP_ID";
    public static final String TEXT_TT_AD_FULLSCREEN_VIDEO_ID = "YOUR_TEXT_TT_AD_FULLSCREEN_VIDEO_ID";
    public static final String TEXT_TT_AD_SCREEN_OFF_ID = "YOUR_TEXT_TT_AD_SCREEN_OFF_ID";
    public static final String TEXT_TT_AD_SUPPORT_ID = "YOUR_TEXT_TT_AD_SUPPORT_ID";

    /**
     * Record variant of the third network, same seven-entry layout.
     */
    public static final String RECORD_TT_AD_APP_ID = "YOUR_RECORD_TT_AD_APP_ID";
    public static final String RECORD_TT_AD_8S_ID = "YOUR_RECORD_TT_AD_8S_ID";
    public static final String RECORD_TT_AD_LOGO_ID = "YOUR_RECORD_TT_AD_LOGO_ID";
    public static final String RECORD_TT_AD_EXIT_APP_ID = "YOUR_RECORD_TT_AD_EXIT_APP_ID";
    public static final String RECORD_TT_AD_FULLSCREEN_VIDEO_ID = "YOUR_RECORD_TT_AD_FULLSCREEN_VIDEO_ID";
    public static final String RECORD_TT_AD_SCREEN_OFF_ID = "YOUR_RECORD_TT_AD_SCREEN_OFF_ID";
    public static final String RECORD_TT_AD_SUPPORT_ID = "YOUR_RECORD_TT_AD_SUPPORT_ID";
    //tt checker, text and record end -------------------------------------------------------
}
