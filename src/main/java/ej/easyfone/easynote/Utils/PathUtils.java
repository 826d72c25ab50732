package ej.easyfone.easynote.Utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import ej.easyfone.easynote.model.NoteItemModel;

/**
 * The folders of the note files on external storage (each path ends with a separator) and the file
 * calls of the older version.
 */
public class PathUtils {
    public static final String EXTERNAL = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String EASYNOTE_ROOT = EXTERNAL + "/EasyNote/";
    public static final String EASYNOTE_TEXT_NOTE_PATH = EASYNOTE_ROOT + "TextNote/";
    public static final String EASYNOTE_VOICE_NOTE_PATH = EASYNOTE_ROOT + "VoiceNote/";
    public static final String EASYNOTE_EASY_CHECKER_PATH = EASYNOTE_ROOT + "EasyChecker/";
    public static final String EASYNOTE_DATABASE_NOTE_PATH = EASYNOTE_ROOT + "System/database/";
    public static final String TEMP_IMPORT_FILES_PATH = EASYNOTE_ROOT + "System/import_temp/";

    /** Copies the file at src to dst; false when it fails. */
    public static boolean copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** The file name without its extension: "a.b.txt" gives "a.b". */
    public static String getFileNameNoEx(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot > 0) {
                return fileName.substring(0, dot);
            }
        }
        return fileName;
    }

    /** Writes content (the text, or a checklist's JSON) to the note's file, in UTF-8. */
    public static boolean saveTextNoteToSdCard(NoteItemModel model, String content) {
        if (model.getFileName() == null) {
            return false;
        }
        File file = new File(model.getFileName());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
