package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast.MiniForecastConditionsV1;

import java.util.List;

/**
 * V1 mini forecasts; the list of criteria strings gives the place of each forecast, by index.
 */
public class MiniForecastV1SuccessEventImpl extends AbstractEvent<MiniForecastConditionsV1> {

    /**
     * Index i names the place of forecast i, so the list must stay in request order.
     */
    private final List<String> criteriaList;

    /**
     * The list is stored as given, not copied.
     */
    public MiniForecastV1SuccessEventImpl(String tag, MiniForecastConditionsV1 object, List<String> criteriaList) {
        super(tag, object);
        this.criteriaList = criteriaList;
    }

    public List<String> getCriteriaList() {
        return criteriaList;
    }
}
