// Part of the stand-in for the Pangle (ByteDance) ad SDK: its ad requests, answered at once with no network. A load
// fails before TTAdSdk.start has succeeded or for a code id that is not a slot number; else it delivers plain
// placeholder ads: the word "Ad" on a grey block.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

final class PlaceholderAdNative implements TTAdNative {
    static final int ERROR = -1;

    private final Context context;

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        String refusal = refusal(adSlot);
        if (refusal != null) {
            listener.onError(ERROR, refusal);
            return;
        }
        // onFullScreenVideoCached is never called in this stub, though the real SDK reports the
        // video cached some time after the load.
        listener.onFullScreenVideoAdLoad(new PlaceholderFullScreenVideoAd());
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        // The timeout is ignored and onTimeout is never called, unlike the real SDK, which calls
        // it when the load runs past the timeout.
        String refusal = refusal(adSlot);
        if (refusal != null) {
            listener.onError(ERROR, refusal);
            return;
        }
        listener.onSplashAdLoad(new PlaceholderSplashAd(context));
    }

    private void loadExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        String refusal = refusal(adSlot);
        if (refusal != null) {
            listener.onError(ERROR, refusal);
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
            ads.add(new PlaceholderExpressAd(context, adSlot));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    private static String refusal(AdSlot adSlot) {
        if (!TTAdSdk.isStarted()) {
            return "sdk not started";
        }
        String codeId = adSlot.getCodeId();
        return codeId != null && codeId.matches("\\d+") ? null : "unknown code id: " + codeId;
    }

    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);
        return view;
    }

    static TextView closeButton(Context context) {
        TextView view = new TextView(context);
        view.setText("Close");
        view.setPadding(24, 12, 24, 12);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        return view;
    }
}
