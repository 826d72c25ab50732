/*
 * Callbacks a record service fires, under its listener lock, as recording state changes.
 */
package ej.easyfone.easynote.service;

public interface RecordListener {

    void onRecordStart();

    void onRecordPause();

    void onRecordTime(String timeString);

    void onRecordStop();

    void onRecordError();

    void onRecordAmplitude(int amplitude);
}
