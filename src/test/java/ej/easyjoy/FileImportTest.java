/*
 * Checks file import end to end: files handed to FileOpenActivity by VIEW or SEND intents are
 * forwarded as a note, a media copy or an installer intent, or end with a toast and no started
 * activity. open runs the activity and pumps the main looper until it finishes, then returns the
 * next intent it started. The first test follows a local text file from the Dart channel through
 * FileOpenActivity back into MainActivity and out through method_open_file. Files live in a JUnit
 * temporary folder that is removed after each test.
 */
package ej.easyjoy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import ej.easyjoy.easynote.text.cn.FileOpenActivity;
import ej.easyjoy.easynote.text.cn.MainActivity;
import ej.easyjoy.nnfileimport.R;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileImportTest {
    private static final String CHANNEL = "flutter.more_fun_channel";

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    private File file(String name, byte[] content) throws Exception {
        File f = folder.newFile(name);
        Files.write(f.toPath(), content);
        return f;
    }

    /** Runs FileOpenActivity on the intent until it finishes; returns the activity it started, or null. */
    private Intent open(Intent intent) throws Exception {
        intent.setClass(app, FileOpenActivity.class);
        ActivityController<FileOpenActivity> c = Robolectric.buildActivity(FileOpenActivity.class, intent).setup();
        // Work may finish on another thread: each round sleeps 10 ms and then runs what reached
        // the main looper, giving up after 500 rounds, about 5 seconds, so the assertion below
        // fails instead of hanging.
        for (int i = 0; i < 500 && !c.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.get().isFinishing());
        // Null when the activity started nothing, as in the toast cases.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent send(File f, String type) {
        // A SEND share carries the file Uri in EXTRA_STREAM rather than in the intent data.
        return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
    }

    @Test
    public void localTextFileReachesDartThroughTheChannelAndMainActivity() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Dart dart = new Dart(main.get().getFlutterEngine());
        File md = file("plan.md", "# Plan\nfirst, second".getBytes("UTF-8"));

        // The channel answers 0 and starts a view intent whose type extra is text/markdown for
        // plan.md.
        assertEquals(0, dart.call(CHANNEL, "method_open_local_file", md.getPath()).value);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals("text/markdown", view.getStringExtra("type"));
        Intent note = open(view);
        assertEquals(MainActivity.class.getName(), note.getComponent().getClassName());
        // Hands the note to the already running MainActivity through onNewIntent.
        main.newIntent(note);

        Map<?, ?> opened = (Map<?, ?>) dart.call(CHANNEL, "method_open_file", null).value;
        assertEquals("text", opened.get("other_type"));
        assertEquals("plan.md", opened.get("other_title"));
        assertEquals("# Plan\nfirst, second", opened.get("other_content"));
        assertEquals("markdown", opened.get("other_format"));
        // The short content fits, so no truncation flag is set.
        assertFalse(opened.containsKey("other_truncated"));

        dart.call(CHANNEL, "method_clear_open_file_info", null);
        // After clearing, method_open_file answers null.
        assertNull(dart.call(CHANNEL, "method_open_file", null).value);
        assertEquals(true, dart.call(CHANNEL, "method_exit_app", null).value);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void pictureAndAudioAreCopiedUnderTheExternalFilesDir() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Intent picture = open(send(file("cat.png", png), "image/png"));
        assertEquals("picture", picture.getStringExtra("other_type"));
        assertEquals("cat.png", picture.getStringExtra("other_title"));
        String path = picture.getStringExtra("other_file_path");
        // The path is relative to getExternalFilesDir(null), sits under /.Image/ and keeps the
        // extension; the copy must hold the same bytes.
        assertTrue(path, path.startsWith("/.Image/") && path.endsWith(".png"));
        assertArrayEquals(png, Files.readAllBytes(new File(app.getExternalFilesDir(null), path).toPath()));

        File mp3 = file("Song.MP3", new byte[] {'I', 'D', '3', 4});
        Intent audio = open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(mp3), "audio/mpeg"));
        assertEquals("audio", audio.getStringExtra("other_type"));
        path = audio.getStringExtra("other_file_path");
        // The extension comes back lower case: Song.MP3 yields a path ending in .mp3 under
        // /.Audio/.
        assertTrue(path, path.startsWith("/.Audio/") && path.endsWith(".mp3"));
        assertTrue(new File(app.getExternalFilesDir(null), path).isFile());
    }

    @Test
    public void apkSharedWithAGenericTypeGoesToTheInstaller() throws Exception {
        // The .bin name and the generic type give no hint; the zip with classes.dex and
        // AndroidManifest.xml entries is what must send it to the installer.
        File apk = folder.newFile("download.bin");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(1);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(2);
        }
        Intent install = open(send(apk, "application/octet-stream"));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The copy is exposed through the app's FileProvider as apk/temp.apk under the external
        // files path, with read permission granted to the receiver.
        assertEquals("content://ej.easyjoy.easynote.text.cn.fileprovider/external_files_path/apk/temp.apk",
                install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Equal lengths show the whole file was copied.
        assertEquals(apk.length(), new File(app.getExternalFilesDir("apk"), "temp.apk").length());
    }

    @Test
    public void emptyUnreadableOrUnknownFilesGiveTheirToast() throws Exception {
        // Empty, missing, binary and undecodable files each start nothing and show a toast; the
        // empty and the missing file share the read-error text.
        assertNull(open(send(file("empty.jpg", new byte[0]), "image/jpeg")));
        assertEquals(app.getString(R.string.nn_file_import_open_read_error), ShadowToast.getTextOfLatestToast());

        File gone = new File(folder.getRoot(), "gone.txt");
        assertNull(open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(gone), "text/plain")));
        assertEquals(app.getString(R.string.nn_file_import_open_read_error), ShadowToast.getTextOfLatestToast());

        assertNull(open(send(file("blob", new byte[] {0, 1, 2, 0, (byte) 0xFF}), "application/octet-stream")));
        assertEquals(app.getString(R.string.nn_file_import_open_unsupported), ShadowToast.getTextOfLatestToast());

        // 0xFF bytes are invalid as UTF-8, and with text/plain this gives the encoding toast
        // rather than the unsupported one.
        assertNull(open(send(file("bad.txt", new byte[] {'a', (byte) 0xFF, (byte) 0xFF, 'b'}), "text/plain")));
        assertEquals(app.getString(R.string.nn_file_import_open_encoding_unsupported), ShadowToast.getTextOfLatestToast());
    }
}
