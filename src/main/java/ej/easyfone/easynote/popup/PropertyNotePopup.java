/*
 * Shows a note's properties as a single text row in a PopupViews card that an outside touch or the
 * back key can close; setData writes that text from a Record.
 */
package ej.easyfone.easynote.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ej.xnote.vo.Record;

/** The properties of a note (its title, dates and tag), one per line. */
public class PropertyNotePopup extends BasePopup {
    private TextView infoView;

    public PropertyNotePopup(Context context) {
        super(context);
        setOutSideDismiss();
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        LinearLayout layout = PopupViews.card(context, LinearLayout.VERTICAL);
        infoView = PopupViews.row(context, layout, "");
        return layout;
    }

    @Override
    protected void onDismissDialog() {
    }

    public void setData(Record record) {
        // With no record, the row keeps whatever text it held before.
        if (record == null) {
            return;
        }
        // Writes one labelled line each for the title, the creation date and time, and the
        // modification time; the tag line is added only when the tag is neither null nor empty.
        infoView.setText("标题：" + record.getTitle() + "\n创建时间：" + record.getDate() + " " + record.getTime()
                + "\n修改时间：" + record.getModifyTime()
                + (record.getNoteTag() == null || record.getNoteTag().isEmpty() ? "" : "\n标签：" + record.getNoteTag()));
    }
}
