/*
 * Queues note-table events from any thread and delivers them as listener callbacks on the main
 * thread. Each setTask method appends a DBActionMessage under taskLock and wakes one background
 * thread started by the private constructor. That thread drains the queue in order and posts each
 * entry's action and object to a main-looper Handler, which passes them to every registered
 * NoteListener. Listeners receive action 1 for a change, 2 for a finished import and 3 for a
 * delete, separate from the internal task id.
 */
package ej.easyfone.easynote.database;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NoteDBTools {

    private static NoteDBTools tools;
    /**
     * FIFO queue shared by the producers and the worker thread; it is read and written only while
     * holding taskLock.
     */
    private List<DBActionMessage> taskList = new ArrayList<>();
    private final static int TASK_NOTE_CHANGED = 0;
    private final static int TASK_NOTE_IMPORT_OVER = 1;
    private final static int TASK_NOTE_DELETE = 2;

    private final Object taskLock = new Object();
    private final Object callbackLock = new Object();


    private CopyOnWriteArrayList<NoteListener> noteCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so that concurrent first calls create one instance, and with it only one worker
     * thread.
     */
    public static synchronized NoteDBTools getInstance(){
        if(tools == null){
            tools = new NoteDBTools();
        }
        return tools;
    }

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread queued
     * the task.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the note action, not the task id
            switch (msg.arg1){
                // Actions 1, 2 and 3 all forward to listeners; any other arg1 is dropped, so a
                // message with arg1 0 produces no callback.
                case 1:
                    onNoteChangedRefreshUI(msg.obj, msg.arg1);
                    break;
                case 2:
                    onNoteChangedRefreshUI(msg.obj, msg.arg1);
                    break;
                case 3:
                    onNoteChangedRefreshUI(msg.obj, msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    private NoteDBTools(){

        // Producers block on taskLock while the queue is drained, and wait() releases it, so each
        // notify lands while this thread waits; the size check before wait also catches entries
        // queued before the thread first took the lock.
        Thread taskThread = new Thread(){
            @Override
            public void run() {
                while(true){
                    synchronized (taskLock){
                        while (taskList.size() > 0){
                            // Taking index 0 first keeps tasks in the order they were queued.
                            DBActionMessage message = taskList.get(0);
                            taskList.remove(message);
                            switch (message.id){
                                case TASK_NOTE_CHANGED:
                                    refreshNoteInfo(message.obj,message.action);
                                    break;
                                case TASK_NOTE_IMPORT_OVER:
                                    refreshNoteInfo(message.obj,message.action);
                                    break;
                                case TASK_NOTE_DELETE:
                                    refreshNoteInfo(message.obj,message.action);
                                    break;
                                default:
                                    break;
                            }
                        }
                        try {
                            taskLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        taskThread.start();
    }

    private void onNoteChangedRefreshUI(Object obj, int action){

        // The dispatch runs on the main thread and the lock is reentrant, so a listener may add or
        // remove callbacks inside onNoteChanged; the copy-on-write list keeps the running loop on
        // its snapshot.
        synchronized (callbackLock){

            for (NoteListener listener :
                    noteCallbacks) {
                listener.onNoteChanged(obj, action);
            }

        }

    }

    /**
     * Only obj and arg1 are set, so the handler routes on arg1 alone.
     */
    private void refreshNoteInfo(Object obj, int action){
        android.os.Message msg = android.os.Message.obtain();
        msg.obj = obj;
        msg.arg1 = action;
        handler.sendMessage(msg);
    }

    public void setTaskNoteChanged(Integer noteId){
        synchronized (taskLock){            //note表发生变化，通知task更新主页界面
            // Action 1 is what listeners receive; TASK_NOTE_CHANGED only picks the worker branch
            // and the log text.
            taskList.add(new DBActionMessage(TASK_NOTE_CHANGED, 1, noteId));
            taskLock.notify();
            taskLog(TASK_NOTE_CHANGED);
        }
    }

    public void setTaskNoteDelete(Integer noteId){
        synchronized (taskLock){            //note表删除，通知task更新主页界面
            taskList.add(new DBActionMessage(TASK_NOTE_DELETE, 3, noteId));
            taskLock.notify();
            taskLog(TASK_NOTE_DELETE);
        }
    }

    public void setTaskNoteImportOK(){
        synchronized (taskLock){  //通知更新主页界面
            // The object is null here, so listeners must accept a null obj for action 2.
            taskList.add(new DBActionMessage(TASK_NOTE_IMPORT_OVER, 2, null));
            taskLock.notify();
            taskLog(TASK_NOTE_IMPORT_OVER);
        }
    }

    public void addNoteCallback(NoteListener listener){
        synchronized (callbackLock){

            // Duplicates are skipped, so a listener registered twice is called once per event and
            // a single remove unregisters it.
            if (!noteCallbacks.contains(listener)){
                noteCallbacks.add(listener);
            }
        }
    }

    public void removeNoteCallback(NoteListener listener){
        synchronized (callbackLock){
            if (noteCallbacks.contains(listener)  ){
                noteCallbacks.remove(listener);
            }
        }
    }

    public void removeAllCallback(){
        synchronized (callbackLock) {
            noteCallbacks.clear();
        }
    }

    /**
     * Only logs; an unknown id gets the fallback text.
     */
    private void taskLog(int state){
        String msg = "新建任务： ";
        switch (state){
            case TASK_NOTE_CHANGED:
                msg = msg + "NOTE CHANGED";
                break;
            case TASK_NOTE_IMPORT_OVER:
                msg = msg + "NOTE IMPORT OVER";
                break;
            case TASK_NOTE_DELETE:
                msg = msg + "NOTE DELETE";
                break;
            default:
                msg = msg + "未知操作";
                break;
        }

        Log.i("Holiday", msg);
    }

}
