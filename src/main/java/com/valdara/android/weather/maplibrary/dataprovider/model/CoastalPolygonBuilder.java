/*
 * Builds coastal polygons. It narrows the base builder's return types so calls chain without
 * casts, and it adds setters for the UG code and the name.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

public interface CoastalPolygonBuilder extends PolygonGeoObjectBuilder {

    CoastalPolygonBuilder setUgCode(String ugCode);

    CoastalPolygonBuilder setName(String name);

    CoastalPolygonBuilder setGeoDataType(GeoDataType dataType);

    CoastalPolygonBuilder reset();

    CoastalPolygon build();
}
