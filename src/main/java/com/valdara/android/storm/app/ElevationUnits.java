/*
 * Defines the two elevation unit codes, plus a source-only IntDef so lint can check that annotated
 * ints use one of them.
 */
package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ElevationUnits {

    int ELEVATION_FEET = 0;
    int ELEVATION_METERS = 1;

    @IntDef(value = {ELEVATION_FEET, ELEVATION_METERS})
    @Retention(RetentionPolicy.SOURCE)
    @interface ElevationUnitsValues {}
}
