/*
 * A polygon GEO object that also carries a UG code and a name.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface CoastalPolygon extends PolygonGeoObject {

    String getUgCode();

    String getName();
}
