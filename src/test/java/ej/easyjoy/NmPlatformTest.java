/*
 * Calls the platform channels of the host MainActivity's Flutter engine as Dart would, and checks
 * both the reply and the Android side effect Robolectric records. A fresh activity and Dart helper
 * are built before every test, and a test that needs no activity destroys it itself. The tests
 * cover the web-auth round trip, including a callback held until the next engine starts, the
 * device and app-channel values, store links, the power-save state and its broadcast, and timed
 * clearing of a sensitive clip.
 */
package ej.easyjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import ej.easyjoy.nmplatform.NmAuthCallbackActivity;
import ej.easyjoy.easynote.text.cn.MainActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NmPlatformTest {
    private ActivityController<MainActivity> host;
    private Dart dart;

    @Before
    public void start() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        dart = new Dart(host.get().getFlutterEngine());
    }

    /**
     * Builds a map from alternating key, value pairs, so args("url", x) gives {url=x}; an odd
     * count throws ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void webAuthOpensTheUrlAndTheCallbackReachesDart() {
        assertEquals(true, dart.call("flutter.nm_web_auth", "openCustomTab", args("url", "https://auth.example/login")).value);
        Intent tab = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://auth.example/login", tab.getDataString());
        // An empty url is answered with the error code ARG.
        assertEquals("ARG", dart.call("flutter.nm_web_auth", "openCustomTab", args("url", "")).error);

        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("ej.easyjoy.easynote.text.cn://auth?code=42"));
        // Setting up the callback activity with the redirect URI must send the whole URI string to
        // Dart as onCallback and then finish the activity.
        NmAuthCallbackActivity callback = Robolectric.buildActivity(NmAuthCallbackActivity.class, back).setup().get();
        assertEquals("ej.easyjoy.easynote.text.cn://auth?code=42",
                dart.received("flutter.nm_web_auth", "onCallback").get(0).call.arguments);
        assertTrue(callback.isFinishing());
    }

    @Test
    public void aCallbackWithNoActivityIsHeldForTheNextOne() {
        host.destroy();
        Robolectric.buildActivity(NmAuthCallbackActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ej.easyjoy.easynote.text.cn://auth?code=7"))).setup();
        // With no activity, nothing reaches the old helper; the held URI is delivered only once a
        // new MainActivity and engine start, and is read through the new helper.
        assertTrue(dart.received.isEmpty());
        Dart next = new Dart(Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine());
        assertEquals("ej.easyjoy.easynote.text.cn://auth?code=7",
                next.received("flutter.nm_web_auth", "onCallback").get(0).call.arguments);
    }

    @Test
    public void deviceIdChannelValueAndCustomTabsAvailability() {
        Settings.Secure.putString(host.get().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", dart.call("nm_platform/device", "getAndroidId", null).value);
        assertEquals("default", dart.call("flutter.app_channel", "getAppChannel", null).value);
        // Robolectric's package manager has no browser installed, so the lookup for the listed
        // package answers false.
        assertEquals(false, dart.call("flutter.custom_tabs_availability", "hasCustomTabsBrowser",
                args("packageOrder", java.util.List.of("com.android.chrome"))).value);
    }

    @Test
    public void storePagesOpenTheMarketDetails() {
        // The rating and update pages must both open this same market details URI, built from the
        // app's own package name.
        String details = "market://details?id=" + host.get().getPackageName();
        assertEquals(true, dart.call("nm_platform/store", "openRatingPage", null).value);
        assertEquals(details, shadowOf(host.get()).getNextStartedActivity().getDataString());
        assertEquals(true, dart.call("nm_platform/store", "openUpdatePage", null).value);
        assertEquals(details, shadowOf(host.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void powerSaveStateAndItsChangeEvent() {
        assertEquals(false, dart.call("nm_platform/power_save", "isPowerSaveMode", null).value);
        PowerManager pm = host.get().getSystemService(PowerManager.class);
        shadowOf(pm).setIsPowerSaveMode(true);
        // The broadcast is delivered on the main looper, so the looper must idle before Dart
        // receives the new state true.
        host.get().sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(true, dart.received("nm_platform/power_save", "onPowerSaveModeChanged").get(0).call.arguments);
    }

    @Test
    public void sensitiveCopyIsClearedOnlyWhileItIsStillTheClip() {
        ClipboardManager cm = host.get().getSystemService(ClipboardManager.class);
        // A copy with no text argument is answered with bad_args.
        assertEquals("bad_args", dart.call("nm_platform/sensitive_clipboard", "copy", args()).error);

        // The clip is flagged with the IS_SENSITIVE extra, and expireSeconds 5 schedules a clear
        // on the main looper; moving the looper 5 seconds on runs it and the clip is gone.
        assertEquals(true, dart.call("nm_platform/sensitive_clipboard", "copy", args("text", "123456", "expireSeconds", 5)).value);
        assertEquals("123456", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(cm.getPrimaryClipDescription().getExtras().getBoolean("android.content.extra.IS_SENSITIVE"));
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(cm.hasPrimaryClip());

        dart.call("nm_platform/sensitive_clipboard", "copy", args("text", "654321", "expireSeconds", 5));
        // The user's clip replaces the sensitive one before the 5 seconds pass, so the scheduled
        // clear must leave the user's text in place.
        cm.setPrimaryClip(ClipData.newPlainText("user", "mine"));
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("mine", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
