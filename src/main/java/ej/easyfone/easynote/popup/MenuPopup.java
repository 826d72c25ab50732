/*
 * Builds a drop-down menu popup that filters notes by type (all, documents, recordings, check
 * lists) and also offers a tag entry and a hidden calendar entry. createDialogView inflates the
 * layout and caches mView plus the count views. Every later setter reads those fields, so each one
 * needs that method to have run first. A click on an entry dismisses the popup, highlights the
 * chosen type row for the four type entries, and passes a MenuClickCallback constant to the
 * registered callback. The theme string is read only when a highlight is drawn, so setTheme
 * affects the next setMenuItemBackground call.
 */
package ej.easyfone.easynote.popup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ej.easyfone.easynote.Utils.NoteUtils;
import ej.easyfone.easynote.Utils.ThemeUtils;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;

import java.util.List;

public class MenuPopup extends BasePopup implements View.OnClickListener {

    private TextView allNotesCount;
    private TextView allTextCount;
    private TextView allVoiceCount;
    private TextView allCheckerCount;
    private ImageView dateImage;
    private View tagImageView;

    /**
     * Starts true. The class's code shown here only reads it, through isDateDown.
     */
    private boolean isDateDown = true;

    /**
     * May stay null. Clicks then still dismiss the popup and update the highlight, but notify no
     * one.
     */
    private MenuClickCallback menuClickCallback;
    public MenuPopup(Context context,String theme) {
        super(context);
        this.mTheme = theme;
        setOutSideDismiss();
        setBackBtnDismiss();
    }

