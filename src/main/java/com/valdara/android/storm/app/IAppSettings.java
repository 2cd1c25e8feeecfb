package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Based on the data stored in {@link SharedPreferences} e.g defines contract to set/get application
 * version data.
 */
public interface IAppSettings {

    /**
     * Migration states run from 1 to 3; 0 is not a valid value.
     */
    @IntDef({STATE_NEED_MIGRATION, STATE_MIGRATION_IN_PROGRESS, STATE_MIGRATION_FINISHED})
    @Retention(RetentionPolicy.SOURCE)
    @interface MigrationState {

    }

    /**
     * Launch states are 1 and 2, with no value for not started.
     */
    @IntDef({LAUNCH_IN_PROGRESS, LAUNCH_FINISHED})
    @Retention(RetentionPolicy.SOURCE)
    @interface LaunchState {

    }

    /**
     * Launch types start at 1, and their values overlap LaunchState, so the annotations are the
     * only thing telling the two apart.
     */
    @IntDef({DEFAULT_LAUNCH, WIDGET_LAUNCH, ALERT_NOTIFICATION_LAUNCH})
    @Retention(RetentionPolicy.SOURCE)
    @interface AppLaunchType {

    }

    int STATE_NEED_MIGRATION = 1;

    int STATE_MIGRATION_IN_PROGRESS = 2;

    int STATE_MIGRATION_FINISHED = 3;

    int LAUNCH_IN_PROGRESS = 1;

    int LAUNCH_FINISHED = 2;

    int DEFAULT_LAUNCH = 1;

    int WIDGET_LAUNCH = 2;

    int ALERT_NOTIFICATION_LAUNCH = 3;

    /**
     * Gets application version name data set by last application update.
     *
     * @return application version name set by last application update.
     */
    String getAppVersionName();

    /**
     * Gets application version code data set by last application update.
     *
     * @return application version code set by last application update.
     */
    int getAppVersionCode();

    /**
     * Gets application migration state.
     *
     * @return application migration state.
     */
    @MigrationState
    int getMigrationState();

    /**
     * Set application migration state.
     * @param migrationState the migration state.
     */
    void setMigrationState(@MigrationState int migrationState);

    /**
     * Set application version data.
     *
     * @param versionName application version name to be stored.
     * @param versionCode application version code to be stored.
     */
    void setAppVersion(String versionName, int versionCode);

    /**
     * Sets last application launch type.
     *
     * @param launchState the application launch type.
     */
    void setLaunchType(@AppLaunchType int launchState);

    /**
     * @return application launch type.
     */
    @AppLaunchType
    int getLaunchType();

    /**
     * Sets application launch state.
     * @param appLaunchState the application launch state.
     */
    void setLaunchState(@LaunchState int appLaunchState);

    /**
     * Gets application launch state.
     * @return application launch state.
     */
    @LaunchState int getLaunchState();
}
