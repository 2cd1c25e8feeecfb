/*
 * Builds the whole almanac URL by string concatenation from the criteria's scheme, authority,
 * version, position and key. It then posts the DailyAlmanacData answer or the failure on the bus
 * under the caller's tag.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter.sun;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.adapter.AbstractEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.criteria.sun.DailyAlmanacLocationCriteria;
import com.valdara.android.weather.dataproviderlibrary.event.DailyAlmanacFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.DailyAlmanacSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacData;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Fetches the daily almanac of a place from the Sun API:
 * SCHEME://AUTHORITY/VERSION/geocode/LAT/LNG/almanac/daily.json?apiKey=KEY&units=e&start=MMdd[&end=MMdd]
 * and posts DailyAlmanacSuccess/FailedEventImpl on the bus.
 */
public class DailyAlmanacLocationBasedEventAdapter extends AbstractEventAdapter implements IDailyAlmanacLocationBasedEventAdapter {

    private final Bus bus;

    public DailyAlmanacLocationBasedEventAdapter(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void fetchData(final String tag, DailyAlmanacLocationCriteria criteria) {
        // MMdd is the month then the day, two digits each, with no year. SimpleDateFormat keeps
        // mutable state, hence a new one per call, and Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("MMdd", Locale.US);
        String url = criteria.getUrlScheme() + "://" + criteria.getUrlAuthority() + "/" + criteria.getVersion()
                + "/geocode/" + criteria.getLatitude() + "/" + criteria.getLongitude()
                + "/almanac/daily.json?apiKey=" + criteria.getApiKey() + "&units=e&start=" + format.format(criteria.getStartDate());
        // The end parameter is added only when an end date is set; otherwise the query stops at
        // start.
        if (criteria.getEndDate() != null) {
            url += "&end=" + format.format(criteria.getEndDate());
        }
        get(tag, criteria, url, gson(DailyAlmanacData.class),
                data -> bus.post(new DailyAlmanacSuccessEventImpl(tag, data)),
                error -> bus.post(new DailyAlmanacFailedEventImpl(tag, toEventException(error))));
    }
}
