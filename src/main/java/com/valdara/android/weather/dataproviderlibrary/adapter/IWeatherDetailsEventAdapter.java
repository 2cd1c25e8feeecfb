/*
 * Contract for fetching the weather details that a WeatherDetailCriteria describes, with a tag
 * naming the request.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.valdara.android.weather.dataproviderlibrary.IIntellicastDataProvider;
import com.valdara.android.weather.dataproviderlibrary.criteria.WeatherDetailCriteria;

public interface IWeatherDetailsEventAdapter extends IIntellicastDataProvider {

    void fetchWeatherDetails(String tag, WeatherDetailCriteria criteria);
}
