package ej.easyfone.easynote.Utils;

import android.content.Intent;

/** Tells a screen opened from a home-screen shortcut (which puts IS_FROM_SHORTCUT in its intent). */
public class ShortcutUtils {
    public static final String IS_FROM_SHORTCUT = "is_from_shortcut";

    public static boolean getIsFormShortCut(Intent intent) {
        return intent != null && intent.getBooleanExtra(IS_FROM_SHORTCUT, false);
    }
}
