/*
 * Runs the older note app's background tasks and its singleton services synchronously under
 * Robolectric. Tasks report through a Handler on the main looper. That handler keeps a copy of
 * each Message, because the looper recycles a message once handleMessage returns. idle() drains
 * the looper so results are in the list before the assertions read it. Import tests build a zip
 * backup on the fly and watch it through a TaskProgressCall recorder, and recorder tests collect
 * RecordListener events by name. The location test first releases a manager left over from an
 * earlier test.
 */
package ej.easyfone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import ej.xnote.db.NoteDatabase;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ej.easyfone.easynote.Utils.PathUtils;
import ej.easyfone.easynote.database.DbService;
import ej.easyfone.easynote.database.NoteDBTools;
import ej.easyfone.easynote.database.NoteListener;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.model.TagModel;
import ej.easyfone.easynote.service.CustomRecordManager;
import ej.easyfone.easynote.service.MediaService;
import ej.easyfone.easynote.service.NoteLocationManager;
import ej.easyfone.easynote.service.RecordInterface;
import ej.easyfone.easynote.service.RecordListener;
import ej.easyfone.easynote.service.RecordService;
import ej.easyfone.easynote.service.RecordService2;
import ej.easyfone.easynote.service.RecordService3;
import ej.easyfone.easynote.task.DeleteByIdListRunnable;
import ej.easyfone.easynote.task.DeleteRunnable;
import ej.easyfone.easynote.adapter.NoteListAdapter;
import ej.easyfone.easynote.task.ImportException;
import ej.easyfone.easynote.task.ImportRunnable;
import ej.easyfone.easynote.task.SearchRunnable;
import ej.easyfone.easynote.task.TaskProgressCall;
import ej.easyfone.easynote.task.WordCountTask;
import ej.easyfone.easynote.view.TagSelectView;
import ej.xnote.RecordApplication;

/** The older version's tasks (word count, search, delete, import) and services (recorders, player, location). */
@RunWith(RobolectricTestRunner.class)
public class TasksAndServicesTest {
    @Before
    @After
    public void freshNoteDatabase() {
        // the note database is one per process: each test starts on its own, and leaves its notes to no later test
        ReflectionHelpers.setStaticField(NoteDatabase.class, "instance", null);
    }

