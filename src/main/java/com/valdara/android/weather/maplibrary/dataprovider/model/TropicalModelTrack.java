/*
 * Polyline track of a tropical storm, with storm number and name, report type, and first and last
 * valid dates.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import java.util.Date;

public interface TropicalModelTrack extends PolylineGeoObject {

    String getStormNumber();

    String getStormName();

    TropicalModelTrackReportType getReportType();

    Date getFirstValidDate();

    Date getLastValidDate();
}
