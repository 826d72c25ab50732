/*
 * Deletes notes by id on a background thread. For each id it removes the note's file when the
 * database has a path and the file exists, deletes the database row and removes the id from the
 * adapter. When all ids are done it posts DELETE_DONE to the handler.
 */
package ej.easyfone.easynote.task;

import android.os.Handler;
import android.util.Log;

import ej.easyfone.easynote.adapter.NoteListAdapter;
import ej.xnote.RecordApplication;

import java.io.File;
import java.util.List;
import ej.easyfone.easynote.fragment.NoteListFragment;

public class DeleteByIdListRunnable implements Runnable {
    private Handler handler;
    private List<Integer> deleteIdList;
    private NoteListAdapter adapter;

    public DeleteByIdListRunnable(Handler handler,List<Integer> deleteIdList,NoteListAdapter adapter){
        this.handler = handler;
        this.deleteIdList = deleteIdList;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        try {
            // Waits half a second before deleting; an interrupt is only logged and deletion goes
            // ahead.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (Integer integer : deleteIdList) {
            int id = integer;
            String path = RecordApplication.Companion.getInstance().getDbService().getFilePathById(id);
            Log.i("startTask", "delete path:" + path);
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            RecordApplication.Companion.getInstance().getDbService().deleteById(id);

            adapter.deleteOverHeadList(id);
        }
        // Sent once, after the whole list; an empty list sends it after the pause alone.
        handler.sendEmptyMessage(NoteListFragment.DELETE_DONE);
    }
}