    @Override
    protected void onDismissDialog() {
    }
    /**
     * Root of the inflated menu. It is null until createDialogView runs, and all other methods
     * look up their views inside it.
     */
    private View mView;
    private String mTheme = "";

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.popup_list_menu, null);
        mView.findViewById(R.id.all_files).setOnClickListener(this);
        mView.findViewById(R.id.documents).setOnClickListener(this);
        mView.findViewById(R.id.record).setOnClickListener(this);
        mView.findViewById(R.id.check_list).setOnClickListener(this);
        mView.findViewById(R.id.tag_group).setOnClickListener(this);
        mView.findViewById(R.id.enter_calender).setOnClickListener(this);
        // The calendar entry is hidden at creation, so its case in onClick is reached only if that
        // view is made visible again.
        mView.findViewById(R.id.enter_calender).setVisibility(View.GONE);
        allNotesCount = (TextView) mView.findViewById(R.id.all_notes_count);
        allTextCount = (TextView) mView.findViewById(R.id.all_text_count);
        allVoiceCount = (TextView) mView.findViewById(R.id.all_voice_count);
        allCheckerCount = (TextView) mView.findViewById(R.id.all_checker_count);
        tagImageView = mView.findViewById(R.id.tag_image_view);
        Log.e("1111111122222222222","theme111="+mTheme);
        // When the running package name differs from the given one, singleApkMode removes the four
        // type rows and three divider lines, leaving the tag entry.
        if(!context.getPackageName().equals("ej.easyjoy.easynote.cn")){
            singleApkMode();
        }
        return mView;
    }

    public void setTheme(String theme){
        Log.e("1111111122222222222","theme222="+theme);
        this.mTheme = theme;
    }
    /**
     * Joining each int onto "" turns it into text. Passing a bare int to TextView.setText would be
     * read as a string resource id instead.
     */
    public void setCount(int allNoteCount,int allTextCount,int allVoiceCount,int allCheckerCount) {
        this.allNotesCount.setText("" + allNoteCount);
        this.allTextCount.setText("" + allTextCount);
        this.allVoiceCount.setText("" + allVoiceCount);
        this.allCheckerCount.setText("" + allCheckerCount);
    }

    /**
     * Sets a flat background color on the tag indicator view. The next method uses a drawable
     * resource instead, and whichever runs last wins.
     */
    public void setTagImageColor(int color) {
        tagImageView.setBackgroundColor(color);
    }

    public void setTagImageResource(int resid) {
        tagImageView.setBackgroundResource(resid);
    }

    public void setMenuClickCallback(MenuClickCallback menuClickCallback) {
        this.menuClickCallback = menuClickCallback;
    }

    /**
     * Returns the stored isDateDown flag.
     */
    public boolean isDateDown() {
        return isDateDown;
    }

    @Override
    public void onClick(View v) {
        dismissDialog();
        switch (v.getId()) {
            case R.id.enter_calender:
                if (menuClickCallback != null) {
                    menuClickCallback.clickType(MenuClickCallback.CALENDER);
                }
                break;
            // The four type entries update the row highlight before notifying the callback. The
            // tag and calendar entries skip the highlight and only notify.
            case R.id.all_files:
                setMenuItemBackground(MenuClickCallback.ALL_FILES);
                if (menuClickCallback != null) {
                    menuClickCallback.clickType(MenuClickCallback.ALL_FILES);
                }
                break;
            case R.id.documents:
                setMenuItemBackground(MenuClickCallback.DOCUMENT);
                if (menuClickCallback != null) {
                    menuClickCallback.clickType(MenuClickCallback.DOCUMENT);
                }
                break;
            case R.id.record:
                setMenuItemBackground(MenuClickCallback.RECORD);
                if (menuClickCallback != null) {
                    menuClickCallback.clickType(MenuClickCallback.RECORD);
                }
                break;
            case R.id.check_list:
                setMenuItemBackground(MenuClickCallback.CHECK_LIST);
                if (menuClickCallback != null) {
                    menuClickCallback.clickType(MenuClickCallback.CHECK_LIST);
                }
                break;
            case R.id.tag_group:
                if (menuClickCallback != null) {
                    menuClickCallback.clickType(MenuClickCallback.TAG);
                }
                break;
        }
    }

    /**
     * Writes each label as its localized name followed by the count in parentheses. For example, a
     * list of 7 notes with 3 documents gives "...(7)" on the all-files row and "...(3)" on the
     * documents row. The total is the list size, and the three per-type counts come from the
     * NoteUtils counters. An empty list yields (0) everywhere, and a null list throws at size().
     */
    public void setNoteNumber(List<NoteItemModel> totalList) {
        TextView textView = (TextView) mView.findViewById(R.id.all_notes_text);
        textView.setText(context.getResources().getString(R.string.all_files) + "(" + totalList.size() + ")");
        TextView textView1 = (TextView) mView.findViewById(R.id.all_texts_text);
        textView1.setText(context.getResources().getString(R.string.document) + "(" + NoteUtils.getAllDocNumber(totalList) + ")");
        TextView textView2 = (TextView) mView.findViewById(R.id.all_voices_text);
        textView2.setText(context.getResources().getString(R.string.record_only) + "(" + NoteUtils.getAllRecordNumber(totalList) + ")");
        TextView textView3 = (TextView) mView.findViewById(R.id.all_checker_text);
        textView3.setText(context.getResources().getString(R.string.check_list_only) + "(" + NoteUtils.getAllCheckNumber(totalList) + ")");
    }

    /**
     * Reads the stored theme mode from the application's database service and logs it before
     * returning it.
     */
    private String getThemeTag() {
        String result = RecordApplication.Companion.getInstance().getDbService().getThemeMode();
        Log.i("MenuPopup", "getthemetag:" + result);
        return result;
    }

    /**
     * For the four type constants, gives the focus drawable to the chosen row and the plain
     * drawable to the other four rows, including the calendar row. It colors the chosen label with
     * the theme's main color and the other labels with the light text color, then recolors the
     * four count views in the same call. Any other value, such as DATE, changes nothing.
     */
    public void setMenuItemBackground(int type) {
        if (type == MenuClickCallback.ALL_FILES) {
            mView.findViewById(R.id.all_files).setBackgroundResource(R.drawable.click_background_menu_focus);
            mView.findViewById(R.id.documents).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.record).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.check_list).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.enter_calender).setBackgroundResource(R.drawable.click_background_menu);

            ((TextView) mView.findViewById(R.id.all_notes_text)).setTextColor(context.getResources().getColor(ThemeUtils.getMainColor(mTheme)));
            ((TextView) mView.findViewById(R.id.all_texts_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_voices_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_checker_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.enter_calender_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));

            // getColor resolves the theme's color resource id into an actual color int on every
            // call, so a changed mTheme is reflected here.
            allNotesCount.setTextColor(context.getResources().getColor(ThemeUtils.getMainColor(mTheme)));
            allTextCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            allCheckerCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            allVoiceCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
        }else if(type == MenuClickCallback.DOCUMENT){
            mView.findViewById(R.id.all_files).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.documents).setBackgroundResource(R.drawable.click_background_menu_focus);
            mView.findViewById(R.id.record).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.check_list).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.enter_calender).setBackgroundResource(R.drawable.click_background_menu);


            ((TextView) mView.findViewById(R.id.all_notes_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_texts_text)).setTextColor(context.getResources().getColor(ThemeUtils.getMainColor(mTheme)));
            ((TextView) mView.findViewById(R.id.all_voices_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_checker_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.enter_calender_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));

            allNotesCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            allTextCount.setTextColor(context.getResources().getColor(ThemeUtils.getMainColor(mTheme)));
            allCheckerCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            allVoiceCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
        }else if(type == MenuClickCallback.RECORD){
            mView.findViewById(R.id.all_files).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.documents).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.record).setBackgroundResource(R.drawable.click_background_menu_focus);
            mView.findViewById(R.id.check_list).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.enter_calender).setBackgroundResource(R.drawable.click_background_menu);


            ((TextView) mView.findViewById(R.id.all_notes_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_texts_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_voices_text)).setTextColor(context.getResources().getColor(ThemeUtils.getMainColor(mTheme)));
            ((TextView) mView.findViewById(R.id.all_checker_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.enter_calender_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));

            allNotesCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            allTextCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            allCheckerCount.setTextColor(context.getResources().getColor(ThemeUtils.getMainColor(mTheme)));
            allVoiceCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
        }else if(type==MenuClickCallback.CHECK_LIST){
            mView.findViewById(R.id.all_files).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.documents).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.record).setBackgroundResource(R.drawable.click_background_menu);
            mView.findViewById(R.id.check_list).setBackgroundResource(R.drawable.click_background_menu_focus);
            mView.findViewById(R.id.enter_calender).setBackgroundResource(R.drawable.click_background_menu);

            ((TextView) mView.findViewById(R.id.all_notes_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_texts_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_voices_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_checker_text)).setTextColor(context.getResources().getColor(ThemeUtils.getMainColor(mTheme)));
            ((TextView) mView.findViewById(R.id.enter_calender_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));

            allNotesCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            allTextCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            allCheckerCount.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            allVoiceCount.setTextColor(context.getResources().getColor(ThemeUtils.getMainColor(mTheme)));
        }else if(type == MenuClickCallback.CALENDER){
            ((TextView) mView.findViewById(R.id.all_notes_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_texts_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_voices_text)).setTextColor(context.getResources().getColor(R.color.main_text_light_color));
            ((TextView) mView.findViewById(R.id.all_checker_text)).setTextColor(context.getResources().getColor(ThemeUtils.getMainColor(mTheme)));
            ((TextView) mView.findViewById(R.id.enter_calender_text)).setTextColor(context.getResources().getColor(R.color.click_background_menu_text));
        }else if(type == MenuClickCallback.TAG){
            ((TextView) mView.findViewById(R.id.all_notes_text)).setTextColor(context.getResources().getColorStateList(R.color.click_background_menu_text));
            ((TextView) mView.findViewById(R.id.all_texts_text)).setTextColor(context.getResources().getColorStateList(R.color.click_background_menu_text));
            ((TextView) mView.findViewById(R.id.all_voices_text)).setTextColor(context.getResources().getColorStateList(R.color.click_background_menu_text));
            ((TextView) mView.findViewById(R.id.all_checker_text)).setTextColor(context.getResources().getColorStateList(R.color.click_background_menu_text));
            ((TextView) mView.findViewById(R.id.enter_calender_text)).setTextColor(context.getResources().getColorStateList(R.color.click_background_menu_text));
        }
    }

    /**
     * Needs mView, so it is only safe after createDialogView. createDialogView calls it at the end
     * of inflation, before returning the view.
     */
    public void singleApkMode(){
        mView.findViewById(R.id.all_files).setVisibility(View.GONE);
        mView.findViewById(R.id.documents).setVisibility(View.GONE);
        mView.findViewById(R.id.record).setVisibility(View.GONE);
        mView.findViewById(R.id.check_list).setVisibility(View.GONE);
        mView.findViewById(R.id.all_files_line).setVisibility(View.GONE);
        mView.findViewById(R.id.documents_line).setVisibility(View.GONE);
        mView.findViewById(R.id.record_line).setVisibility(View.GONE);
    }

    /**
     * Ids passed to clickType and accepted by setMenuItemBackground. onClick in this class never
     * sends DATE.
     */
    public interface MenuClickCallback {
        int ALL_FILES = 2;
        int DOCUMENT = 3;
        int RECORD = 4;
        int CHECK_LIST = 5;
        int TAG = 6;
        int DATE = 1;
        int CALENDER = 0;
        void clickType(int type);
    }
}