    /**
     * The cast is what gives access to getDbService().
     */
    private final RecordApplication app = (RecordApplication) RuntimeEnvironment.getApplication();
    /**
     * Messages in the order the handler received them.
     */
    private final List<Message> messages = new ArrayList<>();
    /**
     * Bound to the main looper, so messages arrive only when that looper is run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // copyFrom copies what, arg1, arg2, obj and a copy of the data bundle, which is what
            // the search test later reads.
            Message copy = new Message();
            copy.copyFrom(msg);
            messages.add(copy);
        }
    };

    /**
     * Runs every task already due on the main looper, but not delayed ones.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NoteItemModel note(int id, String title, String content) {
        NoteItemModel m = new NoteItemModel();
        m.setId(id);
        m.setTitle(title);
        m.setTextContent(content);
        return m;
    }

    @Test
    public void wordCountCountsWordsParagraphsPunctuationAndSpaces() {
        // "ab 1\n中，[x]!\n" holds the word characters a, b, 1, 中 and x, one space, the punctuation
        // '，' and '!', and two newlines.
        new WordCountTask(handler, "ab 1\n中，[x]!\n").run();
        idle();
        Message one = messages.get(0), two = messages.get(1);
        assertEquals(WordCountTask.CHECK_WORD_COUNT_PART_ONE, one.what);
        assertEquals(5, one.arg1);           // a b 1 中 x
        // two.arg2 below is 1 for the single space.
        assertEquals(2, one.arg2);           // the last newline opens no paragraph
        assertEquals(true, one.obj);
        assertEquals(WordCountTask.CHECK_WORD_COUNT_PART_TWO, two.what);
        assertEquals(2, two.arg1);           // '，' and '!'; brackets count nowhere
        assertEquals(1, two.arg2);
        assertEquals(7, two.obj);
    }

    @Test
    public void searchListsTitleMatchesBeforeContentMatchesOnce() {
        // Note 4's null content shows that a note without text is passed over without error.
        List<NoteItemModel> notes = Arrays.asList(note(1, "shop", "milk"), note(2, "work", "buy milk"),
                note(3, "milk tea", "milk"), note(4, "x", null));
        new SearchRunnable(handler, "milk", notes).run();
        idle();
        assertEquals(2, messages.get(0).what);
        List<NoteItemModel> found = messages.get(0).getData().getParcelableArrayList("search_data");
        List<Integer> ids = new ArrayList<>();
        for (NoteItemModel m : found) {
            ids.add(m.getId());
        }
        // Note 3 is listed first as the only title match. Notes 1 and 2 follow as content matches,
        // and note 3's content match does not add it a second time.
        assertEquals(Arrays.asList(3, 1, 2), ids);
    }

    @Test
    public void deleteRemovesTheNoteAndReportsItsRow() {
        // all is mutable because the task removes from it; shown is the visible subset, holding
        // notes 2 and 3.
        List<NoteItemModel> all = new ArrayList<>(Arrays.asList(note(1, "a", ""), note(2, "b", ""), note(3, "c", "")));
        List<NoteItemModel> shown = Arrays.asList(all.get(1), all.get(2));
        new DeleteRunnable(handler, 3, all, shown).run();
        idle();
        assertEquals(2, all.size());
        assertEquals(3, messages.get(0).what);
        assertEquals(3, messages.get(0).arg1);
        // arg1 is the deleted id, 3; arg2 is that note's row in shown, index 1.
        assertEquals(1, messages.get(0).arg2);
    }

    @Test
    public void multiDeleteRemovesTheNotesTheirFilesAndPins() throws Exception {
        DbService db = app.getDbService();
        List<Integer> ids = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // Three stored notes, each with its own one-byte file on disk.
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getFilesDir(), "n" + i + ".txt");
            Files.write(file.toPath(), "x".getBytes());
            NoteItemModel m = note(0, "n" + i, "x");
            m.setFileName(file.getPath());
            ids.add((int) db.insert(m.getDbData()));
            files.add(file);
        }
        // Pins the second and third notes, so one pinned note survives the delete.
        ej.easyfone.easynote.Utils.NoteUtils.writeOverHeadList(app, Arrays.asList(ids.get(1), ids.get(2)));
        NoteListAdapter adapter = new NoteListAdapter(app, db.findAll(app));

        // Deletes the first two notes through an adapter built over every stored row.
        new DeleteByIdListRunnable(handler, Arrays.asList(ids.get(0), ids.get(1)), adapter).run();
        idle();

        assertEquals(1, messages.get(0).what);
        assertEquals(1, db.findAll(app).size());
        assertEquals(ids.get(2), db.findAll(app).get(0).getId());
        assertFalse(files.get(0).exists() || files.get(1).exists());
        assertTrue(files.get(2).exists());
        // Only the surviving note's id stays in the pinned list.
        assertEquals(Arrays.asList(ids.get(2)), ej.easyfone.easynote.Utils.NoteUtils.readOverHeadList(app));
    }

    /** Import events and errors, and whether the import said it was over. */
    private static class Progress implements TaskProgressCall {
        /**
         * Error types in the order they were reported.
         */
        final List<Integer> errors = new ArrayList<>();
        boolean over;

        @Override
        public void onError(ImportException e) {
            errors.add(e.getType());
        }

        @Override
        public void onProgressChange(int cur, int max) {
        }

        @Override
        public void onProgressOver() {
            over = true;
        }
    }

    /**
     * Writes a backup zip to one fixed cache path, overwriting it each call. It holds the JSON
     * index entry (left out when json is null) and one note file encoded in GBK.
     */
    private File zip(String json, String fileName, String fileText) throws Exception {
        File zip = new File(app.getCacheDir(), "backup.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            if (json != null) {
                out.putNextEntry(new ZipEntry("easy_note_back_up_temp_file.txt"));
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            out.putNextEntry(new ZipEntry(fileName));
            // Encoded as GBK, which the import test reads back with the same charset.
            out.write(fileText.getBytes("GBK"));
        }
        return zip;
    }

