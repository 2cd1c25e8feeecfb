/*
 * Geo object placed at one position, the base of point markers.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface SinglePointGeoObject extends GeoObject {

    GEOPoint getPosition();
}
