package com.valdara.android.storm.utils;

import com.valdara.android.storm.location.database.dao.WeatherStation;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

/**
 * Static utility methods for working with WeatherStationDetails
 *
 */
public class WeatherStationDetailsUtils {
    private static final String tag = WeatherStationDetailsUtils.class.getSimpleName();

    /**
     * Checks if WeatherStationDetails source is a {@link WeatherStation.Type#AIRPORT_WEATHER_STATION} or
     * {@link WeatherStation.Type#PERSONAL_WEATHER_STATION}
     * @param weatherStationDetails The {@link WeatherStationDetails} to be checked
     * @return {@code true} if check was passed
     */
    public static boolean isWeatherStationSource(WeatherStationDetails weatherStationDetails) {
        // A null input logs a warning and reports false rather than throwing.
        boolean isPws = false;
        if (weatherStationDetails == null) {
            LoggerProvider.getLogger().w(tag, "isWeatherStationSource :: weatherStationDetails is null");
        } else {
            String weatherStationType = LocationUtils.getWeatherStationTypeFromWeatherStationDetails(weatherStationDetails);
            // Despite the variable name, airport stations count as well as personal ones; any
            // other or null type string gives false.
            isPws = WeatherStation.Type.AIRPORT_WEATHER_STATION.getName().equals(weatherStationType) ||
                    WeatherStation.Type.PERSONAL_WEATHER_STATION.getName().equals(weatherStationType);
        }
        return isPws;
    }

    //utility class
    private WeatherStationDetailsUtils() { }
}
