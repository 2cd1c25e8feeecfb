package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * A builder of an object whose outline is a polygon, given point by point.
 */
public interface PolygonGeoObjectBuilder extends GeoObjectBuilder {

    /**
     * Adds one outline point per call; the setters return this type, so calls chain.
     */
    PolygonGeoObjectBuilder addPolygonGeoPoint(GEOPoint geoPoint);
}
