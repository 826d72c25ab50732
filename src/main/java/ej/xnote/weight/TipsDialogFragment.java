package ej.xnote.weight;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ej.easyjoy.easynote.cn.R;

/**
 * A dialog with a title, a message and cancel / confirm buttons, the centred sibling of
 * TipsLeftDialogFragment. Texts are set before it is shown; one left empty keeps the layout's.
 * Cancel calls its listener and closes; confirm calls its listener and closes.
 */
public class TipsDialogFragment extends DialogFragment {
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private OnConfirmListener onConfirmListener;
    private OnCancelListener onCancelListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getConfirmText() { return confirmText; }
    public void setConfirmText(String confirmText) { this.confirmText = confirmText; }
    public String getCancelText() { return cancelText; }
    public void setCancelText(String cancelText) { this.cancelText = cancelText; }
    public OnConfirmListener getOnConfirmListener() { return onConfirmListener; }
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) { this.onConfirmListener = onConfirmListener; }
    public void setOnCancelListener(OnCancelListener onCancelListener) { this.onCancelListener = onCancelListener; }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_tips_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setText(view, R.id.title_view, title);
        setText(view, R.id.message_view, message);
        setText(view, R.id.confirm_button, confirmText);
        setText(view, R.id.cancel_button, cancelText);
        view.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            if (onCancelListener != null) onCancelListener.onCancel();
            dismiss();
        });
        view.findViewById(R.id.confirm_button).setOnClickListener(v -> {
            if (onConfirmListener != null) onConfirmListener.onConfirm();
            dismiss();
        });
    }

    private static void setText(View root, int id, String text) {
        if (!TextUtils.isEmpty(text)) {
            ((TextView) root.findViewById(id)).setText(text);
        }
    }
}
