/*
 * Starts MainActivity with text-note extras, replaces the Dart side of its engine with a handler
 * that prints each message, then sends channel calls as if from Dart and prints every reply. The
 * calls run in the JSONObject's key order, with -Dinput entries replacing or adding to CALLS.
 * After each call the main looper idles and any of the app's screens the call launched is started.
 * Replies still pending are printed after one more launch and ten seconds of looper time, and the
 * run ends with method_exit_app.
 */
package ej.easyjoy;

import android.app.Activity;
import android.content.Intent;
import ej.easyjoy.easynote.text.cn.MainActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example: starts the program in Robolectric and plays the Dart side. Each call is "channel method" with
 * its arguments as JSON; -Dinput='{"channel method": args, ...}' adds calls or replaces their arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Each key is a channel and method split at the first space, or platform-view and a view type;
     * the value holds the arguments, with null for none. The desktop-widget payload is a JSON
     * string, so it arrives as a String rather than a list.
     */
    private static final String CALLS = "{"
            + "\"flutter.more_fun_channel method_open_file\": null,"
            + "\"flutter.more_fun_channel method_clear_open_file_info\": null,"
            + "\"flutter.more_fun_channel method_open_local_file\": \"/sdcard/Download/plan.md\","
            + "\"flutter.app_channel getAppChannel\": null,"
            + "\"nm_platform/device getAndroidId\": null,"
            + "\"flutter.custom_tabs_availability hasCustomTabsBrowser\": {\"packageOrder\": [\"com.android.chrome\"]},"
            + "\"flutter.nm_web_auth openCustomTab\": {\"url\": \"https://auth.example/login\"},"
            + "\"nm_platform/store openRatingPage\": null,"
            + "\"nm_platform/store openUpdatePage\": null,"
            + "\"nm_platform/power_save isPowerSaveMode\": null,"
            + "\"nm_platform/sensitive_clipboard copy\": {\"text\": \"123456\", \"expireSeconds\": 30},"
            + "\"flutter.backup_method_channel method_backup_start\": null,"
            + "\"flutter.backup_method_channel method_backup_loading\": 50,"
            + "\"flutter.backup_method_channel method_backup_stop\": null,"
            + "\"flutter.ad_channel shouldShowAd\": null,"
            + "\"flutter.ad_channel initAd\": null,"
            + "\"flutter.ad_channel showInterstitial\": null,"
            + "\"flutter.ad_channel setVipHideAd\": true,"
            + "\"platform-view flutter.ad_platform_view\": {\"kind\": \"banner\"},"
            + "\"nn_note_widget method_add_desktop_widget\": \"[{\\\"id\\\":\\\"n1\\\",\\\"title\\\":\\\"Shopping\\\",\\\"updateTime\\\":0,"
            + "\\\"items\\\":[{\\\"id\\\":\\\"t1\\\",\\\"type\\\":1,\\\"content\\\":\\\"milk\\\"},"
            + "{\\\"id\\\":\\\"c1\\\",\\\"type\\\":16,\\\"content\\\":\\\"eggs\\\"}]}]\","
            + "\"nn_note_widget method_widget_bind_note\": {\"noteId\": \"n1\"},"
            + "\"nn_note_widget method_widget_get_state\": null,"
            + "\"nn_note_widget method_widget_request_pin\": \"n1\","
            + "\"nn_note_widget method_take_widget_launch\": null,"
            + "\"nn_note_widget method_widget_get_checker_events\": null,"
            + "\"com.nicematrix/carrier_cmcc prepare\": {\"appId\": \"300000000000\", \"appKey\": \"key\", \"timeoutMs\": 3000},"
            + "\"com.nicematrix/carrier_cmcc showAuthPage\": {\"appId\": \"300000000000\", \"appKey\": \"key\","
            + " \"page\": {\"loginButtonText\": \"One-tap sign-in\", \"otherMethodsText\": \"Other ways\"}, \"style\": {}},"
            + "\"com.nicematrix/carrier_cmcc closeAuthPage\": null"
            + "}";

    @Test
    public void start() throws Exception {
        // the program's start, with a text note handed to it as FileOpenActivity does
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("other_type", "text").putExtra("other_title", "Shopping")
                .putExtra("other_content", "milk, eggs")).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // Every message the app sends toward Dart is printed and answered with success null, so
        // the platform side gets a reply to each.
        dart.setDartSide((channel, call, result) -> {
            System.out.println("to Dart: " + channel + " " + call.method + " " + call.arguments);
            result.success(null);
        });
        JSONObject calls = new JSONObject(CALLS);
        String input = System.getProperty("input", "");
        // An input key that matches a default replaces its arguments; any other key is added to
        // the calls.
        if (!input.isEmpty()) {
            JSONObject given = new JSONObject(input);
            for (Iterator<String> it = given.keys(); it.hasNext(); ) {
                String key = it.next();
                calls.put(key, given.get(key));
            }
        }
        Map<String, Dart.Reply> waiting = new LinkedHashMap<>();
        for (Iterator<String> it = calls.keys(); it.hasNext(); ) {
            String key = it.next();
            // The limit 2 keeps any later spaces in the method part.
            String[] channelMethod = key.split(" ", 2);
            Object args = plain(calls.get(key));
            // A platform view is made straight from the engine's registry with the activity as
            // context; no reply is tracked, and a null view is printed as null.
            if (channelMethod[0].equals("platform-view")) {
                PlatformView view = activity.getFlutterEngine().getPlatformViewsController().getRegistry()
                        .create(activity, channelMethod[1], args);
                System.out.println(key + " " + args + " -> " + (view == null ? null : view.getView()));
                continue;
            }
            Dart.Reply reply = new Dart.Reply();
            dart.callFromDart(channelMethod[0], channelMethod[1], args, reply);
            // The looper idles before the reply is read, so answers posted to the main thread
            // arrive; a count of 0 means no reply yet.
            ShadowLooper.idleMainLooper();
            startLaunchedScreens(activity);
            if (reply.count == 0) {
                waiting.put(key, reply);
                System.out.println(key + " " + args + " -> (reply pending)");
            } else {
                System.out.println(key + " " + args + " -> " + reply);
            }
        }
        // A launch the app makes itself, as the fun channel's method_exit_app ends the program
        activity.startActivity(new Intent(Intent.ACTION_VIEW));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        for (Map.Entry<String, Dart.Reply> late : waiting.entrySet()) {
            System.out.println(late.getKey() + " -> " + (late.getValue().count == 0 ? "(no reply)" : late.getValue()));
        }
        Dart.Reply exit = new Dart.Reply();
        // method_exit_app runs last, and the print shows whether the activity is finishing
        // afterwards.
        dart.callFromDart("flutter.more_fun_channel", "method_exit_app", null, exit);
        System.out.println("flutter.more_fun_channel method_exit_app -> " + exit + ", finishing: " + activity.isFinishing());
    }

    /** Starts the app's own screens that a call launched, as Android would (MainActivity is already running). */
    @SuppressWarnings("unchecked")
    private static void startLaunchedScreens(MainActivity activity) throws Exception {
        // Drains every started-activity intent, skipping implicit intents and MainActivity itself;
        // each other screen is built and set up with the intent that launched it.
        for (Intent next; (next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null || next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                continue;
            }
            System.out.println("  starts " + next.getComponent().getShortClassName());
            Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
            ShadowLooper.idleMainLooper();
        }
    }

    /** JSON to the plain values a Flutter codec gives (maps, lists, strings, numbers, null). */
    private static Object plain(Object json) throws Exception {
        // JSONObject.NULL becomes Java null; objects and arrays convert recursively with their
        // order kept, and strings, numbers and booleans pass through unchanged.
        if (json == JSONObject.NULL) return null;
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject o = (JSONObject) json;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, plain(o.get(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray a = (JSONArray) json;
            for (int i = 0; i < a.length(); i++) list.add(plain(a.get(i)));
            return list;
        }
        return json;
    }
}
