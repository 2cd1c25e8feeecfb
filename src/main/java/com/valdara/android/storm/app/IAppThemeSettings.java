package com.valdara.android.storm.app;

/**
 * Based on the data stored in {@link SharedPreferences}
 * Defines contract to set/get {@link AppTheme} data.
 *
 * @see IAppSettings
 */
public interface IAppThemeSettings {

    /**
     * These name the preferences file and key, so renaming either loses any stored theme.
     */
    String PREF_THEME_SETTINGS_FILENAME =
            "pref_theme_settings_pref";

    String PREF_THEME_SETTINGS_KEY =
            "pref_theme_settings_key";

    /**
     * Gets current application theme code set by user.
     *
     * @return current application theme code set by user.
     */
    AppTheme getTheme();

    /**
     * Sets visually-distinctive theme code and commits changes automatically.
     *
     * @param appTheme visually-distinctive theme code to be stored. It can be {@link AppTheme#LIGHT} or
     *                 {@link AppTheme#DARK}
     */
    void setTheme(AppTheme appTheme);
}
