/*
 * Integer codes for precipitation types, plus a source-only annotation marking ints meant to hold
 * one.
 */
package com.valdara.android.storm.precipalerts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Groups precipitation types.
 */
public interface PrecipitationType {
    int NONE = 0;
    int RAIN = 1;
    int SNOW = 2;
    /**
     * MIXED (3) equals RAIN | SNOW bitwise.
     */
    int MIXED = 3;

    @Retention(RetentionPolicy.SOURCE)
    @interface PrecipitationTypeValues {}
}
