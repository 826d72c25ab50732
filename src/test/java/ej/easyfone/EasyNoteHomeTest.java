package ej.easyfone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import ej.easyfone.easynote.activity.EasyNoteActivity;
import ej.easyfone.easynote.Utils.DateUtils;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.xnote.RecordApplication;
import ej.xnote.ui.settings.AboutUsActivity;
import ej.xnote.ui.settings.FingerPrintPasswordActivity;
import android.view.View;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import ej.easyjoy.easynote.cn.R;

/** The older home lists the stored notes; its fingerprint lock answers OK only to a matching finger. */
@RunWith(RobolectricTestRunner.class)
public class EasyNoteHomeTest {
    private final RecordApplication app = (RecordApplication) RuntimeEnvironment.getApplication();

    @Test
    public void homeListsTheStoredNotes() {
        for (String title : new String[]{"a", "b"}) {
            NoteItemModel m = new NoteItemModel();
            m.setTitle(title);
            m.setDate(DateUtils.getYMD(0));
            m.setNoteType(1);
            m.setTextContent(title);
            RecordApplication.Companion.getInstance().getDbService().insert(m.getDbData());
        }
        EasyNoteActivity home = Robolectric.buildActivity(EasyNoteActivity.class,
                new Intent(app, EasyNoteActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, home.getNoteListFragment().getAdapter().getItemCount());
    }

    private ShadowFingerprintManager sensor() {
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    private FingerPrintPasswordActivity lockScreen(String extra) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor().setIsHardwareDetected(true);
        sensor().setHasEnrolledFingerprints(true);
        Intent intent = new Intent(app, FingerPrintPasswordActivity.class).putExtra(extra, true);
        return Robolectric.buildActivity(FingerPrintPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void lockAnswersOkOnlyAfterAMatchingFinger() {
        FingerPrintPasswordActivity lock = lockScreen("check_finger_print");
        sensor().authenticationFails();
        assertFalse(lock.isFinishing());
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        sensor().authenticationSucceeds();
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void switchingTheLockOnTellsTheNewState() {
        FingerPrintPasswordActivity lock = lockScreen("open_finger_print");
        sensor().authenticationSucceeds();
        Intent data = shadowOf(lock).getResultIntent();
        assertEquals("ON", data.getStringExtra("open_finger_print"));
        assertEquals("not_this_fun", data.getStringExtra("close_finger_print"));
    }

    @Test
    public void fifthTapOnTheAboutImageShowsTheDeviceId() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DEVICE_ID", "dev-1").commit();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(app, AboutUsActivity.class)).setup().get();
        assertEquals(app.getString(R.string.app_name) + "\n1.0",
                ((TextView) about.findViewById(R.id.about_us_version_view)).getText().toString());
        TextView deviceId = about.findViewById(R.id.device_id_view);
        for (int i = 0; i < 4; i++) about.findViewById(R.id.about_us_app_image).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, deviceId.getVisibility());
        about.findViewById(R.id.about_us_app_image).performClick();
        for (int i = 0; i < 50 && deviceId.getVisibility() != View.VISIBLE; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            ShadowLooper.idleMainLooper();
        }
        assertEquals("DEVICE_ID: dev-1", deviceId.getText().toString());
    }
}
