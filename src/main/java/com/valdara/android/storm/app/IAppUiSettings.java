package com.valdara.android.storm.app;

/**
 * Based on the data stored in {@link SharedPreferences}
 * Defines contract to set/get user interface related data.
 * @see IAppThemeSettings
 */
public interface IAppUiSettings {

    /**
     * Gets application theme.
     * @return application theme.
     */
    AppTheme getTheme();

    /**
     * Sets application theme.
     * @param appTheme the {@link AppTheme} to set.
     */
    void setTheme(AppTheme appTheme);
}
