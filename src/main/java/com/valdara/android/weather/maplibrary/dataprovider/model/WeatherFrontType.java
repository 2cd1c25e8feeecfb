/*
 * Kinds of weather fronts and related lines that a front object can be.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public enum WeatherFrontType {
    COLD, WARM, STATIONARY, OCCLUDED, DRY_LINE, SQUAL_LINE, TROUGH, TROPICAL_WAVE
}
