/*
 * Loads one weather alert's details and pushes them to the details view. onItemRequested starts a
 * fetch tagged with this presenter's tag plus the id. The adapter answers through
 * responseListener, which stores the result in data and calls updateView. A failed fetch stores
 * null, so the view shows "--" in every field. onDestroy detaches the listener so a late response
 * does not reach this presenter.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import android.text.TextUtils;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.ui.AbstractActivityPresenter;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.CalloutWeatherAlertDetailsAdapter;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.AlertCalloutData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalloutWeatherAlertItemDetailsPresenterImpl
        extends AbstractActivityPresenter
        implements ICalloutWeatherAlertItemDetailsPresenter {

    private String requestTag;
    private CalloutWeatherAlertDetailsAdapter alertDetailsAdapter;
    private AlertCalloutData data;

    public CalloutWeatherAlertItemDetailsPresenterImpl(Context context, IAppThemeSettings appThemeSettings) {
        super(context, appThemeSettings);

        // onItemRequested replaces this adapter with a new one, so onDestroy detaches only the
        // adapter of the latest request.
        alertDetailsAdapter = new CalloutWeatherAlertDetailsAdapter();
    }

    @Override
    public void onItemRequested(String id) {
        if (!TextUtils.isEmpty(id)) {
            // The tag ends with the id, e.g. id "42" is appended to tag, so each alert gets its
            // own request tag.
            requestTag = tag + id;
            alertDetailsAdapter = new CalloutWeatherAlertDetailsAdapter();
            alertDetailsAdapter.setDataListener(responseListener);
            alertDetailsAdapter.fetchData(requestTag, id);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDetailsAdapter != null) {
            alertDetailsAdapter.setDataListener(null);
        }
    }

    @Override
    protected ICalloutWeatherAlertItemDetailsView getView() {
        return (ICalloutWeatherAlertItemDetailsView)super.getView();
    }

    private void updateView() {
        LoggerProvider.getLogger().e(tag, "updateView :: " + data);
        // The view may be gone by the time a response arrives, in which case nothing is shown.
        if (hasView()) {
            ICalloutWeatherAlertItemDetailsView view = getView();
            view.hideLoadingProgress();
            if (data != null) {
                view.showStatement(data.getType());
                // Picks between the 12-hour and 24-hour patterns named by the two string
                // resources.
                String formatPattern =
                        DateUtils.chooseFormat(R.string.geo_callout_weather_alert_details_time_12h_format,
                                R.string.geo_callout_weather_alert_details_time_24h_format, getContext());
                // SimpleDateFormat formats in the default locale and time zone, so both times
                // appear in the device's local time.
                SimpleDateFormat dateFormatter = new SimpleDateFormat(formatPattern);

                Date start = DateUtils.getDateFromEpochTime(data.getStart());
                Date expires = DateUtils.getDateFromEpochTime(data.getEnd());

                view.showStartTime(dateFormatter.format(start));
                view.showEndTime(dateFormatter.format(expires));
                view.showDescription(data.getDescription());

            } else {
                // The "--" placeholder is shown when the fetch failed or returned no data.
                view.showStatement("--");
                view.showStartTime("--");
                view.showEndTime("--");
                view.showDescription("--");
            }
        }
    }

    private final CalloutWeatherAlertDetailsAdapter.ICalloutWeatherAlertDetailsResponseListener responseListener =
            new CalloutWeatherAlertDetailsAdapter.ICalloutWeatherAlertDetailsResponseListener() {

        @Override
        public void onDataFetchSuccess(final AlertCalloutData alertCalloutData) {
            LoggerProvider.getLogger()
                    .e(tag, "ICalloutWeatherAlertDetailsResponseListener.onDataFetchSuccess :: " + alertCalloutData);

            // Each response overwrites data, so the view shows whichever response arrived last.
            data = alertCalloutData;
            updateView();
        }

        @Override
        public void onDataFetchFailed(final EventException exp) {
            LoggerProvider.getLogger()
                    .e(tag, "ICalloutWeatherAlertDetailsResponseListener.onDataFetchFailed :: " + exp);
            data = null;
            updateView();
        }
    };

}
