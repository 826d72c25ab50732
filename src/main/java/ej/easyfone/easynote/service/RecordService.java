/*
 * Records the microphone through MediaRecorder, with one instance of this class shared through
 * getRecordService. startRecord must come first: it prepares and starts the recorder, then starts
 * a Timer that polls the amplitude on its own thread and a main-looper Handler that adds one
 * second per tick. pauseContinueRecord and stopRecord act only while a recording runs. release is
 * the single teardown path, used on stop, on a failed start and on a recorder error.
 */
package ej.easyfone.easynote.service;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import ej.easyfone.easynote.Utils.DateUtils;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;

/**
 * The default recorder (".amr"): MediaRecorder from the microphone to an AMR narrow-band file, the
 * recorded time every second and the amplitude every 320 ms to the listeners.
 */
public class RecordService extends BaseRecordService implements RecordInterface {
    private static RecordService recordService;
    private MediaRecorder mMediaRecorder;
    private Timer timer;

    /**
     * Each tick adds 1000 ms and posts itself again, so after three ticks recordTime is 3000;
     * pausing or release removes the pending tick, and that stops the count.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            recordTime += 1000;
            notifyRecordTime(DateUtils.timeMinSecond(recordTime));
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    private RecordService() {
        setFile_extension(".amr");
    }

    public static synchronized RecordService getRecordService() {
        if (recordService == null) {
            recordService = new RecordService();
        }
        return recordService;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isRecordingPause() {
        return isRecordingPause;
    }

    @Override
    public String getFilePath() {
        return mRecordAudioPath;
    }

    @Override
    public int getRecordTime() {
        return recordTime;
    }

    @Override
    public boolean startRecord(String path) {
        try {
            // Missing parent folders are created before the recorder opens the output file.
            File dir = new File(path).getAbsoluteFile().getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            mMediaRecorder = new MediaRecorder();
            // An error during recording tears everything down before listeners hear of it, so they
            // already see isRecording as false.
            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    release();
                    notifyRecordError();
                }
            });
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure releases whatever was created and leaves both state flags false before
            // false is returned.
            release();
            Toast.makeText(RecordApplication.instance, RecordApplication.instance.getString(R.string.record_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        mRecordAudioPath = path;
        isRecording = true;
        isRecordingPause = false;
        recordTime = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The field is read once because release on another thread may null it between the
                // check and the call; a recorder that is already released can still throw, and
                // that is caught below.
                MediaRecorder recorder = mMediaRecorder;
                if (recorder != null && isRecording && !isRecordingPause) {
                    try {
                        notifyRecordAmplitude(recorder.getMaxAmplitude());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0, 320);
        notifyRecordStart();
        handler.sendEmptyMessageDelayed(0, 1000);
        return true;
    }

    @Override
    public synchronized void pauseContinueRecord() {
        // MediaRecorder pause and resume exist only from Android N, so on older devices the call
        // does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isRecording || mMediaRecorder == null) {
            return;
        }
        if (isRecordingPause) {
            isRecordingPause = false;
            mMediaRecorder.resume();
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            isRecordingPause = true;
            mMediaRecorder.pause();
            handler.removeCallbacksAndMessages(null);
        }
        notifyRecordPause();
    }

    @Override
    public void stopRecord(boolean isExit) {
        if (isRecording) {
            try {
                // stop can throw a RuntimeException, for instance when it follows start too
                // closely; the recorder is still released after it.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            release();
            notifyRecordStop();
            recordTime = 0;
        }
    }

    private void release() {
        // The flags go false first, so a Timer poll running at this moment skips the recorder
        // before it is released.
        isRecording = false;
        isRecordingPause = false;
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }
}
