/*
 * Fluent builder contract for TropicalModelTrack: points are added one at a time to form the line.
 * The first and last valid dates are supplied as strings, although the built track returns them as
 * Date objects, so converting them falls to the implementing builder.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface TropicalModelTrackBuilder extends GeoObjectBuilder {

    TropicalModelTrackBuilder addPolylineGeoPoint(GEOPoint geoPoint);

    TropicalModelTrackBuilder setPosition(GEOPoint position);

    TropicalModelTrackBuilder setGeoDataType(GeoDataType dataType);

    TropicalModelTrackBuilder setStormNumber(String stormNumber);

    TropicalModelTrackBuilder setStormName(String stormName);

    TropicalModelTrackBuilder setReportType(TropicalModelTrackReportType reportType);

    TropicalModelTrackBuilder setFirstValidDate(String firstValidDate);

    TropicalModelTrackBuilder setLastValidDate(String lastValidDate);

    TropicalModelTrackBuilder reset();

    TropicalModelTrack build();
}
