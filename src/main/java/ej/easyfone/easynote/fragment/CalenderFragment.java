/*
 * Shows a month calendar and, under it, the notes saved for the chosen day, and lets the user
 * open, edit, delete, rename or check off those notes. onCreateView loads today's notes and wires
 * the calendar: picking a day clears the list and reloads it from the database service 200 ms
 * later. Each note becomes a NoteItemView in noteLayout. A tap opens the activity for that note
 * type, and a long press opens a shared CommonPopup whose buttons act on the note id it holds. The
 * fragment registers with NoteDBTools so onNoteChanged can redraw a changed note in place, and it
 * unregisters in onDestroy.
 */
package ej.easyfone.easynote.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ej.easyfone.easynote.common.Constant;
import ej.easyfone.easynote.Utils.DateUtils;
import ej.easyfone.easynote.Utils.NoteUtils;
import ej.easyfone.easynote.activity.EasyNoteActivity;
import ej.easyfone.easynote.calender.CalenderListener;
import ej.easyfone.easynote.calender.DateModel;
import ej.easyfone.easynote.calender.SlideCalenderView;
import ej.easyfone.easynote.database.NoteDBTools;
import ej.xnote.db.NoteDatabase;
import ej.easyfone.easynote.database.NoteListener;
import ej.easyfone.easynote.model.CheckListModel;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.popup.CommonPopup;
import ej.easyfone.easynote.popup.HintPopup;
import ej.easyfone.easynote.popup.RenamePopup;
import ej.easyfone.easynote.service.RecordService;
import ej.easyfone.easynote.view.NoteItemView;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;
import ej.xnote.ui.easynote.home.CheckListActivity;
import ej.xnote.ui.easynote.home.NoteEditActivity;
import ej.xnote.ui.easynote.home.NoteRecordActivity;
import ej.xnote.ui.easynote.home.NoteVoiceActivity;

import java.util.List;
import java.util.Locale;

/**
 * Implements NoteListener so NoteDBTools can report note changes to it while the fragment is
 * registered.
 */
public class CalenderFragment extends BaseFragment implements NoteListener {

