/*
 * Collects polyline points in call order into a GeoPointHolder. reset() replaces the holder with a
 * new one so points do not carry over to the next object.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.model.GEOPoint;

abstract class AbstractPolylineGeoObjectBuilder extends AbstractGeoObjectBuilder {

    protected GeoPointHolder mPointsHolder = new GeoPointHolder();

    public GeoObjectBuilder addPolylineGeoPoint(GEOPoint geoPoint) {
        mPointsHolder.addGeoPoint(geoPoint);
        return this;
    }

    @Override
    public GeoObjectBuilder reset() {
        super.reset();
        mPointsHolder = new GeoPointHolder();
        return this;
    }
}
