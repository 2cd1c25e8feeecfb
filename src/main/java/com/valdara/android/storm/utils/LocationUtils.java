/*
 * Static helpers between the weather service's models and the app's location records. Autocomplete
 * results become Location or WeatherStation objects, a saved LocationInfo becomes a query string,
 * and station ids are sorted into airport or personal types by their shape. The remaining methods
 * are country checks and a distance call into the Android location API.
 */
package com.valdara.android.storm.utils;

import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.location.database.dao.WeatherStation;
import com.valdara.android.storm.utils.alert.AlertUtils;
import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.autocomplete.Result;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

/**
 * Turns autocomplete results into locations and locations into query strings for the weather
 * service: "pws:&lt;id&gt;" or "icao:&lt;id&gt;" for a chosen station, "&lt;lat&gt;,&lt;lng&gt;"
 * otherwise.
 */
public final class LocationUtils {

    private static final String CANADA_COUNTRY_CODE = "CA";

    private LocationUtils() {
    }

    public static String getCriteriaStringForLocationInfo(LocationInfo locationInfo) {
        final WeatherStation station = locationInfo.getWeatherStation();
        // Both conditions are needed: a SPECIFIED_STATION strategy with no station stored falls
        // back to the coordinates.
        if (locationInfo.getStationStrategy() == LocationInfo.SPECIFIED_STATION && station != null) {
            return station.getType().getName() + station.getStationId();
        }
        final Location location = locationInfo.getLocation();
        return location.getLatitude() + "," + location.getLongitude();
    }

    public static Location parseLocationAutoCompliteResultToLocation(Result result) {
        // Latitude and longitude arrive as text; a null value throws NullPointerException and a
        // non-numeric one NumberFormatException.
        return new Location.Builder()
                .setName(result.getName())
                .setCountry(result.getC())
                .setLatitude(Double.parseDouble(result.getLat()))
                .setLongitude(Double.parseDouble(result.getLon()))
                .setType(Location.Type.SEARCH)
                .build();
    }

    public static Location parseWeatherStationAutoCompleteResultToLocation(Result result) {
        return parseLocationAutoCompliteResultToLocation(result);
    }

    public static WeatherStation parseWeatherStationAutoCompleteResultToWeatherStation(Result result) {
        // Always typed as a personal station, whatever the result's id looks like.
        return new WeatherStation(result.getId(), result.getName(),
                WeatherStation.Type.PERSONAL_WEATHER_STATION,
                Double.parseDouble(result.getLat()), Double.parseDouble(result.getLon()));
    }

    public static boolean isLocationWithinUS(String countryCode) {
        return AlertUtils.isLocationWithinUS(countryCode);
    }

    public static boolean isLocationWithinCanada(String countryCode) {
        // Case-insensitive, so "ca" matches; a null code gives false.
        return CANADA_COUNTRY_CODE.equalsIgnoreCase(countryCode);
    }

    /**
     * @return the distance in meters between two points.
     */
    public static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        // distanceBetween writes the distance into the first slot, and a one-element array asks it
        // for nothing more.
        final float[] results = new float[1];
        android.location.Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return results[0];
    }

    /**
     * @return the type name ({@link WeatherStation.Type#getName()}) of the observing station, or
     * null without one: an airport reports under its four-letter ICAO code, a personal station
     * under a longer id.
     */
    public static String getWeatherStationTypeFromWeatherStationDetails(WeatherStationDetails details) {
        final CurrentObservation observation = details.getCurrentObservation();
        // Each link of the chain may be missing; any null returns null rather than throwing.
        if (observation == null || observation.getStation() == null || observation.getStation().getId() == null) {
            return null;
        }
        return getWeatherStationTypeFromStationId(observation.getStation().getId());
    }

    /**
     * @return the type name ({@link WeatherStation.Type#getName()}) of the station with this id.
     */
    public static String getWeatherStationTypeFromStationId(String stationId) {
        // matches tests the whole string, so exactly four letters such as "ABCD" gives the airport
        // type, while "ABC" or "ABCD1" gives personal. A null id throws NullPointerException.
        return (stationId.matches("[A-Za-z]{4}")
                ? WeatherStation.Type.AIRPORT_WEATHER_STATION
                : WeatherStation.Type.PERSONAL_WEATHER_STATION).getName();
    }
}
