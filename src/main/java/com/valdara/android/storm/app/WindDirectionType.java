package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks ints that are {@link WindDirectionUnits} values.
 */
@IntDef({WindDirectionUnits.WIND_DIRECTION_DEGREE, WindDirectionUnits.WIND_DIRECTION_CARDINAL})
@Retention(RetentionPolicy.SOURCE)
public @interface WindDirectionType {
}
