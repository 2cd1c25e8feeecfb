/*
 * Contract for fetching the daily almanac of the place a DailyAlmanacLocationCriteria describes,
 * with a tag naming the request.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter.sun;

import com.valdara.android.weather.dataproviderlibrary.ISunApiDataProvider;
import com.valdara.android.weather.dataproviderlibrary.criteria.sun.DailyAlmanacLocationCriteria;

public interface IDailyAlmanacLocationBasedEventAdapter extends ISunApiDataProvider {

    void fetchData(String tag, DailyAlmanacLocationCriteria criteria);
}
