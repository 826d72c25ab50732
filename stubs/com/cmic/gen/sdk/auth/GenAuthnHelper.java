// Stand-in for the China Mobile one-tap sign-in SDK's GenAuthnHelper (com.cmic.gen.sdk, a sign-in service that is
// not served). It reaches no carrier gateway, so no token is ever given: getPhoneInfo, and a login on the auth
// page, answer 200023 (request timed out) once the set overtime has passed. loginAuth opens the auth page
// (GenLoginAuthActivity) with the theme set and answers 200087 when it shows; back on the page, with no back
// listener, closes it and answers 200020 (user cancelled). Answers come through the listeners on the main thread.
package com.cmic.gen.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {
    public static final String PAGE_SHOWN = "200087";
    public static final String USER_CANCELLED = "200020";
    public static final String TIMED_OUT = "200023";

    private static GenAuthnHelper instance;

    private Context context;
    private long overTime = 8000;
    private GenAuthThemeConfig theme;
    private GenTokenListener loginListener;
    private Activity page;

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener) {
        answer(listener, TIMED_OUT, overTime);
    }

    public void setAuthThemeConfig(GenAuthThemeConfig theme) {
        this.theme = theme;
    }

    public void deleteAuthThemeConfig() {
        theme = null;
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener) {
        loginListener = listener;
        context.startActivity(new Intent(context, GenLoginAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void quitAuthActivity() {
        if (page != null) {
            page.finish();
            page = null;
        }
    }

    /** {"operatortype": 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown}, from the SIM's MCC+MNC. */
    public JSONObject getNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm == null ? "" : String.valueOf(tm.getSimOperator());
        String type;
        switch (sim) {
            case "46000": case "46002": case "46004": case "46007": case "46008": case "46020": type = "1"; break;
            case "46001": case "46006": case "46009": type = "2"; break;
            case "46003": case "46005": case "46011": type = "3"; break;
            default: type = "0";
        }
        return json("operatortype", type);
    }

    // The stand-in's own joins with its auth page.

    public GenAuthThemeConfig getAuthThemeConfig() {
        return theme != null ? theme : new GenAuthThemeConfig.Builder().build();
    }

    public void authPageShown(Activity page) {
        this.page = page;
        answer(loginListener, PAGE_SHOWN, 0);
    }

    public void authPageLogin() {
        answer(loginListener, TIMED_OUT, overTime);
    }

    public void authPageCancelled() {
        quitAuthActivity();
        answer(loginListener, USER_CANCELLED, 0);
    }

    private static void answer(GenTokenListener listener, String code, long delay) {
        if (listener == null) {
            return;
        }
        JSONObject json = json("resultCode", code);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onGetTokenComplete(0, json), delay);
    }

    private static JSONObject json(String key, String value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
