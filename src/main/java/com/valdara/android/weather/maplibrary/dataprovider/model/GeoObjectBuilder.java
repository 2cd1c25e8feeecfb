package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Builds GEO objects one after another: set the fields, build(), then reset() for the next one.
 */
public interface GeoObjectBuilder {

    GeoObjectBuilder setPosition(GEOPoint position);

    GeoObjectBuilder setGeoDataType(GeoDataType dataType);

    /**
     * Uses the builder's current values; call reset() before the next object, or fields set for
     * the previous one carry over.
     */
    GeoObject build();

    GeoObjectBuilder reset();
}
