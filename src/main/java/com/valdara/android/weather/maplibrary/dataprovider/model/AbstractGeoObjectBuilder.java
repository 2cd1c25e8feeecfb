/*
 * Holds the position and data type that every GEO object builder shares. Setters return the
 * builder so calls can chain. reset() sets both fields back to null so one builder can build
 * several objects in turn, and subclasses read the protected fields in build().
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

abstract class AbstractGeoObjectBuilder implements GeoObjectBuilder {

    protected GEOPoint mPosition;
    protected GeoDataType mDataType;

    @Override
    public GeoObjectBuilder setPosition(GEOPoint position) {
        mPosition = position;
        return this;
    }

    @Override
    public GeoObjectBuilder setGeoDataType(GeoDataType dataType) {
        mDataType = dataType;
        return this;
    }

    @Override
    public GeoObjectBuilder reset() {
        mPosition = null;
        mDataType = null;
        return this;
    }
}
