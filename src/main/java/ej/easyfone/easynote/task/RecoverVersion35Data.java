/*
 * Runs in the background to check the database directory on external storage. If the directory is
 * missing it is created; otherwise EasyNote.db there is opened, or created, and closed again. Each
 * path ends with one recoverOver call to the optional listener, whether or not the open succeeded.
 */
package ej.easyfone.easynote.task;

import android.database.sqlite.SQLiteDatabase;

import ej.easyfone.easynote.Utils.PathUtils;

import java.io.File;

public class RecoverVersion35Data  implements Runnable {

    private String pkg;
    private Listener listener;

    public RecoverVersion35Data(Listener listener, String path) {
        this.listener = listener;
        pkg = path;
    }

    @Override
    public void run() {
        File dir = new File(PathUtils.EASYNOTE_DATABASE_NOTE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
            if (listener != null) {
                listener.recoverOver();
            }
            return;
        }
        try {
            // openOrCreateDatabase creates the file when it is absent; any exception is logged,
            // and the task still ends in recoverOver.
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(PathUtils.EXTERNAL+ "/EasyNote/System/database" + "/EasyNote.db", null);
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.recoverOver();
            }
            return;
        }

        if (listener != null) {
            listener.recoverOver();
        }

    }

    public interface Listener {
        void recoverOver();
    }
}
