/*
 * Tide station at one point, with its id, name and tide times, heights and types as lists of text.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import java.util.List;

public interface Tide extends SinglePointGeoObject {

    String getSiteId();

    String getName();

    List<String> getTideTimes();

    List<String> getTideHeights();

    List<String> getTideTypes();
}
