package com.valdara.android.weather.targeting;

import android.content.Context;

import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Targeting that needs no service: the app's version and the current weather of the location in
 * view (condition icon, rounded temperature, whether it has alerts).
 */
public class GenericAdTargetingModel {

    private final Map<String, String> parameters = new HashMap<>();

    /**
     * A failed package lookup only leaves "ver" out. Construction still succeeds.
     */
    public GenericAdTargetingModel(Context context) {
        try {
            parameters.put("ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // without a version the other parameters still apply
        }
    }

    public void addWeatherDetails(WeatherStationDetails details) {
        // The old weather keys go first, so a location with no observation or temperature sends
        // none of the previous location's values.
        removeWeatherDetails();
        CurrentObservation observation = details == null ? null : details.getCurrentObservation();
        if (observation != null) {
            parameters.put("cond", observation.getIcon());
            if (observation.getTemperature() != null) {
                // Rounded to a whole number: 21.5 gives 22, and -0.5 gives 0.
                parameters.put("temp", String.valueOf(Math.round(observation.getTemperature())));
            }
            // "1" with at least one alert, otherwise "0", including when the list is null.
            parameters.put("alert", details.getAlerts() != null && !details.getAlerts().isEmpty() ? "1" : "0");
        }
    }

    public void removeWeatherDetails() {
        parameters.remove("cond");
        parameters.remove("temp");
        parameters.remove("alert");
    }

    /**
     * The live map, not a copy. AdTargetingManager copies its entries.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }
}
