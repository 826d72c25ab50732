package ej.easyjoy;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
    private static final String CALLS = "{"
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
            + "\"flutter.backup_method_channel method_backup_stop\": null"
            + "}";

    @Test
    public void start() throws Exception {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        dart.setDartSide((channel, call, result) -> {
            System.out.println("to Dart: " + channel + " " + call.method + " " + call.arguments);
            result.success(null);
        });
        JSONObject calls = new JSONObject(CALLS);
        String input = System.getProperty("input", "");
        if (!input.isEmpty()) {
            JSONObject given = new JSONObject(input);
            for (Iterator<String> it = given.keys(); it.hasNext(); ) {
                String key = it.next();
                calls.put(key, given.get(key));
            }
        }
        for (Iterator<String> it = calls.keys(); it.hasNext(); ) {
            String key = it.next();
            String[] channelMethod = key.split(" ", 2);
            Object args = plain(calls.get(key));
            Dart.Reply reply = new Dart.Reply();
            dart.callFromDart(channelMethod[0], channelMethod[1], args, reply);
            ShadowLooper.idleMainLooper();
            System.out.println(key + " " + args + " -> " + reply);
        }
        // A launch the app makes itself, as MainActivity marks each one
        ej.easyjoy.nnprivacylock.NnPrivacyLockGrace.INSTANCE.notifyAppInitiatedLaunch();
    }

    /** JSON to the plain values a Flutter codec gives (maps, lists, strings, numbers, null). */
    private static Object plain(Object json) throws Exception {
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
