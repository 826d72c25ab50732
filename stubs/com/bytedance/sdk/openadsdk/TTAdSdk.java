// Stand-in for the Pangle (ByteDance) ad SDK, which is not served from a public repository. No network: init keeps
// the settings, start answers through its callback (success once an app id was given), and the ad manager makes
// PlaceholderAdNative, whose loads deliver plain placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static volatile boolean started;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            callback.fail(PlaceholderAdNative.ERROR, "init with an app id first");
            return;
        }
        started = true;
        callback.success();
    }

    static boolean isStarted() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return PlaceholderAdNative::new;
    }
}
