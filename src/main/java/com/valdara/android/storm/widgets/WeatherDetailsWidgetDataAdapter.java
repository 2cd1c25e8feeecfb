/*
 * Adapts a WeatherStationDetails response to IWidgetDataAdapter, exposing the current observed
 * temperature and the low and high of the first forecast day. Each getter returns null when the
 * part of the response it needs is absent. The forecast getters also log and return null if
 * reading the forecast throws.
 */
package com.valdara.android.storm.widgets;

import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Forecast;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

class WeatherDetailsWidgetDataAdapter implements IWidgetDataAdapter {

    private static final String TAG = WeatherDetailsWidgetDataAdapter.class.getSimpleName();

    /**
     * Package-private and non-final, so code in this package can replace the response that the
     * getters read.
     */
    WeatherStationDetails data;

    WeatherDetailsWidgetDataAdapter(WeatherStationDetails data) {
        this.data = data;
    }


    @Override
    public Double getCurrentTemperature() {
        Double result = null;

        // A missing observation gives null; a present one passes its temperature through
        // unchanged, and that temperature may itself be null.
        if (data.getCurrentObservation() != null) {
            result = data.getCurrentObservation().getTemperature();
        }

        return result;
    }

    @Override
    public Double getMinTemperature() {
        Double result = null;

        try {

            Forecast forecast = data.getForecast();

            // Index 0 of the days list is taken as today. The size check keeps get(0) from
            // throwing on an empty list, and a missing summary or low leaves the result null.
            if (forecast != null && forecast.getDays() != null && forecast.getDays().size() > 0) {
                if (forecast.getDays().get(0).getSummary() != null &&
                        forecast.getDays().get(0).getSummary().getLow() != null) {

                    result = forecast.getDays().get(0).getSummary().getLow();
                }
            }

        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG,
                    " exception while parsing forecast data for Min Temperature", e);
        }

        return result;
    }

    @Override
    public Double getMaxTemperature() {
        Double result = null;

        try {

            Forecast forecast = data.getForecast();
            // Same first-day lookup as getMinTemperature, reading the summary's high instead of
            // its low.
            int today = 0;

            if (forecast != null && forecast.getDays() != null && forecast.getDays().size() > 0) {
                if (forecast.getDays().get(today).getSummary() != null &&
                        forecast.getDays().get(today).getSummary().getHigh() != null) {

                    result = forecast.getDays().get(today).getSummary().getHigh();
                }
            }

        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG,
                    " getMaxTemperature:: exception while parsing forecast data for Max Temperature", e);
        }

        return result;
    }

}
