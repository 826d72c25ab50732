/*
 * One shared recorder. start checks the state, the file and the format, then builds an
 * AudioRecord: it captures playback when a MediaProjection is set on Android 10 or later, and
 * reads the microphone otherwise. It then starts a thread running record. record writes each block
 * to the file and posts the block and its loudness, until the state leaves RECORDING; pause,
 * resume and stop only change the state under lock and wake the thread. After the loop the thread
 * releases the recorder and completes the WAV header, or writes the WAV copy of a PCM file. It
 * then posts FINISH and the file and returns to IDLE, or reports an error and goes to IDLE.
 */
package ej.xnote.ui.easynote.home.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.NoiseSuppressor;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import ej.xnote.ui.easynote.home.listener.RecordDataListener;
import ej.xnote.ui.easynote.home.listener.RecordFftDataListener;
import ej.xnote.ui.easynote.home.listener.RecordResultListener;
import ej.xnote.ui.easynote.home.listener.RecordSoundSizeListener;
import ej.xnote.ui.easynote.home.listener.RecordStateListener;

/**
 * The recorder behind RecordService: reads 16-bit PCM from the microphone (or, given a
 * MediaProjection, from what the device plays) through AudioRecord on its own thread and writes it
 * to the file asked, raw for PCM (with a WAV copy of the same name, which the players read) and
 * with a RIFF/WAVE header for WAV. States go IDLE, RECORDING,
 * PAUSE, STOP (asked to stop), FINISH (file written), IDLE again. Listeners are called on the main
 * thread.
 */
public class RecordHelper {
    /**
     * STOP means a stop was asked while the thread is still closing the file; start refuses every
     * state but IDLE and FINISH.
     */
    public enum RecordState { IDLE, RECORDING, PAUSE, STOP, FINISH }

    /**
     * Eager singleton: all callers share one state and one set of listeners, so a listener set
     * later replaces the earlier one.
     */
    private static final RecordHelper INSTANCE = new RecordHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Orders state changes between the recording thread's pause check and pause, resume and stop;
     * its monitor is also what a paused thread waits on.
     */
    private final Object lock = new Object();
    /**
     * volatile, so a state written on one thread is seen on the other without taking lock, as in
     * getState and the checks in start.
     */
    private volatile RecordState state = RecordState.IDLE;
    private boolean noiseOpen;
    /**
     * Kept until release; while it is set on Android 10 or later, each start captures playback
     * instead of the microphone.
     */
    private MediaProjection mediaProjection;
    private RecordStateListener recordStateListener;
    private RecordDataListener recordDataListener;
    private RecordSoundSizeListener recordSoundSizeListener;
    private RecordResultListener recordResultListener;
    private RecordFftDataListener recordFftDataListener;

    private RecordHelper() {
    }

    public static RecordHelper getInstance() {
        return INSTANCE;
    }

    public RecordState getState() {
        return state;
    }

    public void setNoiseOpen(boolean noiseOpen) { this.noiseOpen = noiseOpen; }
    public void setBuiltInRecorderMediaProject(MediaProjection mediaProjection) { this.mediaProjection = mediaProjection; }
    public void setRecordStateListener(RecordStateListener l) { recordStateListener = l; }
    public void setRecordDataListener(RecordDataListener l) { recordDataListener = l; }
    public void setRecordSoundSizeListener(RecordSoundSizeListener l) { recordSoundSizeListener = l; }
    public void setRecordResultListener(RecordResultListener l) { recordResultListener = l; }
    public void setRecordFftDataListener(RecordFftDataListener l) { recordFftDataListener = l; }

