/*
 * Success event carrying the parsed WeatherHistory, whose days are reached through getHistory and
 * then getDays.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;

public class HistoryV2SuccessEventImpl extends AbstractEvent<WeatherHistory> {

    public HistoryV2SuccessEventImpl(String tag, WeatherHistory object) {
        super(tag, object);
    }
}
