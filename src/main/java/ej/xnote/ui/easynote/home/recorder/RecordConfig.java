package ej.xnote.ui.easynote.home.recorder;

import android.media.AudioFormat;

/**
 * What RecordHelper records: where (recordDir + fileName + the format's extension), the format,
 * the sample rate, mono or stereo, and the encoding rate chosen in the recorder settings (bps).
 * Samples are 16-bit PCM.
 */
public class RecordConfig {
    private String recordDir;
    private String fileName;
    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int realEncodingRate = 32000;

    public String getRecordDir() { return recordDir; }
    public void setRecordDir(String recordDir) { this.recordDir = recordDir; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public RecordFormat getFormat() { return format; }
    public void setFormat(RecordFormat format) { this.format = format; }
    public int getSampleRate() { return sampleRate; }
    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
    public int getChannelConfig() { return channelConfig; }
    public void setChannelConfig(int channelConfig) { this.channelConfig = channelConfig; }
    public int getChannelCount() { return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1; }
    public int getRealEncodingRate() { return realEncodingRate; }
    public void setRealEncodingRate(int realEncodingRate) { this.realEncodingRate = realEncodingRate; }
    /** The encoding rate in kbps. */
    public int getRealEncoding() { return realEncodingRate / 1000; }

    public enum RecordFormat {
        WAV(".wav"), MP3(".mp3"), AMR(".amr"), PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) { this.extension = extension; }

        public String getExtension() { return extension; }
    }
}
