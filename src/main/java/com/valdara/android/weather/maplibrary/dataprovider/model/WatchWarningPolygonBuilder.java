/*
 * Fluent builder contract for WatchWarningPolygon. addPolygonGeoPoint is inherited unchanged and
 * returns PolygonGeoObjectBuilder, so adding outline points breaks a chain of the setters declared
 * here.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

public interface WatchWarningPolygonBuilder extends PolygonGeoObjectBuilder {

    WatchWarningPolygonBuilder setActiveTime(String activeTime);

    WatchWarningPolygonBuilder setType(String type);

    WatchWarningPolygonBuilder setSubType(String subType);

    WatchWarningPolygonBuilder setDesc(String desc);

    WatchWarningPolygonBuilder setRowId(String rowId);

    WatchWarningPolygonBuilder setGeoDataType(GeoDataType dataType);

    WatchWarningPolygonBuilder reset();

    WatchWarningPolygon build();
}
