/*
 * Sets the window's status bar to a colour resource. The window must draw the system bar
 * backgrounds for setStatusBarColor to take effect, so that flag is added first.
 */
package ej.easyfone.easynote.Utils;

import android.app.Activity;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/** Colours the status bar of a screen. */
public class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
