/*
 * Success event carrying DailyAlmanacData; its isEmpty is true both for a null and for an empty
 * summary list.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacData;

public class DailyAlmanacSuccessEventImpl extends AbstractEvent<DailyAlmanacData> {

    public DailyAlmanacSuccessEventImpl(String tag, DailyAlmanacData object) {
        super(tag, object);
    }
}
