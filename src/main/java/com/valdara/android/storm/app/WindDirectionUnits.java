package com.valdara.android.storm.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Ids are stored as plain ints in preferences, so changing them alters how saved settings read
 * back.
 */
public interface WindDirectionUnits {

    /**
     * Wind direction in degree
     */
    int WIND_DIRECTION_DEGREE = 0;

    /**
     * Wind direction in cardinal
     */
    int WIND_DIRECTION_CARDINAL = 1;

    /**
     * Marks values that are wind direction units
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface WindDirectionUnitsValues {
    }
}
