/*
 * Records 16 kHz mono 16-bit PCM into a WAV file, with one instance of this class shared through
 * getRecordService. startRecord opens the file with a zero-size header and starts AudioRecord. A
 * worker thread then reads 2048-byte chunks, writes them and tracks the peak sample, while a
 * main-looper Handler ticks the time every second and republishes the peak every 320 ms.
 * stopRecord clears isRecording, waits for the thread to rewrite the header and close the file,
 * and then releases the recorder. A read failure ends the thread and reaches the Handler as
 * message 2.
 */
package ej.easyfone.easynote.service;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import ej.easyfone.easynote.Utils.DateUtils;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;

/**
 * The ".wav" recorder: AudioRecord from the microphone, 16 kHz mono 16-bit PCM written behind a WAV
 * header, which gets its sizes when the recording stops. Pausing stops writing.
 */
public class RecordService2 extends BaseRecordService implements RecordInterface {
    private static final int SAMPLE_RATE = 16000;
    private static RecordService2 recordService;
    private AudioRecord audioRecord;
    private Thread recordThread;
    private int amplitude = 0;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                recordTime += 1000;
                notifyRecordTime(DateUtils.timeMinSecond(recordTime));
                sendEmptyMessageDelayed(0, 1000);
            } else if (msg.what == 1) {
                notifyRecordAmplitude(amplitude);
                sendEmptyMessageDelayed(1, 320);
            } else if (msg.what == 2) {
                // The recorder is released only if it is still the current one, so a failure from
                // an earlier recording cannot release a newer recorder.
                if (msg.obj != null && msg.obj == audioRecord) {
                    removeMessages(0);
                    removeMessages(1);
                    audioRecord.release();
                    audioRecord = null;
                }
                notifyRecordError();
            }
        }
    };

    private RecordService2() {
        setFile_extension(".wav");
    }

    public static synchronized RecordService2 getRecordService() {
        if (recordService == null) {
            recordService = new RecordService2();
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
        final RandomAccessFile out;
        RandomAccessFile opened = null;
        try {
            File file = new File(path).getAbsoluteFile();
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // getMinBufferSize returns a negative code for an unsupported format; taking the max
            // keeps the size at 2048 or more, so a minimum of 1280 becomes 2048.
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 2048);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            opened = new RandomAccessFile(file, "rw");
            // Truncating first stops bytes of an older, longer file from trailing the new data;
            // the zero-size header reserves the first 44 bytes, which are rewritten when the
            // thread ends.
            opened.setLength(0);
            opened.write(header(0));
            audioRecord.startRecording();
            out = opened;
        } catch (Exception e) {
            e.printStackTrace();
            if (opened != null) {
                try {
                    opened.close();
                } catch (IOException ignored) {
                }
            }
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            Toast.makeText(RecordApplication.instance, RecordApplication.instance.getString(R.string.record_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        mRecordAudioPath = path;
        isRecording = true;
        isRecordingPause = false;
        recordTime = 0;
        // The thread uses this local copy, not the field, which stopRecord and the error message
        // set to null.
        final AudioRecord record = audioRecord;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[2048];
                int dataSize = 0;
                try {
                    while (isRecording) {
                        int n = record.read(buffer, 0, buffer.length);
                        // A negative count is an AudioRecord error code; throwing here sends the
                        // thread down the error path.
                        if (n < 0) {
                            throw new IOException("read " + n);
                        }
                        // While paused, the thread keeps reading but drops the data, so paused
                        // audio is neither written nor counted in dataSize.
                        if (isRecordingPause) {
                            continue;
                        }
                        int max = 0;
                        // Samples are little-endian: the low byte is masked unsigned, the high
                        // byte is shifted in, and the cast to short gives the sign. The bytes 0x34
                        // and 0x12 give 4660, and the loop keeps the largest absolute value.
                        for (int i = 0; i + 1 < n; i += 2) {
                            max = Math.max(max, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
                        }
                        amplitude = max;
                        out.write(buffer, 0, n);
                        dataSize += n;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isRecording = false;
                    handler.obtainMessage(2, record).sendToTarget();
                } finally {
                    try {
                        // Runs after both a normal end and an error, writing a header with the
                        // real data size; ten seconds of audio is 320000 bytes.
                        out.seek(0);
                        out.write(header(dataSize));
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        recordThread.start();
        notifyRecordStart();
        handler.sendEmptyMessageDelayed(0, 1000);
        handler.sendEmptyMessage(1);
        return true;
    }

    /** The 44-byte header of a WAV file holding dataSize bytes of this PCM. */
    private static byte[] header(int dataSize) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts all bytes after its own 8, that is 36 header bytes plus the data,
        // so 320000 data bytes give 320036.
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        // The format fields are chunk size 16, PCM code 1, one channel, 16000 samples per second,
        // a byte rate of 16000 × 2 = 32000, a block align of 2 and 16 bits; 12 + 24 + 8 bytes make
        // the 44.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE)
                .putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }

    @Override
    public synchronized void pauseContinueRecord() {
        if (!isRecording) {
            return;
        }
        // Pausing only flips the flag the worker thread reads, so it works on every API level;
        // only the time tick stops, while the amplitude repost keeps sending the last peak.
        isRecordingPause = !isRecordingPause;
        if (isRecordingPause) {
            handler.removeMessages(0);
        } else {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        notifyRecordPause();
    }

    @Override
    public void stopRecord(boolean isExit) {
        if (!isRecording) {
            return;
        }
        // Clearing the flag ends the loop after its current read; join waits until the header is
        // rewritten and the file closed, and only then is the recorder stopped and the listeners
        // told.
        isRecording = false;
        isRecordingPause = false;
        handler.removeCallbacksAndMessages(null);
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        notifyRecordStop();
        recordTime = 0;
    }
}
