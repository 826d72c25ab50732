/*
 * Drives the ad channel of a launched MainActivity as Dart would, checking when ads may show and
 * which ad_event calls native code sends back. Each test backdates the stored first-check time
 * with firstCheckedAgo, then calls channel methods or creates ad platform views, and compares the
 * ordered list that events() builds from what Dart received. setUp turns VIP hiding off before
 * every test, so a VIP flag set by one test cannot hide ads in the next.
 */
package ej.easyjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import ej.easyjoy.easynote.text.cn.ad.AdListener;
import ej.easyjoy.easynote.text.cn.ad.AdManager;
import ej.easyjoy.easynote.text.cn.MainActivity;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String CHANNEL = "flutter.ad_channel";
    /**
     * 72 hours in milliseconds: 72 × 60 × 60 × 1000 = 259,200,000. Tests step one minute under it
     * and one second over it to land on each side of the cut-off.
     */
    private static final long GRACE = 72L * 60 * 60 * 1000;

    private FlutterActivity activity;
    private FlutterEngine engine;
    private Dart dart;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.getFlutterEngine();
        dart = new Dart(engine);
        dart.call(CHANNEL, "setVipHideAd", false); // AdManager is a process-wide singleton
    }

    @Test
    public void shouldShowAdWaits72HoursFromTheFirstCheckAndNeverForVip() {
        // No time has been backdated yet, so this first check is inside the grace period and must
        // answer false.
        assertEquals(false, dart.call(CHANNEL, "shouldShowAd", null).value);
        firstCheckedAgo(GRACE - 60_000);
        assertEquals(false, dart.call(CHANNEL, "shouldShowAd", null).value);
        firstCheckedAgo(GRACE + 1_000);
        assertEquals(true, dart.call(CHANNEL, "shouldShowAd", null).value);
        // VIP hiding wins even after the grace period has passed.
        dart.call(CHANNEL, "setVipHideAd", true);
        assertEquals(false, dart.call(CHANNEL, "shouldShowAd", null).value);
    }

    @Test
    public void initAdThenInterstitialSendsItsEvents() {
        firstCheckedAgo(GRACE + 1_000);
        // Once the grace period is over, initAd answers true.
        assertEquals(true, dart.call(CHANNEL, "initAd", null).value);
        Dart.Reply reply = dart.call(CHANNEL, "showInterstitial", null);
        // The call is answered exactly once, with a null value; what happens to the ad arrives
        // later as ad_event calls.
        assertEquals(1, reply.count);
        assertNull(reply.value);
        // The interstitial appears as a dialog, so its decor view is searched for the Ad and Close
        // texts.
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(shown, "Ad").performClick();
        withText(shown, "Close").performClick();
        // Interstitial events carry viewId -1 because they come from no platform view; the banner
        // and native views in the next test report 0 and 1, in the order they were created.
        assertEquals(List.of("interstitial load -1", "interstitial show -1", "interstitial click -1",
                "interstitial close -1"), events());
    }

    @Test
    public void bannerAndNativeViewsSendTheirEvents() {
        firstCheckedAgo(GRACE + 1_000);
        dart.call(CHANNEL, "initAd", null);
        FrameLayout banner = (FrameLayout) onScreen(view("banner"));
        // Child 0 is the ad itself; clicking it sends the click event.
        banner.getChildAt(0).performClick();
        withText(banner, "Close").performClick();
        // Closing a banner removes every child from its container.
        assertEquals(0, banner.getChildCount());
        FrameLayout nativeAd = (FrameLayout) onScreen(view("native"));
        nativeAd.getChildAt(0).performClick();
        assertEquals(List.of("banner load 0", "banner show 0", "banner click 0", "banner close 0",
                "native load 1", "native show 1", "native click 1"), events());
        // The first ad_event, the banner load, also carries a positive Float height argument.
        assertTrue((Float) dart.received(CHANNEL, "ad_event").get(0).call.<Float>argument("height") > 0);
    }

    @Test
    public void failedLoadsSendTheirErrorEvents() {
        // within the 72 hours nothing is loaded, and each request answers with an error
        dart.call(CHANNEL, "showInterstitial", null);
        // Creating the view is enough to request a load and so to get its error; it is never
        // attached to the screen here.
        view("banner");
        view("video");
        assertEquals(List.of("interstitial error -1", "banner error 0", "video error 1"), events());

        // a load the SDK refuses clears the container and reports the SDK's message
        firstCheckedAgo(GRACE + 1_000);
        dart.call(CHANNEL, "initAd", null);
        FrameLayout container = new FrameLayout(activity);
        // A child is added first so the test can see that a refused load removes it.
        container.addView(new View(activity));
        List<String> errors = new ArrayList<>();
        AdManager.Companion.getInstance().showNativeAd(activity, container, "", new AdListener() {
            @Override
            public void adError(String errorInfo) {
                errors.add(errorInfo);
            }
        });
        // The message ends with the code id after the colon, which is empty here.
        assertEquals(List.of("unknown code id: "), errors);
        assertEquals(0, container.getChildCount());
    }

    /**
     * Stores now minus millis as first_ad_time in the default preferences file named after the
     * package; commit writes synchronously, so the value is in place before the next channel call
     * reads it.
     */
    private void firstCheckedAgo(long millis) {
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putLong("first_ad_time", System.currentTimeMillis() - millis).commit();
    }

    /**
     * Creates a platform view of the given kind through the engine's registry, as a Dart widget
     * would.
     */
    private PlatformView view(String kind) {
        return engine.getPlatformViewsController().getRegistry()
                .create(activity, "flutter.ad_platform_view", Map.of("kind", kind));
    }

    /**
     * Attaches the view under the activity's content view, as if it were on screen, and returns
     * it.
     */
    private View onScreen(PlatformView platformView) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(platformView.getView());
        return platformView.getView();
    }

    /**
     * Flattens every received ad_event into "kind event viewId", in the order native code sent
     * them.
     */
    private List<String> events() {
        List<String> out = new ArrayList<>();
        for (Dart.Received r : dart.received(CHANNEL, "ad_event")) {
            out.add(r.call.argument("kind") + " " + r.call.argument("event") + " " + r.call.argument("viewId"));
        }
        return out;
    }

    /**
     * Returns the first view under root whose text contains the given string, ignoring case as
     * findViewsWithText does; throws IndexOutOfBoundsException when nothing matches.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
