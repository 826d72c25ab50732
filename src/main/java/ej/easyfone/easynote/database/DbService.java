package ej.easyfone.easynote.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.model.TagModel;
import ej.xnote.db.NoteDatabase;
import ej.xnote.vo.Tag;
import org.json.JSONArray;

/**
 * The older version's store: its notes are the rows of the note database's record table that are
 * not in the recycle bin (one NoteItemModel each, user ""), so the screens it opens load and save
 * the same notes; its own file keeps one settings row
 * (theme, recording file type, tag list JSON, fingerprint state). Its methods are synchronized, so
 * the list screens and their worker threads may call it at once. Callers announce their changes
 * through NoteDBTools.
 */
public class DbService extends SQLiteOpenHelper {
    public static final String DB_NAME = "easy_note.db";
    private static final String NOTE = "record";
    private static final String SETTING = "setting";
    /** Backgrounds shipped in assets are stored under this prefix, user pictures as file paths. */
    private static final String ASSETS_BACKGROUND = "pkg_ej_easyjoy_easynote_easy_note_assets_background:";

    public DbService(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE setting (id INTEGER PRIMARY KEY, themeMode TEXT, fileType TEXT,"
                + " tagList TEXT, fingerPrint TEXT, backgroundPath TEXT, textSize TEXT)");
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("themeMode", "");
        values.put("fileType", ".amr");
        values.put("tagList", "[]");
        values.put("fingerPrint", "OFF");
        db.insert(SETTING, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static boolean checkBackgroundPathIsFromAssets(String path) {
        return path != null && path.startsWith(ASSETS_BACKGROUND);
    }

    private List<NoteItemModel> query(String where, String[] args) {
        List<NoteItemModel> list = new ArrayList<>();
        where = where == null ? "recordUserId = ? AND deleteState = 0" : "recordUserId = ? AND deleteState = 0 AND " + where;
        String[] userArgs = new String[args == null ? 1 : args.length + 1];
        userArgs[0] = "";
        if (args != null) System.arraycopy(args, 0, userArgs, 1, args.length);
        args = userArgs;
        try (Cursor c = NoteDatabase.get().getReadableDatabase().query(NOTE, null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(NoteItemModel.fromCursor(c));
            }
        }
        return list;
    }

    public synchronized List<NoteItemModel> findAll(Context context) {
        return query(null, null);
    }

    public synchronized NoteItemModel findById(int id) {
        List<NoteItemModel> list = query("id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized String getFilePathById(int id) {
        NoteItemModel model = findById(id);
        return model == null ? null : model.getFileName();
    }

    /** Returns the new note's id. */
    public synchronized long insert(ContentValues dbData) {
        dbData.put("recordUserId", "");
        dbData.put("recordId", String.valueOf(System.currentTimeMillis()));
        dbData.put("deleteState", 0);
        return NoteDatabase.get().getWritableDatabase().insert(NOTE, null, dbData);
    }

    public synchronized void updateById(ContentValues dbData, Integer id) {
        NoteDatabase.get().getWritableDatabase().update(NOTE, dbData, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void deleteById(int id) {
        NoteDatabase.get().getWritableDatabase().delete(NOTE, "id = ?", new String[]{String.valueOf(id)});
    }

    /** The notes of one day, date as "yyyy/MM/dd". */
    public synchronized List<NoteItemModel> getNoteByDate(Context context, String date) {
        return query("date = ?", new String[]{date});
    }

    public synchronized int getNoteNumberByDate(Context context, String date) {
        return getNoteByDate(context, date).size();
    }

    public synchronized int getNoteNumberByTag(Context context, String tagText) {
        return query("noteTag = ?", new String[]{tagText}).size();
    }

    private String getSetting(String column, String fallback) {
        try (Cursor c = getReadableDatabase().query(SETTING, new String[]{column}, "id = 1", null, null, null, null)) {
            String value = c.moveToFirst() ? c.getString(0) : null;
            return value == null ? fallback : value;
        }
    }

    /**
     * The tag list as JSON: [{"tag_id":int,"tag_string":String}]: the tags of the notes database (the local user's),
     * the ones tag management edits and the note screens offer.
     */
    public synchronized String getTagListData() {
        JSONArray array = new JSONArray();
        for (Tag tag : NoteDatabase.get().tagDao().getTags("")) {
            array.put(TagModel.getTagJsonObj((int) tag.getId(), tag.getName()));
        }
        return array.toString();
    }

    public synchronized String getThemeMode() {
        return getSetting("themeMode", "");
    }

    /** The recording file type: ".amr", ".wav" or ".mp3". */
    public synchronized String getFileType() {
        return getSetting("fileType", ".amr");
    }

    /** "ON" while the fingerprint lock is on. */
    public synchronized String getFingerPrintState() {
        return getSetting("fingerPrint", "OFF");
    }

    public synchronized void updateSettingById(ContentValues values) {
        if (values.size() > 0) {
            getWritableDatabase().update(SETTING, values, "id = 1", null);
        }
    }
}
