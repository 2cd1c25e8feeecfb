/*
 * Fluent builder contract for PressureCenter. The valid time is supplied as text through
 * setValidTimeStr, while the built object exposes it as a Date, so parsing that text falls to the
 * implementing builder.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface PressureCenterBuilder extends GeoObjectBuilder {

    PressureCenterBuilder setValidTimeStr(String validTimeStr);

    PressureCenterBuilder setSource(String source);

    PressureCenterBuilder setType(PressureCenterType type);

    PressureCenterBuilder setPressureMillibars(int pressureMillibars);

    PressureCenterBuilder setPosition(GEOPoint position);

    PressureCenterBuilder setGeoDataType(GeoDataType dataType);

    PressureCenterBuilder reset();

    PressureCenter build();
}
