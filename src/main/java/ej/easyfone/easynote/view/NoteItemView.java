/*
 * Binds one NoteItemModel to a row built in code and routes each tap by the row's state: ad rows
 * go to the ad listener, delete mode toggles the box, and otherwise the item listener opens the
 * note. dispatchTouchEvent records where each press began, so the long-press callback can report
 * it. initUI reads keyWord and the pin state set beforehand, so setKeyWord must be called before
 * initUI for the highlight to show.
 */
package ej.easyfone.easynote.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import ej.easyfone.easynote.model.NoteItemModel;

/**
 * One row of the older note list and of the calendar's day list: title (the search word marked),
 * date and kind, a pin mark, and in delete mode a check box. A tap opens the note (or, in delete
 * mode, checks it and reports the note's id); a long press reports where the finger was.
 */
public class NoteItemView extends LinearLayout {
    public interface LongClickXYListener {
        /**
         * x and y are raw screen coordinates of the press that began the long click, not offsets
         * inside the row.
         */
        void onLongClickXY(NoteItemView view, int x, int y, NoteItemModel model, boolean isTop);
    }

    public interface ItemClickListener {
        /**
         * position is the value given to the last initUI call.
         */
        void onClickItem(NoteItemModel model, int position);
    }

    public interface CheckStateListener {
        /** noteId is the id of the note whose box changed. */
        void onCheckState(boolean isCheckState, int noteId);
    }

    public interface AdListener {
        /**
         * The value passed is the model's getIsAd(), not the row position.
         */
        void closeAD(int pos);
    }

    private final CheckBox checkBox;
    private final TextView titleView;
    private final TextView infoView;
    private final TextView topView;
    private NoteItemModel model;
    private int position;
    private boolean deleteMode;
    /**
     * Set only by setTopState. initUI leaves it alone, so a reused row keeps its old pin state
     * until setTopState is called again.
     */
    private boolean isTop;
    /**
     * Null or empty means no highlighting.
     */
    private String keyWord;
    /**
     * With touchY, this records where the last press went down, in screen pixels.
     */
    private int touchX;
    private int touchY;
    private LongClickXYListener longClickXYListener;
    private ItemClickListener itemClickListener;
    private CheckStateListener checkStateListener;
    private AdListener adListener;

    public NoteItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        checkBox = new CheckBox(context);
        // Not clickable, so a tap on the box reaches the row's listener, which toggles it;
        // otherwise the box would take the tap itself.
        checkBox.setClickable(false);
        checkBox.setVisibility(GONE);
        addView(checkBox);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        infoView = new TextView(context);
        infoView.setTextColor(Color.GRAY);
        texts.addView(titleView);
        texts.addView(infoView);
        // Weight 1 gives the text column the leftover width, pushing the pin mark to the right
        // end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topView = new TextView(context);
        topView.setText("置顶");
        topView.setTextColor(0xff1e88e5);
        topView.setVisibility(GONE);
        addView(topView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tapped before its first initUI does nothing.
                if (model == null) {
                    return;
                }
                // Any non-zero isAd marks an ad row. The check comes before delete mode, so ad
                // rows are never checked.
                if (model.getIsAd() != 0) {
                    if (adListener != null) {
                        adListener.closeAD(model.getIsAd());
                    }
                } else if (deleteMode) {
                    // The box is toggled first, then its new state is reported with the note's id.
                    checkBox.setChecked(!checkBox.isChecked());
                    if (checkStateListener != null) {
                        checkStateListener.onCheckState(checkBox.isChecked(), model.getId());
                    }
                } else if (itemClickListener != null) {
                    itemClickListener.onClickItem(model, position);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the press unconsumed, so on release the row still gets
                // its normal click. In delete mode, a long press therefore toggles the box.
                if (model == null || deleteMode || model.getIsAd() != 0 || longClickXYListener == null) {
                    return false;
                }
                longClickXYListener.onLongClickXY(NoteItemView.this, touchX, touchY, model, isTop);
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is recorded. It is caught here, before children see it, so presses
        // on the box or texts count too.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getRawX();
            touchY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void initUI(NoteItemModel model, int position) {
        // Keeps the current delete mode.
        initUI(model, position, deleteMode);
    }

    public void initUI(NoteItemModel model, int position, boolean deleteMode) {
        this.model = model;
        this.position = position;
        this.deleteMode = deleteMode;
        checkBox.setVisibility(deleteMode ? VISIBLE : GONE);
        // Ad rows show a fixed label and skip the title, highlight and info line.
        if (model.getIsAd() != 0) {
            titleView.setText("Ad");
            infoView.setText("");
            return;
        }
        String title = model.getTitle() == null ? "" : model.getTitle();
        SpannableString text = new SpannableString(title);
        // Marks every non-overlapping match, case-sensitively. For example, with title "aaaa" and
        // key "aa", indexOf finds 0, then searches again from 2 and finds 2, so both halves are
        // red.
        if (!TextUtils.isEmpty(keyWord)) {
            int start = title.indexOf(keyWord);
            while (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.RED), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = title.indexOf(keyWord, start + keyWord.length());
            }
        }
        titleView.setText(text);
        // Type 2 and type 3 each get their own label; any other type gets the default label.
        String kind = model.getNoteType() == 2 ? "录音" : model.getNoteType() == 3 ? "清单" : "笔记";
        // The modify time is preferred and the creation date is the fallback.
        String date = model.getModifyTime() != null ? model.getModifyTime() : model.getDate();
        // For type 2 with a record time and tag "work", the line reads: date, label, record time,
        // "#work", joined by two spaces. A null date drops the date and its separator.
        infoView.setText((date == null ? "" : date + "  ") + kind
                + (model.getNoteType() == 2 && model.getRecordTime() != null ? "  " + model.getRecordTime() : "")
                + (TextUtils.isEmpty(model.getNoteTag()) ? "" : "  #" + model.getNoteTag()));
    }

    public int getNoteId() {
        // Returns -1 when no model is bound or the model has no id.
        return model == null || model.getId() == null ? -1 : model.getId();
    }

    public void setTopState(boolean isTop) {
        // Kept for the long-press callback, which reports it.
        this.isTop = isTop;
        topView.setVisibility(isTop ? VISIBLE : GONE);
    }

    /** Shows or hides the check box of delete mode. */
    public void setDeleteState(boolean deleteMode) {
        this.deleteMode = deleteMode;
        checkBox.setVisibility(deleteMode ? VISIBLE : GONE);
    }

    public void setCheckBoxState(boolean checked) {
        // Changes the box without calling the CheckStateListener, which only the tap handler
        // notifies.
        checkBox.setChecked(checked);
    }

    public void setKeyWord(String keyWord) {
        // Takes effect at the next initUI.
        this.keyWord = keyWord;
    }

    public void setLongClickXYListener(LongClickXYListener listener) {
        longClickXYListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCheckStateListener(CheckStateListener listener) {
        checkStateListener = listener;
    }

    public void setADClickListener(AdListener listener) {
        adListener = listener;
    }

    /** Rows keep their plain colours in every theme. */
    public void notifyByThemeChanged(String theme) {
    }
}
