/*
 * A single-point earthquake with region, magnitude, date and time strings, a date index and a Date
 * value.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import java.util.Date;

public interface Earthquake extends SinglePointGeoObject {

    String getRegion();

    float getMagnitude();

    String getDate();

    String getTime();

    int getDateIndex();

    Date getDateTime();
}
