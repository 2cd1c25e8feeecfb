/*
 * Plain holder that Gson fills from one details answer, with no logic of its own. Each field takes
 * the matching part of the JSON, and a part the answer lacks stays null, so every getter can
 * return null and callers check before use.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails;

import com.valdara.android.weather.dataproviderlibrary.gson.models.Alert;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Astronomy;
import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Forecast;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Pwsidentity;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Response;
import java.util.List;

/**
 * Gson model of the weather details of a place or station; only the requested parts are filled.
 */
public class WeatherStationDetails {
    private Response response;
    private Pwsidentity pwsidentity;
    private CurrentObservation currentObservation;
    private Forecast forecast;
    private Astronomy astronomy;
    /**
     * Null, not empty, when the answer has no alerts part; an empty JSON array gives an empty list
     * instead.
     */
    private List<Alert> alerts;

    public Response getResponse() {
        return response;
    }

    public Pwsidentity getPwsidentity() {
        return pwsidentity;
    }

    public CurrentObservation getCurrentObservation() {
        return currentObservation;
    }

    public Forecast getForecast() {
        return forecast;
    }

    public Astronomy getAstronomy() {
        return astronomy;
    }

    public List<Alert> getAlerts() {
        return alerts;
    }
}
