/*
 * Fluent builder contract for WeatherFront: points are appended one per call to form the front
 * line, setType chooses the kind of front, and reset() clears the builder between fronts.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface WeatherFrontBuilder extends GeoObjectBuilder {

    WeatherFrontBuilder addPolylineGeoPoint(GEOPoint geoPoint);

    WeatherFrontBuilder setPosition(GEOPoint position);

    WeatherFrontBuilder setGeoDataType(GeoDataType dataType);

    WeatherFrontBuilder setType(WeatherFrontType type);

    WeatherFrontBuilder reset();

    WeatherFront build();
}
