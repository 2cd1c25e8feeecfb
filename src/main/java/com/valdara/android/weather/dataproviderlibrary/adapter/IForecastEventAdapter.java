package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.valdara.android.weather.dataproviderlibrary.IIntellicastDataProvider;
import com.valdara.android.weather.dataproviderlibrary.criteria.ForecastCriteria;

import java.util.List;

/**
 * Source of mini forecasts for several places at once, as V1 or V3 as the criteria choose.
 */
public interface IForecastEventAdapter extends IIntellicastDataProvider {

    /** criteriaList: the criteria strings of the places ("lat,lng" or "pws:ID"). */
    void fetchMiniForecast(String tag, ForecastCriteria criteria, List<String> criteriaList);
}