    /**
     * Source of the displayed year and month for getDateStr and of the date-selection callbacks.
     */
    private SlideCalenderView calenderView;
    private LinearLayout noteLayout;
    private TextView dateText;
    private View view;
    /**
     * Bound to the main looper so the delayed reload in selectDate runs on the UI thread, where it
     * is allowed to touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private HintPopup deletePopup;
    private RenamePopup renamePopup;
    private HintPopup recordingHintPopup;
    private CommonPopup commonPopup;
    /**
     * The day whose notes are listed. It is set to today's value in onCreateView and replaced on
     * every selectDate, so the delayed query reads the latest tap.
     */
    private String clickDate = "";
    /**
     * Screen width and reduced screen height, both refreshed in onResume and passed to
     * commonShowPopup so a long-press popup is placed inside the visible area.
     */
    private int width,height;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_calender, viewGroup, false);
        calenderView = view.findViewById(R.id.calender_view_week);
        dateText = view.findViewById(R.id.date_text);
        // Gives the calendar root at least the screen height minus the title bar height, so it
        // fills the space below the title even when there are few or no notes.
        view.findViewById(R.id.root_calender).setMinimumHeight(NoteUtils.getHeight(getActivity())- (int)getResources().getDimension(ej.easyjoy.common.R.dimen.title_height));
        calenderView.setCalenderListener(new CalenderListener() {
            @Override
            public void selectDate(DateModel dateModel) {
                super.selectDate(dateModel);
                Log.e("CalendarActivity", "selectDate---------------->" + dateModel);
                // Clears the old day's rows at once so they are not shown while the new day's
                // query is pending.
                noteLayout.removeAllViews();
                clickDate = dateModel.getDateString();
                // Cancels any pending reload (and any other callback on this handler) so rapid
                // taps trigger only one query. For example, tapping two days within 200 ms runs a
                // single query for the second day.
                handler.removeCallbacksAndMessages(null);
                // The query runs 200 ms after the tap on the main thread. Because clickDate is
                // read when the Runnable runs, it always uses the most recent selection.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<NoteItemModel> noteItemModels = RecordApplication.Companion.getInstance().getDbService().getNoteByDate(getActivity(),clickDate);
                        // A null or empty result shows the "nothing" view instead of an empty
                        // list.
                        if(noteItemModels!=null && noteItemModels.size()!=0){
                            setNoteList(noteItemModels);
                            showList(true);
                        }else {
                            showList(false);
                        }
                    }
                }, 200);
            }

            @Override
            public void slideCancelSelectDate(DateModel dateModel) {
                super.slideCancelSelectDate(dateModel);
                Log.e("CalendarActivity", "slideCancelSelectDate---------------->" + dateModel);
            }

            @Override
            public void longSelectDate(DateModel dateModel) {
                super.longSelectDate(dateModel);
                Log.e("CalendarActivity", "longSelectDate---------------->" + dateModel);
            }

            @Override
            public void slideChangeMonth(boolean isNext) {
                super.slideChangeMonth(isNext);
                Log.e("CalendarActivity", "slideChangeMonth---------------->" + isNext);
                // The header is rebuilt only when the month slides. A tap on a single day does not
                // change it.
                dateText.setText(getDateStr());
            }
        });
        noteLayout = (LinearLayout)view.findViewById(R.id.note_layout);
        // DateUtils.getYMD(0) supplies the date string for the initial list, which is passed to
        // getNoteByDate in the same form that selectDate takes from dateModel.getDateString().
        clickDate = DateUtils.getYMD(0);
        List<NoteItemModel> noteItemModels = RecordApplication.Companion.getInstance().getDbService().getNoteByDate(getActivity(),clickDate);
        setNoteList(noteItemModels);
        // The first load is synchronous inside onCreateView, unlike the delayed load after a tap.
        if(noteItemModels.size()==0){
            showList(false);
        }else {
            showList(true);
        }
        dateText.setText(getDateStr());
        // This registration is paired with removeNoteCallback in onDestroy, so NoteDBTools stops
        // calling this fragment after it is destroyed.
        NoteDBTools.getInstance().addNoteCallback(this);
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        NoteDBTools.getInstance().removeNoteCallback(this);
        System.gc();
    }

    @Override
    public void onNoteChanged(Object o, int type) {
        // Only an Integer payload is handled and is treated as a note id. Other payload types and
        // the type argument are ignored here.
        if(o instanceof Integer){
            for(int i=0;i<noteLayout.getChildCount();i++){
                NoteItemView noteItemView = (NoteItemView) noteLayout.getChildAt(i);
                // Every row whose note id matches is refreshed, not just the first one.
                if(noteItemView.getNoteId() == (int) o){
                    // Reloads the note from the database and re-initialises the existing row at
                    // its current index, so the list order and the other rows stay as they are.
                    noteItemView.initUI(RecordApplication.Companion.getInstance().getDbService().findById(noteItemView.getNoteId()),i);
                }
            }
        }

    }

    /**
     * Builds one NoteItemView per model in list order and attaches a tap listener and a long-press
     * listener to each. Callers clear noteLayout first where needed, because this method only
     * appends rows.
     */
    private void setNoteList(List<NoteItemModel> noteItemModels){
        for(NoteItemModel noteModel:noteItemModels){
            NoteItemView noteItemView = new NoteItemView(getActivity());
            // The position passed to initUI is the model's index in the given list.
            noteItemView.initUI(noteModel,noteItemModels.indexOf(noteModel));
            noteLayout.addView(noteItemView);
            noteItemView.setItemClickListener(new NoteItemView.ItemClickListener() {
                @Override
                public void onClickItem(NoteItemModel item, int position) {
                    // Branches on note type: type 2 opens NoteVoiceActivity, type 1 opens
                    // NoteRecordActivity, type 3 opens CheckListActivity, and any other type does
                    // nothing.
                    if(item.getNoteType() == 2) {
                        // While RecordService reports an active recording, a type 2 note is not
                        // opened. A hint dialog is shown instead and the method returns.
                        if (RecordService.getRecordService().isRecording()) {
                            // The hint popup and its listeners are built on the first use only and
                            // reused after that.
                            if (recordingHintPopup == null) {
                                recordingHintPopup = new HintPopup(getActivity());
                                recordingHintPopup.setHintTitle(getActivity().getResources().getString(R.string.hint));
                                recordingHintPopup.setHintText(getActivity().getResources().getString(R.string.recording_click));
                                // The confirm button opens NoteVoiceActivity without a note id
                                // extra, unlike the normal playback path below, which passes
                                // play_note_by_id.
                                recordingHintPopup.setRightClickListener(getResources().getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // The getActivity() null check just above stops this from
                                        // running after the fragment has detached, when there is
                                        // no activity to start from.
                                        Intent intent = new Intent(getActivity(), NoteVoiceActivity.class);
                                        ((EasyNoteActivity) getActivity()).startActivityForResult(intent, Constant.ACTIVITY_CODE.NOTE_VOICE);
                                        recordingHintPopup.dismissDialog();
                                    }
                                });
                                recordingHintPopup.setLeftClickListener(getResources().getString(com.wheelpicker.R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        recordingHintPopup.dismissDialog();
                                    }
                                });
                            }
                            // The return after showing the hint skips the playback intent below.
                            recordingHintPopup.showDialogAtCenterWithBackground(R.style.dialog_anim_center);
                            return;
                        } else {
                            // When checkVoiceFile rejects the note's file name, nothing is opened.
                            if (!checkVoiceFile(item.getFileName())) {
                                return;
                            }
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        // Starts voice playback for this note id, with a result routed back
                        // through EasyNoteActivity under the NOTE_VOICE request code.
                        Intent intent = new Intent(getActivity(), NoteVoiceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("play_note_by_id", item.getId());
                        intent.putExtras(bundle);
                        ((EasyNoteActivity) getActivity()).startActivityForResult(intent, Constant.ACTIVITY_CODE.NOTE_VOICE);
                    }else if(item.getNoteType() == 1) {
                        // A type 1 note opens only when checkTextFile accepts it.
                        if (!checkTextFile(item)) return;
                        if (getActivity() == null) {
                            return;
                        }

                        Intent intent = new Intent(getActivity(), NoteRecordActivity.class);
                        Bundle bundle = new Bundle();
                        // Looks up the full record for this note id through the Room record DAO
                        // and passes it as a Parcelable under note_record_key.
                        bundle.putParcelable("note_record_key", NoteDatabase.get().recordDao().getRecordById("", item.getId()));
                        intent.putExtras(bundle);
                        ((EasyNoteActivity) getActivity()).startActivityForResult(intent, Constant.ACTIVITY_CODE.NOTE_TEXT_CHECK);
                    }else if(item.getNoteType() == 3){
                        if (getActivity() == null) {
                            return;
                        }
                        // A check list is opened by id through edit_by_id, without the edit_mode
                        // flag that the popup's edit button sets.
                        Intent checkListIntent = new Intent(getActivity(),CheckListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("edit_by_id",item.getId());
                        checkListIntent.putExtras(bundle);
                        ((EasyNoteActivity)getActivity()).startActivityForResult(checkListIntent,Constant.ACTIVITY_CODE.CHECK_LIST);
                    }
                }
            });
            // A long press shows the shared CommonPopup at the touch point and adjusts its buttons
            // to the note type.
            noteItemView.setLongClickXYListener(new NoteItemView.LongClickXYListener() {
                @Override
                public void onLongClickXY(NoteItemView view, int x, int y, NoteItemModel noteModel, boolean isLast) {
                    // Creates the popup and its fixed buttons 1 to 3 only once, so the popup must
                    // exist before setItemId is called.
                    initCommonPopup();
                    // The stored id is what every popup button reads when clicked, so each button
                    // acts on the most recently long-pressed note.
                    commonPopup.setItemId(noteModel.getId().intValue());
                    commonPopup.setItemId(noteModel.getId().intValue());
                    // Uses the width and height cached in onResume to fit the popup on screen.
                    commonPopup.commonShowPopup(x, y, width, height);
                    // Button 1 (edit) is hidden for type 2 notes and shown for all other types.
                    if (noteModel.getNoteType() ==2 ){
                        commonPopup.setBtnVisible(1,View.GONE);
                    }else {
                        commonPopup.setBtnVisible(1,View.VISIBLE);
                    }
                    // Button 4 is shown only for type 3 notes. Its label and action are set afresh
                    // on each long press from the note's current achieve state.
                    if(noteModel.getNoteType() == 3){
                        commonPopup.setBtnVisible(4,View.VISIBLE);
                        initCheckAllListener();
                    }else {
                        commonPopup.setBtnVisible(4,View.GONE);
                    }
                }
            });
        }
    }


    @Override
    public void onResume() {
        // Resets the calendar to its default display each time the fragment resumes.
        if(calenderView!=null)
            calenderView.defaultCalender();
        super.onResume();
        width = NoteUtils.getWidth(getActivity());
        height = NoteUtils.getHeight(getActivity());
        // Keeps the popup 40 dp above the bottom edge. For example, on a screen 1920 px tall where
        // 40 dp converts to 120 px, height becomes 1800.
        height = height - NoteUtils.dip2px(getActivity(),40);
    }
    /**
     * Builds the long-press popup the first time it is needed. Buttons 1 to 3 (edit, delete,
     * rename) keep the same listeners afterwards, and each listener reads the popup's current item
     * id when it is clicked.
     */
    private void initCommonPopup() {
        if (commonPopup == null) {
            commonPopup = new CommonPopup(getActivity());
            commonPopup.setBtnTextClickListener(1, getResources().getString(R.string.edit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    // Reloads the note by id to choose the editor. Because edit is hidden for type
                    // 2, the else branch is reached for type 3 and any other type.
                    NoteItemModel item = RecordApplication.Companion.getInstance().getDbService().findById((int) commonPopup.getItemId());
                    // Text notes open NoteEditActivity with is_edit_text_note set. Other notes
                    // open CheckListActivity with edit_mode set.
                    if (item.getNoteType() == 1) {
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), NoteEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("edit_note_by_id", commonPopup.getItemId());
                        bundle.putBoolean("is_edit_text_note",true);
                        intent.putExtras(bundle);
                        ((EasyNoteActivity) getActivity()).startActivityForResult(intent, Constant.ACTIVITY_CODE.NOTE_TEXT);
                    } else {
                        if (getActivity() == null) {
                            return;
                        }
                        Intent checkListIntent = new Intent(getActivity(),CheckListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("edit_by_id",commonPopup.getItemId());
                        bundle.putBoolean("edit_mode",true);
                        checkListIntent.putExtras(bundle);
                        ((EasyNoteActivity)getActivity()).startActivityForResult(checkListIntent,Constant.ACTIVITY_CODE.CHECK_LIST);
                    }
                }
            });
            // Delete does not remove anything immediately. It closes this popup and asks for
            // confirmation in deletePopup.
            commonPopup.setBtnTextClickListener(2, getResources().getString(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    initDeletePopup();
                    deletePopup.showDialogAtCenterWithBackground(R.style.dialog_anim_center);
                }
            });
            // Rename passes the current item id to RenamePopup before showing it.
            commonPopup.setBtnTextClickListener(3, getResources().getString(R.string.rename), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    initRenamePopup();
                    renamePopup.setRenameID((int) commonPopup.getItemId());
                    renamePopup.showDialogAtCenterWithBackground(R.style.dialog_anim_center);
                }
            });
        }
    }
    /**
     * Sets button 4 to match the check list's state. An achieve state of 0 gives "check all", and
     * any other value gives "uncheck all".
     */
    private void initCheckAllListener(){
        // Re-reads the note from the database on every long press, so the label reflects changes
        // made since the last one.
        if(RecordApplication.Companion.getInstance().getDbService().findById((int)commonPopup.getItemId()).getCheckListAchieveState()==0){
            commonPopup.setBtnTextClickListener(4, getResources().getString(R.string.check_all), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    // Sets every entry of this check list to checked (true) or, in the else
                    // branch, unchecked (false).
                    CheckListModel.checkAllCheckList(true,(int)commonPopup.getItemId());
                    // Reports the change to NoteDBTools, the registry this fragment listens on, so
                    // rows showing this note can be redrawn.
                    NoteDBTools.getInstance().setTaskNoteChanged((int)commonPopup.getItemId());
                }
            });
        }else {
            commonPopup.setBtnTextClickListener(4, getResources().getString(R.string.uncheck_all), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    CheckListModel.checkAllCheckList(false,(int)commonPopup.getItemId());
                    NoteDBTools.getInstance().setTaskNoteChanged((int)commonPopup.getItemId());
                }
            });
        }

    }
    /**
     * The popup object is created once, but its title, text and confirm listener are set again on
     * every call.
     */
    private void initDeletePopup(){
        if(deletePopup==null){
            deletePopup = new HintPopup(getActivity());
        }
        deletePopup.setHintTitle(getResources().getString(R.string.delete));
        deletePopup.setHintText(getResources().getString(R.string.delete_note));
        // The confirm action is on the left button. It deletes the note whose id the common popup
        // currently holds.
        deletePopup.setLeftClickListener(getResources().getString(R.string.ok),new View.OnClickListener(){
            public void onClick(View view) {
                // The child count is read once before the loop. The loop stops at the first match
                // with break, so removing a view never shifts an index that is read later.
                int childCount = noteLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    NoteItemView tempItemView = (NoteItemView) noteLayout.getChildAt(i);
                    // If no row matches the id, nothing is removed or deleted, and the dialog
                    // still closes.
                    if (tempItemView.getNoteId() == commonPopup.getItemId()) {
                        noteLayout.removeView(tempItemView);
                        // When the last row is removed, the empty-state view replaces the list.
                        if (noteLayout.getChildCount() == 0) {
                            showList(false);
                        }
                        // The row is removed from the screen before the deletion is sent to
                        // NoteDBTools.
                        NoteDBTools.getInstance().setTaskNoteDelete((int)commonPopup.getItemId());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 2500);
                        break;
                    }
                }
                // Dismissing here closes the dialog on both outcomes, whether a row matched or
                // not.
                deletePopup.dismissDialog();
            }
        });

    }


    /**
     * Creates the rename popup only once. Its target id is set by the caller before it is shown.
     */
    private void initRenamePopup() {
        if (renamePopup == null) {
            renamePopup = new RenamePopup(getActivity());
        }
    }
    /**
     * Formats the calendar's current year and month for the header. For the Chinese language the
     * year comes first, followed by 年, a space and the month name. For example, month 3 in Chinese
     * gives the year, 年, a space and the march string. Every other language gets the month name, a
     * space, then the year.
     */
    private String getDateStr(){
        String locale = Locale.getDefault().getLanguage();
        Log.i("getDateStr", "locale:" + locale);
        // Compares only the language code from the default locale, uppercased, so any Chinese
        // region takes the first format.
        if(locale.toUpperCase().equals("ZH")){
            if(calenderView.getMonth() == 1) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.january);
            }else if(calenderView.getMonth() == 2) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.february);
            }else if(calenderView.getMonth() == 3) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.march);
            }else if(calenderView.getMonth() == 4) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.april);
            }else if(calenderView.getMonth() == 5) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.may);
            }else if(calenderView.getMonth() == 6) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.june);
            }else if(calenderView.getMonth() == 7) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.july);
            }else if(calenderView.getMonth() == 8) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.august);
            }else if(calenderView.getMonth() == 9) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.september);
            }else if(calenderView.getMonth() == 10) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.october);
            }else if(calenderView.getMonth() == 11) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.november);
            }else if(calenderView.getMonth() == 12) {
                return calenderView.getYear()+"年 " +getResources().getString(R.string.december);
            }
        }else{
            if(calenderView.getMonth() == 1) {
                return getResources().getString(R.string.january)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 2) {
                return getResources().getString(R.string.february)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 3) {
                return getResources().getString(R.string.march)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 4) {
                return getResources().getString(R.string.april)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 5) {
                return getResources().getString(R.string.may)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 6) {
                return getResources().getString(R.string.june)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 7) {
                return getResources().getString(R.string.july)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 8) {
                return getResources().getString(R.string.august)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 9) {
                return getResources().getString(R.string.september)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 10) {
                return getResources().getString(R.string.october)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 11) {
                return getResources().getString(R.string.november)+" "+calenderView.getYear();
            }else if(calenderView.getMonth() == 12) {
                return getResources().getString(R.string.december)+" "+calenderView.getYear();
            }
        }
        // Reached only when getMonth() is outside 1 to 12, which gives an empty header.
        return  "";

    }
    /**
     * Switches between the note list container and the "nothing" placeholder. Exactly one of the
     * two is visible after each call.
     */
    private void showList(boolean isShow){
        if(isShow){
            view.findViewById(R.id.note_layout_list).setVisibility(View.VISIBLE);
            view.findViewById(R.id.nothing).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.note_layout_list).setVisibility(View.GONE);
            view.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
        }
    }
}
