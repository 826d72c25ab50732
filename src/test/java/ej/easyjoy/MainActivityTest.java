/*
 * Launches MainActivity under Robolectric and checks its wiring: registered plugins, answering
 * channels, the ad platform view, and how launch intents reach Dart. An intent carrying a note or
 * a widget open request is handed to Dart once; a recreate after clearing, or a relaunch flagged
 * as from recents, must hand nothing. start builds and sets up a fresh activity for each intent
 * and returns its engine.
 */
package ej.easyjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import ej.easyjoy.easynote.text.cn.EasyNoteWidget;
import ej.easyjoy.easynote.text.cn.MainActivity;
import ej.easyjoy.nmplatform.NmPlatformPlugin;
import ej.easyjoy.nnnetdisk.NnNetDiskPlugin;
import ej.easyjoy.nnnotewidget.NnNoteWidgetActions;
import ej.easyjoy.nnnotewidget.NnNoteWidgetPlugin;
import ej.easyjoy.nnprivacylock.NnPrivacyLockPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static FlutterEngine start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get().getFlutterEngine();
    }

    @Test
    public void startsWithEveryPluginChannelAndTheAdView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = main.getFlutterEngine();
        // Each plugin class must be registered on the engine; its simple name labels a failure.
        for (Class<? extends io.flutter.embedding.engine.plugins.FlutterPlugin> plugin : java.util.List.of(
                NmPlatformPlugin.class, NnNetDiskPlugin.class, NnPrivacyLockPlugin.class, NnNoteWidgetPlugin.class)) {
            assertTrue(plugin.getSimpleName(), engine.getPlugins().has(plugin));
        }
        Dart dart = new Dart(engine);
        Dart.Reply open = dart.call("flutter.more_fun_channel", "method_open_file", null);
        // method_open_file is answered once even with nothing opened, not left as not implemented.
        assertEquals(1, open.count);
        assertFalse(open.notImplemented);
        assertFalse(dart.call("flutter.ad_channel", "shouldShowAd", null).notImplemented);
        // The ad view factory is registered under flutter.ad_platform_view.
        assertNotNull(engine.getPlatformViewsController().getRegistry()
                .create(main, "flutter.ad_platform_view", Map.of("kind", "banner")));
    }

    @Test
    public void textHandedAtLaunchIsWhatMethodOpenFileReturns() {
        Dart dart = new Dart(start(new Intent().putExtra("other_type", "text")
                .putExtra("other_title", "Shopping").putExtra("other_content", "milk, eggs")));
        Map<?, ?> opened = (Map<?, ?>) dart.call("flutter.more_fun_channel", "method_open_file", null).value;
        // The launch extras come back as they were given, with no other keys added.
        assertEquals(Map.of("other_type", "text", "other_title", "Shopping", "other_content", "milk, eggs"), opened);
    }

    @Test
    public void aNoteHandedAtLaunchIsNotHandedAgainOnRestoreOrFromRecents() {
        Intent text = new Intent().putExtra("other_type", "text").putExtra("other_content", "milk");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, text).setup();
        // Clearing first and then recreating checks that the restored activity does not read the
        // original launch intent again.
        new Dart(main.get().getFlutterEngine()).call("flutter.more_fun_channel", "method_clear_open_file_info", null);
        main.recreate();
        assertNull(new Dart(main.get().getFlutterEngine()).call("flutter.more_fun_channel", "method_open_file", null).value);
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY marks a relaunch from recents, which redelivers the
        // old intent; its note must be ignored.
        Dart recents = new Dart(start(new Intent(text).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)));
        assertNull(recents.call("flutter.more_fun_channel", "method_open_file", null).value);
    }

    @Test
    public void launchFromTheActivityTellsThePrivacyLock() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dart dart = new Dart(main.getFlutterEngine());
        main.startActivity(new Intent(Intent.ACTION_VIEW));
        // One startActivity from the activity yields exactly one appInitiatedLaunch call toward
        // Dart.
        assertEquals(1, dart.received("nn_privacy_lock/grace", "appInitiatedLaunch").size());
    }

    @Test
    public void widgetOpenNoteReachesDartOnceAndNotFromHistory() {
        NnNoteWidgetActions actions = EasyNoteWidget.INSTANCE.getConfig().getActions();
        // The note id n1 rides on the action and extra name taken from the widget config.
        Intent open = new Intent(actions.getOpenNote()).putExtra(actions.getOpenNoteIdExtra(), "n1");
        Dart dart = new Dart(start(open));
        assertEquals(1, dart.received("nn_note_widget", "method_start_widget_activity").size());
        // method_take_widget_launch returns the pending note id.
        assertEquals("n1", dart.call("nn_note_widget", "method_take_widget_launch", null).value);

        Dart again = new Dart(start(new Intent(open).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)));
        // The history-flagged copy of the same intent neither notifies Dart nor leaves an id to
        // take.
        assertEquals(0, again.received("nn_note_widget", "method_start_widget_activity").size());
        assertNull(again.call("nn_note_widget", "method_take_widget_launch", null).value);
    }
}
