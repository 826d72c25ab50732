package ej.easyfone.easynote.task;

/** Progress of an import: step cur of max, errors, and the end. */
public interface TaskProgressCall {
    void onError(ImportException e);

    void onProgressChange(int cur, int max);

    void onProgressOver();
}
