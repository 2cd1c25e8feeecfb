/*
 * A polygon GEO object for a forecast cone, with an integer color.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface HurricaneForecastConePolygon extends PolygonGeoObject {

    int getColor();
}
