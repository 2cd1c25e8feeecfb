/*
 * Polyline weather front with its front type.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface WeatherFront extends PolylineGeoObject {

    WeatherFrontType getType();
}