    /**
     * Runs the import on the calling thread, so its errors and end call are recorded before it
     * returns.
     */
    private Progress runImport(String path) {
        ImportRunnable task = new ImportRunnable(path);
        Progress progress = new Progress();
        task.setProgressCall(progress);
        task.run();
        return progress;
    }

    @Test
    public void importStoresTheBackedUpNotesWithTheirFilesAndAnnouncesIt() throws Exception {
        // One note whose file name points under the text-note folder and whose tag is "work".
        String json = "[{\"id\":7,\"title\":\"old note\",\"date\":\"2020/01/02\",\"noteType\":1,"
                + "\"fileName\":\"" + PathUtils.EASYNOTE_TEXT_NOTE_PATH + "n7.txt\",\"noteTag\":\"work\"}]";
        File zip = zip(json, "n7.txt", "旧的笔记");
        List<Integer> events = new ArrayList<>();
        NoteListener listener = (obj, type) -> events.add(type);
        NoteDBTools.getInstance().addNoteCallback(listener);
        Progress progress = runImport(zip.getPath());
        // The database announcement comes through the main looper, so this waits up to 5 s of real
        // time, idling the looper between checks.
        long end = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // The listener is removed so the shared NoteDBTools instance does not keep it for later
        // tests.
        NoteDBTools.getInstance().removeNoteCallback(listener);

        assertTrue(progress.errors.isEmpty());
        assertTrue(progress.over);
        // Exactly one event, of type 2.
        assertEquals(Arrays.asList(2), events);
        NoteItemModel stored = app.getDbService().findAll(app).get(0);
        assertEquals("old note", stored.getTitle());
        assertEquals("旧的笔记", stored.getTextContent());
        assertEquals(1, app.getDbService().getNoteNumberByTag(app, "work"));
        // The file is restored at the stored path with its GBK bytes intact.
        assertEquals("旧的笔记", new String(Files.readAllBytes(new File(stored.getFileName()).toPath()), "GBK"));
    }

    @Test
    public void importGivesAFileToTheNoteOfThatNameOnly() throws Exception {
        // "17.txt" ends with "7.txt", so the single zipped file must go only to the note whose
        // name matches exactly. Note "a" gets no file and is not stored.
        String json = "[{\"id\":1,\"title\":\"a\",\"noteType\":1,\"fileName\":\"" + PathUtils.EASYNOTE_TEXT_NOTE_PATH + "17.txt\"},"
                + "{\"id\":2,\"title\":\"b\",\"noteType\":1,\"fileName\":\"" + PathUtils.EASYNOTE_TEXT_NOTE_PATH + "7.txt\"}]";
        assertTrue(runImport(zip(json, "7.txt", "seven").getPath()).over);
        List<NoteItemModel> stored = app.getDbService().findAll(app);
        assertEquals(1, stored.size());
        assertEquals("b", stored.get(0).getTitle());
        assertEquals("seven", stored.get(0).getTextContent());
    }

    @Test
    public void importErrorsStopTheImport() throws Exception {
        // A path with no file behind it.
        Progress missing = runImport(new File(app.getCacheDir(), "none.zip").getPath());
        assertEquals(Arrays.asList(ImportException.ImportExceptionType.FILE_NOT_EXIST), missing.errors);

        // A zip without the index entry.
        Progress noIndex = runImport(zip(null, "n1.txt", "x").getPath());
        assertEquals(Arrays.asList(ImportException.ImportExceptionType.FILE_ERROR), noIndex.errors);

        // An index entry with no id.
        Progress badJson = runImport(zip("[{\"title\":\"no id\"}]", "n1.txt", "x").getPath());
        assertEquals(Arrays.asList(ImportException.ImportExceptionType.ANALYSIS_ERROR), badJson.errors);
        assertFalse(badJson.over);
        // None of the three failing imports stored a row.
        assertTrue(app.getDbService().findAll(app).isEmpty());
    }

