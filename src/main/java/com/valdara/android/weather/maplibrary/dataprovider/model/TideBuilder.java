/*
 * Fluent builder contract for Tide. Tide times, types and heights are added one value per call,
 * while the built Tide gives each as a list of strings; reset() prepares the builder for the next
 * station.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface TideBuilder extends GeoObjectBuilder {

    TideBuilder setPosition(GEOPoint position);

    TideBuilder setGeoDataType(GeoDataType dataType);

    TideBuilder setSiteId(String siteId);

    TideBuilder setName(String name);

    TideBuilder addTideTime(String tideTime);

    TideBuilder addTideType(String tideType);

    TideBuilder addTideHeight(String height);

    TideBuilder reset();

    Tide build();
}
