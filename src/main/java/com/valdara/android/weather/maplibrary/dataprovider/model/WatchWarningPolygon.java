/*
 * Polygon area of a watch or warning, with active time, type, subtype, description and row id.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface WatchWarningPolygon extends PolygonGeoObject {

    String getActiveTime();

    String getType();

    String getSubType();

    String getDesc();

    int getTypeAsInt();

    String getRowId();
}