    /** Starts recording to filePath with the config; an error is reported when it can't. */
    @SuppressLint("MissingPermission")
    public void start(Context context, String filePath, RecordConfig config) {
        // FINISH is accepted too, because record sets FINISH and then IDLE right away, and a start
        // may land between the two.
        if (state != RecordState.IDLE && state != RecordState.FINISH) {
            notifyError("recorder busy: " + state);
            return;
        }
        if (filePath == null) {
            notifyError("no file to record to");
            return;
        }
        RecordConfig.RecordFormat format = config.getFormat();
        // Only WAV and PCM are written here; MP3 and AMR configs are refused with an error.
        if (format != RecordConfig.RecordFormat.WAV && format != RecordConfig.RecordFormat.PCM) {
            notifyError("format not supported here: " + format);
            return;
        }
        int sampleRate = config.getSampleRate();
        int channelConfig = config.getChannelConfig();
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // At least a tenth of a second of audio: 16000 Hz mono gives 16000·1·2/10 = 3200 bytes,
        // used when larger than getMinBufferSize.
        int bufferSize = Math.max(minBuffer, sampleRate * config.getChannelCount() * 2 / 10);
        AudioRecord audioRecord;
        try {
            AudioFormat audioFormat = new AudioFormat.Builder().setSampleRate(sampleRate)
                    .setChannelMask(channelConfig).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build();
            // Playback capture needs Android 10; on older platforms the projection is ignored and
            // the microphone is used. Media, game and unknown-usage audio are captured.
            if (mediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AudioPlaybackCaptureConfiguration capture = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                        .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN).build();
                audioRecord = new AudioRecord.Builder().setAudioPlaybackCaptureConfig(capture)
                        .setAudioFormat(audioFormat).setBufferSizeInBytes(bufferSize).build();
            } else {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            }
            // An AudioRecord can come back uninitialized instead of throwing, e.g. when the
            // permission is missing, so it is released here.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                notifyError("microphone not available");
                return;
            }
        } catch (RuntimeException e) {
            // The builder and the constructor throw on bad parameters; the error goes to the
            // listener and the state stays as it was.
            notifyError(e.toString());
            return;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        // If the directory can't be made, opening the file in record fails and is reported as an
        // error.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Suppression is attached to this recorder's session only when it is asked for and the
        // device has it; create may still return null.
        NoiseSuppressor suppressor = noiseOpen && NoiseSuppressor.isAvailable()
                ? NoiseSuppressor.create(audioRecord.getAudioSessionId()) : null;
        if (suppressor != null) {
            suppressor.setEnabled(true);
        }
        boolean wav = format == RecordConfig.RecordFormat.WAV;
        // RECORDING is set before the thread starts, so the loop runs, and a pause or stop that
        // comes right away is seen.
        setState(RecordState.RECORDING);
        Thread thread = new Thread(() -> record(audioRecord, suppressor, file, wav, bufferSize, sampleRate,
                config.getChannelCount()), "RecordHelper");
        thread.start();
    }

    private void record(AudioRecord audioRecord, NoiseSuppressor suppressor, File file, boolean wav,
                        int bufferSize, int sampleRate, int channels) {
        String error = null;
        long dataLength = 0;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (wav) {
                // A header with data length 0 reserves the 44 bytes; it is rewritten with the real
                // length after the loop.
                out.write(wavHeader(0, sampleRate, channels));
            }
            byte[] buffer = new byte[bufferSize];
            audioRecord.startRecording();
            boolean reading = true;
            while (true) {
                // State is checked under lock, so a pause, resume or stop can't slip in between
                // the check and the wait.
                synchronized (lock) {
                    while (state == RecordState.PAUSE) {
                        if (reading) {
                            // The AudioRecord is stopped while paused, so the paused time is not
                            // captured.
                            audioRecord.stop();
                            reading = false;
                        }
                        // wait releases lock until resume or stop calls notifyAll; the while
                        // checks again, since either call, or a spurious wake-up, may end the
                        // wait.
                        lock.wait();
                    }
                    // Any other state, such as STOP, ends the loop and closes the file.
                    if (state != RecordState.RECORDING) {
                        break;
                    }
                    // After a resume the recorder is stopped, so it is started again before the
                    // next read.
                    if (!reading) {
                        audioRecord.startRecording();
                        reading = true;
                    }
                }
                // The read is outside lock, so the thread sees a pause or stop only after the
                // current read returns, about one buffer of audio later.
                int read = audioRecord.read(buffer, 0, buffer.length);
                // Negative values are AudioRecord error codes; they end the recording with an
                // error and no FINISH.
                if (read < 0) {
                    error = "read failed: " + read;
                    break;
                }
                if (read == 0) {
                    continue;
                }
                out.write(buffer, 0, read);
                dataLength += read;
                // A fresh copy is posted, because the next read reuses buffer before the main
                // thread runs the post.
                byte[] data = new byte[read];
                System.arraycopy(buffer, 0, data, 0, read);
                int db = soundSize(data);
                mainHandler.post(() -> {
                    if (recordDataListener != null) recordDataListener.onData(data);
                    if (recordSoundSizeListener != null) recordSoundSizeListener.onSoundSize(db);
                });
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            error = e.toString();
        } finally {
            // stop can throw when recording never started; release and the suppressor's release
            // still run.
            try {
                audioRecord.stop();
            } catch (RuntimeException ignored) {
                // already stopped
            }
            audioRecord.release();
            if (suppressor != null) {
                suppressor.release();
            }
        }
        // On success the header is rewritten at offset 0 with the byte count; 32000 bytes of data
        // give a RIFF size of 32036.
        if (wav && error == null) {
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.write(wavHeader(dataLength, sampleRate, channels));
            } catch (IOException e) {
                error = e.toString();
            }
        }
        // The copy is a header followed by the raw file streamed through an 8 KB buffer; the .pcm
        // file stays.
        if (!wav && error == null) {
            // The players read a .pcm recording from the .wav of the same name.
            try (FileOutputStream out = new FileOutputStream(file.getPath().replace(".pcm", ".wav"));
                 FileInputStream in = new FileInputStream(file)) {
                out.write(wavHeader(dataLength, sampleRate, channels));
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException e) {
                error = e.toString();
            }
        }
        // On error no result is posted, the state returns to IDLE and the partial file stays on
        // disk.
        if (error != null) {
            notifyError(error);
            setState(RecordState.IDLE);
            return;
        }
        // The handler runs posts in order, so the listeners hear FINISH, then the file, then IDLE.
        setState(RecordState.FINISH);
        mainHandler.post(() -> {
            if (recordResultListener != null) recordResultListener.onResult(file);
        });
        setState(RecordState.IDLE);
    }

    public void pause() {
        synchronized (lock) {
            // Does nothing unless recording; the thread stops the AudioRecord at its next check.
            if (state != RecordState.RECORDING) return;
            setState(RecordState.PAUSE);
        }
    }

    public void resume() {
        synchronized (lock) {
            if (state != RecordState.PAUSE) return;
            setState(RecordState.RECORDING);
            // Wakes the thread waiting in the pause loop so that it restarts the recorder.
            lock.notifyAll();
        }
    }

    /** Ends the recording; the file is completed on the recording thread, then FINISH. */
    public void stop() {
        synchronized (lock) {
            if (state != RecordState.RECORDING && state != RecordState.PAUSE) return;
            // STOP is not the end: record still finishes the file and then sets FINISH and IDLE;
            // notifyAll lets a paused thread leave its wait.
            setState(RecordState.STOP);
            lock.notifyAll();
        }
    }

    /** Stops a running recording and drops the media projection. */
    public void release() {
        // Goes through stop, so a recording in progress still completes its file on its thread.
        stop();
        mediaProjection = null;
    }

    /** The elapsed time (ms) that RecordService counts, passed on to the state listener. */
    public void updateRecordTime(int time) {
        // Posted like the other calls, so the listener runs on the main thread whatever thread
        // counts the time.
        mainHandler.post(() -> {
            if (recordStateListener != null) recordStateListener.updateRecordTime(time);
        });
    }

    /**
     * The field changes at once on the calling thread; the listener hears of it later, on the main
     * thread, with the captured newState.
     */
    private void setState(RecordState newState) {
        state = newState;
        mainHandler.post(() -> {
            if (recordStateListener != null) recordStateListener.onStateChange(newState);
        });
    }

    private void notifyError(String error) {
        mainHandler.post(() -> {
            if (recordStateListener != null) recordStateListener.onError(error);
        });
    }

    /** Loudness of 16-bit little-endian samples as 20·log10(RMS), 0 for silence. */
    private static int soundSize(byte[] data) {
        // Two bytes per sample: an odd last byte is ignored, and an empty block gives 0.
        int samples = data.length / 2;
        if (samples == 0) return 0;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            // Little-endian: the low byte is masked to unsigned and the high byte keeps its sign
            // through the shift, so bytes 0x00, 0x80 give -32768.
            short s = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / samples);
        // An RMS below 1 would give a negative log, so it maps to 0; full scale 32767 gives about
        // 90.
        return rms < 1 ? 0 : (int) (20 * Math.log10(rms));
    }

    /** The 44-byte RIFF/WAVE header of 16-bit PCM with dataLength bytes of samples. */
    public static byte[] wavHeader(long dataLength, int sampleRate, int channels) {
        // 16000 Hz mono gives 32000 bytes per second, with a block align of channels·2 = 2.
        long byteRate = (long) sampleRate * channels * 2;
        long riffLength = dataLength + 36;
        // All fields are little-endian: the RIFF size is data + 36, then fmt size 16, format 1
        // (PCM), the channel count, the sample rate, the byte rate, the block align and 16 bits
        // per sample, then the data size.
        return new byte[]{
                'R', 'I', 'F', 'F', (byte) riffLength, (byte) (riffLength >> 8), (byte) (riffLength >> 16), (byte) (riffLength >> 24),
                'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, (byte) channels, 0,
                (byte) sampleRate, (byte) (sampleRate >> 8), (byte) (sampleRate >> 16), (byte) (sampleRate >> 24),
                (byte) byteRate, (byte) (byteRate >> 8), (byte) (byteRate >> 16), (byte) (byteRate >> 24),
                (byte) (channels * 2), 0, 16, 0,
                'd', 'a', 't', 'a', (byte) dataLength, (byte) (dataLength >> 8), (byte) (dataLength >> 16), (byte) (dataLength >> 24)
        };
    }
}
