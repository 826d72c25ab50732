// Stand-in for the zlw AudioRecorder library's FileUtils (com.zlw.main.recorderlib.utils), which the
// registry does not serve: the one member the app calls.
package com.zlw.main.recorderlib.utils;

import java.io.File;

public class FileUtils {
    /** True when dirPath is a directory, making it (and its parents) if it does not exist. */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
