/*
 * Builds forecast cone polygons with an integer color. It narrows the inherited return types so
 * calls chain.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

public interface HurricaneForecastConePolygonBuilder extends PolygonGeoObjectBuilder {

    HurricaneForecastConePolygonBuilder setColor(int color);

    HurricaneForecastConePolygonBuilder setGeoDataType(GeoDataType dataType);

    HurricaneForecastConePolygonBuilder reset();

    HurricaneForecastConePolygon build();
}
