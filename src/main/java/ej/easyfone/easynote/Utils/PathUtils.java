package ej.easyfone.easynote.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import ej.easyfone.easynote.model.NoteItemModel;
import ej.xnote.vo.Record;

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
    public static final String EASYNOTE_PICTURE_NOTE_PATH = EASYNOTE_ROOT + "Picture/TextNote/";
    public static final String EASYNOTE_PICTURE_CHECKER_PATH = EASYNOTE_ROOT + "Picture/EasyChecker/";
    /** The share picture's path without its extension; callers add ".png". */
    public static final String EASYNOTE_SHARE_TEMP_PIC = EASYNOTE_ROOT + "System/share_temp_pic";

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

    /** Writes the record's text to its file (record.fileName), in UTF-8. */
    public static boolean saveTextNoteToSdCard(Record record) {
        if (record == null || record.getFileName() == null) {
            return false;
        }
        File file = new File(record.getFileName());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            String content = record.getTextContent();
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The file path of a file: uri, or of a content: uri through its data column; "" when unknown. */
    public static String getFilePath_below19(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
