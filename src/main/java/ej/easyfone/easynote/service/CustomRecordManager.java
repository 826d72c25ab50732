/*
 * Picks one of three record service singletons from a file extension: WAV maps to RecordService2,
 * MP3 to RecordService3, and AMR, any other value or an empty one to RecordService. The
 * no-argument helpers first read the stored extension from the application's DbService, so they
 * follow the current setting.
 */
package ej.easyfone.easynote.service;

import android.text.TextUtils;

import ej.xnote.RecordApplication;

public class CustomRecordManager {
    public static RecordInterface getRecordInterface(String recordType) {
        // A null or empty type returns RecordService before equals is reached, so null is accepted
        // here.
        if (TextUtils.isEmpty(recordType)) {
            return RecordService.getRecordService();
        }
        if (recordType.equals(".wav")) {
            return RecordService2.getRecordService();
        } else if (recordType.equals(".mp3")) {
            return RecordService3.getRecordService();
        } else {
            return RecordService.getRecordService();
        }
    }

    public static String getRecordType() {
        // getFileType must return non-null because equals is called on it; any value other than
        // WAV or MP3 is reported as ".amr".
        String recordType = RecordApplication.Companion.getInstance().getDbService().getFileType();
        if (recordType.equals(".wav")) {
            return ".wav";
        } else if (recordType.equals(".mp3")) {
            return ".mp3";
        } else {
            return ".amr";
        }
    }

    public static boolean isRecording() {
        String recordType = RecordApplication.Companion.getInstance().getDbService().getFileType();
        if (recordType.equals(".amr")) {
            return RecordService.getRecordService().isRecording();
        } else if (recordType.equals(".wav")) {
            return RecordService2.getRecordService().isRecording();
        } else if (recordType.equals(".mp3")) {
            return RecordService3.getRecordService().isRecording();
        } else {
            return RecordService.getRecordService().isRecording();
        }
    }

    public static boolean isRecording(String recordType) {
        // recordType must be non-null here; an unrecognized value falls back to RecordService's
        // state.
        if (recordType.equals(".amr")) {
            return RecordService.getRecordService().isRecording();
        } else if (recordType.equals(".wav")) {
            return RecordService2.getRecordService().isRecording();
        } else if (recordType.equals(".mp3")) {
            return RecordService3.getRecordService().isRecording();
        } else {
            return RecordService.getRecordService().isRecording();
        }
    }
}
