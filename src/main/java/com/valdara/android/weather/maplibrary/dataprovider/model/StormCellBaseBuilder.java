/*
 * Builder contract common to the storm cell builders. Several builder kinds share it. A caller
 * holding this base type can test which kind it has with isStormCellBuilder or
 * isEWSDStormCellBuilder, then narrow with the matching as method instead of a cast.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.Date;

public interface StormCellBaseBuilder extends GeoObjectBuilder {

    StormCellBaseBuilder setStormId(String stormId);

    StormCellBaseBuilder setValidTime(Date validTime);

    StormCellBaseBuilder setDirection(float direction);

    StormCellBaseBuilder setSpeed(float speed);

    StormCellBaseBuilder setPosition(GEOPoint position);

    StormCellBaseBuilder setGeoDataType(GeoDataType dataType);

    StormCellBase build();

    StormCellBaseBuilder reset();

    boolean isStormCellBuilder();

    boolean isEWSDStormCellBuilder();

    EWSDStormCellBuilder asEWSDStormCellBuilder();

    StormCellBuilder asStormCellBuilder();
}
