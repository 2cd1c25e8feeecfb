/*
 * Holds only the ElevationUnits annotation, which lets lint check that an int is one of the two
 * elevation unit constants; with SOURCE retention the annotation is not kept in class files.
 */
package com.valdara.android.storm.utils;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.valdara.android.storm.app.ElevationUnits.ELEVATION_FEET;
import static com.valdara.android.storm.app.ElevationUnits.ELEVATION_METERS;

public class ElevationUtils {

    /**
     * Marks ints that are {@link com.valdara.android.storm.app.ElevationUnits} values.
     */
    @IntDef({ELEVATION_FEET, ELEVATION_METERS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ElevationUnits {
    }
}
