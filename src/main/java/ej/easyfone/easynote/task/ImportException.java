/*
 * Import failure that carries one of the ImportExceptionType codes. setType returns the exception
 * itself, so it can be built and typed in one expression; an exception whose type is never set
 * keeps 0, which matches no code.
 */
package ej.easyfone.easynote.task;

public class ImportException extends Exception {

    private int type;

    public int getType() {
        return type;
    }

    public ImportException setType(int type) {
        this.type = type;
        return this;
    }

    public interface ImportExceptionType{
        int FILE_ERROR = 1;
        int FILE_OPEN_ERROR = 2;
        int ANALYSIS_ERROR = 3;
        int FILE_NOT_EXIST = 4;
        int FILE_IMPOST_ERROR = 5;
    }

    public ImportException(String message) {
        super(message);
    }
}
