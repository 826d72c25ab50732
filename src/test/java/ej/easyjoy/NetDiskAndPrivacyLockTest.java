/*
 * Drives two native plugins from the Dart side of a running Flutter engine under Robolectric. The
 * backup test calls the backup channel's start, loading and stop methods, and each must answer 0
 * and start the backup service. It feeds those captured intents to a service it builds itself,
 * then checks the notification posted with id 1 and that the stop intent makes the service stop
 * itself. The privacy-lock test checks that the grace signal reaches Dart only while a
 * MainActivity holds the engine.
 */
package ej.easyjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import ej.easyjoy.nnnetdisk.NnBackupService;
import ej.easyjoy.nnprivacylock.NnPrivacyLockGrace;
import ej.easyjoy.easynote.text.cn.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NetDiskAndPrivacyLockTest {
    @Test
    public void backupChannelDrivesTheProgressNotification() {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        Dart dart = new Dart(host.get().getFlutterEngine());
        Application app = RuntimeEnvironment.getApplication();

        assertEquals(0, dart.call("flutter.backup_method_channel", "method_backup_start", null).value);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NnBackupService.class.getName(), started.getComponent().getClassName());

        assertEquals(0, dart.call("flutter.backup_method_channel", "method_backup_loading", 40).value);
        Intent loading = shadowOf(app).getNextStartedService();
        // The service is built from the loading intent; the intent from method_backup_start was
        // only checked for its class, so the notification below must come from the progress value
        // 40.
        ServiceController<NnBackupService> service = Robolectric.buildService(NnBackupService.class, loading).create();
        service.startCommand(0, 1);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The test expects the service to post under id 1; getNotification gives null for an id
        // with nothing posted, so the assertNotNull fails if that id changes.
        Notification shown = shadowOf(nm).getNotification(1);
        assertNotNull(shown);
        assertNotNull(nm.getNotificationChannel(shown.getChannelId()));
        assertTrue("an immutable content intent", shown.contentIntent.isImmutable());
        assertEquals(40, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(app.getString(ej.easyjoy.nnnetdisk.R.string.nn_netdisk_backup_loading_message),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertEquals(0, dart.call("flutter.backup_method_channel", "method_backup_stop", null).value);
        // The same service instance gets the stop intent with a new start id 2, so isStoppedBySelf
        // shows this instance reacting to stop.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void appInitiatedLaunchReachesDartWhileAnActivityIsAttached() {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        Dart dart = new Dart(host.get().getFlutterEngine());
        NnPrivacyLockGrace.INSTANCE.notifyAppInitiatedLaunch();
        assertEquals(1, dart.received("nn_privacy_lock/grace", "appInitiatedLaunch").size());

        // With the activity destroyed no activity is attached to the engine, so a second notify
        // must leave Dart's count at 1.
        host.destroy();
        NnPrivacyLockGrace.INSTANCE.notifyAppInitiatedLaunch();
        assertEquals(1, dart.received("nn_privacy_lock/grace", "appInitiatedLaunch").size());
    }
}
