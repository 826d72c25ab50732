package ej.easyfone.easynote.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ej.easyfone.easynote.Utils.NoteUtils;
import ej.easyfone.easynote.Utils.ThemeUtils;
import ej.easyfone.easynote.model.CheckListModel;
import ej.easyjoy.easynote.cn.R;

/**
 * One item of an old checklist: its number, its check mark and its text. A tap selects it (or ticks
 * it, as the screen decides), a long press opens the screen's item menu, and in edit state the text
 * can be typed; leaving edit state hands the typed text to the screen.
 */
public class CheckListItem extends LinearLayout {
    public interface CheckerItemListener {
        void onItemClickListener(CheckListItem item, int index);

        int onReadySave(CheckListModel item, String oldTitle, String newTitle);

        int longClick(CheckListModel item, int x, int y);
    }

    /** Told once the item is drawn as achieved. */
    public interface CheckerOverListener {
        void onOverCall(CheckListModel item);
    }

    private static final long ACHIEVED_DELAY = 300;

    private final TextView indexView;
    private final TextView checkView;
    private final EditText contentView;
    private CheckListModel itemData;
    private CheckerItemListener checkerItemListener;
    private CheckerOverListener checkerOverListener;
    private boolean isEdit = false;
    private int index = 0;
    private int touchX = 0;
    private int touchY = 0;

    public CheckListItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        indexView = new TextView(context);
        checkView = new TextView(context);
        checkView.setPadding(padding, 0, padding, 0);
        contentView = new EditText(context);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        addView(indexView);
        addView(checkView);
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        OnClickListener click = v -> {
            if (checkerItemListener != null && !isEdit) {
                checkerItemListener.onItemClickListener(this, index);
            }
        };
        setOnClickListener(click);
        contentView.setOnClickListener(click);
        checkView.setOnClickListener(click);
        OnLongClickListener longClick = v -> {
            if (checkerItemListener != null && itemData != null) {
                checkerItemListener.longClick(itemData, touchX, touchY);
            }
            return true;
        };
        setOnLongClickListener(longClick);
        contentView.setOnLongClickListener(longClick);
        contentView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
            }
            return false;
        });
        setItemEdit(false);
    }

    public void setData(CheckListModel model) {
        itemData = model;
        contentView.setText(model.getCheckContent());
        setItemAchievedColor(model.isAchieved());
    }

    public CheckListModel getItemData() {
        return itemData;
    }

    public int getItemDataId() {
        return itemData.getId();
    }

    public boolean getItemDataIsAchieved() {
        return itemData.isAchieved();
    }

    public void setCheckerItemListener(CheckerItemListener listener) {
        checkerItemListener = listener;
    }

    public void setCheckerListener(CheckerOverListener listener) {
        checkerOverListener = listener;
    }

    /** Edit state lets the text be typed; leaving it hands the typed text to the screen. */
    public void setItemEdit(boolean edit) {
        if (isEdit && !edit) {
            saveItemData();
        }
        isEdit = edit;
        contentView.setFocusable(edit);
        contentView.setFocusableInTouchMode(edit);
        contentView.setCursorVisible(edit);
        if (edit) {
            contentView.requestFocus();
        }
    }

    /** Hands the typed text to the screen when it differs from the item's. */
    public void saveItemData() {
        if (itemData == null) {
            return;
        }
        String oldTitle = itemData.getCheckContent();
        String newTitle = contentView.getText().toString();
        if (!TextUtils.equals(oldTitle, newTitle) && checkerItemListener != null) {
            checkerItemListener.onReadySave(itemData, oldTitle, newTitle);
        }
    }

    /** Draws the item as achieved or not; once drawn achieved, the CheckerOverListener is told. */
    public void setItemAchievedWithColor(boolean achieved) {
        setItemAchievedColor(achieved);
        if (achieved && checkerOverListener != null) {
            postDelayed(() -> checkerOverListener.onOverCall(itemData), ACHIEVED_DELAY);
        }
    }

    private void setItemAchievedColor(boolean achieved) {
        checkView.setText(achieved ? "✓" : "○");
        contentView.setTextColor(achieved ? Color.GRAY : Color.DKGRAY);
        int flags = contentView.getPaintFlags();
        contentView.setPaintFlags(achieved ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void updateTheme(String theme) {
        checkView.setTextColor(getResources().getColor(ThemeUtils.getTitleTextColor(theme)));
    }

    public void setIndex(int index) {
        this.index = index;
        indexView.setText(index + ".");
    }

    /** Colours the search word in the item's text. */
    public void setSearchKeyLight(String key) {
        NoteUtils.setTextViewKeyWordLight(contentView, key, getResources().getColor(R.color.note_blue));
    }

    /** Takes the search colouring off again. */
    public void recoverTextLight() {
        contentView.setText(contentView.getText().toString());
    }
}
