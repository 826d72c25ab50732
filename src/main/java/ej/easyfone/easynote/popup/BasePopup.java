package ej.easyfone.easynote.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup of the older screens: the subclass builds its view (during this constructor) and is told
 * when it closes; shown at a place, at the centre, or at the centre over the dimmed screen.
 */
public abstract class BasePopup {
    protected Context context;
    protected PopupWindow popupWindow;
    private final View contentView;
    private ShowCallback showCallback;
    private boolean dimmed = false;

    public interface ShowCallback {
        void onShow();

        void onDismiss();
    }

    public BasePopup(Context context) {
        this.context = context;
        contentView = createDialogView(context, LayoutInflater.from(context));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDim(false);
                onDismissDialog();
                if (showCallback != null) {
                    showCallback.onDismiss();
                }
            }
        });
    }

    protected abstract View createDialogView(Context context, LayoutInflater inflater);

    protected abstract void onDismissDialog();

    /** A touch outside closes the popup. */
    public void setOutSideDismiss() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** The back key closes the popup. */
    public void setBackBtnDismiss() {
        popupWindow.setFocusable(true);
    }

    public void setShowCallback(ShowCallback showCallback) {
        this.showCallback = showCallback;
    }

    public View getContentView() {
        return contentView;
    }

    public int getWidth() {
        contentView.measure(0, 0);
        return contentView.getMeasuredWidth();
    }

    public int getHeight() {
        contentView.measure(0, 0);
        return contentView.getMeasuredHeight();
    }

    private void show(int gravity, int x, int y, int animStyle) {
        if (!(context instanceof Activity) || popupWindow.isShowing()) {
            return;
        }
        if (animStyle != 0) {
            popupWindow.setAnimationStyle(animStyle);
        }
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), gravity, x, y);
        if (showCallback != null) {
            showCallback.onShow();
        }
    }

    /** Shows the popup with its top left corner at x, y of the screen. */
    public void showDialog(int x, int y, int animStyle) {
        show(Gravity.TOP | Gravity.START, x, y, animStyle);
    }

    public void showDialogAtCenter() {
        showDialogAtCenter(0);
    }

    public void showDialogAtCenter(int animStyle) {
        show(Gravity.CENTER, 0, 0, animStyle);
    }

    /** Shows the popup at the centre and dims the screen behind it until it closes. */
    public void showDialogAtCenterWithBackground(int animStyle) {
        setDim(true);
        show(Gravity.CENTER, 0, 0, animStyle);
    }

    private void setDim(boolean dim) {
        if (dim == dimmed || !(context instanceof Activity)) {
            return;
        }
        dimmed = dim;
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = dim ? 0.5f : 1f;
        ((Activity) context).getWindow().setAttributes(params);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismissDialog() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
