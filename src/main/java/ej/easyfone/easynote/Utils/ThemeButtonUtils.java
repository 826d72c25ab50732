/*
 * Both lookups test the same prefixes in the same order, so a key's colour and button background
 * come from the same theme. A blue key matches no test and reaches the default. getTextColorResId
 * hands back the theme colour itself.
 */
package ej.easyfone.easynote.Utils;

import ej.easyjoy.easynote.cn.R;

/**
 * Resources of a theme key ("blue_theme_1", "cyan_theme", "red_theme", "orange_theme", ...): the theme's
 * main colour, text colour and button background. Unknown keys get blue's.
 */
public class ThemeButtonUtils {
    public static int getThemeColorRes(String theme) {
        // This is a prefix test, so "red_theme" and plain "red" both match, and null is ruled out
        // before each test.
        if (theme != null && theme.startsWith("cyan")) {
            return R.color.theme_cyan_color;
        } else if (theme != null && theme.startsWith("red")) {
            return R.color.theme_red_color;
        } else if (theme != null && theme.startsWith("orange")) {
            return R.color.theme_orange_color;
        }
        return R.color.theme_blue_color;
    }

    public static int getTextColorResId(String theme) {
        return getThemeColorRes(theme);
    }

    public static int getButtonBackground(String theme) {
        if (theme != null && theme.startsWith("cyan")) {
            return R.drawable.theme_cyan_button_bg;
        } else if (theme != null && theme.startsWith("red")) {
            return R.drawable.theme_red_button_bg;
        } else if (theme != null && theme.startsWith("orange")) {
            return R.drawable.theme_orange_button_bg;
        }
        return R.drawable.theme_blue_button_bg;
    }
}
