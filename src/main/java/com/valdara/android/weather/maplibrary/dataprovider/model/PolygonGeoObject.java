/*
 * Geo object with an area shape, given as the list of its outline points.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.List;

public interface PolygonGeoObject extends GeoObject {

    List<GEOPoint> getOutlinePoints();
}
