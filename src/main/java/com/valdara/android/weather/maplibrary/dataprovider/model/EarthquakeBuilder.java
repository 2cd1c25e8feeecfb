/*
 * Builds earthquakes. Each setter returns this builder type so calls chain. The fields set are
 * position, data type, region, magnitude, date, time and date index, and reset() prepares the
 * builder for the next object.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface EarthquakeBuilder extends GeoObjectBuilder {

    EarthquakeBuilder setPosition(GEOPoint position);

    EarthquakeBuilder setGeoDataType(GeoDataType type);

    EarthquakeBuilder setRegion(String value);

    EarthquakeBuilder setMagnitude(float value);

    EarthquakeBuilder setDate(String value);

    EarthquakeBuilder setTime(String value);

    EarthquakeBuilder setDateIndex(int value);

    EarthquakeBuilder reset();

    Earthquake build();
}
