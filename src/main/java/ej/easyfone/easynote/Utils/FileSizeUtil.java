package ej.easyfone.easynote.Utils;

import java.io.File;

/**
 * Sizes of the note files.
 */
public class FileSizeUtil {
    /** The audio file's size in bytes; 0 when there is no path or no such file. */
    public static long getAudioFilesSize(String path) {
        if (path == null) return 0L;
        File file = new File(path);
        return file.isFile() ? file.length() : 0L;
    }
}
