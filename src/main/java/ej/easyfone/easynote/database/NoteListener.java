package ej.easyfone.easynote.database;

/**
 * Receives the note-table events of NoteDBTools on the main thread: type 1 changed, 2 import
 * finished, 3 deleted; obj is the note id (null for an import).
 */
public interface NoteListener {
    void onNoteChanged(Object obj, int type);
}
