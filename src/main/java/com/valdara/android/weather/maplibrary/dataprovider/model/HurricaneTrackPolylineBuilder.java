/*
 * Builds a hurricane track polyline from points added in order and a data type. It narrows the
 * return types so calls chain.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface HurricaneTrackPolylineBuilder extends GeoObjectBuilder {

    HurricaneTrackPolylineBuilder addPolylineGeoPoint(GEOPoint geoPoint);

    HurricaneTrackPolylineBuilder setGeoDataType(GeoDataType dataType);

    HurricaneTrackPolylineBuilder reset();

    HurricaneTrackPolyline build();
}
