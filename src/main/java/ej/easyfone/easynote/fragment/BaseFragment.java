/*
 * Shared base for note fragments that checks whether a note's voice or text file exists on disk
 * before it is opened. When the file is missing it creates a NoFilePopup on first need, shows it
 * centered and returns false. For a text note, the popup's OK button opens NoteEditActivity for
 * that note id, with the result going to the hosting activity. Subclasses also get the package
 * name through RecordApplication.
 */
package ej.easyfone.easynote.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ej.easyfone.easynote.common.Constant;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.popup.NoFilePopup;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;
import ej.xnote.ui.easynote.home.NoteEditActivity;

import java.io.File;

public class BaseFragment extends Fragment {

    public static final int NOTE_LIST_FRAGMENT = 1;
    public static final int NOTE_CALENDER_FRAGMENT = 2;

    /**
     * Created on first need and reused, so repeated misses show the same dialog instance.
     */
    protected NoFilePopup noVoiceFilePopup;
    protected NoFilePopup noTextFilePopup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**判断是否有语音文件*/
    protected boolean checkVoiceFile(String fileName) {
        // Only existence is tested; an empty file still counts as present and returns true.
        File file = new File(fileName);
        if (!file.exists()) {
            //若文件不存在，则弹出提示框
            if (noVoiceFilePopup == null) {
                noVoiceFilePopup = new NoFilePopup(getActivity());
            }
            noVoiceFilePopup.showDialogAtCenter(R.style.dialog_anim_center);
            return false;
        }
        return true;
    }

    /**判断文字文件是否存在*/
    protected boolean checkTextFile(NoteItemModel itemModel) {
        // A null name counts as missing; the null check must come first because new File with a
        // null String throws NullPointerException.
        if (itemModel.getFileName() == null || !new File(itemModel.getFileName()).exists()) {
            // Copied to a final local so the listener can capture it; each call installs a new
            // listener, so OK edits the most recently checked note.
            final int id = itemModel.getId();
            if (noTextFilePopup == null) {
                noTextFilePopup = new NoFilePopup(getActivity());
            }
            noTextFilePopup.showDialogAtCenter(R.style.dialog_anim_center);
            // Set on every call because the dialog instance is shared.
            noTextFilePopup.setHintText(getResources().getString(R.string.no_files_text));
            noTextFilePopup.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent editIntent = new Intent(getActivity(), NoteEditActivity.class);

                    Bundle b = new Bundle();
                    b.putSerializable("edit_note_by_id",id);
                    editIntent.putExtras(b);
                    // The result comes back to the home's onActivityResult with request code 10003.
                    getActivity().startActivityForResult(editIntent, Constant.ACTIVITY_CODE.NOTE_TEXT);
                    noTextFilePopup.dismissDialog();
                }
            });
            return false;
        }
        return true;
    }
    protected void logAction(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", action);
    }

    /**
     * Reads from the application singleton, so it does not depend on the fragment being attached
     * to an activity.
     */
    protected String getPackageName() {
        return RecordApplication.instance.getPackageName();
    }
}
