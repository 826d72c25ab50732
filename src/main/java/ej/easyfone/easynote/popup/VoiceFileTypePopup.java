/*
 * Shows one radio button per recording type and checks the one that matches the type stored in the
 * settings. A new choice is written to the settings through the db service, and then the popup
 * closes.
 */
package ej.easyfone.easynote.popup;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ej.xnote.RecordApplication;

/** Chooses the file type of new recordings (".amr", ".wav", ".mp3"), stored in the settings row. */
public class VoiceFileTypePopup extends BasePopup {
    private static final String[] TYPES = {".amr", ".wav", ".mp3"};

    public VoiceFileTypePopup(Context context) {
        super(context);
        setOutSideDismiss();
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        RadioGroup group = new RadioGroup(context);
        group.setBackgroundColor(Color.WHITE);
        String current = RecordApplication.Companion.getInstance().getDbService().getFileType();
        for (int i = 0; i < TYPES.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids start at 1 because RadioGroup reports -1 for no choice; id i+1 maps back through
            // checkedId - 1, so id 3 gives ".mp3".
            button.setId(i + 1);
            button.setText(TYPES[i]);
            group.addView(button);
            // If the stored type matches none of the three, no button starts checked.
            if (TYPES[i].equals(current)) {
                group.check(i + 1);
            }
        }
        // The listener is set after the loop, so the initial check above writes nothing and does
        // not close the popup.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                ContentValues values = new ContentValues();
                values.put("fileType", TYPES[checkedId - 1]);
                RecordApplication.Companion.getInstance().getDbService().updateSettingById(values);
                dismissDialog();
            }
        });
        return group;
    }

    @Override
    protected void onDismissDialog() {
    }
}
