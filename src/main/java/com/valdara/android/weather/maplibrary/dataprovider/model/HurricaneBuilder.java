/*
 * Builds hurricanes. Positions are added one by one, and the track, the forecast cone, the ID, the
 * name, the point and the data type are set. The narrowed return types let calls chain, and
 * reset() prepares the builder for the next storm.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface HurricaneBuilder extends GeoObjectBuilder {

    HurricaneBuilder setId(String id);

    HurricaneBuilder setName(String name);

    HurricaneBuilder addPosition(HurricanePosition position);

    HurricaneBuilder setTrack(HurricaneTrackPolyline track);

    HurricaneBuilder setForecastCone(HurricaneForecastConePolygon forecastCone);

    HurricaneBuilder setPosition(GEOPoint position);

    HurricaneBuilder setGeoDataType(GeoDataType geoDataType);

    HurricaneBuilder reset();

    Hurricane build();
}
