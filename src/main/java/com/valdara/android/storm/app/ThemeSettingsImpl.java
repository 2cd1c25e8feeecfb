/*
 * Saves the app theme as an integer id under a single preferences key and reads it back through
 * AppTheme.valueOf.
 */
package com.valdara.android.storm.app;

import android.content.Context;

class ThemeSettingsImpl extends AbstractSettings implements IAppThemeSettings {

    ThemeSettingsImpl(Context context, String settingsFileName) {
        super(context, settingsFileName);
    }

    @Override
    public void setTheme(AppTheme theme) {
        // Null is stored as LIGHT, while a key that was never written reads as DARK, so these two
        // defaults differ.
        getPrefs().edit().putInt("pref_theme_settings_key",
                theme == null ? AppTheme.LIGHT.getId() : theme.getId())
                .apply();
    }

    @Override
    public AppTheme getTheme() {
        return AppTheme.valueOf(getPrefs().getInt("pref_theme_settings_key",
                AppTheme.DARK.getId()));
    }
}
