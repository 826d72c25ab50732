/*
 * Selects per-variant values by comparing context.getPackageName() against the four package
 * constants: pro, text, record and checker. Every method reads the package name again on each call
 * and tests it in an if/else chain; no state is kept between calls. Most getters give the pro
 * value to any package they do not match, so an unknown package behaves like pro. The results take
 * several forms: literal key strings, strings read from the context's Resources, drawable or
 * mipmap ids, or direct changes to the views passed in, such as the note-list count bar.
 */
package ej.easyfone.easynote.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ej.easyfone.easynote.Utils.NoteUtils;
import ej.easyfone.easynote.Utils.ThemeUtils;
import ej.easyfone.easynote.adapter.NoteListAdapter;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;

public class PackageNameVer {
    /**
     * These package names are the only inputs that choose a variant. EASY_NOTE_PRO_PKG is tested
     * explicitly only by getShareEndText and setAddNoteBackground; every other method reaches pro
     * through its final else.
     */
    public static final String EASY_NOTE_PRO_PKG = "ej.easyjoy.easynote.cn";
    public static final String EASY_NOTE_TEXT_PKG = "ej.easyjoy.easynote.text.cn";
    public static final String EASY_NOTE_RECORD_PKG = "ej.easyjoy.easyrecorder.cn";
    public static final String EASY_NOTE_CHECKER_PKG = "ej.easyjoy.easychecker.cn";

