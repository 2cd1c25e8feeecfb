package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Based on the data stored in {@link SharedPreferences}
 * Defines contract to set/get alerting distance.
 *
 * @see IAppSettings
 */
public interface IAlertingSettings {

    /**
     * Range values are indexes 0 to 4; the distance each one stands for is not defined here.
     */
    @IntDef({ALERTING_RANGE_1, ALERTING_RANGE_2, ALERTING_RANGE_3, ALERTING_RANGE_4, ALERTING_RANGE_5})
    @Retention(RetentionPolicy.SOURCE)
    @interface AlertingRanges {
    }

    int ALERTING_RANGE_1 = 0;

    int ALERTING_RANGE_2 = 1;

    int ALERTING_RANGE_3 = 2;

    int ALERTING_RANGE_4 = 3;

    int ALERTING_RANGE_5 = 4;

    /**
     * @return alerting distance.
     */
    @AlertingRanges
    int getAlertingDistance();

    /**
     * Sets alerting distance and commits changes automatically.
     *
     * @param alertingDistance the alerting distance to set.
     */
    void setAlertingDistance(@AlertingRanges int alertingDistance);

    interface IAlertingDistanceListener {
        void onAlertingDistanceChanged(IAlertingSettings alertingSettings,
                                       @AlertingRanges int alertingDistance);
    }

    void addAlertingDistanceSettingsListener(IAlertingDistanceListener listener);

    void removeAlertingDistanceSettingsListener(IAlertingDistanceListener listener);
}
