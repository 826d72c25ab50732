/*
 * Shows a full-width popup with five image buttons that pick a note text size, from "smaller"
 * through "small", "middle" and "big" to "bigger". Tapping a button first redraws all five icons
 * through updateView, so that only the chosen one shows its checked icon for the current theme. It
 * then reports the same size string to the registered SizeChangeListener. The theme is only stored
 * by setTheme and read when updateView runs, so a new theme shows up at the next redraw.
 * showDialog places the popup just above an anchor view, and tapping the root frame closes it.
 */
package ej.easyfone.easynote.popup;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import ej.easyfone.easynote.Utils.NoteUtils;
import ej.easyfone.easynote.Utils.ThemeUtils;
import ej.easyjoy.easynote.cn.R;

public class ChangeNoteTextSizePopup {
    private PopupWindow popupWindow;
    private int screenW = 0;
    private int itemH = 0;
    private ImageView fontSize1View;
    private ImageView fontSize2View;
    private ImageView fontSize3View;
    private ImageView fontSize4View;
    private ImageView fontSize5View;

    /**
     * Receives exactly the string that was passed to updateView for the tapped button, one of the
     * five size names.
     */
    public interface SizeChangeListener{
        void onSizeChange(String fontSize);
    }
    private SizeChangeListener sizeChangeListener;
    private String theme = "";
    /**
     * The theme must be stored before the final updateView call at the end, because that call
     * picks the initial icons from it.
     */
    public ChangeNoteTextSizePopup(Context context, String theme) {
        this.theme = theme;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_change_note_text_size, null);
        // Measuring with spec 0 (UNSPECIFIED) gives the content its natural size before the popup
        // is shown, which getWidth and getHeight later report.
        view.measure(0, 0);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setAnimationStyle(R.style.share_popup_anim);
        popupWindow.getContentView().measure(0, 0);
        screenW = NoteUtils.getWidth(context);
        // A tap that reaches the root frame rather than one of the five buttons closes the popup.
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.root_view);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        fontSize1View = (ImageView) view.findViewById(R.id.font_size_1_view);
        fontSize2View = (ImageView) view.findViewById(R.id.font_size_2_view);
        fontSize3View = (ImageView) view.findViewById(R.id.font_size_3_view);
        fontSize4View = (ImageView) view.findViewById(R.id.font_size_4_view);
        fontSize5View = (ImageView) view.findViewById(R.id.font_size_5_view);
        // All five handlers follow one pattern: redraw the icons first, then notify. With no
        // listener set yet, a tap only changes the highlighted icon.
        fontSize1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("smaller");
                if(sizeChangeListener != null){
                    sizeChangeListener.onSizeChange("smaller");
                }
            }
        });
        fontSize2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("small");
                if(sizeChangeListener != null){
                    sizeChangeListener.onSizeChange("small");
                }
            }
        });
        fontSize3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("middle");
                if(sizeChangeListener != null){
                    sizeChangeListener.onSizeChange("middle");
                }
            }
        });
        fontSize4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("big");
                if(sizeChangeListener != null){
                    sizeChangeListener.onSizeChange("big");
                }
            }
        });
        fontSize5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("bigger");
                if(sizeChangeListener != null){
                    sizeChangeListener.onSizeChange("bigger");
                }
            }
        });
        // Starts with the middle size highlighted until a caller passes the real size through
        // setFontSize.
        updateView("middle");
    }

    /**
     * Redraws the highlight without notifying the listener, so it can sync the popup to a stored
     * size without echoing a change.
     */
    public void setFontSize(String size){
        updateView(size);
    }
    public void setTheme(String theme){
        this.theme = theme;
    }
    /**
     * Sets all five icons on each call, so no earlier checked state lingers. A null size leaves
     * the icons unchanged. Any string not matched above, such as "huge", falls into the final
     * branch and checks the fifth ("bigger") button.
     */
    private void updateView(String size){
        if(size == null){
            return;
        }
        if(size.equals("smaller")){
            fontSize1View.setImageResource(ThemeUtils.getFontSize1CheckedIcon(theme));
            fontSize2View.setImageResource(ThemeUtils.getFontSize2Icon(theme));
            fontSize3View.setImageResource(ThemeUtils.getFontSize3Icon(theme));
            fontSize4View.setImageResource(ThemeUtils.getFontSize4Icon(theme));
            fontSize5View.setImageResource(ThemeUtils.getFontSize5Icon(theme));
        }else if(size.equals("small")){
            fontSize1View.setImageResource(ThemeUtils.getFontSize1Icon(theme));
            fontSize2View.setImageResource(ThemeUtils.getFontSize2CheckedIcon(theme));
            fontSize3View.setImageResource(ThemeUtils.getFontSize3Icon(theme));
            fontSize4View.setImageResource(ThemeUtils.getFontSize4Icon(theme));
            fontSize5View.setImageResource(ThemeUtils.getFontSize5Icon(theme));
        }else if(size.equals("middle")){
            fontSize1View.setImageResource(ThemeUtils.getFontSize1Icon(theme));
            fontSize2View.setImageResource(ThemeUtils.getFontSize2Icon(theme));
            fontSize3View.setImageResource(ThemeUtils.getFontSize3CheckedIcon(theme));
            fontSize4View.setImageResource(ThemeUtils.getFontSize4Icon(theme));
            fontSize5View.setImageResource(ThemeUtils.getFontSize5Icon(theme));
        }else if(size.equals("big")){
            fontSize1View.setImageResource(ThemeUtils.getFontSize1Icon(theme));
            fontSize2View.setImageResource(ThemeUtils.getFontSize2Icon(theme));
            fontSize3View.setImageResource(ThemeUtils.getFontSize3Icon(theme));
            fontSize4View.setImageResource(ThemeUtils.getFontSize4CheckedIcon(theme));
            fontSize5View.setImageResource(ThemeUtils.getFontSize5Icon(theme));
        }else{
            fontSize1View.setImageResource(ThemeUtils.getFontSize1Icon(theme));
            fontSize2View.setImageResource(ThemeUtils.getFontSize2Icon(theme));
            fontSize3View.setImageResource(ThemeUtils.getFontSize3Icon(theme));
            fontSize4View.setImageResource(ThemeUtils.getFontSize4Icon(theme));
            fontSize5View.setImageResource(ThemeUtils.getFontSize5CheckedIcon(theme));
        }
    }
    /**
     * getLocationOnScreen fills location with the anchor's left and top in screen pixels. With
     * NO_GRAVITY those coordinates set the popup's top-left, 170 px above the anchor's top. For
     * example, an anchor at y=1000 puts the popup's top at y=830.
     */
    public void showDialog(View parent) {

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        Log.e("11122222","getHeight()="+getHeight());
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - 165 - 5);
    }

    /**
     * Returns true only when this call closed a popup that was showing, and false when it was
     * already hidden.
     */
    public boolean dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    /**
     * Both sizes come from the measure call in the constructor, not from the laid-out popup.
     */
    public int getWidth(){
        return popupWindow.getContentView().getMeasuredWidth();
    }
    public int getHeight(){
        return popupWindow.getContentView().getMeasuredHeight();
    }
}
