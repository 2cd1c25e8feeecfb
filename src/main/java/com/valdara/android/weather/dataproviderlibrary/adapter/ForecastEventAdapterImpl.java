package com.valdara.android.weather.dataproviderlibrary.adapter;

import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.criteria.ForecastCriteria;
import com.valdara.android.weather.dataproviderlibrary.event.MiniForecastV1SuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast.MiniForecastConditionsV1;

import java.util.List;
import java.util.Locale;

/**
 * Fetches the mini forecasts of several places in one request and posts them on the bus with the
 * criteria list, whose order they follow. A failure is only logged.
 */
public class ForecastEventAdapterImpl extends AbstractEventAdapter implements IForecastEventAdapter {

    private final Bus bus;

    public ForecastEventAdapterImpl(Bus bus) {
        this.bus = bus;
    }

    /**
     * The place list is posted with the answer so results can be matched to places in order.
     * Nothing is posted on failure.
     */
    @Override
    public void fetchMiniForecast(final String tag, ForecastCriteria criteria, final List<String> criteriaList) {
        get(tag, criteria, miniForecastUrl(criteria, criteriaList), gson(MiniForecastConditionsV1.class),
                forecasts -> bus.post(new MiniForecastV1SuccessEventImpl(tag, forecasts, criteriaList)),
                error -> LoggerProvider.getLogger().e(tag, "fetchMiniForecast :: failed", toEventException(error)));
    }

    /**
     * The feature is "miniforecast" plus the lower-cased enum name; places are joined with ";", so
     * [X, Y] gives the query X;Y. Locale.US keeps the lower-casing free of locale rules.
     */
    static String miniForecastUrl(ForecastCriteria criteria, List<String> criteriaList) {
        return apiUrl("miniforecast" + criteria.getCriteria().name().toLowerCase(Locale.US), TextUtils.join(";", criteriaList));
    }
}
