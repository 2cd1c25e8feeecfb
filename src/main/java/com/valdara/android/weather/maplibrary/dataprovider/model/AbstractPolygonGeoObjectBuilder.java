/*
 * Collects polygon outline points in call order. reset() swaps in a new empty GeoPolygonArea
 * instead of clearing the old one, so an area already handed to a built object is not changed by
 * later adds.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.model.GEOPoint;

abstract class AbstractPolygonGeoObjectBuilder extends AbstractGeoObjectBuilder
        implements PolygonGeoObjectBuilder {

    protected GeoPolygonArea mPolygon = new GeoPolygonArea();

    @Override
    public PolygonGeoObjectBuilder addPolygonGeoPoint(GEOPoint geoPoint) {
        mPolygon.addGeoPoint(geoPoint);
        return this;
    }

    @Override
    public GeoObjectBuilder reset() {
        super.reset();
        mPolygon = new GeoPolygonArea();
        return this;
    }
}