    /** The events a recorder sent, by name. */
    private static class Events implements RecordListener {
        final List<String> names = new ArrayList<>();

        @Override public void onRecordStart() { names.add("start"); }
        @Override public void onRecordPause() { names.add("pause"); }
        @Override public void onRecordTime(String timeString) { names.add(timeString); }
        @Override public void onRecordStop() { names.add("stop"); }
        @Override public void onRecordError() { names.add("error"); }
        /**
         * Left empty so the frequent amplitude calls do not fill the list.
         */
        @Override public void onRecordAmplitude(int amplitude) { }
    }

    @Test
    public void wavRecorderRecordsToAWavFileAndTheVoiceNoteIsSaved() throws Exception {
        // The recorder is chosen by extension: null gives RecordService, ".mp3" gives
        // RecordService3 and ".wav" gives RecordService2.
        assertSame(RecordService.getRecordService(), CustomRecordManager.getRecordInterface(null));
        assertSame(RecordService3.getRecordService(), CustomRecordManager.getRecordInterface(".mp3"));
        RecordInterface recorder = CustomRecordManager.getRecordInterface(".wav");
        assertSame(RecordService2.getRecordService(), recorder);

        Events events = new Events();
        recorder.addRecordListener(events);
        File wav = new File(PathUtils.EASYNOTE_VOICE_NOTE_PATH, "r1.wav");
        assertTrue(recorder.startRecord(wav.getPath()));
        assertTrue(CustomRecordManager.isRecording(".wav"));
        // 2.1 s of looper time lets the once-a-second timer tick twice, giving "00:01" and
        // "00:02".
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        // Waits up to 5 s of real time (500 × 10 ms) for the file to grow past its 44-byte header,
        // that is, for audio data to be written.
        for (int i = 0; i < 500 && wav.length() <= 44; i++) Thread.sleep(10);
        recorder.stopRecord(false);
        recorder.removeRecordListener(events);

        assertFalse(recorder.isRecording());
        assertEquals(Arrays.asList("start", "00:01", "00:02", "stop"), events.names);
        // WAV fields are little-endian.
        ByteBuffer head = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        byte[] riff = new byte[4];
        head.get(riff);
        assertArrayEquals("RIFF".getBytes(), riff);
        // In the 44-byte header the data-chunk size sits at offset 40; file length = 44 + that
        // size shows the header matches the data written.
        int dataSize = head.getInt(40);
        assertTrue(dataSize > 0);
        assertEquals(wav.length(), 44 + dataSize);

        // The tag view carries the tag "live", which the saved note must take on.
        TagSelectView tagView = new TagSelectView(app);
        tagView.setTagModel(new TagModel(app, 1, "live", 0));
        NoteItemModel saved = recorder.saveVoiceNote(app, app.getDbService(), tagView, " ");
        NoteItemModel stored = app.getDbService().findById(saved.getId());
        assertEquals("新录音", stored.getTitle());
        // Type 2 is the voice kind.
        assertEquals(2, stored.getNoteType());
        assertEquals(wav.getPath(), stored.getFileName());
        assertEquals("live", stored.getNoteTag());
    }

    @Test
    public void theStoredRecordingTypeDecidesWhichRecorderIsAsked() {
        // The stored recording type maps to the same recorder as a null extension.
        RecordInterface amr = CustomRecordManager.getRecordInterface(CustomRecordManager.getRecordType());
        assertSame(RecordService.getRecordService(), amr);
        Events events = new Events();
        amr.addRecordListener(events);
        assertTrue(amr.startRecord(new File(PathUtils.EASYNOTE_VOICE_NOTE_PATH, "a1.amr").getPath()));
        // The no-argument form asks whichever recorder the stored type selects.
        assertTrue(CustomRecordManager.isRecording());

        // Changes the stored type in the settings row to ".wav".
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("fileType", ".wav");
        app.getDbService().updateSettingById(values);
        assertEquals(".wav", CustomRecordManager.getRecordType());
        // Now the ".wav" recorder is asked, and it is idle even though the other recorder is still
        // running.
        assertFalse(CustomRecordManager.isRecording());

        // The running recorder is stopped through its own reference.
        amr.stopRecord(false);
        amr.removeRecordListener(events);
        assertEquals(Arrays.asList("start", "stop"), events.names);
        assertFalse(CustomRecordManager.isRecording(".amr"));
    }

