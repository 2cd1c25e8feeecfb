/*
 * Persists app bookkeeping values (the stored version name and code, a migration state, a launch
 * type and a launch state) as single keys in the preferences supplied by AbstractSettings. Each
 * getter gives a fallback when its key was never written. Writes use apply(), so they are queued
 * to disk asynchronously while later reads in the same process already see the new value.
 */
package com.valdara.android.storm.app;

import android.content.Context;

/**
 * App specific settings holder.
 */

public class AppSettingsImpl extends AbstractSettings implements IAppSettings {

    /**
     * Keys are prefixed with the class name; renaming any key leaves values saved under the old
     * key unread.
     */
    private static final String APP_VERSION_NAME_PREF_KEY =
            "AppSettingsImpl.APP_VERSION_NAME_PREF_KEY";

    private static final String APP_VERSION_CODE_PREF_KEY =
            "AppSettingsImpl.APP_VERSION_CODE_PREF_KEY";

    private static final String MIGRATION_STATE_PREF_KEY =
            "AppSettingsImpl.MIGRATION_STATE_PREF_KEY";

    private static final String APP_LAUNCH_TYPE_PREF_KEY =
            "AppSettingsImpl.APP_LAUNCH_TYPE_PREF_KEY";

    private static final String APP_LAUNCH_STATE_PREF_KEY =
            "AppSettingsImpl.APP_LAUNCH_STATE_PREF_KEY";

    public AppSettingsImpl(Context context, String prefsFileName) {
        super(context, prefsFileName);
    }

    @Override
    public void setAppVersion(String appVersionName, int appVersionCode) {
        // Name and code are written as two separate edits, each applied on its own.
        getPrefs().edit().putString(APP_VERSION_NAME_PREF_KEY, appVersionName).apply();
        getPrefs().edit().putInt(APP_VERSION_CODE_PREF_KEY, appVersionCode).apply();
    }

    @Override
    public void setMigrationState(int migrationState) {
        getPrefs().edit().putInt(MIGRATION_STATE_PREF_KEY, migrationState).apply();
    }

    @Override
    public int getAppVersionCode() {
        // Returns -1 when no version code has been saved yet.
        int appVersionCode = getPrefs().getInt(APP_VERSION_CODE_PREF_KEY, -1);

        return appVersionCode;
    }

    @Override
    public String getAppVersionName() {
        String appVersionName = getPrefs().getString(APP_VERSION_NAME_PREF_KEY, "");

        return appVersionName;
    }

    @Override
    public int getMigrationState() {
        // With nothing stored the state reads as STATE_MIGRATION_IN_PROGRESS, so an unwritten
        // store counts as mid-migration rather than finished.
        int migrationState = getPrefs().getInt(MIGRATION_STATE_PREF_KEY, STATE_MIGRATION_IN_PROGRESS);

        return migrationState;
    }

    @Override
    public void setLaunchType(int appLaunchType) {
        getPrefs().edit().putInt(APP_LAUNCH_TYPE_PREF_KEY, appLaunchType).apply();
    }

    @Override
    public int getLaunchType() {
        // Falls back to Constants.APP_LAUNCH_TYPE_DEFAULT (1) when unset; the alert type is 2 and
        // the widget type is 3.
        int appLaunchType = getPrefs().getInt(APP_LAUNCH_TYPE_PREF_KEY, Constants.APP_LAUNCH_TYPE_DEFAULT);

        return appLaunchType;
    }

    @Override
    public void setLaunchState(int launchState) {
        getPrefs().edit().putInt(APP_LAUNCH_STATE_PREF_KEY, launchState).apply();
    }

    @Override
    public int getLaunchState() {
        // An unset launch state reads as LAUNCH_FINISHED.
        int launchState = getPrefs().getInt(APP_LAUNCH_STATE_PREF_KEY, LAUNCH_FINISHED);

        return launchState;
    }
}
