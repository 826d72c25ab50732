// Stand-in for the zlw AudioRecorder library's Logger (com.zlw.main.recorderlib.utils), which the
// registry does not serve: the members the app calls, writing to android.util.Log.
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public class Logger {
    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
