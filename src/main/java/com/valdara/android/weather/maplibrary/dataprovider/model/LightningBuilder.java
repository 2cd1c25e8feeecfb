/*
 * Fluent builder contract for a lightning strike: one position and a data type, with reset() to
 * reuse the builder and build() to produce a Lightning.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface LightningBuilder extends GeoObjectBuilder {

    LightningBuilder setPosition(GEOPoint position);

    LightningBuilder setGeoDataType(GeoDataType dataType);

    LightningBuilder reset();

    Lightning build();
}
