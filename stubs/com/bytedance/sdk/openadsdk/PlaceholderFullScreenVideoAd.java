// Part of the stand-in for the Pangle (ByteDance) ad SDK: a loaded full-screen ad, shown as a full-screen dialog
// with the placeholder (a tap on it is a click on the ad's bar) and a close button. There is no video.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class PlaceholderFullScreenVideoAd implements TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        View ad = PlaceholderAdNative.placeholder(activity);
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        content.addView(ad, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View close = PlaceholderAdNative.closeButton(activity);
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onAdClose();
            }
        });
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
