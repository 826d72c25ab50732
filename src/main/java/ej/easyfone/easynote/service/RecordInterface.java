/*
 * Contract shared by the record services that CustomRecordManager selects by extension: listener
 * registration, start, pause and stop control, state queries, and saving a recording as a note.
 */
package ej.easyfone.easynote.service;

import android.content.Context;

import ej.easyfone.easynote.database.DbService;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.view.TagSelectView;

public interface RecordInterface {
    void setFile_extension(String file_extension);

    String getFile_extension();

    void addRecordListener(RecordListener listener);

    void removeRecordListener(RecordListener listener);

    boolean isRecording();

    boolean isRecordingPause();

    void pauseContinueRecord();

    boolean startRecord(String fileName);

    void stopRecord(boolean isExit);

    int getRecordTime();

    NoteItemModel saveVoiceNote(Context context, DbService dbService, TagSelectView tagSelectView, String fileName);

    String getFilePath();
}
