/*
 * Builds EWSD storm cells. It narrows the inherited return types so calls chain, and it adds
 * setters for the integer icon and type.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface EWSDStormCellBuilder extends StormCellBaseBuilder {

    EWSDStormCellBuilder setPosition(GEOPoint position);

    EWSDStormCellBuilder setGeoDataType(GeoDataType type);

    EWSDStormCellBuilder setIcon(int value);

    EWSDStormCellBuilder setType(int value);

    EWSDStormCellBuilder reset();

    EWSDStormCell build();
}