    @Test
    public void mediaServicePlaysAndPausesAShortWav() throws Exception {
        File wav = new File(app.getCacheDir(), "play.wav");
        // A 44-byte header plus 3200 bytes of silence: mono, 16,000 Hz, 16-bit, so the byte rate
        // is 16,000 × 2 = 32,000 and 3200 bytes last 0.1 s. The RIFF size is 36 + 3200.
        Files.write(wav.toPath(), ByteBuffer.allocate(44 + 3200).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes()).putInt(36 + 3200).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(3200).array());
        // Robolectric's MediaPlayer shadow plays only sources registered here; MediaInfo(100, 0)
        // gives a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(100, 0));
        File none = new File(app.getCacheDir(), "none.wav");
        // Setting this path as a data source throws, so preparePath reports false.
        ShadowMediaPlayer.addException(DataSource.toDataSource(none.getPath()), new java.io.IOException("no file"));
        List<String> heard = new ArrayList<>();
        MediaService.CurrentProgressListener listener = new MediaService.CurrentProgressListener() {
            @Override public void getProgress(String path, int pos, int duration) { }
            @Override public void getPlayPauseState(String path, boolean state) { heard.add("playing " + state); }
            @Override public void onPlayComplete() { heard.add("complete"); }
            @Override public void onPrepared(MediaPlayer mediaPlayer) { }
        };
        MediaService player = MediaService.getMediaService();
        player.addProgressListener(listener);
        assertFalse(player.preparePath(none.getPath()));
        assertTrue(player.preparePath(wav.getPath()));
        assertEquals(100, player.getDuration());
        // playPause toggles and returns the new state: playing, paused, then playing again.
        assertTrue(player.playPause());
        assertTrue(player.isPlaying());
        assertFalse(player.playPause());
        assertTrue(player.playPause());
        // 200 ms is past the 100 ms duration, so playback completes and reports "complete" and
        // then not playing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        player.removeProgressListener(listener);
        player.onRelease();

        assertFalse(player.isPlaying());
        // Each toggle is announced once, followed by completion and the stop it brings.
        assertEquals(Arrays.asList("playing true", "playing false", "playing true", "complete", "playing false"), heard);
    }

    @Test
    public void locationOfANoteNeedsPermissionAndAFix() {
        // a manager left from an earlier test's application is let go first
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Released while permission is still granted, before this test denies it.
        NoteLocationManager.getInstance(app).removeLocationUpdatesListener(app);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NoteLocationManager manager = NoteLocationManager.getInstance(app);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and a fix is simulated, so only the permission differs between the two
        // queries.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        shadowOf(lm).simulateLocation(fix);
        // Even with a fix available, the query returns null while permission is denied.
        assertNull(manager.getRecordLocation(app));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Longitude comes before latitude, each stored as a string.
        assertEquals("{\"tag_longitude\":\"116.4\",\"tag_latitude\":\"39.9\"}", manager.getRecordLocation(app));
        // Called with permission granted and GPS on; the test only needs it to complete.
        NoteLocationManager.checkLocationAndGps(app);
        // Writes the same JSON into the model's location data and returns the model.
        NoteItemModel model = manager.setNoteItemModelLocation(new NoteItemModel());
        assertEquals("{\"tag_longitude\":\"116.4\",\"tag_latitude\":\"39.9\"}", model.getLocationData());
        // Released so no later test inherits this manager.
        manager.removeLocationUpdatesListener(app);
    }
}
