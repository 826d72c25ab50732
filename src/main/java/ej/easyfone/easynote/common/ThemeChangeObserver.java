package ej.easyfone.easynote.common;

/**
 * Told by the application when the theme changes: it first loads the current theme, then redraws.
 */
public interface ThemeChangeObserver {
    void loadingCurrentTheme();

    void notifyByThemeChanged();
}
