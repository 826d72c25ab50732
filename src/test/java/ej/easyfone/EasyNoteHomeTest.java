package ej.easyfone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.util.List;
import java.io.FileOutputStream;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import java.time.Duration;
import ej.easyfone.easynote.Utils.NoteUtils;
import ej.xnote.ui.settings.GetBackgroundActivity;
import ej.xnote.vo.Setting;
import ej.xnote.vo.Tag;
import ej.easyfone.easynote.popup.BasePopup;
import ej.easyfone.easynote.view.NoteItemView;
import ej.easyfone.easynote.view.SwitchButton;
import ej.easyjoy.nmcarriercmcc.CmccViews;
import ej.xnote.db.NoteDatabase;
import ej.xnote.ui.easynote.home.CheckListActivity;
import ej.xnote.ui.easynote.home.NoteEditActivity;
import ej.xnote.ui.easynote.home.NoteRecordActivity;
import ej.xnote.vo.Record;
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

    @Before
    @After
    public void freshNoteDatabase() {
        // the note database is one per process: each test starts on its own, and leaves its notes to no later test
        ReflectionHelpers.setStaticField(NoteDatabase.class, "instance", null);
    }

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

    @Test
    public void aSignedInUsersNoteIsNotListed() {
        // the note screens the home opens read user "" only: another user's note opened there and closed at once
        Record theirs = new Record();
        theirs.setTitle("theirs");
        theirs.setNoteType(1);
        theirs.setDate(DateUtils.getYMD(0));
        theirs.setRecordUserId("u1");
        theirs.setRecordId("r1");
        NoteDatabase.get().recordDao().insert(theirs);
        EasyNoteActivity home = Robolectric.buildActivity(EasyNoteActivity.class,
                new Intent(app, EasyNoteActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, home.getNoteListFragment().getAdapter().getItemCount());
        assertTrue(app.getDbService().findAll(app).isEmpty());
    }

    @Test
    public void aChecklistSavedByItsScreenIsListedAndOpensThere() {
        Record list = new Record();
        list.setId(5);
        list.setTitle("shopping");
        list.setNoteType(3);
        list.setDate(DateUtils.getYMD(0));
        list.setRecordUserId("");
        list.setRecordId("r5");
        list.setFileName(new File(app.getFilesDir(), "none.dat").getPath());
        NoteDatabase.get().recordDao().insert(list);
        EasyNoteActivity home = Robolectric.buildActivity(EasyNoteActivity.class,
                new Intent(app, EasyNoteActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        noteView(home).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        CheckListActivity screen = Robolectric.buildActivity(CheckListActivity.class, sent).setup().get();
        assertEquals("shopping", ((TextView) screen.findViewById(R.id.title_name_view)).getText().toString());

        list.setId(6);
        NoteDatabase.get().recordDao().insert(list);
        shadowOf(home).receiveResult(sent, Activity.RESULT_OK, null);
        // the list is searched again in the background, 100 ms after its search box is cleared (5 s at most)
        for (int i = 0; i < 250 && home.getNoteListFragment().getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertEquals(2, home.getNoteListFragment().getAdapter().getItemCount());
    }

    @Test
    public void aTextNoteKeptInItsRowOpensInTheEditorAndComesBackEdited() {
        Record note = new Record();
        note.setId(3);
        note.setTitle("a");
        note.setNoteType(1);
        note.setDate(DateUtils.getYMD(0));
        note.setRecordUserId("");
        note.setRecordId("r3");
        note.setTextContent("a");
        NoteDatabase.get().recordDao().insert(note);
        EasyNoteActivity home = Robolectric.buildActivity(EasyNoteActivity.class,
                new Intent(app, EasyNoteActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        noteView(home).performClick();
        BasePopup noFile = ReflectionHelpers.getField(home.getNoteListFragment(), "noTextFilePopup");
        CmccViews.INSTANCE.findText(noFile.getContentView(), home.getString(R.string.ok)).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(3, sent.getSerializableExtra("edit_note_by_id"));
        note.setTitle("b");
        NoteDatabase.get().recordDao().update(note);
        shadowOf(home).receiveResult(sent, Activity.RESULT_OK, null);
        List<NoteItemModel> shown = home.getNoteListFragment().getAdapter().getmModelList();
        for (int i = 0; i < 250 && (shown.isEmpty() || !"b".equals(shown.get(0).getTitle())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertEquals("b", shown.get(0).getTitle());
    }

    @Test
    public void aTextNoteWrittenFromTheHomeOpensInTheViewer() {
        EasyNoteActivity home = Robolectric.buildActivity(EasyNoteActivity.class,
                new Intent(app, EasyNoteActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.add_new_note).performClick();
        home.findViewById(R.id.add_note_text).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, sent).setup().get();
        ((TextView) editor.findViewById(R.id.note_text_edit_text)).setText("milk");
        editor.findViewById(R.id.title_left_button).performClick();
        for (int i = 0; i < 250 && app.getDbService().findAll(app).isEmpty(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            ShadowLooper.idleMainLooper();
        }
        shadowOf(home).receiveResult(sent, Activity.RESULT_OK, null);
        for (int i = 0; i < 250 && noteView(home) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        noteView(home).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NoteRecordActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("milk", ((Record) opened.getParcelableExtra("note_record_key")).getTextContent());
    }

    @Test
    public void deleteFromTheListDeletesATextNoteKeptInItsRow() {
        int id = storedNote(1, null);
        EasyNoteActivity home = home();
        noteView(home).performLongClick();
        BasePopup menu = ReflectionHelpers.getField(home.getNoteListFragment(), "commonPopup");
        CmccViews.INSTANCE.findText(menu.getContentView(), home.getString(R.string.delete)).performClick();
        BasePopup delete = ReflectionHelpers.getField(home.getNoteListFragment(), "deletePopup");
        CmccViews.INSTANCE.findText(delete.getContentView(), home.getString(R.string.ok)).performClick();
        for (int i = 0; i < 250 && app.getDbService().findById(id) != null; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            ShadowLooper.idleMainLooper();
        }
        assertEquals(null, app.getDbService().findById(id));
        assertEquals(0, home.getNoteListFragment().getAdapter().getItemCount());
    }

    @Test
    public void backInSelectModeLeavesItAndOnlyTheNextBackClosesTheHome() {
        storedNote(1, null);
        EasyNoteActivity home = home();
        noteView(home).performLongClick();
        BasePopup menu = ReflectionHelpers.getField(home.getNoteListFragment(), "commonPopup");
        CmccViews.INSTANCE.findText(menu.getContentView(), home.getString(R.string.select)).performClick();
        home.onBackPressed();
        assertFalse(home.getNoteListFragment().getAdapter().isDeleteMode());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backFromANoteOpenedInATagTheTitleShowsAllNotesAsTheList() {
        NoteDatabase.get().tagDao().insert(new Tag(0L, "work", 0, "", 0L, 0));
        storedNote(3, "work");
        EasyNoteActivity home = home();
        TextView tagTitle = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "titleBar"), "tagView");
        tagTitle.performClick();
        BasePopup tags = ReflectionHelpers.getField(home, "tagSelectPopup");
        CmccViews.INSTANCE.findText(tags.getContentView(), "work (1)").performClick();
        assertEquals("work", tagTitle.getText().toString());
        noteView(home).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(home.getString(R.string.all_tag_files), tagTitle.getText().toString());
    }

    @Test
    public void backFromANoteOpenedInTheCalendarItsDayShowsTheNoteAsStored() {
        Record note = new Record();
        note.setId(4);
        note.setTitle("a");
        note.setNoteType(3);
        note.setDate(DateUtils.getYMD(0));
        note.setRecordUserId("");
        note.setRecordId("r4");
        NoteDatabase.get().recordDao().insert(note);
        ActivityController<EasyNoteActivity> controller = Robolectric.buildActivity(EasyNoteActivity.class,
                new Intent(app, EasyNoteActivity.class)).setup();
        EasyNoteActivity home = controller.get();
        home.select(2);
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the day's notes are read 200 ms after its choice
        android.view.ViewGroup day = home.findViewById(R.id.note_layout);
        day.getChildAt(0).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        controller.pause().stop();
        note.setTitle("b");
        NoteDatabase.get().recordDao().update(note);
        shadowOf(home).receiveResult(sent, Activity.RESULT_OK, null);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(CmccViews.INSTANCE.findText(day, "b"));
    }

    @Test
    public void backFromTagManagementTheRenamedTagListsItsNotes() {
        NoteDatabase.get().tagDao().insert(new Tag(0L, "work", 0, "", 0L, 0));
        int id = storedNote(1, "work");
        EasyNoteActivity home = home();
        home.findViewById(R.id.tag_manager).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        Record note = NoteDatabase.get().recordDao().getRecordById("", id);
        note.setNoteTag("study"); // as TagActivity stores a renamed tag's notes
        NoteDatabase.get().recordDao().update(note);
        shadowOf(home).receiveResult(sent, Activity.RESULT_OK, null);
        home.getNoteListFragment().selectTag(new ej.easyfone.easynote.model.TagModel(home, 0, "study", 1));
        assertEquals(1, home.getNoteListFragment().getAdapter().getItemCount());
    }

    @Test
    public void renameFromTheListRenamesTheNote() {
        int id = storedNote(1, null);
        EasyNoteActivity home = home();
        noteView(home).performLongClick();
        BasePopup menu = ReflectionHelpers.getField(home.getNoteListFragment(), "commonPopup");
        CmccViews.INSTANCE.findText(menu.getContentView(), home.getString(R.string.rename)).performClick();
        BasePopup rename = ReflectionHelpers.getField(home.getNoteListFragment(), "renamePopup");
        CmccViews.INSTANCE.findText(rename.getContentView(), "a").setText("b");
        CmccViews.INSTANCE.findText(rename.getContentView(), home.getString(android.R.string.ok)).performClick();
        assertEquals("b", app.getDbService().findById(id).getTitle());
    }

    @Test
    public void pinFromTheListPinsTheNoteAndUnpinUndoesIt() {
        int id = storedNote(1, null);
        EasyNoteActivity home = home();
        noteView(home).performLongClick();
        BasePopup menu = ReflectionHelpers.getField(home.getNoteListFragment(), "commonPopup");
        CmccViews.INSTANCE.findText(menu.getContentView(), home.getString(R.string.top)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Collections.singletonList(id), NoteUtils.readOverHeadList(app));
        assertEquals(View.VISIBLE, CmccViews.INSTANCE.findText(noteView(home), "置顶").getVisibility());

        noteView(home).performLongClick();
        CmccViews.INSTANCE.findText(menu.getContentView(), home.getString(R.string.cancel_top)).performClick();
        assertTrue(NoteUtils.readOverHeadList(app).isEmpty());
    }

    @Test
    public void aSearchInATagListsItsPinnedNoteWhenTheFirstPinnedNoteLacksTheTag() throws Exception {
        int untagged = storedNote(1, null);
        int tagged = storedNote(1, "work");
        NoteUtils.writeOverHeadList(app, java.util.Arrays.asList(untagged, tagged));
        EasyNoteActivity home = home();
        home.getNoteListFragment().selectTag(new ej.easyfone.easynote.model.TagModel(home, 0, "work", 1));
        ((ej.easyfone.easynote.view.TitleSearchView) home.findViewById(R.id.title_search)).setText("a");
        for (int i = 0; i < 20; i++) { // the search runs on a task thread and answers on the main one
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, home.getNoteListFragment().getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedHomeHoldsOneNoteList() {
        ActivityController<EasyNoteActivity> home = Robolectric.buildActivity(EasyNoteActivity.class,
                new Intent(app, EasyNoteActivity.class)).setup();
        home.recreate(); // as a night-mode switch or a rotation does
        ShadowLooper.idleMainLooper();
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aPickedPictureBecomesTheNotesBackground() throws Exception {
        File picture = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GetBackgroundActivity screen = Robolectric.buildActivity(GetBackgroundActivity.class,
                new Intent(app, GetBackgroundActivity.class)).setup().get();
        CmccViews.INSTANCE.findText(screen.getWindow().getDecorView(), "选择图片").performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Setting background = NoteDatabase.get().settingDao().getSettingByKey("", "BACKGROUND_PATH");
        assertEquals(4, NoteUtils.readEasyNoteBackgroundFile(app, background.getValue()).getWidth());

        screen = Robolectric.buildActivity(GetBackgroundActivity.class, new Intent(app, GetBackgroundActivity.class)).setup().get();
        CmccViews.INSTANCE.findText(screen.getWindow().getDecorView(), "默认背景").performClick();
        background = NoteDatabase.get().settingDao().getSettingByKey("", "BACKGROUND_PATH");
        assertNotNull(NoteUtils.readEasyNoteBackgroundFile(app, background.getValue())); // the default paper, an asset
    }

    /** Stores a note titled "a" as the home stores one; its id. */
    private int storedNote(int noteType, String tag) {
        NoteItemModel m = new NoteItemModel();
        m.setTitle("a");
        m.setDate(DateUtils.getYMD(0));
        m.setNoteType(noteType);
        m.setNoteTag(tag);
        return (int) app.getDbService().insert(m.getDbData());
    }

    private EasyNoteActivity home() {
        EasyNoteActivity home = Robolectric.buildActivity(EasyNoteActivity.class,
                new Intent(app, EasyNoteActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static NoteItemView noteView(EasyNoteActivity home) {
        RecyclerView notes = home.findViewById(R.id.note_list);
        for (int i = 0; i < notes.getChildCount(); i++) {
            if (notes.getChildAt(i) instanceof NoteItemView) return (NoteItemView) notes.getChildAt(i);
        }
        return null;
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
    public void theFingerprintPermissionTheLockUsesIsDeclared() throws Exception {
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(java.util.Arrays.asList(declared).contains(android.Manifest.permission.USE_FINGERPRINT));
    }

    @Test
    public void theHomesLockSwitchShowsTheStoredState() {
        ContentValues on = new ContentValues();
        on.put("fingerPrint", "ON");
        app.getDbService().updateSettingById(on);
        EasyNoteActivity home = Robolectric.buildActivity(EasyNoteActivity.class,
                new Intent(app, EasyNoteActivity.class)).setup().get();
        assertTrue(((SwitchButton) home.findViewById(R.id.finger_switch_button)).isSwitch());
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
        for (int i = 0; i < 250 && deviceId.getVisibility() != View.VISIBLE; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            ShadowLooper.idleMainLooper();
        }
        assertEquals("DEVICE_ID: dev-1", deviceId.getText().toString());
    }
}
