/*
 * Builds a weather details request from the criteria. Each feature code is turned into a path
 * segment, and the segments are joined with "/". The query is either the raw criteria string or,
 * for criteria type 3, a station id with its station-type prefix. The Gson-parsed
 * WeatherStationDetails, or the mapped error, is then passed with the tag to the subclass's
 * onSuccess or onFailure.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.valdara.android.storm.utils.LocationUtils;
import com.valdara.android.weather.dataproviderlibrary.criteria.WeatherDetailCriteria;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

/**
 * Weather details request: each criteria feature code names a part of the answer; the query is the
 * location criteria string (type 2) or a station id (type 3), sent with its type's prefix.
 */
abstract class AbstractWeatherDetailsEventAdapter extends AbstractEventAdapter implements IWeatherDetailsEventAdapter {

    /**
     * Indexed by feature code, so code 2 maps to "conditions" and code 4 to "forecast"; codes must
     * lie between 0 and 10.
     */
    private static final String[] FEATURES = {null, "pwsidentity", "conditions", null, "forecast", "hourly",
            "astronomy", "alerts", null, "nws", "forecast3day"};

    @Override
    public void fetchWeatherDetails(final String tag, WeatherDetailCriteria criteria) {
        // Feature codes {2, 4} produce "conditions/forecast"; no slash is added before the first
        // segment.
        StringBuilder features = new StringBuilder();
        for (int feature : criteria.getFeatures()) {
            features.append(features.length() == 0 ? "" : "/").append(FEATURES[feature]);
        }
        // For type 3 the prefix comes from LocationUtils and goes in front of the station id;
        // every other type sends the criteria string unchanged.
        String query = criteria.getCriteriaType() == 3
                ? LocationUtils.getWeatherStationTypeFromStationId(criteria.getCriteria()) + criteria.getCriteria()
                : criteria.getCriteria();
        get(tag, criteria, apiUrl(features.toString(), query), gson(WeatherStationDetails.class),
                details -> onSuccess(tag, details), error -> onFailure(tag, toEventException(error)));
    }

    /**
     * Called with the request's tag once the response has been parsed.
     */
    abstract void onSuccess(String tag, WeatherStationDetails details);

    /**
     * Called with the request's tag and the mapped error type.
     */
    abstract void onFailure(String tag, EventException exception);
}
