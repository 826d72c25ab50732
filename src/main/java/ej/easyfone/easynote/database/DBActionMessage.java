package ej.easyfone.easynote.database;

/** A queued NoteDBTools task: its kind (id), the action told to listeners and the payload. */
final class DBActionMessage {
    final int id;
    final int action;
    final Object obj;

    DBActionMessage(int id, int action, Object obj) {
        this.id = id;
        this.action = action;
        this.obj = obj;
    }
}
