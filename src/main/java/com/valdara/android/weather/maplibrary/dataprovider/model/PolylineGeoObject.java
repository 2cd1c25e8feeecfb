/*
 * Geo object drawn as a line through a list of points, the base of fronts and tracks.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.List;

public interface PolylineGeoObject extends GeoObject {

    List<GEOPoint> getPoints();
}
