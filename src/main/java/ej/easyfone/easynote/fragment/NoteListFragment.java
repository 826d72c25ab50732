/*
 * Shows the note list screen: it loads all notes from the database service into allNoteDatas,
 * filters that list by show type, tag or search text, and hands the result to NoteListAdapter for
 * display. User actions arrive through adapter callbacks (tap, long press, check box, ad close),
 * the floating add buttons, the long-press popup menu and the bottom bar used in select mode.
 * Database changes arrive through onNoteChanged. Deletes and searches go through mainHandler:
 * debounced runnables start the work, and the handler's messages apply the results on the main
 * thread. allNoteDatas is the master copy every filter starts from, and activityHandler carries
 * title and menu state back to the hosting activity.
 */
package ej.easyfone.easynote.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ej.easyfone.easynote.Utils.AnimUtils;
import ej.easyfone.easynote.Utils.NoteUtils;
import ej.easyfone.easynote.activity.EasyNoteActivity;
import ej.easyfone.easynote.adapter.NoteListAdapter;
import ej.easyfone.easynote.common.Constant;
import ej.easyfone.easynote.common.PackageNameVer;
import ej.easyfone.easynote.common.RejectFirstClickListener;
import ej.easyfone.easynote.common.ScrollLinearLayoutManager;
import ej.easyfone.easynote.database.NoteDBTools;
import ej.xnote.db.NoteDatabase;
import ej.easyfone.easynote.database.NoteListener;
import ej.easyfone.easynote.model.CheckListModel;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.model.TagModel;
import ej.easyfone.easynote.popup.BasePopup;
import ej.easyfone.easynote.popup.CommonPopup;
import ej.easyfone.easynote.popup.HintPopup;
import ej.easyfone.easynote.popup.RenamePopup;
import ej.easyfone.easynote.popup.TaskPopup;
import ej.easyfone.easynote.service.RecordService;
import ej.easyfone.easynote.task.DeleteByIdListRunnable;
import ej.easyfone.easynote.task.SearchRunnable;
import ej.easyfone.easynote.task.TaskManager;
import ej.easyfone.easynote.view.CommonBottomView;
import ej.easyfone.easynote.view.NoteItemView;
import ej.easyfone.easynote.view.NothingView;
import ej.easyfone.easynote.view.TitleSearchView;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;
import ej.xnote.ui.easynote.home.CheckListActivity;
import ej.xnote.ui.easynote.home.NoteEditActivity;
import ej.xnote.ui.easynote.home.NoteRecordActivity;
import ej.xnote.ui.easynote.home.NoteVoiceActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoteListFragment extends BaseFragment implements NoteListener {

    /**
     * Message codes handled by MainHandler. SEARCH_DONE carries its result list in the
     * "search_data" bundle entry, and DELETE_ITEM carries the note id in arg1 and the adapter
     * position in arg2.
     */
    public static final int DELETE_DONE = 1;
    public static final int SEARCH_DONE = 2;
    public static final int DELETE_ITEM = 3;
    private CommonPopup commonPopup;
    private HintPopup recordingHintPopup;
    private TitleSearchView titleSearchView;
    private RenamePopup renamePopup;
    private RecyclerView noteList;
    private NoteListAdapter adapter;
    private HintPopup deletePopup;
    private ImageView addNewNote, addText, addVoice, addChecker;
    private CommonBottomView commonBottomView;
    private TaskPopup taskPopup;
    private View view;
    /**
     * Master list of notes loaded from the database, plus the ad entry when one is inserted.
     * Filters build new lists from it, and onDestroy sets it to null.
     */
    private List<NoteItemModel> allNoteDatas = new ArrayList<>();
    /**
     * Handler of the hosting activity, set through setActivityHandle. Every message meant for it
     * is skipped while it is null.
     */
    private Handler activityHandler;
    //判断底层数据是否更改
    private boolean isNoteChange = false;
    private boolean addNativeAd = false;
    private ScrollLinearLayoutManager linearLayoutManager;
    /**
     * Ad entry that resetDataAddAD inserts at index 8. Closing the ad sets it back to null, so
     * later reloads leave it out.
     */
    private NoteItemModel adNote;

    /**
     * Applies the results of deletes and searches on the main thread. It reaches the fragment
     * through a WeakReference, so queued messages do not keep a destroyed fragment reachable.
     */
    private static class MainHandler extends Handler {

        private final WeakReference<NoteListFragment> mActivty;

        private MainHandler(NoteListFragment activity) {
            mActivty = new WeakReference<NoteListFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NoteListFragment activity = mActivty.get();
            super.handleMessage(msg);
            // Messages are dropped once the fragment is gone. While the adapter is null only
            // DELETE_ITEM runs, because its file and database removal still has to happen after
            // onDestroy has cleared the adapter.
            if (activity != null && (activity.adapter != null || msg.what == DELETE_ITEM)) {
                // Multi-delete finished: the list is reloaded from the database instead of being
                // patched. Select mode and the selections are cleared, and the add buttons come
                // back before the adapter is refilled.
                if (msg.what == DELETE_DONE) {
                    activity.taskPopup.dismissDialog();
                    activity.allNoteDatas.clear();
                    activity.adapter.setDeleteMode(false);
                    activity.allNoteDatas.addAll(RecordApplication.Companion.getInstance().getDbService().findAll(activity.getActivity()));
                    // Must follow the reload, since it inserts the ad into the list that was just
                    // filled.
                    activity.resetDataAddAD();
                    activity.adapter.clearDeleteId();
                    activity.initBottomAreaNewNote();
                    activity.adapter.resetListData(activity.allNoteDatas, true);
                    AnimUtils.runNoteListUpdateAnimation(activity.noteList);
                    activity.setNoteNumber(activity.allNoteDatas.size());
                    if (activity.activityHandler != null) {
                        activity.activityHandler.sendEmptyMessage(EasyNoteActivity.UPDATE_TITLE_BTN_OK);
                    }
                } else if (msg.what == SEARCH_DONE) {
                    Bundle bundle = msg.getData();
                    int listSize = 0;
                    if (bundle != null) {
                        ArrayList<NoteItemModel> list = bundle.getParcelableArrayList("search_data");
                        if (activity.keyWord.isEmpty()) {
                            listSize = activity.cancelSearch();
                        } else {
                            activity.adapter.setKeyWord(activity.keyWord);
                            activity.adapter.resetListData(list);
                            AnimUtils.runNoteListUpdateAnimation(activity.noteList);
                            // A null or empty result list swaps the list for the no-result view
                            // with the "no result" hint.
                            activity.noSearchResult(list, activity.getResources().getString(R.string.no_result));
                            if (list != null) {
                                listSize = list.size();
                            }
                        }

                    }
                    // The activity's title button is re-enabled only when no search is active. For
                    // example, a search for "ab" that returns 3 notes sends UPDATE_TITLE_BTN_FALSE
                    // and shows 3, and a missing bundle leaves listSize at 0.
                    if (activity.keyWord.isEmpty()) {
                        if (activity.activityHandler != null) {
                            activity.activityHandler.sendEmptyMessage(EasyNoteActivity.UPDATE_TITLE_BTN_OK);
                        }
                        activity.setTitleNumberText(String.valueOf(listSize));
                    } else {
                        if (activity.activityHandler != null) {
                            activity.activityHandler.sendEmptyMessage(EasyNoteActivity.UPDATE_TITLE_BTN_FALSE);
                        }
                        activity.setTitleNumberText(String.valueOf(listSize));
                    }
                } else if (msg.what == DELETE_ITEM) {
                    // The path is read first so the note's file can be removed along with its
                    // database row.
                    String path = RecordApplication.Companion.getInstance().getDbService().getFilePathById(msg.arg1);
                    Log.i("DeleteRunnable", "delete path:" + path);
                    // (a text note stored by the note screens has no file)
                    if (path != null && new File(path).exists()) {
                        new File(path).delete();
                    }
                    RecordApplication.Companion.getInstance().getDbService().deleteById(msg.arg1);
                    // Handles the case admitted above where the adapter is already null: storage
                    // is cleaned up, but there is no list left to update.
                    if (activity.adapter == null) {
                        return;
                    }
                    activity.adapter.remove(msg.arg2);
                    // Also drops the id from the adapter's over-head list. The count shown
                    // afterwards is the adapter's remaining item count.
                    activity.adapter.deleteOverHeadList(msg.arg1);
                    activity.setNoteNumber(activity.adapter.getItemCount());
                }
            }
        }
    }

    /**
     * Created with the fragment. It is shared by the debounced delete and search runnables, the
     * background tasks that report back, and onDestroy, which clears all of its pending work.
     */
    private final MainHandler mainHandler = new MainHandler(this);
    /**
     * Current search text as last reported by the search view; the empty string means no search is
     * active.
     */
    private String keyWord = "";

    /**
     * Inflates the layout first because every init step looks up its views in view.
     * initEasyNoteList must run before initData, which fills the adapter that initEasyNoteList
     * creates, and the fragment registers as a note listener only after the list exists, so
     * onNoteChanged can rely on adapter. When storage permission is not yet granted, it is
     * requested with request code 1 and the answer comes back through onRequestPermissionsResult.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_note_list, container, false);
        CoordinatorLayout rootLayout = view.findViewById(R.id.root_layout);
        if (ContextCompat.checkSelfPermission(
                getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        initPullLayout();
        initEasyNoteList();
        initBottomAreaNewNote();
        initSearchArea();
        initData();
        NoteDBTools.getInstance().addNoteCallback(this);
        return view;
    }

    /**
     * Reloads whenever the storage permission is held, whatever the request code. The list is
     * cleared first because initData appends to allNoteDatas; without that, every note would
     * appear twice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            allNoteDatas.clear();
            initData();
        }
    }

    /**
     * Set by the hosting activity so that title-button and menu-background updates reach it.
     */
    public void setActivityHandle(Handler activityHandler) {
        this.activityHandler = activityHandler;
    }

    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        }
    };
    /**
     * Id of the note to remove when runnable fires; it stays -1 until the first delete notice.
     */
    private int deleteID = -1;
    /**
     * Runs 300 ms after the last delete notice from onNoteChanged. It passes mainHandler so the
     * adapter can report back, and the master list so the note leaves it as well.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            adapter.removeItemById(mainHandler, deleteID, allNoteDatas);
        }
    };

    /**
     * Filters the master list by tag under the current show type. The fixed sentinel tag text
     * means no tag: the adapter's current tag becomes null and all notes of that type are listed.
     * Any other tag is kept on the adapter, so later show-type changes and top/cancel-top actions
     * filter by it too. The count and the empty-tag hint follow the list the adapter now holds.
     */
    public void selectTag(TagModel tagModel) {
        if (tagModel.getTagText().equals("all_files_without_tags_by_our_________")) {
            //全部
            List<NoteItemModel> list = NoteUtils.getAllTagList(allNoteDatas, null, adapter.getShowType());
            adapter.setCurrentTagModel(null);
            adapter.resetListData(list);
            setNoteNumber(list.size());
        } else {
            //按照标签查找
            List<NoteItemModel> list = NoteUtils.getAllTagList(allNoteDatas, tagModel, adapter.getShowType());
            adapter.setCurrentTagModel(tagModel);
            adapter.resetListData(list);
            setNoteNumber(list.size());
        }
        AnimUtils.runNoteListUpdateAnimation(noteList);
        noSearchResult(adapter.getmModelList(), getResources().getString(R.string.no_files_in_this_tag));
    }

    public NoteListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取笔记数量
     */
    public int getNoteSize() {
        // Returns 0 after onDestroy has nulled the list. Otherwise the count includes the ad entry
        // when one has been inserted.
        if (allNoteDatas == null) {
            return 0;
        }
        return allNoteDatas.size();
    }

    public void hideKeyboard() {
        if (titleSearchView != null) {
            titleSearchView.hideKeyboard(getActivity());
        }
    }

    public void hideKeyboardCursor() {
        if (titleSearchView != null) {
            titleSearchView.setCursorInvisible();
        }
    }

    public void scrollToTop() {
        if (noteList != null) {
            noteList.smoothScrollToPosition(0);
        }
    }

    /**
     * Lets the activity's back key act on this list first, and returns true when it did. Select
     * mode is handled first, restoring the items, the title button, the count and the add buttons.
     * Otherwise a non-blank search is cleared by emptying the search text; a keyword of only
     * spaces counts as no search, so that back press is not consumed.
     */
    public boolean backBtnAction() {
        boolean flag = false;
        if (adapter != null && adapter.isDeleteMode()) {
            adapter.setDeleteMode(false);
            adapter.notifyDataSetChanged();
            adapter.clearDeleteId();
            if (activityHandler != null) {
                activityHandler.sendEmptyMessage(EasyNoteActivity.UPDATE_TITLE_BTN_OK);
            }
            setNoteNumber(adapter.getItemCount());
            initBottomAreaNewNote();
            flag = true;
        } else {
            if (!keyWord.trim().isEmpty()) {
                if (titleSearchView != null) {
                    titleSearchView.setSearchText("");
                }
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Drops every pending message and runnable of mainHandler, since a null token matches all of
     * them, so no delete or search result reaches the fragment after this point. The adapter and
     * the list are then released, which is why MainHandler checks adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        adapter = null;
        if (allNoteDatas != null) {
            allNoteDatas.clear();
            allNoteDatas = null;
        }
    }

    /**
     * Reports whether a type 1 change notice has reloaded the list; only setNoteChange turns it
     * off again.
     */
    public boolean isNoteChange() {
        return isNoteChange;
    }

    public void setNoteChange(boolean noteChange) {
        isNoteChange = noteChange;
    }

    /**
     * Receives change notices from NoteDBTools. Type 1 with an Integer payload resets the whole
     * view to show type 2 with no tag and no search, reloads from the database and marks
     * isNoteChange. Type 2 reloads after an import and shows a toast. Type 3 with an Integer id
     * schedules the delete through runnable. Other types and payloads are ignored.
     */
    @Override
    public void onNoteChanged(Object obj, int type) {
        if (type == 1) {
            if (obj instanceof Integer) {
                if (activityHandler != null) {
                    activityHandler.sendEmptyMessage(EasyNoteActivity.UPDATE_TITLE_BTN_OK);
                }
                allNoteDatas.clear();
                adapter.setKeyWord("");
                adapter.setCurrentTagModel(null);
                adapter.setShowType(2);
                allNoteDatas.addAll(RecordApplication.Companion.getInstance().getDbService().findAll(getActivity()));
                resetDataAddAD();
                updateMenuBackground(2);
                // Empties the search box so it matches the keyword already cleared on the adapter.
                titleSearchView.setSearchText("");
                noSearchResult(allNoteDatas, getResources().getString(R.string.no_result));
                setNoteNumber(adapter.getItemCount());
                isNoteChange = true;
            }
        } else if (type == 2) {
            Log.i("EasyNoteActivity", "NOTE_IMPORT_OVER");
            allNoteDatas.clear();
            // initData appends and refreshes the adapter, so the list is cleared before the call,
            // and the ad is inserted after that refresh.
            initData();
            resetDataAddAD();
            Toast.makeText(getActivity(), getResources().getString(R.string.import_success), Toast.LENGTH_SHORT).show();
        } else if (type == 3) {
            Log.i("EasyNoteActivity", "NOTE_DELETE");
            if (obj instanceof Integer) {
                // Each notice replaces deleteID and restarts the 300 ms wait. Notices that arrive
                // inside that window lead to a single run, which uses the last id stored.
                deleteID = (int) obj;
                mainHandler.removeCallbacks(runnable);
                mainHandler.postDelayed(runnable, 300);
            }
        }
    }

    /**
     * Inserts the ad entry at index 8 only when an ad exists and the list has more than 8 items.
     * With 12 notes the ad becomes the ninth entry and notes 9 to 12 move to indices 9 to 12. With
     * exactly 8 notes nothing is inserted.
     */
    public void resetDataAddAD() {
        if (adNote != null && allNoteDatas.size() > 8) {
            allNoteDatas.add(8, adNote);
        }
    }

    /**
     * Tells the activity which show-type code is selected (0, 2, 3, 4 or 5 as used here) through
     * arg1 of UPDATE_MENU_BACKGROUND.
     */
    private void updateMenuBackground(int type1) {
        Message msg = new Message();
        msg.what = EasyNoteActivity.UPDATE_MENU_BACKGROUND;
        msg.arg1 = type1;
        if (activityHandler != null) {
            activityHandler.sendMessage(msg);
        }
    }

    /**
     * Rebuilds the list for the current show type after the search text has become empty, and
     * returns its size for the title count. Types 2, 3, 4 and 5 each have their own filter, and
     * all of them keep the adapter's current tag. For any other type the adapter list stays as it
     * was and 0 is returned. keyWord is empty when this runs, so passing it to the adapter clears
     * the search highlighting.
     */
    private int cancelSearch() {
        int listSize = 0;
        if (adapter.getShowType() == 2) {
            updateMenuBackground(2);
            adapter.setKeyWord(keyWord);
            List<NoteItemModel> list = NoteUtils.getAllTagList(allNoteDatas, adapter.getTagModel(), 2);
            adapter.resetListData(list);
            AnimUtils.runNoteListUpdateAnimation(noteList);
            listSize = list.size();
        } else if (adapter.getShowType() == 4) {
            updateMenuBackground(4);
            adapter.setKeyWord(keyWord);
            List<NoteItemModel> list = NoteUtils.setAllRecordDatas(allNoteDatas, adapter.getTagModel());
            adapter.resetListData(list);
            AnimUtils.runNoteListUpdateAnimation(noteList);
            listSize = list.size();
        } else if (adapter.getShowType() == 3) {
            updateMenuBackground(3);
            adapter.setKeyWord(keyWord);
            List<NoteItemModel> list = NoteUtils.setAllDocDatas(allNoteDatas, adapter.getTagModel());
            adapter.resetListData(list);
            AnimUtils.runNoteListUpdateAnimation(noteList);
            listSize = list.size();
        } else if (adapter.getShowType() == 5) {
            updateMenuBackground(5);
            adapter.setKeyWord(keyWord);
            List<NoteItemModel> list = NoteUtils.setAllCheckList(allNoteDatas, adapter.getTagModel());
            adapter.resetListData(list);
            AnimUtils.runNoteListUpdateAnimation(noteList);
            listSize = list.size();
        }
        // Cancelling a search always shows the list and hides the no-result view, even if the
        // rebuilt list is empty.
        noteList.setVisibility(View.VISIBLE);
        view.findViewById(R.id.search_no_result).setVisibility(View.GONE);
        return listSize;
    }

    /**
     * Shows result as the hint when list is null or empty. The list goes INVISIBLE rather than
     * GONE, so it keeps its place in the layout.
     */
    private void noSearchResult(List<NoteItemModel> list, String result) {
        NothingView noResultView = view.findViewById(R.id.search_no_result);
        if (list == null || list.size() == 0) {
            noteList.setVisibility(View.INVISIBLE);
            noResultView.setVisibility(View.VISIBLE);
            noResultView.setTitleHint(result);
        } else {
            noteList.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds popup button 1 for the pressed note, because its label and action depend on whether
     * that note is pinned: isTop true offers cancel-top and false offers top. Both actions clear
     * the search keyword on the adapter and pass the list for the current tag and show type, so
     * the adapter rebuilds from the unsearched view.
     */
    private void initMenuTopListener(boolean isTop) {
        if (isTop) {
            commonPopup.setBtnTextClickListener(1, getResources().getString(R.string.cancel_top), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    adapter.setKeyWord("");
                    adapter.deleteOverHeadByList((int) commonPopup.getItemId(), NoteUtils.getAllTagList(allNoteDatas, adapter.getTagModel(), adapter.getShowType()));
                    if (activityHandler != null) {
                        activityHandler.sendEmptyMessage(EasyNoteActivity.UPDATE_TITLE_BTN_OK);
                    }
                    setNoteNumber(adapter.getItemCount());
                    logAction("long click action:cancel top");
                }
            });
        } else {
            commonPopup.setBtnTextClickListener(1, getResources().getString(R.string.top), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    adapter.setKeyWord("");
                    adapter.setOverHeadList((int) commonPopup.getItemId(), NoteUtils.getAllTagList(allNoteDatas, adapter.getTagModel(), adapter.getShowType()));
                    if (activityHandler != null) {
                        activityHandler.sendEmptyMessage(EasyNoteActivity.UPDATE_TITLE_BTN_OK);
                    }
                    setNoteNumber(adapter.getItemCount());
                    logAction("long click action:" + getResources().getString(R.string.top));
                }
            });
        }
    }

    /**
     * Builds the long-press popup only once and binds button slots 2 to 5 to edit, delete, rename
     * and select. Slot 1 is rebound on every long press by initMenuTopListener, and slot 6 by
     * initCheckAllListener. Every action reads the popup's item id, which is set before each
     * showing.
     */
    private void initCommonPopupMenu() {
        if (commonPopup == null) {
            commonPopup = new CommonPopup(getActivity());
            initMenuTopListener(false);
            commonPopup.setBtnTextClickListener(2, getResources().getString(R.string.edit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    // Reads the note from the database by the popup's item id to choose the
                    // editor. Type 1 goes to the text editor and every other type to the
                    // check-list screen; the long-press handler hides this button for type 2.
                    NoteItemModel note = RecordApplication.Companion.getInstance().getDbService().findById((int) commonPopup.getItemId());
                    if (note.getNoteType() == 1) {
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), NoteEditActivity.class);
                            Bundle bd = new Bundle();
                            bd.putSerializable("edit_note_by_id", commonPopup.getItemId());
                            bd.putBoolean("is_edit_text_note", true);
                            intent.putExtras(bd);
                            ((EasyNoteActivity) getActivity()).startActivityForResult(intent, Constant.ACTIVITY_CODE.NOTE_TEXT);
                        }
                    } else {
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), CheckListActivity.class);
                            Bundle bd = new Bundle();
                            bd.putSerializable("edit_by_id", commonPopup.getItemId());
                            bd.putBoolean("edit_mode", true);
                            intent.putExtras(bd);
                            ((EasyNoteActivity) getActivity()).startActivityForResult(intent, Constant.ACTIVITY_CODE.CHECK_LIST);
                        }
                    }
                    logAction("long click action:" + getResources().getString(R.string.edit));
                }
            });
            commonPopup.setBtnTextClickListener(3, getResources().getString(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    // The delete dialog is shared with select mode, so its text and OK action are
                    // bound again for a single note each time.
                    initDeletePopup();
                    deletePopup.showDialogAtCenterWithBackground(R.style.dialog_anim_center);
                    logAction("long click action:" + getResources().getString(R.string.delete));
                }
            });
            commonPopup.setBtnTextClickListener(4, getResources().getString(R.string.rename), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    initRenamePopup();
                    renamePopup.setRenameID((int) commonPopup.getItemId());
                    renamePopup.showDialogAtCenterWithBackground(R.style.dialog_anim_center);
                    logAction("long click action:" + getResources().getString(R.string.rename));
                }
            });
            commonPopup.setBtnTextClickListener(5, getResources().getString(R.string.select), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    // Enters select mode. taskPopup is created here because the multi-delete
                    // confirmation and the DELETE_DONE message both use it. The count is set to 0
                    // because in select mode it shows how many notes are checked.
                    adapter.setDeleteMode(true);
                    adapter.notifyDataSetChanged();
                    if (taskPopup == null) {
                        taskPopup = new TaskPopup(getActivity());
                    }
                    if (activityHandler != null) {
                        activityHandler.sendEmptyMessage(EasyNoteActivity.UPDATE_TITLE_BTN_FALSE);
                    }
                    setNoteNumber(0);
                    logAction("select mode");
                    initBottomAreaDelete();
                }
            });
            // Turns list scrolling off while the popup is shown and back on when it is dismissed.
            commonPopup.setShowCallback(new BasePopup.ShowCallback() {
                @Override
                public void onShow() {
                    linearLayoutManager.setScrollEnabled(false);
                }

                @Override
                public void onDismiss() {
                    linearLayoutManager.setScrollEnabled(true);
                }
            });
        }
    }

    /**
     * Sets up slot 6 for a check-list note from its stored state. A missing note hides the slot
     * (INVISIBLE), an achieve state of 0 offers check-all, and any other state offers uncheck-all.
     * It reads commonPopup's item id, so it has to run after setItemId.
     */
    private void initCheckAllListener() {
        NoteItemModel note = RecordApplication.Companion.getInstance().getDbService().findById((int) commonPopup.getItemId());
        if (note == null) {
            commonPopup.setBtnVisible(6, View.INVISIBLE);
            return;
        } else {
            commonPopup.setBtnVisible(6, View.VISIBLE);
        }
        if (note.getCheckListAchieveState() == 0) {
            commonPopup.setBtnTextClickListener(6, getResources().getString(R.string.check_all), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    CheckListModel.checkAllCheckList(true, (int) commonPopup.getItemId());
                }
            });
        } else {
            commonPopup.setBtnTextClickListener(6, getResources().getString(R.string.uncheck_all), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonPopup.dismissDialog();
                    CheckListModel.checkAllCheckList(false, (int) commonPopup.getItemId());
                }
            });
        }

    }

    /**
     * Forwards a theme change to each item view the adapter returns.
     */
    public void notifyByThemeChanged(String theme) {
        List<NoteItemView> list = adapter.getItems();
        for (NoteItemView item : list) {
            item.notifyByThemeChanged(theme);
        }
    }

    /**
     * Creates the adapter over allNoteDatas and wires its callbacks. Each callback first collapses
     * the add buttons.
     */
    private void initEasyNoteList() {
        noteList = view.findViewById(R.id.note_list);
        adapter = new NoteListAdapter(getActivity(), allNoteDatas);
        adapter.setCheckStateListener(new NoteItemView.CheckStateListener() {
            @Override
            public void onCheckState(boolean isCheckState, int position) {
                hideAllAddNewButton();
                if (isCheckState) {
                    adapter.addDeleteId(position);
                } else {
                    adapter.removeDeleteId(position);
                }
                setNoteNumber(adapter.getDeleteIdList().size());
            }
        });
        adapter.setItemClickListener(new NoteItemView.ItemClickListener() {
            @Override
            public void onClickItem(NoteItemModel model, int pos) {
                hideAllAddNewButton();
                // Type 2: while the recording service is recording, a hint popup (built once)
                // offers to open NoteVoiceActivity with no note id. Otherwise the file is checked
                // first and the note is opened by id.
                if (model.getNoteType() == 2) {
                    if (RecordService.getRecordService().isRecording()) {
                        if (recordingHintPopup == null) {
                            recordingHintPopup = new HintPopup(getActivity());
                            recordingHintPopup.setHintText(getResources().getString(R.string.recording_click));
                            recordingHintPopup.setRightClickListener(getResources().getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), NoteVoiceActivity.class);
                                    ((EasyNoteActivity) getActivity()).startActivityForResult(intent, Constant.ACTIVITY_CODE.NOTE_VOICE);
                                    recordingHintPopup.dismissDialog();
                                }
                            });
                            recordingHintPopup.setLeftClickListener(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    recordingHintPopup.dismissDialog();
                                }
                            });
                            recordingHintPopup.setHintTitle(getResources().getString(R.string.hint));
                        }
                        recordingHintPopup.showDialogAtCenterWithBackground(R.style.dialog_anim_center);
                    } else {
                        if (!checkVoiceFile(model.getFileName())) {
                            return;
                        }
                        //语音
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), NoteVoiceActivity.class);
                            Bundle bd = new Bundle();
                            bd.putSerializable("play_note_by_id", model.getId());
                            intent.putExtras(bd);
                            ((EasyNoteActivity) getActivity()).startActivityForResult(setSearchIntent(intent, keyWord), Constant.ACTIVITY_CODE.NOTE_VOICE);
                        }
                    }
                } else if (model.getNoteType() == 1) {
                    // Type 1: after the file check, the record for this id is loaded from
                    // NoteDatabase and passed whole to NoteRecordActivity. Each branch attaches
                    // the search keyword through setSearchIntent.
                    if (!checkTextFile(model)) {
                        return;
                    }
                    //打开文字
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), NoteRecordActivity.class);
                        Bundle bd = new Bundle();
                        bd.putParcelable("note_record_key", NoteDatabase.get().recordDao().getRecordById("", model.getId()));
                        intent.putExtras(bd);
                        ((EasyNoteActivity) getActivity()).startActivityForResult(setSearchIntent(intent, keyWord), Constant.ACTIVITY_CODE.NOTE_TEXT_CHECK);
                    }
                } else if (model.getNoteType() == 3) {
                    // Type 3 opens the check-list screen by id; any other type does nothing.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), CheckListActivity.class);
                        Bundle bd = new Bundle();
                        bd.putSerializable("edit_by_id", model.getId());
                        intent.putExtras(bd);
                        ((EasyNoteActivity) getActivity()).startActivityForResult(setSearchIntent(intent, keyWord), Constant.ACTIVITY_CODE.CHECK_LIST);
                    }
                }
            }
        });
        adapter.setItemLongClickXYListener(new NoteItemView.LongClickXYListener() {
            @Override
            public void onLongClickXY(NoteItemView view, int x, int y, NoteItemModel itemModel, boolean isTop) {
                // The popup is created lazily and given the item id, then button 1 is rebound for
                // the pinned state before showing. The popup area is the screen width by the
                // screen height minus 40 dp converted to pixels. For example, if 40 dp converts to
                // 120 px on a 2000 px screen, the height passed is 1880.
                hideAllAddNewButton();
                initCommonPopupMenu();
                commonPopup.setItemId(itemModel.getId());
                initMenuTopListener(isTop);
                int height = NoteUtils.getHeight(getActivity()) - NoteUtils.dip2px(getActivity(), 40);
                commonPopup.commonShowPopup(x, y, NoteUtils.getWidth(getActivity()), height);
                titleSearchView.hideKeyboard(getActivity());
                // Edit is hidden for type 2, and check-all appears only for type 3.
                if (itemModel.getNoteType() == 2) {
                    commonPopup.setBtnVisible(2, View.GONE);
                } else {
                    commonPopup.setBtnVisible(2, View.VISIBLE);
                }
                if (itemModel.getNoteType() == 3) {
                    commonPopup.setBtnVisible(6, View.VISIBLE);
                    // Relies on the item id set above.
                    initCheckAllListener();
                } else {
                    commonPopup.setBtnVisible(6, View.GONE);
                }
                logAction("long click action");
            }
        });
        adapter.setADListener(new NoteItemView.AdListener() {
            @Override
            public void closeAD(int pos) {
                for (Iterator<NoteItemModel> it = allNoteDatas.iterator(); it.hasNext(); ) {
                    if (it.next().getIsAd() == pos) {
                        it.remove();
                    }
                }
                adNote = null;
                int poss = -1;
                for (NoteItemModel note : adapter.getmModelList()) {
                    if (note.getIsAd() == pos) {
                        poss = adapter.getmModelList().indexOf(note);
                    }
                }
                adapter.remove(poss);
                NoteUtils.setCloseListADTime();
            }
        });

        // Kept in a field so the popup's show callback can switch scrolling off and on.
        linearLayoutManager = new ScrollLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Returns false so the list still receives the touch and scrolls; the listener only
        // collapses the add buttons.
        noteList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideAllAddNewButton();
                return false;
            }
        });
        noteList.setLayoutManager(linearLayoutManager);
        noteList.setAdapter(adapter);
        // Both scroll callbacks notify the adapter. Actual scrolling also collapses the add
        // buttons and hides the search cursor.
        noteList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                adapter.setOnScroll();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                hideAllAddNewButton();
                adapter.setOnScroll();
                titleSearchView.setCursorInvisible();
            }
        });
    }

    /**
     * Each text change stores keyWord at once but delays the search by 100 ms, cancelling any
     * pending one. Typing "a" and then "ab" within 100 ms therefore runs a single search for "ab".
     */
    private void initSearchArea() {
        titleSearchView = view.findViewById(R.id.title_search);
        titleSearchView.setSearchCall(new TitleSearchView.OnSearchListener() {
            @Override
            public void onSearch(String keyWords) {
                keyWord = keyWords;
                mainHandler.removeCallbacks(searchRunnable);
                mainHandler.postDelayed(searchRunnable, 100);
            }
        });
    }

    /**
     * Starts the background search over the master list with the keyword that is current when it
     * fires. SearchRunnable receives mainHandler, whose SEARCH_DONE branch applies the results.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            SearchRunnable runnable = new SearchRunnable(mainHandler, keyWord, allNoteDatas);
            TaskManager.getManager().executeTask(runnable);
        }
    };

    /**
     * Appends the database notes to allNoteDatas without clearing it, so callers that reload must
     * clear it first. A null result from the database leaves the list as it is. The adapter then
     * gets the unfiltered master list, and the count shows its size.
     */
    private void initData() {
        List<NoteItemModel> allFiles = RecordApplication.Companion.getInstance().getDbService().findAll(getActivity());
        if (allFiles != null) {
            allNoteDatas.addAll(allFiles);
        }
        adapter.resetListData(allNoteDatas);
        AnimUtils.runNoteListUpdateAnimation(noteList);
        setNoteNumber(allNoteDatas.size());
    }

    /**
     * Applies a menu choice. Type 1 switches the date order. Types 2, 3, 4 and 5 set the show
     * type, filter the master list with the current tag, show the no-result view when the result
     * is empty, and report the new type and count. Type 0 only updates the menu background, and
     * any other type does nothing.
     */
    public void clickType(int type, boolean date) {
        Log.i("clickType:", "type:" + type);
        if (type == 1) {
            //时间倒序
            if (getActivity() != null) {
                adapter.setDateDownAndUpdate(date);
                AnimUtils.runNoteListUpdateAnimation(noteList);
                logAction("note date down:" + date);
            }
        } else if (type == 2) {
            // setShowType has to come first here, because the filter below reads the show type
            // back from the adapter.
            adapter.setShowType(2);
            List<NoteItemModel> list = NoteUtils.getAllTagList(allNoteDatas, adapter.getTagModel(), adapter.getShowType());
            adapter.resetListData(list);
            noSearchResult(list, getResources().getString(R.string.no_result));
            AnimUtils.runNoteListUpdateAnimation(noteList);
            updateMenuBackground(2);
            setNoteNumber(adapter.getItemCount());
            logAction("all files");
            logAction("all note num:" + adapter.getItemCount());
        } else if (type == 4) {
            List<NoteItemModel> list = NoteUtils.setAllRecordDatas(allNoteDatas, adapter.getTagModel());
            noSearchResult(list, getResources().getString(R.string.no_result));
            adapter.setShowType(4);
            adapter.resetListData(list);
            AnimUtils.runNoteListUpdateAnimation(noteList);
            updateMenuBackground(4);
            setNoteNumber(adapter.getItemCount());
            logAction("record only");
            logAction("record note num:" + adapter.getItemCount());
        } else if (type == 3) {
            List<NoteItemModel> list = NoteUtils.setAllDocDatas(allNoteDatas, adapter.getTagModel());
            noSearchResult(list, getResources().getString(R.string.no_result));
            adapter.setShowType(3);
            adapter.resetListData(list);
            AnimUtils.runNoteListUpdateAnimation(noteList);
            updateMenuBackground(3);
            setNoteNumber(adapter.getItemCount());
            logAction("document only");
            logAction("text note num:" + adapter.getItemCount());
        } else if (type == 5) {
            List<NoteItemModel> list = NoteUtils.setAllCheckList(allNoteDatas, adapter.getTagModel());
            noSearchResult(list, getResources().getString(R.string.no_result));
            adapter.setShowType(5);
            adapter.resetListData(list);
            AnimUtils.runNoteListUpdateAnimation(noteList);
            updateMenuBackground(5);
            setNoteNumber(adapter.getItemCount());
            logAction("check list only");
            logAction("checklist note num:" + adapter.getItemCount());
        } else if (type == 0) {
            updateMenuBackground(0);
        }
    }

    /**
     * Prepares the shared confirmation dialog for deleting the long-pressed note. The title is set
     * only on the first build, while the text and the OK listener are bound on every call because
     * initDeleteSelect reuses the same dialog.
     */
    private void initDeletePopup() {
        if (deletePopup == null) {
            deletePopup = new HintPopup(getActivity());
            deletePopup.setHintTitle(getResources().getString(R.string.delete));
        }
        deletePopup.setHintText(getResources().getString(R.string.delete_note));
        deletePopup.setLeftClickListener(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note id is read from commonPopup when OK is tapped, so it refers to the note
                // that was last long-pressed.
                adapter.removeItemById(mainHandler, (int) commonPopup.getItemId(), allNoteDatas);
                deletePopup.dismissDialog();
            }
        });
    }

    private void initRenamePopup() {
        if (renamePopup == null) {
            renamePopup = new RenamePopup(getActivity());
        }
    }

    /**
     * Prepares the same dialog for deleting every selected note. On OK the delete runs as a
     * DeleteByIdListRunnable under taskPopup with its progress hidden, using mainHandler for the
     * reply. The add button is shown again at once, since initBottomAreaNewNote, called from
     * DELETE_DONE, does not change its visibility.
     */
    private void initDeleteSelect() {
        if (deletePopup == null) {
            deletePopup = new HintPopup(getActivity());
            deletePopup.setHintTitle(getResources().getString(R.string.delete));
        }
        deletePopup.setHintText(getResources().getString(R.string.delete_notes));
        deletePopup.setLeftClickListener(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismissDialog();
                taskPopup.setProgressVisibility(View.GONE);
                DeleteByIdListRunnable runnable = new DeleteByIdListRunnable(mainHandler, adapter.getDeleteIdList(), adapter);
                taskPopup.startTask(runnable);
                addNewNote.setVisibility(View.VISIBLE);
                logAction("select mode delete");
            }
        });
    }

    /**
     * Switches the bottom area to the add-note state: hides the select-mode bar, binds the four
     * add buttons and collapses the three sub-buttons. It runs at creation and whenever select
     * mode ends, so the listeners are bound again each time.
     */
    private void initBottomAreaNewNote() {
        commonBottomView = view.findViewById(R.id.bottom_bar);
        commonBottomView.setVisibility(View.GONE);
        addText = view.findViewById(R.id.add_note_text);
        addText.setOnClickListener(new RejectFirstClickListener(100) {
            @Override
            protected void rejectFirstClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NoteEditActivity.class);
                getActivity().startActivityForResult(intent, Constant.ACTIVITY_CODE.NOTE_TEXT);
                hideAllAddNewButton();
            }
        });
        addChecker = view.findViewById(R.id.add_note_checker);
        addChecker.setOnClickListener(new RejectFirstClickListener(100) {
            @Override
            protected void rejectFirstClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), CheckListActivity.class);
                ((EasyNoteActivity) getActivity()).startActivityForResult(intent, Constant.ACTIVITY_CODE.CHECK_LIST);
                hideAllAddNewButton();
            }
        });
        addVoice = view.findViewById(R.id.add_note_voice);
        addVoice.setOnClickListener(new RejectFirstClickListener(100) {
            @Override
            protected void rejectFirstClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NoteVoiceActivity.class);
                ((EasyNoteActivity) getActivity()).startActivityForResult(intent, Constant.ACTIVITY_CODE.NOTE_VOICE);
                hideAllAddNewButton();
            }
        });
        addNewNote = view.findViewById(R.id.add_new_note);
        addNewNote.setOnClickListener(new RejectFirstClickListener(100) {
            @Override
            protected void rejectFirstClick(View view) {
                // The main button toggles. If any sub-button is visible the set collapses;
                // otherwise the package name decides which sub-buttons appear. Three of the four
                // package cases animate the buttons in, the last only shows addChecker without
                // animation, and an unmatched package name shows nothing.
                if (addText.getVisibility() == View.VISIBLE || addChecker.getVisibility() == View.VISIBLE || addVoice.getVisibility() == View.VISIBLE) {
                    hideAllAddNewButton();
                } else {
                    if (getPackageName().equals("ej.easyjoy.easynote.cn")) {
                        addText.setVisibility(View.VISIBLE);
                        addChecker.setVisibility(View.VISIBLE);
                        addVoice.setVisibility(View.VISIBLE);
                        startAddButtonShowAnimation(addVoice, addText, addChecker, addNewNote);
                    } else if (getPackageName().equals("ej.easyjoy.easyrecorder.cn")) {
                        addText.setVisibility(View.GONE);
                        addChecker.setVisibility(View.GONE);
                        addVoice.setVisibility(View.VISIBLE);
                        startAddButtonShowAnimation(addVoice, addText, addChecker, addNewNote);
                    } else if (getPackageName().equals("ej.easyjoy.easynote.text.cn")) {
                        addText.setVisibility(View.VISIBLE);
                        addVoice.setVisibility(View.GONE);
                        addChecker.setVisibility(View.GONE);
                        startAddButtonShowAnimation(addVoice, addText, addChecker, addNewNote);
                    } else if (getPackageName().equals("ej.easyjoy.easychecker.cn")) {
                        addText.setVisibility(View.GONE);
                        addVoice.setVisibility(View.GONE);
                        addChecker.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        addText.setVisibility(View.GONE);
        addChecker.setVisibility(View.GONE);
        addVoice.setVisibility(View.GONE);
    }

    /**
     * Slides the sub-buttons into place over 50 ms, all from 100 px below; addVoice also comes
     * from 100 px right and addChecker from 100 px left. Meanwhile the main button turns 180
     * degrees counterclockwise about its centre over 100 ms, and setFillAfter keeps it turned.
     */
    private void startAddButtonShowAnimation(View addVoice, View addText, View addChecker, View addNewNote) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 100, 0);
        translateAnimation.setDuration(50);
        translateAnimation.setRepeatCount(0);
        addText.startAnimation(translateAnimation);

        TranslateAnimation translateAnimation1 = new TranslateAnimation(100, 0, 100, 0);
        translateAnimation1.setDuration(50);
        translateAnimation1.setRepeatCount(0);
        addVoice.startAnimation(translateAnimation1);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(-100, 0, 100, 0);
        translateAnimation2.setDuration(50);
        translateAnimation2.setRepeatCount(0);
        addChecker.startAnimation(translateAnimation2);

        RotateAnimation rotateAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(100);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        addNewNote.startAnimation(rotateAnimation);
    }

    /**
     * Reverses the show animation: the sub-buttons move 200 px down, addVoice also 100 px right
     * and addChecker 100 px left, and setFillAfter holds that end position. The main button turns
     * back 180 degrees.
     */
    private void startAddButtonHideAnimation(View addVoice, View addText, View addChecker, View addNewNote) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 200);
        translateAnimation.setDuration(50);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillAfter(true);
        addText.startAnimation(translateAnimation);

        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 100, 0, 200);
        translateAnimation1.setDuration(50);
        translateAnimation1.setRepeatCount(0);
        translateAnimation1.setFillAfter(true);
        addVoice.startAnimation(translateAnimation1);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, -100, 0, 200);
        translateAnimation2.setDuration(50);
        translateAnimation2.setRepeatCount(0);
        translateAnimation2.setFillAfter(true);
        addChecker.startAnimation(translateAnimation2);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(100);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        addNewNote.startAnimation(rotateAnimation);

        // When the addText animation ends, all three sub-buttons become GONE. That is the state
        // hideAllAddNewButton and the main button use to tell that the set is collapsed.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NoteListFragment.this.addText.setVisibility(View.GONE);
                NoteListFragment.this.addChecker.setVisibility(View.GONE);
                NoteListFragment.this.addVoice.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Null checks let this run from callbacks that fire before initBottomAreaNewNote has looked up
     * the buttons.
     */
    public void hideAllAddNewButton() {
        // Any visible sub-button is used as the signal that the add buttons are expanded.
        if (addText != null && addChecker != null && addVoice != null && (addText.getVisibility() == View.VISIBLE
                || addChecker.getVisibility() == View.VISIBLE || addVoice.getVisibility() == View.VISIBLE)) {
            startAddButtonHideAnimation(addVoice, addText, addChecker, addNewNote);
        }
    }

    /**
     * Switches to the select-mode bottom bar: the add button is hidden, the bar gets delete and
     * cancel actions, and the list gets bottom padding equal to the bar height. Cancel leaves
     * select mode in the same steps as backBtnAction and shows the add button again.
     */
    private void initBottomAreaDelete() {
        addNewNote.setVisibility(View.GONE);
        commonBottomView.setVisibility(View.VISIBLE);
        commonBottomView.setRightBtnIcon(R.mipmap.delete);
        commonBottomView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDeleteSelect();
                deletePopup.showDialogAtCenterWithBackground(R.style.dialog_anim_center);
            }
        });
        commonBottomView.setLeftBtnIcon(R.mipmap.cancel_delete);
        commonBottomView.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewNote.setVisibility(View.VISIBLE);
                initBottomAreaNewNote();
                adapter.setDeleteMode(false);
                adapter.notifyDataSetChanged();
                adapter.clearDeleteId();
                if (activityHandler != null) {
                    activityHandler.sendEmptyMessage(EasyNoteActivity.UPDATE_TITLE_BTN_OK);
                }
                setNoteNumber(adapter.getItemCount());
                logAction("select mode cancel");
            }
        });
        noteList.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.bottom_height));
    }

    /**
     * Shows num as the title count through setTitleNumberText.
     */
    private void setNoteNumber(int num) {
        setTitleNumberText(String.valueOf(num));
    }

    /**
     * Delegates to PackageNameVer together with view and adapter, so both must already be set when
     * this is called.
     */
    public void setTitleNumberText(String text) {
        PackageNameVer.setNoteListBottomNum(getActivity(), view, adapter, text);
    }

    /**
     * Adds the search keyword to an opening intent only when it has non-space content; a blank
     * search adds nothing.
     */
    protected Intent setSearchIntent(Intent intent, String keyWord) {
        if (keyWord != null && !keyWord.trim().isEmpty()) {
            intent.putExtra("search_key_word", keyWord);
        }
        return intent;
    }

    /**
     * Dismisses at most one open popup, checked in a fixed order, and returns true if it did;
     * false means no popup was showing.
     */
    public boolean hideAllPopup() {
        if (commonPopup != null && commonPopup.isShowing()) {
            commonPopup.dismissDialog();
            return true;
        }
        if (deletePopup != null && deletePopup.isShowing()) {
            deletePopup.dismissDialog();
            return true;
        }
        if (recordingHintPopup != null && recordingHintPopup.isShowing()) {
            recordingHintPopup.dismissDialog();
            return true;
        }
        if (renamePopup != null && renamePopup.isShowing()) {
            renamePopup.dismissDialog();
            return true;
        }
        if (noVoiceFilePopup != null && noVoiceFilePopup.isShowing()) {
            noVoiceFilePopup.dismissDialog();
            return true;
        }
        if (noTextFilePopup != null && noTextFilePopup.isShowing()) {
            noTextFilePopup.dismissDialog();
            return true;
        }
        return false;
    }

    private void initPullLayout() {
    }

    public void hideOverScroll() {
    }

}