    /**
     * Updates the count bar inside view, which has four icon/text pairs: all, txt, record and
     * checker. The package and adapter.getShowType() decide which pairs are shown and what text
     * they get. Only context is null-checked, so view and adapter must be non-null.
     */
    public static void setNoteListBottomNum(Context context,View view, NoteListAdapter adapter, String allNumberStr){
        // A null context returns before any lookup, leaving the bar exactly as it was.
        if(context == null){
            return;
        }
        // findViewById returns null when an id is absent from view. Every branch below sets
        // visibility on all eight views, so each id must exist in the layout passed in.
        ImageView all_note_number = (ImageView) view.findViewById(R.id.all_note_number);
        TextView all_number_text = (TextView) view.findViewById(R.id.all_number_text);
        ImageView txt_note_number = (ImageView) view.findViewById(R.id.txt_note_number);
        TextView txt_number_text = (TextView) view.findViewById(R.id.txt_number_text);
        ImageView record_note_number = (ImageView) view.findViewById(R.id.record_note_number);
        TextView record_number_text = (TextView) view.findViewById(R.id.record_number_text);
        ImageView checker_note_number = (ImageView) view.findViewById(R.id.checker_note_number);
        TextView checker_number_text = (TextView) view.findViewById(R.id.checker_number_text);

        // Pro and any unrecognised package take this branch, which shows a breakdown chosen by
        // show type. The three single-purpose packages skip show type entirely and go to the else
        // branch.
        if (!context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)
                && !context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)
                && !context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            // Show type 2 shows all four pairs: the total with an arrow after it, then one count
            // per note kind. For allNumberStr "12" the first text becomes "12 --> ", followed by
            // the three computed counts.
            if (adapter.getShowType() == 2) {
                all_note_number.setVisibility(View.VISIBLE);
                all_number_text.setVisibility(View.VISIBLE);
                txt_note_number.setVisibility(View.VISIBLE);
                txt_number_text.setVisibility(View.VISIBLE);
                record_note_number.setVisibility(View.VISIBLE);
                record_number_text.setVisibility(View.VISIBLE);
                checker_note_number.setVisibility(View.VISIBLE);
                checker_number_text.setVisibility(View.VISIBLE);
                all_number_text.setText(allNumberStr+" --> ");
                // Unlike the total, these three counts come from NoteUtils applied to the
                // adapter's current model list, not from allNumberStr. They therefore reflect
                // whatever list the adapter holds at call time.
                txt_number_text.setText(String.valueOf(NoteUtils.getAllDocNumber(adapter.getmModelList())));
                record_number_text.setText(String.valueOf(NoteUtils.getAllRecordNumber(adapter.getmModelList())));
                checker_number_text.setText(String.valueOf(NoteUtils.getAllCheckNumber(adapter.getmModelList())));
            } else if (adapter.getShowType() == 3) {
                all_note_number.setVisibility(View.GONE);
                all_number_text.setVisibility(View.GONE);
                txt_note_number.setVisibility(View.VISIBLE);
                txt_number_text.setVisibility(View.VISIBLE);
                record_note_number.setVisibility(View.GONE);
                record_number_text.setVisibility(View.GONE);
                checker_note_number.setVisibility(View.GONE);
                checker_number_text.setVisibility(View.GONE);
                // Here allNumberStr goes into the txt pair with no suffix, unlike the all pair in
                // type 2.
                txt_number_text.setText(allNumberStr);
            } else if (adapter.getShowType() == 4) {
                all_note_number.setVisibility(View.GONE);
                all_number_text.setVisibility(View.GONE);
                txt_note_number.setVisibility(View.GONE);
                txt_number_text.setVisibility(View.GONE);
                record_note_number.setVisibility(View.VISIBLE);
                record_number_text.setVisibility(View.VISIBLE);
                checker_note_number.setVisibility(View.GONE);
                checker_number_text.setVisibility(View.GONE);
                record_number_text.setText(allNumberStr);
            } else if (adapter.getShowType() == 5) {
                all_note_number.setVisibility(View.GONE);
                all_number_text.setVisibility(View.GONE);
                txt_note_number.setVisibility(View.GONE);
                txt_number_text.setVisibility(View.GONE);
                record_note_number.setVisibility(View.GONE);
                record_number_text.setVisibility(View.GONE);
                checker_note_number.setVisibility(View.VISIBLE);
                checker_number_text.setVisibility(View.VISIBLE);
                checker_number_text.setText(allNumberStr);
            }
        } else {
            // The text, record and checker packages show only the total pair, with a colon
            // appended. For allNumberStr "7" the text becomes "7:".
            all_note_number.setVisibility(View.VISIBLE);
            all_number_text.setVisibility(View.VISIBLE);
            txt_note_number.setVisibility(View.GONE);
            txt_number_text.setVisibility(View.GONE);
            record_note_number.setVisibility(View.GONE);
            record_number_text.setVisibility(View.GONE);
            checker_note_number.setVisibility(View.GONE);
            checker_number_text.setVisibility(View.GONE);
            all_number_text.setText(allNumberStr+":");
        }
    }

    /**
     * Returns a fixed key string per variant, testing text, record and checker in that order. Pro
     * and any unrecognised package get the pro key.
     */
    public static String getUmengId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_UMENG_APP_KEY_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_UMENG_APP_KEY_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_UMENG_APP_KEY_CHECKER";
        }else{
            return "YOUR_UMENG_APP_KEY_PRO";
        }
    }

    /**
     * Sets visibility in every case. It hides view for text, record and checker and shows it for
     * pro or an unknown package, overriding any earlier visibility.
     */
    public static void differVerShouldShowThisView(Context context,View view){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            view.setVisibility(View.GONE);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            view.setVisibility(View.GONE);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    public static String getShareEndText(Context context, String initText){
        // Each branch reads a different string resource. Only pro uses R.string.app_name, while
        // text and checker use their suffixed names.
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_PRO_PKG)){
            initText += "\n";
            initText += "\u2014"+"来自"+context.getResources().getString(R.string.app_name);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            initText += "\n";
            initText += "\u2014"+"来自"+context.getResources().getString(R.string.app_name_text);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            initText += "\n";
            initText += "\u2014"+"来自"+context.getResources().getString(R.string.app_name_checker);
        }

        // The record package and any unrecognised package match no branch, so they get initText
        // back unchanged.
        return initText;
    }

    /**
     * Only the record package gets a distinct watermark icon. Text, checker, pro and any unknown
     * package all return water_mark_icon.
     */
    public static int getMarkWaterIcon(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return R.mipmap.water_mark_icon_record;
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return R.mipmap.water_mark_icon;
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return R.mipmap.water_mark_icon;
        }else{
            return R.mipmap.water_mark_icon;
        }
    }

    /**
     * Record and checker each have their own notification icon. Text, pro and unknown packages
     * share notify_icon.
     */
    public static int getNotifyIcon(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return R.mipmap.notify_icon_record;
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return R.mipmap.notify_icon;
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return R.mipmap.notify_icon_checker;
        }else{
            return R.mipmap.notify_icon;
        }
    }

    /**
     * Each variant maps to a different mipmap. Only the record branch returns a finger_* resource;
     * text, checker and pro return about-screen icons.
     */
    public static int getFingerPrintIcon(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return R.mipmap.finger_icon_record;
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return R.mipmap.about_text_icon;
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return R.mipmap.about_checker_icon;
        }else{
            return R.mipmap.about_logo;
        }
    }

    /**
     * Returns one logo mipmap per variant. Pro and any unrecognised package fall to
     * start_logo_icon.
     */
    public static int getAppIcon(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return R.mipmap.logo_record_icon;
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return R.mipmap.logo_text_icon;
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return R.mipmap.logo_checker_icon;
        }else{
            return R.mipmap.start_logo_icon;
        }
    }

    /**
     * There is no else branch, so an unknown package leaves the ImageView's current image in
     * place. Only pro follows the theme: it reads the theme mode through RecordApplication's
     * database service on every call, so that service must be reachable when this runs. The other
     * variants use fixed drawables.
     */
    public static void setAddNoteBackground(Context context,ImageView addNewNote){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_PRO_PKG)){
            addNewNote.setImageResource(ThemeUtils.getNewNoteRootIcon(RecordApplication.Companion.getInstance().getDbService().getThemeMode()));
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            addNewNote.setImageResource(R.drawable.add_new_note_background);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            addNewNote.setImageResource(R.drawable.add_new_note_background_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            addNewNote.setImageResource(R.drawable.add_new_note_background_checker);
        }
    }


    /**
     * Returns a literal id string per variant. Like every QQ and TT getter, it tests text, record
     * and checker in that order and gives the pro value to everything else. A new package constant
     * therefore needs a branch in each of these getters.
     */
    public static String getQQAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_QQ_APP_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_QQ_APP_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_QQ_APP_ID_CHECKER";
        }else{
            return "YOUR_QQ_APP_ID_PRO";
        }
    }

    /**
     * Same lookup order as getQQAppId, returning the splash id for the matched variant or the pro
     * id by default.
     */
    public static String getQQSplashId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_QQ_SPLASH_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_QQ_SPLASH_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_QQ_SPLASH_ID_CHECKER";
        }else{
            return "YOUR_QQ_SPLASH_ID_PRO";
        }
    }


    /**
     * Same three-way test plus default, returning the exit id string for the variant.
     */
    public static String getQQExitAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_QQ_EXIT_APP_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_QQ_EXIT_APP_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_QQ_EXIT_APP_ID_CHECKER";
        }else{
            return "YOUR_QQ_EXIT_APP_ID_PRO";
        }
    }


    /**
     * Same three-way test, returning the screen-off id. Unknown packages get the pro string.
     */
    public static String getQQScreenOffAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_QQ_SCREEN_OFF_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_QQ_SCREEN_OFF_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_QQ_SCREEN_OFF_ID_CHECKER";
        }else{
            return "YOUR_QQ_SCREEN_OFF_ID_PRO";
        }
    }

    /**
     * Same lookup order as the other QQ getters, returning the support id string for the matched
     * branch.
     */
    public static String getQQSupportAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_QQ_SUPPORT_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_QQ_SUPPORT_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_QQ_SUPPORT_ID_RECORD";
        }else{
            return "YOUR_QQ_SUPPORT_ID_PRO";
        }
    }

    /**
     * Same three-way test plus pro default, returning the 8-second id string.
     */
    public static String getQQ8SecondAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_QQ_8_SECOND_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_QQ_8_SECOND_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_QQ_8_SECOND_ID_CHECKER";
        }else{
            return "YOUR_QQ_8_SECOND_ID_PRO";
        }
    }

    /**
     * Same three-way test, returning the exit-dialog id. The final else covers pro and any
     * unrecognised package.
     */
    public static String getQQExitDialogId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_QQ_EXIT_DIALOG_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_QQ_EXIT_DIALOG_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_QQ_EXIT_DIALOG_ID_CHECKER";
        }else{
            return "YOUR_QQ_EXIT_DIALOG_ID_PRO";
        }
    }

    /**
     * The TT getters from here on mirror the QQ ones: they test text, then record, then checker,
     * and the final else returns the pro string.
     */
    public static String getTTAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_TT_APP_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_TT_APP_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_TT_APP_ID_CHECKER";
        }else{
            return "YOUR_TT_APP_ID_PRO";
        }
    }

    /**
     * Returns the TT splash id for the matched variant, or the pro id by default.
     */
    public static String getTTSplashId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_TT_SPLASH_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_TT_SPLASH_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_TT_SPLASH_ID_CHECKER";
        }else{
            return "YOUR_TT_SPLASH_ID_PRO";
        }
    }

    /**
     * Returns the TT full-screen video id string per variant, with pro as the default.
     */
    public static String getTTFullScreenVideoId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_TT_FULL_SCREEN_VIDEO_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_TT_FULL_SCREEN_VIDEO_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_TT_FULL_SCREEN_VIDEO_ID_CHECKER";
        }else{
            return "YOUR_TT_FULL_SCREEN_VIDEO_ID_PRO";
        }
    }

    /**
     * Returns the TT exit id per variant. Unrecognised packages receive the pro value.
     */
    public static String getTTExitAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_TT_EXIT_APP_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_TT_EXIT_APP_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_TT_EXIT_APP_ID_CHECKER";
        }else{
            return "YOUR_TT_EXIT_APP_ID_PRO";
        }
    }

    /**
     * Returns the TT screen-off id per variant, with pro as the fallback.
     */
    public static String getTTScreenOffAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_TT_SCREEN_OFF_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_TT_SCREEN_OFF_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_TT_SCREEN_OFF_ID_CHECKER";
        }else{
            return "YOUR_TT_SCREEN_OFF_ID_PRO";
        }
    }

    /**
     * Returns the TT 8-second id per variant, using the same text, record, checker order.
     */
    public static String getTT8SecondAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_TT_8_SECOND_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_TT_8_SECOND_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_TT_8_SECOND_ID_CHECKER";
        }else{
            return "YOUR_TT_8_SECOND_ID_PRO";
        }
    }

    /**
     * Returns the TT support id per variant. The else branch serves pro and unknown packages.
     */
    public static String getTTSupportAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)){
            return "YOUR_TT_SUPPORT_ID_TEXT";
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)){
            return "YOUR_TT_SUPPORT_ID_RECORD";
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return "YOUR_TT_SUPPORT_ID_CHECKER";
        }else{
            return "YOUR_TT_SUPPORT_ID_PRO";
        }
    }

    /**
     * From here on, getters read ids from string resources through context.getResources() instead
     * of returning literals. Each variant's value lives under a resource name suffixed _text,
     * _record or _checker, and pro uses the unsuffixed name. Adding a variant means adding both a
     * branch and the matching resource.
     */
    public static String getGoogleAppId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.admob_app_id_text);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.admob_app_id_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.admob_app_id_checker);
        }else{
            return context.getResources().getString(R.string.admob_app_id);
        }
    }
    /**
     * Resolves the admob ad_setting_reset string for the variant. The unsuffixed resource is used
     * for pro and unknown packages.
     */
    public static String getWaiting8SGoogleAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.admob_ad_setting_reset_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.admob_ad_setting_reset_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)){
            return context.getResources().getString(R.string.admob_ad_setting_reset_checker);
        }else{
            return context.getResources().getString(R.string.admob_ad_setting_reset);
        }
    }
    /**
     * Resolves the facebook ad_setting_reset string for the variant. It follows the same suffix
     * scheme as getWaiting8SGoogleAdId.
     */
    public static String getWaiting8SFacebookAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_setting_reset_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_setting_reset_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_setting_reset_checker);
        }else{
            return context.getResources().getString(R.string.facebook_ad_setting_reset);
        }
    }
    /**
     * Resolves the admob ad_user_present string per variant, with the unsuffixed name as the
     * default.
     */
    public static String getScreenOnOffGoogleAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.admob_ad_user_present_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.admob_ad_user_present_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.admob_ad_user_present_checker);
        }else{
            return context.getResources().getString(R.string.admob_ad_user_present);
        }
    }
    /**
     * Resolves the facebook ad_user_present string per variant, following the same suffix scheme.
     */
    public static String getScreenOnOffFacebookAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_user_present_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_user_present_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_user_present_checker);
        }else{
            return context.getResources().getString(R.string.facebook_ad_user_present);
        }
    }
    /**
     * Resolves the admob exit_ad_id string for the variant. Pro and any unrecognised package get
     * the unsuffixed resource.
     */
    public static String getExitAppGoogleAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.admob_exit_ad_id_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.admob_exit_ad_id_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.admob_exit_ad_id_checker);
        }else{
            return context.getResources().getString(R.string.admob_exit_ad_id);
        }
    }

    /**
     * Resolves the facebook ad_exit_app_id string per variant, using the unsuffixed name as the
     * default.
     */
    public static String getExitAppFacebookAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_exit_app_id_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_exit_app_id_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_exit_app_id_checker);
        }else{
            return context.getResources().getString(R.string.facebook_ad_exit_app_id);
        }
    }
    /**
     * Resolves the facebook ad_edit_note_id string per variant. Text, record and checker are
     * tested first.
     */
    public static String getEditNoteFacebookAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_edit_note_id_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_edit_note_id_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_edit_note_id_checker);
        }else{
            return context.getResources().getString(R.string.facebook_ad_edit_note_id);
        }
    }

    /**
     * Resolves the admob edit_ad_id string per variant, with the unsuffixed resource for pro.
     */
    public static String getEditNoteGoogleAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.admob_edit_ad_id_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.admob_edit_ad_id_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.admob_edit_ad_id_checker);
        }else{
            return context.getResources().getString(R.string.admob_edit_ad_id);
        }
    }
    /**
     * Resolves the facebook ad_list_id string per variant, using the same suffix scheme as the
     * other resource getters.
     */
    public static String getNativeFacebookAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_list_id_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_list_id_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_list_id_checker);
        }else{
            return context.getResources().getString(R.string.facebook_ad_list_id);
        }
    }
    /**
     * Resolves the facebook ad_move_left string per variant, with the unsuffixed name as the
     * default.
     */
    public static String getMoveLeftFacebookAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_move_left_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_move_left_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_move_left_checker);
        }else{
            return context.getResources().getString(R.string.facebook_ad_move_left);
        }
    }
    /**
     * Resolves the admob ad_move_left string per variant. Pro and unknown packages share the
     * unsuffixed resource.
     */
    public static String getMoveLeftGoogleAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.admob_ad_move_left_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.admob_ad_move_left_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.admob_ad_move_left_checker);
        }else{
            return context.getResources().getString(R.string.admob_ad_move_left);
        }
    }
    /**
     * Resolves the admob setting_support_us string per variant, following the same text, record,
     * checker order.
     */
    public static String getSupportUsGoogleAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.admob_setting_support_us_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.admob_setting_support_us_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.admob_setting_support_us_checker);
        }else{
            return context.getResources().getString(R.string.admob_setting_support_us);
        }
    }
    /**
     * Resolves the facebook ad_support_us string per variant, with the unsuffixed resource as the
     * fallback.
     */
    public static String getSupportUsFacebookAdId(Context context){
        if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_TEXT_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_support_us_text);
        } else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_RECORD_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_support_us_record);
        }else if(context.getPackageName().equals(PackageNameVer.EASY_NOTE_CHECKER_PKG)) {
            return context.getResources().getString(R.string.facebook_ad_support_us_checker);
        }else{
            return context.getResources().getString(R.string.facebook_ad_support_us);
        }
    }
}
