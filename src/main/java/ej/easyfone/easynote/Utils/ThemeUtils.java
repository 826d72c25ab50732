/*
 * Maps a theme key string to Android resource IDs for drawables, mipmaps and colors, so screens
 * can tint icons, backgrounds and text to match the chosen theme. The set… methods go one step
 * further and apply a drawable straight onto a View. Most methods are stateless chains of exact,
 * case-sensitive equals checks. A null or empty key takes the first branch, because
 * TextUtils.isEmpty is true for both. The keys compared are the plain and "_1" forms of cyan, red
 * and orange, plus "light", "blue_theme_1" and "gray_theme". Which of these a method tells apart,
 * and what an unrecognised key falls back to, differ from method to method, so read each chain
 * before adding a theme.
 */
package ej.easyfone.easynote.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ej.easyjoy.easynote.cn.R;

/**
 * Has no fields, so every result depends only on the arguments and the bundled resources. Callers
 * use the static methods without keeping an instance around.
 */
public class ThemeUtils {
    public ThemeUtils() {
    }

    /**
     * Picks the add-root mipmap for the theme. The plain and "_1" form of each color share one
     * icon. There is no gray branch, so "gray_theme", "light", "blue_theme_1", unknown keys, and
     * null or empty all reach the blue icon. Example: "orange_theme_1" matches the third test and
     * gives theme_org_add_root_icon.
     */
    public static int getNewNoteRootIcon(String theme) {
        // Handling null here means equals below is never called on a null key. The same guard
        // opens nearly every method in this class.
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.theme_blue_add_root_icon;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.theme_cyan_add_root_icon;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.theme_red_add_root_icon;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.theme_org_add_root_icon;
            } else {
                return R.mipmap.theme_blue_add_root_icon;
            }
        }
    }

    /**
     * Uses the same key-to-color table as getNewNoteRootIcon but returns the "_r" set of icons.
     * The two methods share no code, so a new theme has to be added to both chains to keep them in
     * step.
     */
    public static int getAddNoteRootIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.theme_blue_add_root_icon_r;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.theme_cyan_add_root_icon_r;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.theme_red_add_root_icon_r;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.theme_org_add_root_icon_r;
            } else {
                return R.mipmap.theme_blue_add_root_icon_r;
            }
        }
    }

    // type: 1 = text note, 2 = record note, 3 = checker note
    public static int getAddNoteIcon(int type, String theme) {
        // Resolves the theme first, then the type inside that theme's switch. A type outside 1 to
        // 3 matches no case, falls out of the switch and ends at the final return. Example: type 4
        // with "red_theme" gives theme_blue_add_text, not a red icon. "gray_theme" and "light" use
        // the blue set.
        if (TextUtils.isEmpty(theme)) {
            switch (type) {
                case 1:
                    return R.mipmap.theme_blue_add_text;
                case 2:
                    return R.mipmap.theme_blue_add_record;
                case 3:
                    return R.mipmap.theme_blue_add_checker;
            }
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                switch (type) {
                    case 1:
                        return R.mipmap.theme_cyan_add_text;
                    case 2:
                        return R.mipmap.theme_cyan_add_record;
                    case 3:
                        return R.mipmap.theme_cyan_add_checker;
                }
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                switch (type) {
                    case 1:
                        return R.mipmap.theme_red_add_text;
                    case 2:
                        return R.mipmap.theme_red_add_record;
                    case 3:
                        return R.mipmap.theme_red_add_checker;
                }
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                switch (type) {
                    case 1:
                        return R.mipmap.theme_org_add_text;
                    case 2:
                        return R.mipmap.theme_org_add_record;
                    case 3:
                        return R.mipmap.theme_org_add_checker;
                }
            } else {
                switch (type) {
                    case 1:
                        return R.mipmap.theme_blue_add_text;
                    case 2:
                        return R.mipmap.theme_blue_add_record;
                    case 3:
                        return R.mipmap.theme_blue_add_checker;
                }
            }
        }
        // Reached only when the type matched no case in the chosen theme branch, so the theme
        // plays no part in this result.
        return R.mipmap.theme_blue_add_text;
    }

    /**
     * Only the "_1" keys and "gray_theme" get a tinted settings icon. The plain cyan, red and
     * orange keys, "light", unknown keys and null all give setting_white. Example: "red_theme"
     * gives setting_white, while "red_theme_1" gives setting_red.
     */
    public static int getSettingIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.setting_white;
        } else {
            if (theme.equals("cyan_theme_1")) {
                return R.mipmap.setting_cyan;
            } else if (theme.equals("red_theme_1")) {
                return R.mipmap.setting_red;
            } else if (theme.equals("orange_theme_1")) {
                return R.mipmap.setting_org;
            } else if (theme.equals("blue_theme_1")) {
                return R.mipmap.setting_blue;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.setting_gray;
            } else {
                return R.mipmap.setting_white;
            }
        }
    }

    /**
     * Follows the same rule as getSettingIcon. A "_1" key or "gray_theme" gets its colored tag
     * icon, and any other key, plain themes included, gets tag_icon_white.
     */
    public static int getTagIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.tag_icon_white;
        } else {
            if (theme.equals("cyan_theme_1")) {
                return R.mipmap.tag_icon_cyan;
            } else if (theme.equals("blue_theme_1")) {
                return R.mipmap.tag_icon_blue;
            } else if (theme.equals("red_theme_1")) {
                return R.mipmap.tag_icon_red;
            } else if (theme.equals("orange_theme_1")) {
                return R.mipmap.tag_icon_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.tag_icon_gray;
            } else {
                return R.mipmap.tag_icon_white;
            }
        }
    }
    /**
     * Checks blue first, unlike its neighbours. Each key can satisfy at most one equals test, so
     * the order of tests does not change the result. Plain keys and null fall back to
     * menu_src_white.
     */
    public static int getMoreIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.menu_src_white;
        } else {
            if (theme.equals("blue_theme_1")) {
                return R.mipmap.menu_src_blue;
            } else if (theme.equals("red_theme_1")) {
                return R.mipmap.menu_src_red;
            } else if (theme.equals("orange_theme_1")) {
                return R.mipmap.menu_src_org;
            } else if (theme.equals("cyan_theme_1")) {
                return R.mipmap.menu_src_cyan;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.menu_src_gray;
            } else {
                return R.mipmap.menu_src_white;
            }
        }
    }


    /**
     * Same rule as getSettingIcon. The "_1" keys and "gray_theme" map to their colored exit icons,
     * and everything else, including "cyan_theme" and "light", maps to exit_white.
     */
    public static int getExitIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.exit_white;
        } else {
            if (theme.equals("cyan_theme_1")) {
                return R.mipmap.exit_cyan;
            } else if (theme.equals("red_theme_1")) {
                return R.mipmap.exit_red;
            } else if (theme.equals("orange_theme_1")) {
                return R.mipmap.exit_org;
            } else if (theme.equals("blue_theme_1")) {
                return R.mipmap.exit_blue;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.exit_gray;
            } else {
                return R.mipmap.exit_white;
            }
        }
    }


    /**
     * Returns a color resource ID, not a resolved color. Any "_1" key or "gray_theme" gives the
     * shared main_text_light_color, and every other key gives white from the common module's R.
     * The five matching branches return the same ID, so the theme only chooses between these two
     * values.
     */
    public static int getMainLightTextColor(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return ej.easyjoy.common.R.color.white;
        } else {
            if (theme.equals("cyan_theme_1")) {
                return R.color.main_text_light_color;
            } else if (theme.equals("red_theme_1")) {
                return R.color.main_text_light_color;
            } else if (theme.equals("orange_theme_1")) {
                return R.color.main_text_light_color;
            } else if (theme.equals("blue_theme_1")) {
                return R.color.main_text_light_color;
            } else if (theme.equals("gray_theme")) {
                return R.color.main_text_light_color;
            } else {
                return ej.easyjoy.common.R.color.white;
            }
        }
    }


    /**
     * Same split as getMainLightTextColor but with main_text_dark_color on the matching side.
     * Example: "blue_theme_1" gives main_text_dark_color, while "light" or null gives the common
     * white.
     */
    public static int getMainDarkTextColor(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return ej.easyjoy.common.R.color.white;
        } else {
            if (theme.equals("cyan_theme_1")) {
                return R.color.main_text_dark_color;
            } else if (theme.equals("red_theme_1")) {
                return R.color.main_text_dark_color;
            } else if (theme.equals("orange_theme_1")) {
                return R.color.main_text_dark_color;
            } else if (theme.equals("blue_theme_1")) {
                return R.color.main_text_dark_color;
            } else if (theme.equals("gray_theme")) {
                return R.color.main_text_dark_color;
            } else {
                return ej.easyjoy.common.R.color.white;
            }
        }
    }

    /**
     * Every branch, including null and unknown keys, returns note_file_info_white. Callers get the
     * same icon whatever theme is passed.
     */
    public static int getInfoIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.note_file_info_white;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.note_file_info_white;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.note_file_info_white;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.note_file_info_white;
            } else {
                return R.mipmap.note_file_info_white;
            }
        }
    }

    /**
     * Applies the drawable through setBackgroundResource, which replaces the view's current
     * background. The view must be non-null, or the call throws. Every branch, including the early
     * return for an empty key, applies click_background_list_item_normal.
     */
    public static void setItemClickBackground(View view, String theme) {
        if (TextUtils.isEmpty(theme)) {
            view.setBackgroundResource(R.drawable.click_background_list_item_normal);
            return;
        }
        if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_normal);
        } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_normal);
        } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_normal);
        } else {
            view.setBackgroundResource(R.drawable.click_background_list_item_normal);
        }
    }

    /**
     * Returns the ID that setItemClickBackground applies, for callers that set the background
     * themselves. Every branch gives click_background_list_item_normal.
     */
    public static int getItemClickBackground(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.click_background_list_item_normal;
        }
        if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
            return R.drawable.click_background_list_item_normal;
        } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
            return R.drawable.click_background_list_item_normal;
        } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
            return R.drawable.click_background_list_item_normal;
        } else {
            return R.drawable.click_background_list_item_normal;
        }
    }

    /**
     * Unlike getItemClickBackground, this has a gray fallback. Cyan, red or orange in either form,
     * "light", "blue_theme_1" and empty keys give the normal drawable. "gray_theme" and any
     * unrecognised key, such as a misspelt theme, give click_background_list_item_gray.
     */
    public static int getItemClickBackground_1(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.click_background_list_item_normal;
        }
        if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1") || theme.equals("light") || theme.equals("blue_theme_1")) {
            return R.drawable.click_background_list_item_normal;
        } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
            return R.drawable.click_background_list_item_normal;
        } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
            return R.drawable.click_background_list_item_normal;
        } else {
            return R.drawable.click_background_list_item_gray;
        }
    }

    /**
     * Every branch, whether empty, matched or fallback, returns check_click_background_list_item,
     * so the theme does not change the result.
     */
    public static int getItemClickBackground_2(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.check_click_background_list_item;
        }
        if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1") || theme.equals("light") || theme.equals("blue_theme_1")) {
            return R.drawable.check_click_background_list_item;
        } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
            return R.drawable.check_click_background_list_item;
        } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
            return R.drawable.check_click_background_list_item;
        } else {
            return R.drawable.check_click_background_list_item;
        }
    }

    /**
     * Tints the exit dialog button for cyan, red or orange in either form. "light",
     * "blue_theme_1", "gray_theme", unknown keys and empty keys all get
     * exit_dialog_button_bg_normal. The view must be non-null for setBackgroundResource.
     */
    public static void setExitDialogButtonBackground(View view, String theme) {
        if (TextUtils.isEmpty(theme)) {
            view.setBackgroundResource(R.drawable.exit_dialog_button_bg_normal);
            return;
        }
        if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
            view.setBackgroundResource(R.drawable.exit_dialog_button_bg_cyan);
        } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
            view.setBackgroundResource(R.drawable.exit_dialog_button_bg_red);
        } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
            view.setBackgroundResource(R.drawable.exit_dialog_button_bg_org);
        } else {
            view.setBackgroundResource(R.drawable.exit_dialog_button_bg_normal);
        }
    }

    /**
     * Same branching as setExitDialogButtonBackground but with the frameless list item drawables.
     * Themes without a cyan, red or orange match get the "normal" variant.
     */
    public static void setItemClickBackgroundNoFrame(View view, String theme) {
        if (TextUtils.isEmpty(theme)) {
            view.setBackgroundResource(R.drawable.click_list_item_background_no_frame_normal);
            return;
        }
        if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
            view.setBackgroundResource(R.drawable.click_list_item_background_no_frame_cyan);
        } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
            view.setBackgroundResource(R.drawable.click_list_item_background_no_frame_red);
        } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
            view.setBackgroundResource(R.drawable.click_list_item_background_no_frame_org);
        } else {
            view.setBackgroundResource(R.drawable.click_list_item_background_no_frame_normal);
        }
    }

    /**
     * Here the plain and "_1" forms are distinct. "cyan_theme" gets the top_cyan drawable and
     * "cyan_theme_1" gets top_cyan_1. "light" and empty keys share top_normal, and "blue_theme_1"
     * gets top_normal_1. Anything else, "gray_theme" included, falls to top_gray.
     * getItemClickBackgroundTop returns the same table as an ID, so keep both in step.
     */
    public static void setItemClickBackgroundTop(View view, String theme) {
        if (TextUtils.isEmpty(theme)) {
            view.setBackgroundResource(R.drawable.click_background_list_item_top_normal);
            return;
        }
        if (theme.equals("cyan_theme")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_top_cyan);
        } else if (theme.equals("cyan_theme_1")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_top_cyan_1);
        } else if (theme.equals("red_theme")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_top_red);
        } else if (theme.equals("red_theme_1")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_top_red_1);
        } else if (theme.equals("orange_theme")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_top_org);
        } else if (theme.equals("orange_theme_1")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_top_org_1);
        } else if (theme.equals("light")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_top_normal);
        } else if (theme.equals("blue_theme_1")) {
            view.setBackgroundResource(R.drawable.click_background_list_item_top_normal_1);
        } else {
            view.setBackgroundResource(R.drawable.click_background_list_item_top_gray);
        }
    }

    /**
     * Plain and "_1" forms give the same radio button drawable. "light", "blue_theme_1" and empty
     * keys give blue, while "gray_theme" and unknown keys give radio_button_gray. Example:
     * "orange_theme_1" passes the first five tests and returns radio_button_org.
     */
    public static int getCheckResource(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.radio_button_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.drawable.radio_button_cyan;
        } else if (theme.equals("cyan_theme_1")) {
            return R.drawable.radio_button_cyan;
        } else if (theme.equals("red_theme")) {
            return R.drawable.radio_button_red;
        } else if (theme.equals("red_theme_1")) {
            return R.drawable.radio_button_red;
        } else if (theme.equals("orange_theme")) {
            return R.drawable.radio_button_org;
        } else if (theme.equals("orange_theme_1")) {
            return R.drawable.radio_button_org;
        } else if (theme.equals("light")) {
            return R.drawable.radio_button_blue;
        } else if (theme.equals("blue_theme_1")) {
            return R.drawable.radio_button_blue;
        } else {
            return R.drawable.radio_button_gray;
        }
    }

    /**
     * Returns the same IDs that setItemClickBackgroundTop applies, branch for branch, with
     * top_gray as the fallback for "gray_theme" and unknown keys.
     */
    public static int getItemClickBackgroundTop(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.click_background_list_item_top_normal;
        }
        if (theme.equals("cyan_theme")) {
            return R.drawable.click_background_list_item_top_cyan;
        } else if (theme.equals("cyan_theme_1")) {
            return R.drawable.click_background_list_item_top_cyan_1;
        } else if (theme.equals("red_theme")) {
            return R.drawable.click_background_list_item_top_red;
        } else if (theme.equals("red_theme_1")) {
            return R.drawable.click_background_list_item_top_red_1;
        } else if (theme.equals("orange_theme")) {
            return R.drawable.click_background_list_item_top_org;
        } else if (theme.equals("orange_theme_1")) {
            return R.drawable.click_background_list_item_top_org_1;
        } else if (theme.equals("light")) {
            return R.drawable.click_background_list_item_top_normal;
        } else if (theme.equals("blue_theme_1")) {
            return R.drawable.click_background_list_item_top_normal_1;
        } else {
            return R.drawable.click_background_list_item_top_gray;
        }
    }

    /**
     * Returns a title color resource ID. Plain and "_1" forms map to the same title color, and
     * "light", "blue_theme_1" and empty keys give title_blue. "gray_theme" and any unknown key
     * give title_gray.
     */
    public static int getMainColor(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.title_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.color.title_cyan;
        } else if (theme.equals("red_theme")) {
            return R.color.title_red;
        } else if (theme.equals("orange_theme")) {
            return R.color.title_org;
        } else if (theme.equals("light")) {
            return R.color.title_blue;
        } else if (theme.equals("cyan_theme_1")) {
            return R.color.title_cyan;
        } else if (theme.equals("red_theme_1")) {
            return R.color.title_red;
        } else if (theme.equals("orange_theme_1")) {
            return R.color.title_org;
        } else if (theme.equals("blue_theme_1")) {
            return R.color.title_blue;
        } else {
            return R.color.title_gray;
        }
    }

    /**
     * Plain keys, "light" and empty keys use the title colors, while the "_1" keys switch to the
     * main background colors. "gray_theme" and unknown keys give the common module's white.
     * Example: "red_theme" gives title_red, and "red_theme_1" gives main_bg_red.
     */
    public static int getStatusBarColor(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.title_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.color.title_cyan;
        } else if (theme.equals("red_theme")) {
            return R.color.title_red;
        } else if (theme.equals("orange_theme")) {
            return R.color.title_org;
        } else if (theme.equals("light")) {
            return R.color.title_blue;
        } else if (theme.equals("cyan_theme_1")) {
            return R.color.main_bg_cyan;
        } else if (theme.equals("red_theme_1")) {
            return R.color.main_bg_red;
        } else if (theme.equals("orange_theme_1")) {
            return R.color.main_bg_org;
        } else if (theme.equals("blue_theme_1")) {
            return R.color.main_bg_blue;
        } else {
            return ej.easyjoy.common.R.color.white;
        }
    }

    /**
     * Matches getMainColor on every key except the fallback. Here "gray_theme" and unknown keys
     * produce title_blue instead of title_gray.
     */
    public static int getScreenshotBgColor(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.title_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.color.title_cyan;
        } else if (theme.equals("red_theme")) {
            return R.color.title_red;
        } else if (theme.equals("orange_theme")) {
            return R.color.title_org;
        } else if (theme.equals("light")) {
            return R.color.title_blue;
        } else if (theme.equals("cyan_theme_1")) {
            return R.color.title_cyan;
        } else if (theme.equals("red_theme_1")) {
            return R.color.title_red;
        } else if (theme.equals("orange_theme_1")) {
            return R.color.title_org;
        } else if (theme.equals("blue_theme_1")) {
            return R.color.title_blue;
        } else {
            return R.color.title_blue;
        }
    }

    /**
     * Plain keys, "light" and empty keys give the title colors, as in getStatusBarColor. Every
     * "_1" key, "gray_theme" and unknown keys give the common white instead of a background color.
     */
    public static int getStatusBarColor_1(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.title_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.color.title_cyan;
        } else if (theme.equals("red_theme")) {
            return R.color.title_red;
        } else if (theme.equals("orange_theme")) {
            return R.color.title_org;
        } else if (theme.equals("light")) {
            return R.color.title_blue;
        } else if (theme.equals("cyan_theme_1")) {
            return ej.easyjoy.common.R.color.white;
        } else if (theme.equals("red_theme_1")) {
            return ej.easyjoy.common.R.color.white;
        } else if (theme.equals("orange_theme_1")) {
            return ej.easyjoy.common.R.color.white;
        } else if (theme.equals("blue_theme_1")) {
            return ej.easyjoy.common.R.color.white;
        } else {
            return ej.easyjoy.common.R.color.white;
        }
    }

    /**
     * Identical to getStatusBarColor for the listed keys, but the fallback is main_bg_gray rather
     * than white. "gray_theme" therefore gets a gray bar here and a white one there.
     */
    public static int getStatusBarColor_2(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.title_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.color.title_cyan;
        } else if (theme.equals("red_theme")) {
            return R.color.title_red;
        } else if (theme.equals("orange_theme")) {
            return R.color.title_org;
        } else if (theme.equals("light")) {
            return R.color.title_blue;
        } else if (theme.equals("cyan_theme_1")) {
            return R.color.main_bg_cyan;
        } else if (theme.equals("red_theme_1")) {
            return R.color.main_bg_red;
        } else if (theme.equals("orange_theme_1")) {
            return R.color.main_bg_org;
        } else if (theme.equals("blue_theme_1")) {
            return R.color.main_bg_blue;
        } else {
            return R.color.main_bg_gray;
        }
    }


    /**
     * Plain keys, "light" and empty keys give a solid title color. The "_1" keys, "gray_theme" and
     * unknown keys all give transparent, so the title area shows whatever lies behind it.
     */
    public static int getTitleBgColor(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.title_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.color.title_cyan;
        } else if (theme.equals("red_theme")) {
            return R.color.title_red;
        } else if (theme.equals("orange_theme")) {
            return R.color.title_org;
        } else if (theme.equals("light")) {
            return R.color.title_blue;
        } else if (theme.equals("cyan_theme_1")) {
            return R.color.transparent;
        } else if (theme.equals("red_theme_1")) {
            return R.color.transparent;
        } else if (theme.equals("orange_theme_1")) {
            return R.color.transparent;
        } else if (theme.equals("blue_theme_1")) {
            return R.color.transparent;
        } else {
            return R.color.transparent;
        }
    }

    /**
     * All three return paths give the common module's white, so the result is white for any key,
     * null included.
     */
    public static int getBottomBackground(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return ej.easyjoy.common.R.color.white;
        }
        if (theme.equals("gray_theme")) {
            return ej.easyjoy.common.R.color.white;
        }
        return ej.easyjoy.common.R.color.white;
    }

    /**
     * Plain and "_1" forms share one main background color, and "light", "blue_theme_1" and empty
     * keys use main_bg_blue. "gray_theme" and unknown keys get the common white.
     */
    public static int getMainBackground(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.main_bg_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.color.main_bg_cyan;
        } else if (theme.equals("red_theme")) {
            return R.color.main_bg_red;
        } else if (theme.equals("orange_theme")) {
            return R.color.main_bg_org;
        } else if (theme.equals("light")) {
            return R.color.main_bg_blue;
        } else if (theme.equals("cyan_theme_1")) {
            return R.color.main_bg_cyan;
        } else if (theme.equals("red_theme_1")) {
            return R.color.main_bg_red;
        } else if (theme.equals("orange_theme_1")) {
            return R.color.main_bg_org;
        } else if (theme.equals("blue_theme_1")) {
            return R.color.main_bg_blue;
        } else {
            return ej.easyjoy.common.R.color.white;
        }
    }

    /**
     * Identical to getMainBackground except for the fallback, which is main_bg_gray. Example:
     * "gray_theme" gives white from getMainBackground but main_bg_gray from this method.
     */
    public static int getMainBackground_1(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.main_bg_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.color.main_bg_cyan;
        } else if (theme.equals("red_theme")) {
            return R.color.main_bg_red;
        } else if (theme.equals("orange_theme")) {
            return R.color.main_bg_org;
        } else if (theme.equals("light")) {
            return R.color.main_bg_blue;
        } else if (theme.equals("cyan_theme_1")) {
            return R.color.main_bg_cyan;
        } else if (theme.equals("red_theme_1")) {
            return R.color.main_bg_red;
        } else if (theme.equals("orange_theme_1")) {
            return R.color.main_bg_org;
        } else if (theme.equals("blue_theme_1")) {
            return R.color.main_bg_blue;
        } else {
            return R.color.main_bg_gray;
        }
    }

    /**
     * First of five size-icon lookups that share one chain. Plain and "_1" color forms share an
     * icon and "gray_theme" has its own. "light", "blue_theme_1", null and unknown keys get blue.
     * The five do not share a helper, so a new theme means editing each of them and the checked
     * set below.
     */
    public static int getFontSize1Icon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_icon_1_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_icon_1_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_icon_1_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_icon_1_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_icon_1_gray;
            } else {
                return R.mipmap.font_size_icon_1_blue;
            }
        }
    }


    /**
     * Second size icon. Same chain as getFontSize1Icon, with the _2_ resources.
     */
    public static int getFontSize2Icon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_icon_2_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_icon_2_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_icon_2_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_icon_2_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_icon_2_gray;
            } else {
                return R.mipmap.font_size_icon_2_blue;
            }
        }
    }


    /**
     * Third size icon. Same chain as getFontSize1Icon, with the _3_ resources.
     */
    public static int getFontSize3Icon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_icon_3_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_icon_3_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_icon_3_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_icon_3_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_icon_3_gray;
            } else {
                return R.mipmap.font_size_icon_3_blue;
            }
        }
    }

    /**
     * Fourth size icon. Same chain as getFontSize1Icon, with the _4_ resources.
     */
    public static int getFontSize4Icon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_icon_4_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_icon_4_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_icon_4_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_icon_4_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_icon_4_gray;
            } else {
                return R.mipmap.font_size_icon_4_blue;
            }
        }
    }

    /**
     * Fifth size icon. Same chain as getFontSize1Icon, with the _5_ resources.
     */
    public static int getFontSize5Icon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_icon_5_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_icon_5_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_icon_5_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_icon_5_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_icon_5_gray;
            } else {
                return R.mipmap.font_size_icon_5_blue;
            }
        }
    }

    /**
     * Checked counterpart of getFontSize1Icon with an identical chain. A selected and an
     * unselected size icon therefore always come from the same color family for a given key.
     */
    public static int getFontSize1CheckedIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_icon_checked_1_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_icon_checked_1_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_icon_checked_1_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_icon_checked_1_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_icon_checked_1_gray;
            } else {
                return R.mipmap.font_size_icon_checked_1_blue;
            }
        }
    }


    /**
     * Checked counterpart of the second size icon, with the same branching as the unchecked one.
     */
    public static int getFontSize2CheckedIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_icon_checked_2_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_icon_checked_2_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_icon_checked_2_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_icon_checked_2_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_icon_checked_2_gray;
            } else {
                return R.mipmap.font_size_icon_checked_2_blue;
            }
        }
    }


    /**
     * Checked counterpart of the third size icon, with the same branching as the unchecked one.
     */
    public static int getFontSize3CheckedIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_icon_checked_3_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_icon_checked_3_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_icon_checked_3_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_icon_checked_3_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_icon_checked_3_gray;
            } else {
                return R.mipmap.font_size_icon_checked_3_blue;
            }
        }
    }

    /**
     * Checked counterpart of the fourth size icon, with the same branching as the unchecked one.
     */
    public static int getFontSize4CheckedIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_icon_checked_4_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_icon_checked_4_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_icon_checked_4_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_icon_checked_4_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_icon_checked_4_gray;
            } else {
                return R.mipmap.font_size_icon_checked_4_blue;
            }
        }
    }

    /**
     * Checked counterpart of the fifth size icon, with the same branching as the unchecked one.
     */
    public static int getFontSize5CheckedIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_icon_checked_5_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_icon_checked_5_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_icon_checked_5_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_icon_checked_5_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_icon_checked_5_gray;
            } else {
                return R.mipmap.font_size_icon_checked_5_blue;
            }
        }
    }

    /**
     * Returns the same ID as getMainBackground for every key, including the white fallback for
     * "gray_theme" and unknown keys.
     */
    public static int getEditBackground(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.main_bg_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.color.main_bg_cyan;
        } else if (theme.equals("red_theme")) {
            return R.color.main_bg_red;
        } else if (theme.equals("orange_theme")) {
            return R.color.main_bg_org;
        } else if (theme.equals("light")) {
            return R.color.main_bg_blue;
        } else if (theme.equals("cyan_theme_1")) {
            return R.color.main_bg_cyan;
        } else if (theme.equals("red_theme_1")) {
            return R.color.main_bg_red;
        } else if (theme.equals("orange_theme_1")) {
            return R.color.main_bg_org;
        } else if (theme.equals("blue_theme_1")) {
            return R.color.main_bg_blue;
        } else {
            return ej.easyjoy.common.R.color.white;
        }
    }

    /**
     * Same as getEditBackground except for the fallback, which is main_bg_blue. "gray_theme" gets
     * a blue background in this lookup rather than white.
     */
    public static int getScreenshotEditBackground(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.main_bg_blue;
        }
        if (theme.equals("cyan_theme")) {
            return R.color.main_bg_cyan;
        } else if (theme.equals("red_theme")) {
            return R.color.main_bg_red;
        } else if (theme.equals("orange_theme")) {
            return R.color.main_bg_org;
        } else if (theme.equals("light")) {
            return R.color.main_bg_blue;
        } else if (theme.equals("cyan_theme_1")) {
            return R.color.main_bg_cyan;
        } else if (theme.equals("red_theme_1")) {
            return R.color.main_bg_red;
        } else if (theme.equals("orange_theme_1")) {
            return R.color.main_bg_org;
        } else if (theme.equals("blue_theme_1")) {
            return R.color.main_bg_blue;
        } else {
            return R.color.main_bg_blue;
        }
    }

    /**
     * Standard accent chain for the search tool icon. Both forms of cyan, red and orange get their
     * color, "gray_theme" gets gray, and "light", "blue_theme_1", unknown keys and null get blue.
     */
    public static int getTextToolSearchIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.search_menu_src_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.search_menu_src_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.search_menu_src_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.search_menu_src_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.search_menu_src_gray;
            } else {
                return R.mipmap.search_menu_src_blue;
            }
        }
    }

    /**
     * Same accent chain as getTextToolSearchIcon, applied to the save icons.
     */
    public static int getTextToolSaveIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.save_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.save_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.save_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.save_icon_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.save_icon_gray;
            } else {
                return R.mipmap.save_icon_blue;
            }
        }
    }

    /**
     * Same accent chain, applied to the edit icon of the bottom bar.
     */
    public static int getBottomEditIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.edit_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.edit_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.edit_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.edit_icon_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.edit_icon_gray;
            } else {
                return R.mipmap.edit_icon_blue;
            }
        }
    }

    /**
     * Same accent chain, applied to the cancel-delete icons.
     */
    public static int getBottomCancelIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.cancel_delete_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.cancel_delete_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.cancel_delete_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.cancel_delete_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.cancel_delete_gray;
            } else {
                return R.mipmap.cancel_delete_blue;
            }
        }
    }

    /**
     * Same accent chain, applied to the share icons. getTextToolShareIcon returns these same IDs
     * for every key.
     */
    public static int getBottomShareIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.share_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.share_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.share_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.share_icon_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.share_icon_gray;
            } else {
                return R.mipmap.share_icon_blue;
            }
        }
    }

    /**
     * Same accent chain, applied to the "more" icons of the bottom bar.
     */
    public static int getBottomMoreIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.more_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.more_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.more_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.more_icon_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.more_icon_gray;
            } else {
                return R.mipmap.more_icon_blue;
            }
        }
    }


    /**
     * Same accent chain, applied to the paste tool icons.
     */
    public static int getTextToolPasteIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.paste_menu_src_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.paste_menu_src_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.paste_menu_src_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.paste_menu_src_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.paste_menu_src_gray;
            } else {
                return R.mipmap.paste_menu_src_blue;
            }
        }
    }

    /**
     * Same accent chain, applied to the "next" tool icons.
     */
    public static int getTextToolNextIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.next_menu_src_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.next_menu_src_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.next_menu_src_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.next_menu_src_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.next_menu_src_gray;
            } else {
                return R.mipmap.next_menu_src_blue;
            }
        }
    }

    /**
     * Same accent chain, applied to the "last" tool icons.
     */
    public static int getTextToolLastIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.last_menu_src_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.last_menu_src_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.last_menu_src_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.last_menu_src_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.last_menu_src_gray;
            } else {
                return R.mipmap.last_menu_src_blue;
            }
        }
    }


    /**
     * Same accent chain, applied to the font size tool icon, which is separate from the numbered
     * size icons above.
     */
    public static int getTextToolFontIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_size_menu_src_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_size_menu_src_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_size_menu_src_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_size_menu_src_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_size_menu_src_gray;
            } else {
                return R.mipmap.font_size_menu_src_blue;
            }
        }
    }

    /**
     * Same accent chain, applied to the add-time tool icons.
     */
    public static int getTextToolTimeIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.add_time_menu_src_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.add_time_menu_src_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.add_time_menu_src_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.add_time_menu_src_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.add_time_menu_src_gray;
            } else {
                return R.mipmap.add_time_menu_src_blue;
            }
        }
    }

    /**
     * Returns exactly the IDs of getBottomShareIcon for every key, so both places show the same
     * share icon.
     */
    public static int getTextToolShareIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.share_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.share_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.share_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.share_icon_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.share_icon_gray;
            } else {
                return R.mipmap.share_icon_blue;
            }
        }
    }

    /**
     * Same accent chain written without the else block. The early return for an empty key already
     * guards the equals calls.
     */
    public static int getEditBottomCopyIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.edit_bottom_copy_icon_blue;
        }
        if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
            return R.mipmap.edit_bottom_copy_icon_cyan;
        } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
            return R.mipmap.edit_bottom_copy_icon_red;
        } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
            return R.mipmap.edit_bottom_copy_icon_org;
        } else if (theme.equals("gray_theme")) {
            return R.mipmap.edit_bottom_copy_icon_gray;
        } else {
            return R.mipmap.edit_bottom_copy_icon_blue;
        }
    }


    /**
     * Returns numbered font_color icons. Empty gives 1, cyan 2, orange 3 and red 4, "gray_theme"
     * gives 6, and anything else gives 5. Example: null gives font_color_1, but "light" or
     * "blue_theme_1" falls through to font_color_5.
     */
    public static int getSettingFontIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.font_color_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.font_color_2;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.font_color_4;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.font_color_3;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.font_color_6;
            } else {
                return R.mipmap.font_color_5;
            }
        }
    }

    /**
     * Same numbering as getSettingFontIcon, applied to pre_picture. Empty gives 1, cyan 2, orange
     * 3, red 4, gray 6, and "light", "blue_theme_1" or unknown keys give 5.
     */
    public static int getSettingPrePicIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.pre_picture_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.pre_picture_2;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.pre_picture_4;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.pre_picture_3;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.pre_picture_6;
            } else {
                return R.mipmap.pre_picture_5;
            }
        }
    }

    /**
     * Same numbering as getSettingFontIcon, applied to theme_color. Example: "orange_theme_1"
     * gives theme_color_3, and "light" gives theme_color_5.
     */
    public static int getSettingThemeIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.theme_color_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.theme_color_2;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.theme_color_4;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.theme_color_3;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.theme_color_6;
            } else {
                return R.mipmap.theme_color_5;
            }
        }
    }

    /**
     * Standard accent chain over drawables rather than mipmaps. Unknown keys, "light" and
     * "blue_theme_1" fall back to the blue voice icon.
     */
    public static int getMainAddVoiceIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.add_new_note_voice_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.add_new_note_voice_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.add_new_note_voice_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.add_new_note_voice_icon_org;
            } else if (theme.equals("gray_theme")) {
                return R.drawable.add_new_note_voice_icon_gray;
            } else {
                return R.drawable.add_new_note_voice_icon_blue;
            }
        }
    }

    /**
     * Same accent chain for the text-note add icon, with blue as the fallback.
     */
    public static int getMainAddTextIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.add_new_note_text_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.add_new_note_text_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.add_new_note_text_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.add_new_note_text_icon_org;
            } else if (theme.equals("gray_theme")) {
                return R.drawable.add_new_note_text_icon_gray;
            } else {
                return R.drawable.add_new_note_text_icon_blue;
            }
        }
    }

    /**
     * Same accent chain for the checker-note add icon, with blue as the fallback.
     */
    public static int getMainAddCheckerIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.add_new_note_checker_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.add_new_note_checker_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.add_new_note_checker_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.add_new_note_checker_icon_org;
            } else if (theme.equals("gray_theme")) {
                return R.drawable.add_new_note_checker_icon_gray;
            } else {
                return R.drawable.add_new_note_checker_icon_blue;
            }
        }
    }

    /**
     * Same accent chain for the generic add icon. "gray_theme" gives gray, and unknown keys give
     * blue; getTagAddIcon sends unknown keys to gray instead.
     */
    public static int getMainAddNewIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.add_new_note_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.add_new_note_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.add_new_note_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.add_new_note_icon_org;
            } else if (theme.equals("gray_theme")) {
                return R.drawable.add_new_note_icon_gray;
            } else {
                return R.drawable.add_new_note_icon_blue;
            }
        }
    }

    /**
     * Numbered save button images: empty, "light" and "blue_theme_1" give 1, red 2, cyan 3 and
     * orange 4. "gray_theme" and unknown keys give 5. The numbering here does not follow
     * getSettingFontIcon, where cyan is 2.
     */
    public static int getSaveUseButtonIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.about_us_save_button_image_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.about_us_save_button_image_3;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.about_us_save_button_image_2;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.about_us_save_button_image_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.drawable.about_us_save_button_image_1;
            } else {
                return R.drawable.about_us_save_button_image_5;
            }
        }
    }

    /**
     * Empty keys and the fallback both give paper_select_add_1, red gives 2, cyan 3, orange 4, and
     * "gray_theme" gives 6. "light" and unknown keys therefore match the empty case.
     */
    public static int getBgChangeCustomIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.paper_select_add_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.paper_select_add_3;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.paper_select_add_2;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.paper_select_add_4;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.paper_select_add_6;
            } else {
                return R.mipmap.paper_select_add_1;
            }
        }
    }

    /**
     * Same numbering as getBgChangeCustomIcon, applied to paper_select_ok, with _1 for empty,
     * "light" and unknown keys.
     */
    public static int getBgChangeCheckIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.paper_select_ok_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.paper_select_ok_3;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.paper_select_ok_2;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.paper_select_ok_4;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.paper_select_ok_6;
            } else {
                return R.mipmap.paper_select_ok_1;
            }
        }
    }


    /**
     * Standard accent chain for the custom background image, with blue for "light",
     * "blue_theme_1", unknown keys and null.
     */
    public static int getBgThemeCustomIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.bg_custom_image_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.bg_custom_image_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.bg_custom_image_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.bg_custom_image_org;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.bg_custom_image_gray;
            } else {
                return R.mipmap.bg_custom_image_blue;
            }
        }
    }


    /**
     * Uses getBgChangeCustomIcon's numbering: red 2, cyan 3, orange 4, gray 6, and _1 for
     * everything else, empty included.
     */
    public static int getBgChangeAlphThumbIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.change_background_thumb_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.change_background_thumb_3;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.change_background_thumb_2;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.change_background_thumb_4;
            } else if (theme.equals("gray_theme")) {
                return R.mipmap.change_background_thumb_6;
            } else {
                return R.mipmap.change_background_thumb_1;
            }
        }
    }

    /**
     * Blue is matched explicitly for "light" and "blue_theme_1". As a result, "gray_theme" and any
     * unknown key fall to seek_bar_progress_drawable_gray rather than blue.
     */
    public static int getBgChangeAlphProcessIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.seek_bar_progress_drawable_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.seek_bar_progress_drawable_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.seek_bar_progress_drawable_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.seek_bar_progress_drawable_org;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.drawable.seek_bar_progress_drawable_blue;
            } else {
                return R.drawable.seek_bar_progress_drawable_gray;
            }
        }
    }

    /**
     * Numbering: empty, "light" and "blue_theme_1" give 1, cyan 2, red 3 and orange 4, and
     * "gray_theme" or unknown keys give 5. getVoiceStartIcon numbers differently: there
     * "red_theme" gives _2, while here it gives _3.
     */
    public static int getVoicePlayCircleOpenIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.record_play_circle_open_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.record_play_circle_open_2;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.record_play_circle_open_3;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.record_play_circle_open_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.record_play_circle_open_1;
            } else {
                return R.mipmap.record_play_circle_open_5;
            }
        }
    }

    /**
     * Same numbering as getVoicePlayCircleOpenIcon, applied to the close variant.
     */
    public static int getVoicePlayCircleCloseIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.record_play_circle_close_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.record_play_circle_close_2;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.record_play_circle_close_3;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.record_play_circle_close_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.record_play_circle_close_1;
            } else {
                return R.mipmap.record_play_circle_close_5;
            }
        }
    }

    /**
     * Same numbering as getVoicePlayCircleOpenIcon (cyan 2, red 3, orange 4, blue 1, other 5) for
     * the record_type_1 set.
     */
    public static int getVoiceTypeMP3Icon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.record_type_1_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.record_type_1_2;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.record_type_1_3;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.record_type_1_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.record_type_1_1;
            } else {
                return R.mipmap.record_type_1_5;
            }
        }
    }

    /**
     * Same numbering as getVoicePlayCircleOpenIcon for the record_type_2 set.
     */
    public static int getVoiceTypePCMIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.record_type_2_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.record_type_2_2;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.record_type_2_3;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.record_type_2_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.record_type_2_1;
            } else {
                return R.mipmap.record_type_2_5;
            }
        }
    }

    /**
     * Same numbering as getVoicePlayCircleOpenIcon for the record_type_3 set.
     */
    public static int getVoiceTypeAMRIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.record_type_3_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.record_type_3_2;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.record_type_3_3;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.record_type_3_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.record_type_3_1;
            } else {
                return R.mipmap.record_type_3_5;
            }
        }
    }

    /**
     * Same numbering as getVoicePlayCircleOpenIcon for the record_type_4 set.
     */
    public static int getVoiceTypeWAVIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.record_type_4_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.record_type_4_2;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.record_type_4_3;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.record_type_4_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.record_type_4_1;
            } else {
                return R.mipmap.record_type_4_5;
            }
        }
    }

    /**
     * Numbering here: blue keys and empty give 1, red 2, cyan 3, orange 4, and "gray_theme" or
     * unknown keys give 5. Example: "cyan_theme_1" gives record_play_3.
     */
    public static int getVoiceStartIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.record_play_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.record_play_3;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.record_play_2;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.record_play_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.record_play_1;
            } else {
                return R.mipmap.record_play_5;
            }
        }
    }

    /**
     * Same numbering as getVoiceStartIcon, applied to the stop icons.
     */
    public static int getVoiceStopIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.record_stop_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.record_stop_3;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.record_stop_2;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.record_stop_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.record_stop_1;
            } else {
                return R.mipmap.record_stop_5;
            }
        }
    }

    /**
     * Blue is matched explicitly for "light" and "blue_theme_1", so the fallback for "gray_theme"
     * and unknown keys is the gray image.
     */
    public static int getVoicePlayLeftIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.voice_play_left_blue_image;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.voice_play_left_cyan_image;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.voice_play_left_red_image;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.voice_play_left_org_image;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.voice_play_left_blue_image;
            } else {
                return R.mipmap.voice_play_left_gray_image;
            }
        }
    }

    /**
     * Mirrors getVoicePlayLeftIcon for the right-hand image, with the same gray fallback.
     */
    public static int getVoicePlayRightIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.voice_play_right_blue_image;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.voice_play_right_cyan_image;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.voice_play_right_red_image;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.voice_play_right_org_image;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.voice_play_right_blue_image;
            } else {
                return R.mipmap.voice_play_right_gray_image;
            }
        }
    }

    /**
     * Colored tips image for cyan, red, orange and blue keys. "gray_theme" and unknown keys get
     * the gray image.
     */
    public static int getTagChooseTipsImage(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.tag_choose_tips_blue_image;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.tag_choose_tips_cyan_image;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.tag_choose_tips_red_image;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.tag_choose_tip_org_image;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.tag_choose_tips_blue_image;
            } else {
                return R.mipmap.tag_choose_tips_gray_image;
            }
        }
    }


    /**
     * Follows getVoiceStartIcon's numbering: red 2, cyan 3, orange 4, blue or empty 1, and other
     * keys 5.
     */
    public static int getVoicePlayIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.paly_record_play_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.paly_record_play_3;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.paly_record_play_2;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.paly_record_play_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.paly_record_play_1;
            } else {
                return R.mipmap.paly_record_play_5;
            }
        }
    }

    /**
     * Follows getVoicePlayCircleOpenIcon's numbering: cyan 2, red 3, orange 4, blue or empty 1,
     * and other keys 5. This is the reverse of getVoicePlayIcon for cyan and red.
     */
    public static int getVoicePauseIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.record_pause_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.record_pause_2;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.record_pause_3;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.record_pause_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.record_pause_1;
            } else {
                return R.mipmap.record_pause_5;
            }
        }
    }


    /**
     * Seekbar drawables numbered like getVoiceStartIcon: red 2, cyan 3, orange 4, blue or empty 1,
     * and gray or unknown 5.
     */
    public static int getVoicePlayProcessIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.seekbar_style_1;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.seekbar_style_3;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.seekbar_style_2;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.seekbar_style_4;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.drawable.seekbar_style_1;
            } else {
                return R.drawable.seekbar_style_5;
            }
        }
    }

    /**
     * Thumb mipmap for the playback bar. The fallback is cursor_gray, since blue is matched
     * explicitly.
     */
    public static int getVoicePlayThumbIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.cursor_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.cursor_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.cursor_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.cursor_org;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.cursor_blue;
            } else {
                return R.mipmap.cursor_gray;
            }
        }
    }

    /**
     * Returns the same drawables as getMainAddNewIcon but falls back differently. An unknown key
     * gives the gray icon here and the blue one there, while "gray_theme" gives gray in both.
     */
    public static int getTagAddIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.add_new_note_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.add_new_note_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.add_new_note_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.add_new_note_icon_org;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.drawable.add_new_note_icon_blue;
            } else {
                return R.drawable.add_new_note_icon_gray;
            }
        }
    }

    /**
     * Every branch returns dialog_top_white_bg, so the top of the dialog looks the same for any
     * key.
     */
    public static int getDialogTopIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.dialog_top_white_bg;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.dialog_top_white_bg;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.dialog_top_white_bg;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.dialog_top_white_bg;
            } else {
                return R.drawable.dialog_top_white_bg;
            }
        }
    }

    /**
     * Colored for cyan, red and orange only. With no gray branch, "gray_theme", "light",
     * "blue_theme_1", unknown keys and empty keys all get dialog_bottom_bg_blue.
     */
    public static int getDialogBottomIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.dialog_bottom_bg_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.dialog_bottom_bg_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.dialog_bottom_bg_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.dialog_bottom_bg_org;
            } else {
                return R.drawable.dialog_bottom_bg_blue;
            }
        }
    }

    /**
     * Same chain as getDialogBottomIcon for the right-hand part, with blue for every key outside
     * cyan, red and orange.
     */
    public static int getDialogBottomRightIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.dialog_bottom_right_bg_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.dialog_bottom_right_bg_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.dialog_bottom_right_bg_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.dialog_bottom_right_bg_org;
            } else {
                return R.drawable.dialog_bottom_right_bg_blue;
            }
        }
    }

    /**
     * Same chain as getDialogBottomIcon for the left-hand part, with blue for every key outside
     * cyan, red and orange.
     */
    public static int getDialogBottomLeftIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.dialog_bottom_left_bg_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.dialog_bottom_left_bg_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.dialog_bottom_left_bg_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.dialog_bottom_left_bg_org;
            } else {
                return R.drawable.dialog_bottom_left_bg_blue;
            }
        }
    }

    /**
     * Blue is matched explicitly, so "gray_theme" and unknown keys get edit_unclickable_icon_gray.
     */
    public static int getRecordBottomEditUnclickableIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.edit_unclickable_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.edit_unclickable_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.edit_unclickable_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.edit_unclickable_icon_org;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.edit_unclickable_icon_blue;
            } else {
                return R.mipmap.edit_unclickable_icon_gray;
            }
        }
    }

    /**
     * Same chain as getRecordBottomEditUnclickableIcon, with a gray fallback.
     */
    public static int getRecordBottomMoreUnclickableIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.more_unclickable_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.more_unclickable_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.more_unclickable_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.more_unclickable_icon_org;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.more_unclickable_icon_blue;
            } else {
                return R.mipmap.more_unclickable_icon_gray;
            }
        }
    }


    /**
     * Same chain as getRecordBottomEditUnclickableIcon for the details icon, with a gray fallback.
     */
    public static int getRecordBottomDetailsUnclickableIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.details__unclickable_icon_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.details__unclickable_icon_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.details__unclickable_icon_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.details__unclickable_icon_org;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.details__unclickable_icon_blue;
            } else {
                return R.mipmap.details__unclickable_icon_gray;
            }
        }
    }


    /**
     * Returns the dialog_left_button drawables. Blue keys and empty give blue, and "gray_theme" or
     * unknown keys give gray.
     */
    public static int getDialogButtonIcon(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.dialog_left_button_bg_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.dialog_left_button_bg_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.dialog_left_button_bg_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.dialog_left_button_bg_org;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.drawable.dialog_left_button_bg_blue;
            } else {
                return R.drawable.dialog_left_button_bg_gray;
            }
        }
    }

    /**
     * Same chain as getDialogButtonIcon, applied to the backup progress bar drawables.
     */
    public static int getProgressViewResource(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.drawable.backup_progress_bar_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.drawable.backup_progress_bar_cyan;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.drawable.backup_progress_bar_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.drawable.backup_progress_bar_org;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.drawable.backup_progress_bar_blue;
            } else {
                return R.drawable.backup_progress_bar_gray;
            }
        }
    }


    /**
     * Unlike the theme lookups, this takes and returns a resolved color int, not a resource ID. It
     * compares the input against ten palette colors in order and returns the resolved "_check"
     * partner of the first match. Example: if color equals the resolved font_color_c, the result
     * is the resolved font_color_c_check. If two palette entries resolve to the same value, the
     * earlier test wins.
     */
    public static int getCheckTextFontColor(Context context, int color) {
        // Each test resolves the palette entry again through the context's current Resources, so
        // matching follows whatever values the current configuration supplies.
        if (color == context.getResources().getColor(R.color.font_color_a)) {
            return context.getResources().getColor(R.color.font_color_a_check);
        } else if (color == context.getResources().getColor(R.color.font_color_b)) {
            return context.getResources().getColor(R.color.font_color_b_check);
        } else if (color == context.getResources().getColor(R.color.font_color_c)) {
            return context.getResources().getColor(R.color.font_color_c_check);
        } else if (color == context.getResources().getColor(R.color.font_color_d)) {
            return context.getResources().getColor(R.color.font_color_d_check);
        } else if (color == context.getResources().getColor(R.color.font_color_e)) {
            return context.getResources().getColor(R.color.font_color_e_check);
        } else if (color == context.getResources().getColor(R.color.font_color_f)) {
            return context.getResources().getColor(R.color.font_color_f_check);
        } else if (color == context.getResources().getColor(R.color.font_color_g)) {
            return context.getResources().getColor(R.color.font_color_g_check);
        } else if (color == context.getResources().getColor(R.color.font_color_h)) {
            return context.getResources().getColor(R.color.font_color_h_check);
        } else if (color == context.getResources().getColor(R.color.font_color_i)) {
            return context.getResources().getColor(R.color.font_color_i_check);
        } else if (color == context.getResources().getColor(R.color.font_color_j)) {
            return context.getResources().getColor(R.color.font_color_j_check);
        } else {
            // Any color outside the ten palette entries maps to the resolved main_text_dark_color,
            // not back to the input.
            return context.getResources().getColor(R.color.main_text_dark_color);
        }
    }

    /**
     * Only the "_1" keys and "gray_theme" get a colored title text; cyan maps to font_color_green.
     * Plain themes, "light", unknown keys and null give the common white.
     */
    public static int getTitleTextColor(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return ej.easyjoy.common.R.color.white;
        } else {
            if (theme.equals("cyan_theme_1")) {
                return R.color.font_color_green;
            } else if (theme.equals("blue_theme_1")) {
                return R.color.font_color_blue;
            } else if (theme.equals("red_theme_1")) {
                return R.color.font_color_red;
            } else if (theme.equals("orange_theme_1")) {
                return R.color.font_color_org;
            } else if (theme.equals("gray_theme")) {
                return R.color.font_color_gray;
            } else {
                return ej.easyjoy.common.R.color.white;
            }
        }
    }

    /**
     * Plain and "_1" forms share a title color, "gray_theme" gets font_color_gray, and unknown or
     * empty keys get font_color_blue.
     */
    public static int getDialogTitleTextColor(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.font_color_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.color.font_color_green;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.color.font_color_blue;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.color.font_color_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.color.font_color_org;
            } else if (theme.equals("gray_theme")) {
                return R.color.font_color_gray;
            } else {
                return R.color.font_color_blue;
            }
        }
    }

    /**
     * Maps every key the same way as getDialogTitleTextColor except "gray_theme", which gets
     * font_color_blue here and font_color_gray there.
     */
    public static int getDialogTitleTextColor_1(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.color.font_color_blue;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.color.font_color_green;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.color.font_color_blue;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.color.font_color_red;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.color.font_color_org;
            } else if (theme.equals("gray_theme")) {
                // gray falls back to blue below
            } else {
                return R.color.font_color_blue;
            }
        }
        return R.color.font_color_blue;
    }

    /**
     * Plain themes, "light" and empty keys all give the untinted web_view_top_icon. Only the "_1"
     * keys get colored variants, and "gray_theme" or unknown keys get the gray one. Example:
     * "red_theme" gives web_view_top_icon, and "red_theme_1" gives web_view_top_icon_red.
     */
    public static int getAmusementTopIcon_1(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.web_view_top_icon;
        }
        if (theme.equals("cyan_theme")) {
            return R.mipmap.web_view_top_icon;
        } else if (theme.equals("cyan_theme_1")) {
            return R.mipmap.web_view_top_icon_cyan;
        } else if (theme.equals("red_theme")) {
            return R.mipmap.web_view_top_icon;
        } else if (theme.equals("red_theme_1")) {
            return R.mipmap.web_view_top_icon_red;
        } else if (theme.equals("orange_theme")) {
            return R.mipmap.web_view_top_icon;
        } else if (theme.equals("orange_theme_1")) {
            return R.mipmap.web_view_top_icon_org;
        } else if (theme.equals("light")) {
            return R.mipmap.web_view_top_icon;
        } else if (theme.equals("blue_theme_1")) {
            return R.mipmap.web_view_top_icon_blue;
        } else {
            return R.mipmap.web_view_top_icon_gray;
        }
    }

    /**
     * Same split as getAmusementTopIcon_1, applied to go_home_icon. The untinted icon is used for
     * plain keys and "light", colored icons for "_1" keys, and gray otherwise.
     */
    public static int getAmusementTopIcon_2(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.go_home_icon;
        }
        if (theme.equals("cyan_theme")) {
            return R.mipmap.go_home_icon;
        } else if (theme.equals("cyan_theme_1")) {
            return R.mipmap.go_home_icon_cyan;
        } else if (theme.equals("red_theme")) {
            return R.mipmap.go_home_icon;
        } else if (theme.equals("red_theme_1")) {
            return R.mipmap.go_home_icon_red;
        } else if (theme.equals("orange_theme")) {
            return R.mipmap.go_home_icon;
        } else if (theme.equals("orange_theme_1")) {
            return R.mipmap.go_home_icon_org;
        } else if (theme.equals("light")) {
            return R.mipmap.go_home_icon;
        } else if (theme.equals("blue_theme_1")) {
            return R.mipmap.go_home_icon_blue;
        } else {
            return R.mipmap.go_home_icon_gray;
        }
    }

    /**
     * Same split as getAmusementTopIcon_1, applied to video_ad_icon, with gray for "gray_theme"
     * and unknown keys.
     */
    public static int getAmusementTopIcon_3(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.video_ad_icon;
        }
        if (theme.equals("cyan_theme")) {
            return R.mipmap.video_ad_icon;
        } else if (theme.equals("cyan_theme_1")) {
            return R.mipmap.video_ad_icon_cyan;
        } else if (theme.equals("red_theme")) {
            return R.mipmap.video_ad_icon;
        } else if (theme.equals("red_theme_1")) {
            return R.mipmap.video_ad_icon_red;
        } else if (theme.equals("orange_theme")) {
            return R.mipmap.video_ad_icon;
        } else if (theme.equals("orange_theme_1")) {
            return R.mipmap.video_ad_icon_org;
        } else if (theme.equals("light")) {
            return R.mipmap.video_ad_icon;
        } else if (theme.equals("blue_theme_1")) {
            return R.mipmap.video_ad_icon_blue;
        } else {
            return R.mipmap.video_ad_icon_gray;
        }
    }


    /**
     * Returns an image file name rather than a resource ID, so the caller must load it by name.
     * Blue names cover empty, "light" and "blue_theme_1", and "gray_theme" or unknown keys get the
     * gray file.
     */
    public static String getSharePictureBg(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return "paper_default_blue.png";
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return "paper_default_cyan.png";
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return "paper_default_red.png";
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return "paper_default_org.png";
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return "paper_default_blue.png";
            } else {
                return "paper_default_gray.png";
            }
        }
    }

    /**
     * Compares the app's package name against three values, but every branch, the fallthrough
     * included, returns share_picture_logo_icon. The result is therefore the same for any package
     * and any theme.
     */
    public static int getShareLogoIcon(Context context, String theme) {
        if (context.getPackageName().equals("ej.easyjoy.easyrecorder.cn")) {
            return R.mipmap.share_picture_logo_icon;
        } else if (context.getPackageName().equals("ej.easyjoy.easynote.text.cn")) {
            return R.mipmap.share_picture_logo_icon;
        } else if (context.getPackageName().equals("ej.easyjoy.easychecker.cn")) {
            return R.mipmap.share_picture_logo_icon;
        } else {
            return R.mipmap.share_picture_logo_icon;
        }
    }

    /**
     * Checks the package name before the theme. The first listed package gets
     * water_mark_icon_record, and the next two get water_mark_icon.
     */
    public static int getMarkWaterIcon(Context context, String theme) {
        if (context.getPackageName().equals("ej.easyjoy.easyrecorder.cn")) {
            return R.mipmap.water_mark_icon_record;
        } else if (context.getPackageName().equals("ej.easyjoy.easynote.text.cn")) {
            return R.mipmap.water_mark_icon;
        } else if (context.getPackageName().equals("ej.easyjoy.easychecker.cn")) {
            return R.mipmap.water_mark_icon;
        }
        // Reached only when the package name matched none of the three. Every branch of this theme
        // chain, empty included, returns water_mark_icon.
        if (TextUtils.isEmpty(theme)) {
            return R.mipmap.water_mark_icon;
        } else {
            if (theme.equals("cyan_theme") || theme.equals("cyan_theme_1")) {
                return R.mipmap.water_mark_icon;
            } else if (theme.equals("red_theme") || theme.equals("red_theme_1")) {
                return R.mipmap.water_mark_icon;
            } else if (theme.equals("orange_theme") || theme.equals("orange_theme_1")) {
                return R.mipmap.water_mark_icon;
            } else if (theme.equals("light") || theme.equals("blue_theme_1")) {
                return R.mipmap.water_mark_icon;
            } else {
                return R.mipmap.water_mark_icon;
            }
        }
    }

}
