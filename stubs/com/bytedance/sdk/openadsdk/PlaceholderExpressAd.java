// Part of the stand-in for the Pangle (ByteDance) ad SDK: a loaded express ad. render() makes its placeholder view,
// as wide as the slot accepts (its height from the slot's image ratio when the slot leaves it 0); the view reports
// its show when it comes on screen and a click when tapped; with a dislike callback it has a close button.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class PlaceholderExpressAd implements TTNativeExpressAd {
    private static final int INTERACTION_TYPE = 0;

    private final Context context;
    private final AdSlot adSlot;
    private int slideIntervalTime;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean shown;

    PlaceholderExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    @Override
    public int getSlideIntervalTime() {
        return slideIntervalTime;
    }

    @Override
    public void setSlideIntervalTime(int intervalMillis) {
        slideIntervalTime = intervalMillis;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The activity is ignored and no dislike dialog is shown: the close button added in render
        // calls onSelected directly, and onShow and onCancel never fire, unlike the real SDK,
        // where the user first picks a reason.
        dislikeCallback = callback;
    }

    @Override
    public void render() {
        if (listener == null) {
            return;
        }
        float width = adSlot.getExpressViewAcceptedWidth();
        float height = adSlot.getExpressViewAcceptedHeight();
        if (height <= 0) {
            height = adSlot.getImgAcceptedWidth() > 0
                    ? width * adSlot.getImgAcceptedHeight() / adSlot.getImgAcceptedWidth() : width / 4;
        }
        FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(height * context.getResources().getDisplayMetrics().density)));
        view.addView(PlaceholderAdNative.placeholder(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_TYPE);
            }
        });
        if (dislikeCallback != null) {
            View close = PlaceholderAdNative.closeButton(context);
            close.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "close", false);
                }
            });
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow(v, INTERACTION_TYPE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Rendering succeeds at once in this stub and onRenderFail is never called, whereas the
        // real SDK renders asynchronously and can report a failure.
        listener.onRenderSuccess(view, width, height);
    }

    @Override
    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }
}
