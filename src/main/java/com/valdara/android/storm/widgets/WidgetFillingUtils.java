/*
 * Builds widget and notification text. It formats the current temperature and hi/lo pairs from an
 * IWidgetDataAdapter, builds location titles from either a mini-forecast or a station-details
 * response, and produces unit-converted temperature and wind-speed strings. Both hi/lo helpers
 * raise the shown high to the current temperature when the current reading is above the forecast
 * high. All number formatting goes through getFormattedTemperature and getFormattedWindSpeed,
 * which convert via UnitsConversionUtils, round to whole numbers, and return null after logging
 * when given null input.
 */
package com.valdara.android.storm.widgets;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.UnitsConversionUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast.MiniForecastConditionsV3;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public class WidgetFillingUtils {

    static final String TAG = WidgetFillingUtils.class.getSimpleName();

    /**
     * Private, so this holder of static helpers is never instantiated.
     */
    private WidgetFillingUtils() {
    }

    /**
     * Writes the current temperature to currentTempViewId and a hi/lo string to minMaxTempViewId.
     * A view whose source values are null is left untouched, and the hi/lo view is set only when
     * both max and min exist.
     */
    static void fillTemperatureDate(Context context, RemoteViews remoteViews, TemperatureUnits
            tempUnits, IWidgetDataAdapter dataAdapter, int currentTempViewId, int minMaxTempViewId) {
        // Used when there is no current reading: the high is then replaced only if the forecast
        // high is below -100.
        float currentTempF = -100;
        if (dataAdapter.getCurrentTemperature() != null) {
            Double tempValue = dataAdapter.getCurrentTemperature();
            currentTempF = tempValue.floatValue();
            // Set current temperature value to the Views
            remoteViews.setTextViewText(currentTempViewId, WidgetFillingUtils
                    .getFormattedTemperature(tempValue, tempUnits));
        }

        if (dataAdapter.getMaxTemperature() != null && dataAdapter.getMinTemperature() != null) {

            try {
                Double highValue = dataAdapter.getMaxTemperature();
                float hight = highValue.floatValue();
                // Example: current 75 and forecast high 72 give a shown high of 75, so the high
                // never reads lower than the current value beside it. The comparison uses raw
                // adapter values, before unit conversion.
                if(currentTempF > hight) {
                    highValue = dataAdapter.getCurrentTemperature();
                }
                String high = WidgetFillingUtils.getFormattedTemperature(highValue,
                        tempUnits);
                String low = WidgetFillingUtils.getFormattedTemperature(dataAdapter
                        .getMinTemperature(), tempUnits);

                remoteViews.setTextViewText(minMaxTempViewId,
                        context.getString(R.string.cc_format_hi_lo, high, low));

            } catch (Exception e) {
                // Any failure while formatting or building the string is logged, and the hi/lo
                // view keeps its previous text.
                LoggerProvider.getLogger().e(TAG,
                        " fillHightLow:: Failed to add High Low on hrly chart", e);
            }
        }
    }

    /**
     * Fills notification_maxmin_subtitle with high and low, each "--" when its value is null or
     * its formatting throws. Unlike fillTemperatureDate, high and low are filled independently, so
     * one can show without the other.
     */
    static String getStatusBarMaxMinString(Context context, int widgetId, TemperatureUnits
            tempUnits, IWidgetDataAdapter dataAdapter) {
        String high = "--";
        String low = "--";

        // Same -100 fallback as in fillTemperatureDate, kept as a Double for the comparison with
        // the max.
        Double currentTempF = -100.0;
        if (dataAdapter.getCurrentTemperature() != null) {
            currentTempF = dataAdapter.getCurrentTemperature();
        }

        if (dataAdapter.getMaxTemperature() != null) {
            try {
                Double highTemp = dataAdapter.getMaxTemperature();
                // Auto-unboxed comparison; for example, current 18.4 against a max of 17.0 makes
                // the high 18.4 before formatting.
                if(currentTempF > highTemp) {
                    highTemp = currentTempF;
                }
                high = WidgetFillingUtils.getFormattedTemperature(highTemp, tempUnits);
            } catch (Exception e) {
                LoggerProvider.getLogger().e(TAG,
                        " getStatusBarMaxMinString:: error while getting high temp", e);
            }
        }

        if (dataAdapter.getMinTemperature() != null) {
            try {
                low = WidgetFillingUtils.getFormattedTemperature(dataAdapter.getMinTemperature(),
                        tempUnits);
            } catch (Exception e) {
                LoggerProvider.getLogger().e(TAG,
                        " getStatusBarMaxMinString:: error while getting low temp", e);
            }
        }

        String result = context.getResources().getString(R.string
                .notification_maxmin_subtitle, high, low);

        return result;
    }

    /**
     * A SEARCH location uses its stored name as is. Any other location is titled from the forecast
     * response: city plus state, or country when the state is null or empty, passed into
     * format_location.
     */
    public static String getLocationName(Context context, LocationInfo locationInfo,
                                         MiniForecastConditionsV3.MiniForecastV3 data) {
        String locationName;
        if (locationInfo.getLocation().getType() == Location.Type.SEARCH) {
            locationName = locationInfo.getLocation().getName();
        } else {
            String city = "";
            String suffix = "";
            if (data.getLocation() != null) {
                com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast
                        .Location location = data.getLocation();
                // A missing city stays empty, and a missing location object leaves both parts
                // empty, so the format string then gets two empty arguments.
                if (location.getCity() != null) {
                    city = data.getLocation().getCity();
                }
                // An empty state counts as missing, so a city with state "" falls back to its
                // country.
                if (location.getState() != null && !TextUtils.isEmpty(location.getState()) ) {
                    suffix = location.getState();
                } else if (location.getCountry() != null) {
                    suffix = location.getCountry();
                }
            }

            String title = context.getString(R.string.format_location,
                    city, suffix);

            // fromHtml parses the formatted title as HTML, and toString keeps only its text,
            // dropping tags and decoding entities.
            locationName = Html.fromHtml(title).toString();
        }

        return locationName;
    }

    /**
     * Same rules as the mini-forecast overload, but reads the location from data.getResponse(),
     * which is a different Location model class.
     */
    public static String getLocationName(Context context, LocationInfo locationInfo,
                                         WeatherStationDetails data) {
        String locationName;
        if (locationInfo.getLocation().getType() == Location.Type.SEARCH) {
            locationName = locationInfo.getLocation().getName();
        } else {
            String city = "";
            String suffix = "";
            if (data.getResponse().getLocation() != null) {
                com.valdara.android.weather.dataproviderlibrary.gson.models
                        .Location location = data
                        .getResponse().getLocation();
                if (location.getCity() != null) {
                    city = location.getCity();
                }
                if (location.getState() != null && !TextUtils.isEmpty(location.getState()) ) {
                    suffix = location.getState();
                } else if (location.getCountry() != null) {
                    suffix = location.getCountry();
                }
            }

            String title = context.getString(R.string.format_location,
                    city, suffix);

            locationName = Html.fromHtml(title).toString();
        }

        return locationName;
    }

    /**
     * Converts the value into the requested units, then rounds it to a whole number followed by a
     * degree sign. A null value or null units is logged and returns null.
     */
    static String getFormattedTemperature(Double tempValue, TemperatureUnits tempUnits) {
        String result = null;

        if (tempValue == null) {
            LoggerProvider.getLogger().e(TAG, "getFormattedTemperature :: skipping, tampValue can't be null, tempValue = "+ tempValue);
        } else if (tempUnits == null) {
            LoggerProvider.getLogger().e(TAG, "getFormattedTemperature :: skipping, tempUnits can't be null, tempUnits = "+ tempUnits);
        } else {
            double temp =  UnitsConversionUtils.getTemperatureForUnits(tempValue, tempUnits);
            // %.0f rounds half up, so 71.5 becomes "72°". String.format uses the default locale,
            // so the digits follow the device locale.
            result = String.format("%1$.0f\u00B0", temp);
        }

        return result;
    }

    /**
     * Same null handling as getFormattedTemperature. The unit label follows the rounded number
     * with no space; for example, 12.6 with a label "km/h" gives "13km/h".
     */
    static String getFormattedWindSpeed(Double windSpeedValue, WindSpeedUnits windSpeedUnits) {
        String result = null;

        if (windSpeedValue == null) {
            LoggerProvider.getLogger().e(TAG, "getFormattedWindSpeed :: skipping, windSpeedValue can't be null, windSpeedValue = "+ windSpeedValue);
        } else if (windSpeedUnits == null) {
            LoggerProvider.getLogger().e(TAG, "getFormattedWindSpeed :: skipping, windSpeedUnits can't be null, windSpeedUnits = "+ windSpeedUnits);
        } else {
            double windSpeed =  UnitsConversionUtils.getWindSpeedForUnits(windSpeedValue, windSpeedUnits);
            result = String.format("%1$.0f"+ windSpeedUnits.getLabel(), windSpeed);
        }

        return result;
    }

}
