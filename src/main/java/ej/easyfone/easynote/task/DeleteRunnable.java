/*
 * Removes every note with the given id from allList, and finds that note's position in curList
 * without changing curList. It then sends a DELETE_ITEM message to the handler, with the id in
 * arg1 and the position in arg2.
 */
package ej.easyfone.easynote.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ej.easyfone.easynote.model.NoteItemModel;

import java.util.Iterator;
import java.util.List;
import ej.easyfone.easynote.fragment.NoteListFragment;

public class DeleteRunnable implements Runnable {
    private int id;
    private List<NoteItemModel> allList;
    private List<NoteItemModel> curList;
    private Handler handler;
    public DeleteRunnable(Handler handler, int id,List<NoteItemModel> allList,List<NoteItemModel> curList){

        this.id = id;
        this.allList = allList;
        this.curList = curList;
        this.handler = handler;
    }

    @Override
    public void run() {
        Iterator<NoteItemModel> iterator = allList.iterator();
        while (iterator.hasNext()){
            NoteItemModel noteModel = iterator.next();
            if(noteModel.getId() == id){
                iterator.remove();
                Log.i("DeleteRunnable", "delete id:"+id);
            }
        }
        // Stays -1 when curList holds no note with this id, and the receiver gets that -1 in arg2.
        // If several notes match, indexOf runs for each, and the last result wins.
        int index = -1;
        for (NoteItemModel model : curList){
            if(model.getId() == id){
                index = curList.indexOf(model);
                Log.i("DeleteRunnable", "delete index:"+index);
            }
        }

        Message msg = new Message();
        msg.what = NoteListFragment.DELETE_ITEM;
        msg.arg1 = id;
        msg.arg2 = index;
        handler.sendMessage(msg);
    }
}
