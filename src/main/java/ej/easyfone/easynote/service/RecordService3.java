/*
 * Records microphone audio to an AAC-encoded MPEG-4 file through one MediaRecorder held by a
 * lazily created singleton. startRecord tears down any earlier recorder and starts two loops: a
 * Timer that samples amplitude every 320 ms, and a main-thread Handler that adds one second to
 * recordTime on each tick. pauseContinueRecord, stopRecord and the error listener halt those loops
 * again. Recording flags, elapsed time and the output path are fields inherited from
 * BaseRecordService, and are reported through its notify and notification methods. Pause and stop
 * act only while isRecording is set, so startRecord has to run first.
 */
package ej.easyfone.easynote.service;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import ej.easyfone.easynote.Utils.DateUtils;
import ej.easyfone.easynote.Utils.PathUtils;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecordService3 extends BaseRecordService implements RecordInterface {
    private MediaRecorder mMediaRecorder;
    public static final int MAX_VALUE = 14000;
    private static RecordService3 recordService;
    private Timer timer;



    /**
     * Runs on the main thread and reposts itself one second later after each message, so a single
     * sendEmptyMessageDelayed starts a once-per-second clock that only
     * removeCallbacksAndMessages(null) stops. Three ticks from zero leave recordTime at 3000, and
     * that formatted time is what the notification shows.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            recordTime += 1000;
            String timeStr = DateUtils.timeMinSecond(recordTime);
            Log.i("", "--------------->" + recordTime);
            notifyRecordTime(timeStr);
            showBackupRecordingNotification(timeStr);

            handler.sendEmptyMessageDelayed(0,1000);
        }
    };
    /**
     * Synchronized so that two concurrent first calls cannot create two instances; the private
     * constructor makes this the only way to obtain one.
     */
    public static synchronized RecordService3 getRecordService(){
        if(recordService == null){
            recordService = new RecordService3();
        }
        return recordService;
    }

    /**
     * Called by MediaRecorder when recording fails, and undoes what startRecord set up. It clears
     * the recording flag, cancels amplitude sampling, stops and releases the recorder, removes the
     * notification and stops the one-second clock. A failing stop is only logged, so release still
     * runs.
     */
    private MediaRecorder.OnErrorListener recordErr = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            isRecording = false;
            stopTimeTask();
            notifyRecordError();
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            removeBackupRecordingNotification();
            recordTime = 0;
            handler.removeCallbacksAndMessages(null);
        }
    };

    private RecordService3(){
        Log.i("RecordService", "RecordService create");
        setFile_extension(".mp3");
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isRecordingPause()  {
        return isRecordingPause;
    }

    @Override
    public String getFilePath() {
        return mRecordAudioPath;
    }

    /**
     * A cancelled java.util.Timer cannot schedule new tasks, so each recording gets a fresh Timer
     * after any old one is cancelled.
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
    }

    /**
     * The task runs on the Timer's own background thread, so notifyRecordAmplitude is called off
     * the main thread. A getMaxAmplitude failure is logged, and sampling tries again 320 ms later.
     */
    private void startTimerTask(){
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mMediaRecorder != null && isRecording && !isRecordingPause) {
                    try {
                        int amplitude = mMediaRecorder.getMaxAmplitude();
                        notifyRecordAmplitude(amplitude);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        // 开始录制且没有暂停之后，便开始扫描振幅，便于UI显示
        if(timer != null) {
            timer.schedule(timerTask, 0, 320);
        }
    }

    /**
     * The cancelled Timer stays in the field; resetTimer replaces it before the next recording.
     */
    private void stopTimeTask(){
        if(timer != null) {
            timer.cancel();
        }
    }
    @Override
    public int getRecordTime() {
        return recordTime;
    }

    /**
     * Returns true once the recorder has started. Any exception, including one thrown while
     * stopping a previous recorder, reaches the catch, which clears isRecording, releases the
     * recorder, shows a toast and returns false.
     */
    @Override
    public boolean startRecord(String path) {
        try {
            Log.i("", "starRecord33");
            if(mMediaRecorder != null) {
                mMediaRecorder.stop();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            // The Timer must be recreated before startTimerTask, which schedules only on a
            // non-null Timer.
            resetTimer();
            startTimerTask();
            File dir = new File(PathUtils.EASYNOTE_VOICE_NOTE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();

            }
            // The flags are set before the recorder exists, so the amplitude task, already
            // scheduled with no delay, begins sampling as soon as mMediaRecorder is assigned.
            isRecording = true;
            isRecordingPause = false;
            mRecordAudioPath = path;

            resetRecordInstance(new File(mRecordAudioPath).getAbsolutePath());

            notifyRecordStart();
            showBackupRecordingNotification(DateUtils.timeMinSecond(recordTime));
            // The clock restarts from zero, and its first tick arrives one second later.
            recordTime = 0;
            handler.sendEmptyMessageDelayed(0, 1000);
            Log.i("RecordService", "start record：" + path);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            resetTimer();
            isRecording = false;
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            Toast.makeText(RecordApplication.instance, RecordApplication.instance.getString(R.string.record_error), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Calls follow the order MediaRecorder requires: audio source, output format, encoder and
     * output file, then prepare, then start. An IOException from prepare propagates to
     * startRecord's catch.
     */
    private void resetRecordInstance(String path) throws IOException {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setOnErrorListener(recordErr);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        mMediaRecorder.setOutputFile(path);
        mMediaRecorder.getMaxAmplitude();

        mMediaRecorder.prepare();
        mMediaRecorder.start();
    }


    /**
     * MediaRecorder.pause and resume exist only from API 24 (Android N), so on older devices this
     * call does nothing. Each call toggles the state: pausing removes pending clock messages so
     * recordTime freezes, and resuming posts a new tick one second later.
     */
    @Override
    public synchronized void pauseContinueRecord() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        if (isRecording()) {
            if (isRecordingPause()) {
                this.isRecordingPause = false;
                mMediaRecorder.resume();
                notifyRecordPause();
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                isRecordingPause = true;
                if (mMediaRecorder != null) {
                    mMediaRecorder.pause();
                }
                notifyRecordPause();
                handler.removeCallbacksAndMessages(null);
            }

        }
    }

    /**
     * Acts only while recording, so a second call does nothing. MediaRecorder.stop can throw
     * RuntimeException; it is logged so that release still follows.
     */
    @Override
    public void stopRecord(boolean autoSave) {
        if (isRecording()) {
            isRecording = false;
            try {
                if(mMediaRecorder != null) {
                    try {
                        mMediaRecorder.stop();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    mMediaRecorder.release();
                    stopTimeTask();
                }
                notifyRecordStop();
                removeBackupRecordingNotification();
                recordTime = 0;
                handler.removeCallbacksAndMessages(null);
                mMediaRecorder = null;
                Log.i("", "stopRecord---");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 录音合并
     *
     * @param list
     */
    private void getInputCollection(List list) {

        //录输到的总文件
        File nfile = new File(mRecordAudioPath);
        if (!nfile.exists()) {
            try {
                nfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //文件输出流
        FileOutputStream nfileOutputStream = null;
        try {
            // Opened without append, so any earlier content of the target file is overwritten.
            nfileOutputStream = new FileOutputStream(nfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each source file is read into a buffer sized by available(), for example 100 bytes for a
        // 100-byte file. The first file is written whole, and every later one from offset 6, so
        // that 100-byte file adds 94 bytes. An exception on one file is logged, and the loop moves
        // on to the next.
        File file = null;
        FileInputStream fileInputStream = null;
        //循环读取文件流并且写入
        for (int i=0;i<list.size();i++) {
            file = new File((String)list.get(i));
            try {
                fileInputStream = new FileInputStream(file);
                int n=fileInputStream.available();
                byte[] temp=new byte[n];
                if(i==0) {
                    while (fileInputStream.read(temp) != -1) {
                        nfileOutputStream.write(temp, 0, n);
                    }
                } else {
                    while (fileInputStream.read(temp) != -1) {
                        nfileOutputStream.write(temp, 6, n-6);
                    }
                }
                nfileOutputStream.flush();
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //关闭流
        try {
            nfileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
