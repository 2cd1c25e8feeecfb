/*
 * Builder for StormCell. Only the methods redeclared here return StormCellBuilder. setStormId,
 * setValidTime, setDirection and setSpeed still return the base builder type, so a chain that uses
 * them loses the narrower type.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface StormCellBuilder extends StormCellBaseBuilder {

    StormCellBuilder setPosition(GEOPoint position);

    StormCellBuilder setGeoDataType(GeoDataType dataType);

    StormCellBuilder setHeight(float height);

    StormCellBuilder setSeverity(int severity);

    StormCellBuilder reset();

    StormCell build();
}
