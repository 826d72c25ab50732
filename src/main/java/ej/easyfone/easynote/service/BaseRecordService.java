/*
 * Common state and plumbing for the record services: the file extension, saved-file path, record
 * time and recording flags, plus a listener list that the protected notify methods walk under
 * callbackLock. isRecordEnable probes the microphone and returns one of three codes. saveVoiceNote
 * turns a finished recording into a NoteItemModel, stamps it with NoteLocationManager's cached
 * location and inserts it through DbService.
 */
package ej.easyfone.easynote.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.PermissionChecker;

import ej.easyfone.easynote.Utils.DateUtils;
import ej.easyfone.easynote.database.DbService;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.view.TagSelectView;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseRecordService implements RecordInterface {

    /**
     * Held for every listener add, remove, clear and notification, so a walk over the list never
     * overlaps a change from another thread. The lock is reentrant, so a callback may still add or
     * remove listeners on its own thread.
     */
    private final Object callbackLock = new Object();

    private CopyOnWriteArrayList<RecordListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Path of the recorded file; while it is null, saveVoiceNote logs an error and returns null.
     */
    protected String mRecordAudioPath = null;
    protected String file_extension = ".amr";

    /**
     * Record length that saveVoiceNote formats with DateUtils.timeMinSecond into the note's record
     * time.
     */
    protected int recordTime = 1000;

    protected boolean isRecording = false;

    protected boolean isRecordingPause = false;

    @Override
    public void setFile_extension(String file_extension) {
        this.file_extension = file_extension;
    }

    @Override
    public String getFile_extension() {
        return this.file_extension;
    }

    @Override
    public void addRecordListener(RecordListener listener) {
        synchronized (callbackLock) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeRecordListener(RecordListener listener) {
        synchronized (callbackLock) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void removeAllRecordListener() {
        synchronized (callbackLock) {
            listeners.clear();
        }
    }

    /**
     * Listeners run in registration order on the calling thread with the lock held, so a slow
     * callback delays add and remove calls from other threads.
     */
    protected void notifyRecordStart() {
        synchronized (callbackLock) {
            for (RecordListener listener : listeners) {
                listener.onRecordStart();
            }
        }
    }

    protected void notifyRecordPause() {
        synchronized (callbackLock) {
            for (RecordListener listener : listeners) {
                listener.onRecordPause();
            }
        }
    }

    protected void notifyRecordTime(String timeText) {
        synchronized (callbackLock) {
            for (RecordListener listener : listeners) {
                listener.onRecordTime(timeText);
            }
        }
    }

    protected void notifyRecordStop() {
        synchronized (callbackLock) {
            for (RecordListener listener : listeners) {
                listener.onRecordStop();
            }
        }
    }

    protected void notifyRecordError() {
        synchronized (callbackLock) {
            for (RecordListener listener : listeners) {
                listener.onRecordError();
            }
        }
    }

    protected void notifyRecordAmplitude(int amplitudeType) {
        synchronized (callbackLock) {
            for (RecordListener listener : listeners) {
                listener.onRecordAmplitude(amplitudeType);
            }
        }
    }

    /**
     * Result codes of isRecordEnable; IS_RECORDING is also the answer for any unexpected failure
     * while probing.
     */
    public static final int NO_PERMISSION = 1;
    public static final int IS_RECORDING = 2;
    public static final int CAN_RECORD = 3;

    //判断是否有录音权限
    public static int isRecordEnable(Context context) {
        // From API 23 the answer comes from opening a 44100 Hz stereo 16-bit AudioRecord on the
        // microphone and starting it, not from the permission status.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                int sampleRate = 44100;

                int bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                        AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                        AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                try {
                    // An IllegalStateException from startRecording counts as no permission; the
                    // recorder is released before returning.
                    audioRecord.startRecording();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    audioRecord.release();
                    return NO_PERMISSION;
                }
                // Starting without an exception but not reaching RECORDSTATE_RECORDING yields
                // IS_RECORDING.
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.release();
                    return IS_RECORDING;
                }
                audioRecord.stop();
                audioRecord.release();
                return CAN_RECORD;
            } catch (Exception e) {
                e.printStackTrace();
                return IS_RECORDING;
            }

        } else {
            // Below API 23 only the RECORD_AUDIO permission status decides, and no recorder is
            // opened.
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                return CAN_RECORD;
            } else {
                return NO_PERMISSION;
            }
        }
    }

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private Notification notification;

    protected void showBackupRecordingNotification(String title) {
    }

    protected void removeBackupRecordingNotification() {
        try {
            notification = null;
            mBuilder = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized NoteItemModel saveVoiceNote(Context context, DbService dbService, TagSelectView tagSelectView, String fileName) {
        if (mRecordAudioPath != null) {
            Log.i("NoteVoiceActivity", "录音成功并保存文件");
            String nowDate = DateUtils.getYMD(0);
            String nowTime = DateUtils.getHMS(0);
            String modifyTime = DateUtils.getModifyTime(0);
            String title = fileName;
            // A whitespace-only name such as "  " gets the fixed default title; any other name is
            // stored untrimmed.
            if (fileName.trim().isEmpty()) {
                title = "新录音";
            }
            NoteItemModel noteItemModel = new NoteItemModel();
            noteItemModel.setId(null);
            noteItemModel.setTitle(title);
            noteItemModel.setTime(nowTime);
            noteItemModel.setDate(nowDate);
            String recordTimeStr = DateUtils.timeMinSecond(recordTime);
            noteItemModel.setRecordTime(recordTimeStr);
            noteItemModel.setNoteType(2);
            noteItemModel.setModifyTime(modifyTime);
            noteItemModel.setFileName(mRecordAudioPath);
            if (tagSelectView.getTagModel() != null) {
                noteItemModel.setNoteTag(tagSelectView.getTagModel().getTagText());
            }
            // The new model has no location data yet, so any cached fix is applied; with none
            // cached, the note is saved without a location.
            noteItemModel = NoteLocationManager.getInstance(context).setNoteItemModelLocation(noteItemModel);
            // The long row id from insert is narrowed to int for the model id.
            int noteItem = (int) dbService.insert(noteItemModel.getDbData());
            noteItemModel.setId(noteItem);
            Resources resources = RecordApplication.instance.getResources();
            Toast.makeText(RecordApplication.instance, resources.getString(R.string.already_save), Toast.LENGTH_SHORT).show();
            Log.i("NoteVoiceActivity", "录音成功并保存文件 end");
            return noteItemModel;
        } else {
            Log.e("NoteVoiceActivity", "录音并保存文件 error");
        }
        return null;
    }


}
