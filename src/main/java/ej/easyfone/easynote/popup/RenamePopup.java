/*
 * Shows a single-line edit field above an OK row in a PopupViews card that the back key can close.
 * setRenameID records which note to rename and loads its current title from the application's
 * database service. OK then calls saveName, which writes the trimmed text back as that note's
 * title and flags the note as changed, and closes the popup. setRenameID must be called before OK
 * for anything to be stored.
 */
package ej.easyfone.easynote.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ej.easyfone.easynote.Utils.ThemeUtils;
import ej.easyfone.easynote.database.NoteDBTools;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.xnote.RecordApplication;

/** Asks for a new name: a field holding the current name and an OK button. */
public class RenamePopup extends BasePopup {
    private EditText nameView;
    private TextView okButton;
    /**
     * -1 means no note has been chosen; saveName does nothing while the id stays negative.
     */
    private int renameId = -1;

    public RenamePopup(Context context) {
        super(context);
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        LinearLayout layout = PopupViews.card(context, LinearLayout.VERTICAL);
        nameView = new EditText(context);
        nameView.setSingleLine(true);
        // A fixed width of 260 dp keeps the field from shrinking to its text, since the popup
        // wraps its content.
        layout.addView(nameView, new LinearLayout.LayoutParams(PopupViews.dp(context, 260), LinearLayout.LayoutParams.WRAP_CONTENT));
        okButton = PopupViews.row(context, layout, context.getString(android.R.string.ok));
        // Saving comes before closing. setOkListener replaces this whole listener, so a caller
        // that uses it must save and dismiss on its own.
        okButton.setOnClickListener(v -> {
            saveName();
            dismissDialog();
        });
        return layout;
    }

    @Override
    protected void onDismissDialog() {
    }

    /** The old list's note whose title saveName changes. */
    public void setRenameID(int id) {
        renameId = id;
        NoteItemModel model = RecordApplication.Companion.getInstance().getDbService().findById(id);
        // An id with no stored note leaves the field unchanged, but renameId is still kept.
        if (model != null) {
            setCurName(model.getTitle());
        }
    }

    public void setCurName(String name) {
        nameView.setText(name);
        // Puts the cursor after the last character.
        nameView.setSelection(nameView.getText().length());
    }

    public String getName() {
        return nameView.getText().toString();
    }

    /** Stores the name as the title of the note set by setRenameID, when it is not blank. */
    public void saveName() {
        String name = getName().trim();
        // A blank or all-space name is ignored and not stored.
        if (renameId < 0 || name.isEmpty()) {
            return;
        }
        // The note is fetched again here rather than kept from setRenameID, so the record written
        // back is the current one with only its title changed.
        NoteItemModel model = RecordApplication.Companion.getInstance().getDbService().findById(renameId);
        if (model != null) {
            model.setTitle(name);
            RecordApplication.Companion.getInstance().getDbService().updateById(model.getDbData(), renameId);
            NoteDBTools.getInstance().setTaskNoteChanged(renameId);
        }
    }

    public void setOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setTheme(String theme) {
        okButton.setTextColor(context.getResources().getColor(ThemeUtils.getTitleTextColor(theme)));
        okButton.setBackgroundResource(ThemeUtils.getTitleBgColor(theme));
    }
}
