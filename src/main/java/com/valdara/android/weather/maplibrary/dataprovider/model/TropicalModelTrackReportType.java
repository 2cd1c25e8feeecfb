/*
 * Whether a tropical track is a forecast or an observation.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public enum TropicalModelTrackReportType {
    FORECAST, OBSERVED
}
