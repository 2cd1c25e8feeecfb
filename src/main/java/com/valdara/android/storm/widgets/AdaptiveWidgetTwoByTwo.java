/*
 * Drives a two-by-two home-screen weather widget. loadData asks WidgetDataLoadingIntentService to
 * fetch mini-forecast data for a set of widget ids, and fillWithData later paints one RemoteViews
 * from the WeatherStationDetails held in that widget's data cache. Units, theme and location
 * settings come from injected providers, so injectComponents must run before any fill. A fill
 * first applies the theme and writes dash placeholders when no location is set. It then overlays
 * current conditions, alerts, temperature, wind, feels-like, precipitation, update time and three
 * forecast days, where slot N reads forecast entry N and is dated today plus N days.
 */
package com.valdara.android.storm.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.ILocationInfoSettings;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.IWidgetUiSettings;
import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.app.IWindSpeedUnitsSettings;
import com.valdara.android.storm.app.LocationInfoType;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.storm.utils.UnitsConversionUtils;
import com.valdara.android.storm.widgets.cache.IWidgetDataCache;
import com.valdara.android.storm.widgets.cache.IWidgetStateCache;
import com.valdara.android.storm.widgets.cache.WidgetCacheProvider;
import com.valdara.android.storm.widgets.loading.WidgetDataLoadingIntentService;
import com.valdara.android.storm.widgets.theme.IWidgetTheme;
import com.valdara.android.storm.widgets.theme.WidgetThemeFactory;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Day;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Forecast;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Summary;
import com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast.MiniForecastConditionsV3;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Class for implementing 2x2 widget
 */
public class AdaptiveWidgetTwoByTwo extends BaseAppWidgetProvider {

    private static final String TAG = AdaptiveWidgetTwoByTwo.class.getSimpleName();

    /**
     * Filled by injectComponents through the app's widgets component and null until that has run;
     * the UI settings, temperature units and removal of UI settings all go through this provider.
     */
    @Inject
    IExternalsSettingsProvider externalsSettingsProvider;

    /**
     * Supplies the default location settings per widget id; fillWithData treats a null or EMPTY
     * location type, or an id of -1, as a location that is gone.
     */
    @Inject
    IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider;

    /**
     * Wind units are read once for the whole app, not per widget id, unlike temperature units,
     * which come from externalsSettingsProvider by widget id.
     */
    @Inject
    IWindSpeedUnitsSettings windSpeedUnitsSettings;

    /**
     * Used both as indices into Forecast.getDays() and as day offsets from now. Entry 0 (today) is
     * read only for the chance of precipitation. The three forecast slots use indices 1, 2 and 3,
     * written as TOMORROW, TOMORROW + TOMORROW and three times TOMORROW.
     */
    private static final int TODAY = 0;
    private static final int TOMORROW = 1;

    /**
     * Does no fetching here: it starts WidgetDataLoadingIntentService with the ids, the 2x2 widget
     * type id and the mini-forecast data type as extras. A null or empty id list starts nothing.
     */
    @Override
    protected void loadData(final Context context, final List<Integer> appWidgetIds) {
        LoggerProvider.getLogger().d(TAG, "beginDataloading :: appWidgetIds = " + appWidgetIds);

        if ((appWidgetIds != null) && (!appWidgetIds.isEmpty())) {
            Intent intentLoadingService = new Intent(context, WidgetDataLoadingIntentService.class);
            // The cast needs the list passed in to be an ArrayList at runtime; any other List type
            // throws ClassCastException here, before the service is started.
            intentLoadingService.putExtra("WidgetDataLoadingIntentService.KEY_RECEIVING_WIDGET_IDS",
                    (ArrayList<Integer>) appWidgetIds);
            intentLoadingService.putExtra("WidgetDataLoadingIntentService.KEY_REFRESHING_WIDGET_TYPE",
                    WidgetType.WIDGET_2x2.id);
            intentLoadingService.putExtra("WidgetDataLoadingIntentService.KEY_LOADING_DATA_TYPE",
                    WidgetDataLoadingIntentService.LOADING_DATA_TYPE_MINI_FORECAST);
            // startService returns before any data arrives, so fillWithData shows whatever the
            // cache holds at the time it runs.
            context.startService(intentLoadingService);
        }
    }

    /**
     * Each call builds a fresh RemoteViews on the widget_2x2 layout, so nothing set on an earlier
     * instance carries over.
     */
    @Override
    protected RemoteViews getRemoteViews(final Context context) {
        return new RemoteViews(context.getPackageName(),
                R.layout.widget_2x2);
    }

    /**
     * The theme is picked from this widget's own UI settings, so two 2x2 widgets can be themed
     * differently.
     */
    @Override
    protected IWidgetTheme getUiUpdateStrategy(final Context context, final int widgetId) {
        return WidgetThemeFactory.getTwoByTwoWidgetTheme(getWidgetUiSettings(widgetId));
    }

    @Override
    protected void injectComponents(StormApp stormApp) {
        stormApp.getWidgetsComponent().inject(this);
    }

    /**
     * The context argument is not used; location settings depend only on the widget id.
     */
    @Override
    protected ILocationInfoSettings getWidgetLocationInfoSettings(Context context, int widgetId) {
        return widgetsLocationInfoSettingsProvider.getDefaultWidgetLocationInfoSettings(widgetId);
    }

    @Override
    protected IWidgetUiSettings getWidgetUiSettings(int widgetId) {
        return externalsSettingsProvider.getWidgetUiSettings(widgetId);
    }

    /**
     * Temperature units are looked up per widget id, through the same provider as the UI settings.
     */
    protected ITemperatureUnitsSettings getTemperatureUnitsSettings(int widgetId) {
        return externalsSettingsProvider.getWidgetTemperatureUnitsSettings(widgetId);
    }

    /**
     * Every step writes into the same RemoteViews, so later writes win. The order is: placeholders
     * for a missing location, then the update-failure message, then cached data, which overwrites
     * the location text and the other fields. Any exception that escapes a step is logged at the
     * end, and the views keep whatever was set before it.
     */
    @Override
    protected void fillWithData(final Context context, final RemoteViews remoteViews,
                                final int widgetId) {

        try {
            IWidgetTheme uiUpdateStrategy = getUiUpdateStrategy(context, widgetId);
            uiUpdateStrategy.applyUiSettings(context, widgetId, remoteViews);

            // The data cache is keyed by widget id and by the WeatherStationDetails class. A null
            // result means nothing is cached yet, and then all data filling below is skipped.
            IWidgetDataCache<WeatherStationDetails> widgetDataCache =
                    WidgetCacheProvider.getDefaultWidgetDataCache(context, WeatherStationDetails.class, widgetId);

            WeatherStationDetails weatherStationDetails =
                    widgetDataCache.getWidgetData(WeatherStationDetails.class);

            // The state cache is only read here for the last update time, which fillFeelsLike
            // shows in the two update text fields.
            final IWidgetStateCache widgetStateCache = WidgetCacheProvider
                    .getDefaultWidgetStateCache(context, widgetId);

            TemperatureUnits tempUnits = getTemperatureUnitsSettings(widgetId).getTemperatureUnits();

            ILocationInfoSettings locationInfoSettings = getWidgetLocationInfoSettings(context, widgetId);

            // A location counts as gone when its type is null or EMPTY or its id is -1. Every
            // value field then gets "--", the day and update labels get an empty string, and the
            // icons get the image chosen for "unkown". Cached data found further down still
            // overwrites these.
            if ((locationInfoSettings.getCurrentLocationInfoType() == null) ||
                    (locationInfoSettings.getCurrentLocationInfoType() == LocationInfoType.EMPTY) ||
                    (locationInfoSettings.getCurrentLocationInfoId() == -1)) {

                remoteViews.setTextViewText(R.id.widget_location_text, context.getResources().getString(R.string.removed_location));
                remoteViews.setTextViewText(R.id.widget_temp_text, "--");
                remoteViews.setTextViewText(R.id.widget_weather_text, context.getString(R.string.cc_format_hi_lo, "--", "--"));
                remoteViews.setImageViewBitmap(R.id.widget_weather_image, ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions(("unkown")))).getBitmap());
                remoteViews.setViewVisibility(R.id.widget_alert_image, android.view.View.INVISIBLE);
                remoteViews.setTextViewText(R.id.widget_feels_temp_text, "--");
                remoteViews.setTextViewText(R.id.widget_precipitation_value, "--");
                remoteViews.setTextViewText(R.id.widget_day1_hi_lo_text, context.getString(R.string.cc_format_hi_lo, "--", "--"));
                remoteViews.setTextViewText(R.id.widget_day1_text, "");
                remoteViews.setTextViewText(R.id.widget_day1_number_text, "");
                remoteViews.setImageViewBitmap(R.id.widget_day1_conditions_icon, ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions(("unkown")))).getBitmap());
                remoteViews.setTextViewText(R.id.widget_day2_hi_lo_text, context.getString(R.string.cc_format_hi_lo, "--", "--"));
                remoteViews.setTextViewText(R.id.widget_day2_text, "");
                remoteViews.setTextViewText(R.id.widget_day2_number_text, "");
                remoteViews.setImageViewBitmap(R.id.widget_day2_conditions_icon, ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions(("unkown")))).getBitmap());
                remoteViews.setTextViewText(R.id.widget_wind_speed_value, "--");
                remoteViews.setTextViewText(R.id.widget_day3_hi_lo_text, context.getString(R.string.cc_format_hi_lo, "--", "--"));
                remoteViews.setTextViewText(R.id.widget_day3_text, "");
                remoteViews.setTextViewText(R.id.widget_day3_number_text, "");
                remoteViews.setImageViewBitmap(R.id.widget_day3_conditions_icon, ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions(("unkown")))).getBitmap());
                remoteViews.setTextViewText(R.id.widget_update_text, "");
                remoteViews.setTextViewText(R.id.widget_update_day_text, "");
            }

            // A result code of -1 replaces the location label with the unable-to-update message.
            // If cached details with a current observation exist, the location name set below
            // replaces that message again.
            if (getUpdateResultCode() == -1) {
                remoteViews.setTextViewText(R.id.widget_location_text,
                        context.getResources().getString(R.string.widget_unable_update_weather));
            }

            // Nothing below runs unless both the cached details and their current observation are
            // present. Without them the fields keep the theme defaults or the placeholders set
            // above.
            if (weatherStationDetails != null) {
                if (weatherStationDetails.getCurrentObservation() != null) {
                    CurrentObservation currentConditions = weatherStationDetails.getCurrentObservation();
                    remoteViews.setTextViewText(R.id.widget_location_text, widgetDataCache.getLocationName());

                    // If looking up or casting the drawable for this icon name throws, the catch
                    // draws the icon chosen for "unkown" instead, so the image view is never left
                    // without a bitmap for this path.
                    String imageName = currentConditions.getIcon();
                    try {
                        remoteViews.setImageViewBitmap(R.id.widget_weather_image,
                                ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions(imageName))).getBitmap());
                    } catch (Exception ex) {
                        remoteViews.setImageViewBitmap(R.id.widget_weather_image,
                                ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions("unkown"))).getBitmap());
                    }

                    remoteViews.setViewVisibility(R.id.widget_weather_image, android.view.View.VISIBLE);

                    // The alert icon shows only for a non-empty alert list. A null or empty list
                    // makes it INVISIBLE, which keeps its space in the layout instead of
                    // collapsing it.
                    if (weatherStationDetails.getAlerts() != null && weatherStationDetails.getAlerts().size() > 0) {
                        remoteViews.setViewVisibility(R.id.widget_alert_image, android.view.View.VISIBLE);
                    } else {
                        remoteViews.setViewVisibility(R.id.widget_alert_image, android.view.View.INVISIBLE);
                    }

                    // The adapter wraps the details so the shared filler can write the current
                    // temperature view and the weather text view in the chosen temperature units.
                    WidgetFillingUtils.fillTemperatureDate(context, remoteViews, tempUnits,
                            new WeatherDetailsWidgetDataAdapter(weatherStationDetails), R.id.widget_temp_text, R.id.widget_weather_text);

                    // Feels-like, precipitation and the update time are all written inside
                    // fillFeelsLike, so they change only when the observation carries a wind
                    // speed.
                    if (weatherStationDetails.getCurrentObservation().getWindSpeed() != null) {
                        WindSpeedUnits windSpeedUnits = windSpeedUnitsSettings.getWindSpeedUnits();
                        String formattedWindSpeed = WidgetFillingUtils.getFormattedWindSpeed(weatherStationDetails.getCurrentObservation().getWindSpeed(), windSpeedUnits);
                        remoteViews.setTextViewText(R.id.widget_wind_speed_value, formattedWindSpeed);
                        fillFeelsLike(context, remoteViews, weatherStationDetails, tempUnits, widgetStateCache);
                    }

                    // The three forecast slots are filled whether or not a wind speed was present;
                    // each slot checks its own forecast entry.
                    fillForecastDay1(context, remoteViews, weatherStationDetails, tempUnits);
                    fillForecastDay2(context, remoteViews, weatherStationDetails, tempUnits);
                    fillForecastDay3(context, remoteViews, weatherStationDetails, tempUnits);
                }
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller still receives the
            // RemoteViews with every write made before the failure.
            LoggerProvider.getLogger()
                    .e(TAG, " fillWithData:: exception while parsing the weather data for widget", e);
        }
    }

    /**
     * Removes this widget's cached data, state and UI settings once the widget is deleted; its
     * update schedule goes with its alarm, in AppWidgetScheduleProvider.
     */
    @Override
    protected void deleteWidget(final Context context, final int widgetId) {
        WidgetCacheProvider.removeDefaultWidgetDataCache(context,
                MiniForecastConditionsV3.MiniForecastV3.class, widgetId);
        WidgetCacheProvider.removeDefaultWidgetStateCache(context, widgetId);
        externalsSettingsProvider.removeWidgetUiSettings(widgetId);
    }

    /**
     * Fills the first forecast slot from days entry 1, dated today plus one day. With no forecast
     * at all, the slot's label, icon and hi-lo text are cleared. With a forecast whose day list is
     * too short, or whose entry or summary is null, the slot is left as it was.
     */
    private void fillForecastDay1(Context context, RemoteViews remoteViews, WeatherStationDetails weatherStationDetails, TemperatureUnits tempUnits) {
        if (weatherStationDetails.getForecast() != null) {

            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(new Date());
            // Calendar.add rolls the month and year over as needed: run on 31 December, adding one
            // day gives 1 January.
            gregorianCalendar.add(Calendar.DATE, TOMORROW);

            if (weatherStationDetails.getForecast().getDays() != null && weatherStationDetails.getForecast().getDays().size() > TOMORROW) {
                if (weatherStationDetails.getForecast().getDays().get(TOMORROW) != null && weatherStationDetails.getForecast().getDays().get(TOMORROW).getSummary() != null) {
                    Summary summary = weatherStationDetails.getForecast().getDays().get(TOMORROW).getSummary();
                    String imageName = summary.getIcon();
                    try {
                        remoteViews.setImageViewBitmap(R.id.widget_day1_conditions_icon, ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions(imageName))).getBitmap());
                    } catch (Exception ex) {
                        remoteViews.setImageViewBitmap(R.id.widget_day1_conditions_icon, ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions("unkown"))).getBitmap());
                    }

                    remoteViews.setViewVisibility(R.id.widget_weather_image, android.view.View.VISIBLE);
                    try {
                        // High and low each fall back to "--" on their own, so a summary with a
                        // high but no low fills the hi-lo format with the formatted high and "--".
                        String low = "--";
                        String high = "--";

                        if (summary.getHigh() != null) {
                            high = WidgetFillingUtils.getFormattedTemperature(summary.getHigh(), tempUnits);
                        }

                        if (summary.getLow() != null) {
                            low = WidgetFillingUtils.getFormattedTemperature(summary.getLow(), tempUnits);
                        }

                        remoteViews.setTextViewText(R.id.widget_day1_hi_lo_text, context.getString(R.string.cc_format_hi_lo, high, low));
                    } catch (Exception ex) {
                        LoggerProvider.getLogger().e(TAG, " fillHighLow:: Failed to add High Low on hrly chart", ex);
                    }

                    // The date comes from the device clock, not from the forecast entry, so the
                    // label assumes entry 1 is tomorrow.
                    formatForecastDate(remoteViews, gregorianCalendar.getTime(), R.id.widget_day1_text,
                            R.id.widget_day1_number_text);
                }
            }
        } else {
            remoteViews.setTextViewText(R.id.widget_day1_text,"");
            remoteViews.setImageViewBitmap(R.id.widget_day1_conditions_icon, null);
            remoteViews.setTextViewText(R.id.widget_day1_hi_lo_text,"");
        }
    }

    /**
     * Writes three things: the feels-like temperature, today's chance of precipitation from days
     * entry 0, and the last update time from the state cache. Each part checks its own data and
     * leaves its views unchanged or blank when that data is missing.
     */
    private void fillFeelsLike(Context context, RemoteViews remoteViews, WeatherStationDetails weatherStationDetails, TemperatureUnits tempUnits, IWidgetStateCache widgetStateCache) {
        String feelsText = "--";
        if (weatherStationDetails.getCurrentObservation().getFeelslike() != null) {
            // The value is converted to the chosen units and then printed with no decimals plus a
            // degree sign, in the default locale; for example, a converted 71.6 shows as "72°".
            // With no feels-like value the field shows "--".
            double tempValue = UnitsConversionUtils.getTemperatureForUnits(weatherStationDetails.getCurrentObservation().getFeelslike().floatValue(), tempUnits);
            feelsText = (String.format("%1$.0f\u00B0", tempValue));
        }
        remoteViews.setTextViewText(R.id.widget_feels_temp_text, feelsText);

        Integer precipitation = null;
        // size() > TODAY simply means the day list is non-empty.
        if (weatherStationDetails.getForecast() != null && weatherStationDetails.getForecast().getDays() != null &&
                weatherStationDetails.getForecast().getDays().size() > TODAY) {
            if (weatherStationDetails.getForecast().getDays().get(TODAY) != null && weatherStationDetails.getForecast().getDays().get(TODAY).getSummary() != null && weatherStationDetails.getForecast().getDays().get(TODAY).getSummary().getPop() != null) {
                Double precipValue = weatherStationDetails.getForecast().getDays().get(TODAY).getSummary().getPop();
                if (precipValue != null) {
                    // intValue truncates toward zero, so a pop of 42.9 shows as "42%". A negative
                    // value blanks the field. If the entry, summary or pop is null, the field
                    // keeps its earlier text.
                    precipitation = precipValue.intValue();
                }

                if (precipitation != null && precipitation >= 0) {
                    String precipitationText = precipitation + "%";
                    remoteViews.setTextViewText(R.id.widget_precipitation_value, precipitationText);
                } else {
                    remoteViews.setTextViewText(R.id.widget_precipitation_value, "");
                }
            }
        }

        // With no stored update time, both update text fields keep their earlier text.
        Date lastUpdateTimeStamp = widgetStateCache.getLastUpdateTimeStamp();
        if (lastUpdateTimeStamp != null) {
            SimpleDateFormat sdf = null;
            // The 12- or 24-hour pattern follows the device setting. Both pattern strings come
            // from resources, and the results are lowercased, so an "PM" marker shows as "pm".
            boolean is24HrClock = DateFormat.is24HourFormat(context);
            if (is24HrClock) {
                sdf = new SimpleDateFormat(
                        context.getString(R.string.widget_format_updated_time_24_format_two_lines));
            } else {
                sdf = new SimpleDateFormat(
                        context.getString(R.string.widget_format_updated_time_12_format_two_lines));
            }
            remoteViews.setTextViewText(R.id.widget_update_text, sdf.format(lastUpdateTimeStamp).toLowerCase());

            final SimpleDateFormat sdfDate = new SimpleDateFormat(
                    context.getString(R.string.widget_format_updated_date_two_lines));
            remoteViews.setTextViewText(R.id.widget_update_day_text, sdfDate.format(lastUpdateTimeStamp).toLowerCase());
        }
    }

    /**
     * Same as the first slot, but for days entry 2, dated today plus two days. It also checks the
     * details for null; null details change nothing in this slot.
     */
    private void fillForecastDay2(Context context, RemoteViews remoteViews, WeatherStationDetails weatherStationDetails, TemperatureUnits tempUnits) {
        if (weatherStationDetails != null) {
            if (weatherStationDetails.getForecast() != null) {
                Forecast forecast = weatherStationDetails.getForecast();

                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.setTime(new Date());
                // For example, on a Friday an offset of two days gives Sunday, and the label is
                // taken from that date.
                gregorianCalendar.add(Calendar.DATE, TOMORROW + TOMORROW);

                if (forecast.getDays() != null && forecast.getDays().size() > TOMORROW + TOMORROW) {
                    if (forecast.getDays().get(TOMORROW + TOMORROW) != null && forecast.getDays().get(TOMORROW + TOMORROW).getSummary() != null) {
                        Summary summary = forecast.getDays().get(TOMORROW + TOMORROW).getSummary();
                        String imageName = summary.getIcon();
                        try {
                            remoteViews.setImageViewBitmap(R.id.widget_day2_conditions_icon, ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions(imageName))).getBitmap());
                        } catch (Exception ex) {
                            remoteViews.setImageViewBitmap(R.id.widget_day2_conditions_icon, ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions("unkown"))).getBitmap());
                        }

                        remoteViews.setViewVisibility(R.id.widget_weather_image, android.view.View.VISIBLE);
                        try {
                            String low = "--";
                            String high = "--";

                            if (summary.getHigh() != null) {
                                high = WidgetFillingUtils.getFormattedTemperature(summary.getHigh(), tempUnits);
                            }

                            if (summary.getLow() != null) {
                                low = WidgetFillingUtils.getFormattedTemperature(summary.getLow(), tempUnits);
                            }
                            remoteViews.setTextViewText(R.id.widget_day2_hi_lo_text, context.getString(R.string.cc_format_hi_lo, high, low));
                        } catch (Exception ex) {
                            LoggerProvider.getLogger().e(TAG, " fillHighLow:: Failed to add High Low on hrly chart", ex);
                        }

                        formatForecastDate(remoteViews, gregorianCalendar.getTime(), R.id.widget_day2_text,
                                R.id.widget_day2_number_text);
                    }
                }
            } else {
                remoteViews.setTextViewText(R.id.widget_day2_text,"");
                remoteViews.setImageViewBitmap(R.id.widget_day2_conditions_icon, null);
                remoteViews.setTextViewText(R.id.widget_day2_hi_lo_text,"");
            }
        }
    }

    /**
     * Same as the first slot, but for days entry 3, dated today plus three days; a missing
     * forecast clears this slot's label, icon and hi-lo text.
     */
    private void fillForecastDay3(Context context, RemoteViews remoteViews, WeatherStationDetails weatherStationDetails, TemperatureUnits tempUnits) {
        if (weatherStationDetails.getForecast() != null) {

            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(new Date());
            gregorianCalendar.add(Calendar.DATE, TOMORROW + TOMORROW + TOMORROW);

            if (weatherStationDetails.getForecast().getDays() != null && weatherStationDetails.getForecast().getDays().size() > TOMORROW + TOMORROW + TOMORROW) {
                if (weatherStationDetails.getForecast().getDays().get(TOMORROW + TOMORROW + TOMORROW) != null && weatherStationDetails.getForecast().getDays().get(TOMORROW + TOMORROW + TOMORROW).getSummary() != null) {
                    Summary summary = weatherStationDetails.getForecast().getDays().get(TOMORROW + TOMORROW + TOMORROW).getSummary();
                    String imageName = summary.getIcon();
                    try {
                        remoteViews.setImageViewBitmap(R.id.widget_day3_conditions_icon, ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions(imageName))).getBitmap());
                    } catch (Exception ex) {
                        remoteViews.setImageViewBitmap(R.id.widget_day3_conditions_icon, ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions("unkown"))).getBitmap());
                    }

                    remoteViews.setViewVisibility(R.id.widget_weather_image, android.view.View.VISIBLE);
                    try {
                        String low = "--";
                        String high = "--";

                        if (summary.getHigh() != null) {
                            high = WidgetFillingUtils.getFormattedTemperature(summary.getHigh(), tempUnits);
                        }

                        if (summary.getLow() != null) {
                            low = WidgetFillingUtils.getFormattedTemperature(summary.getLow(), tempUnits);
                        }

                        remoteViews.setTextViewText(R.id.widget_day3_hi_lo_text, context.getString(R.string.cc_format_hi_lo, high, low));
                    } catch (Exception ex) {
                        LoggerProvider.getLogger().e(TAG, " fillHighLow:: Failed to add High Low on hrly chart", ex);
                    }

                    formatForecastDate(remoteViews, gregorianCalendar.getTime(), R.id.widget_day3_text,
                            R.id.widget_day3_number_text);
                }
            }
        } else {
            remoteViews.setTextViewText(R.id.widget_day3_text,"");
            remoteViews.setImageViewBitmap(R.id.widget_day3_conditions_icon, null);
            remoteViews.setTextViewText(R.id.widget_day3_hi_lo_text,"");
        }
    }

    /**
     * Formats the date as "E d" (short weekday, then day of month) in the default locale and
     * splits the result between two text views. When the formatted text holds no space, two regex
     * fallbacks split it at the boundary between digits and non-digits. If neither pattern
     * matches, both views keep their earlier text.
     */
    protected void formatForecastDate(final RemoteViews remoteViews, final Date date,
                                      int weekdayTextViewId, int dateTextViewId) {

        Pattern mDayNumberFirstPattern = Pattern.compile("(\\d+)(\\D+)");
        Pattern mDayNumberLastPattern = Pattern.compile("(\\D+)(\\d+)");
        final SimpleDateFormat sdfTime = new SimpleDateFormat("E d");
        String currentDate = sdfTime.format(date);
        // The split uses the last space, so "Sat 14" puts "Sat" in the weekday view and "14" in
        // the date view, and any spaces inside the weekday part stay with it.
        int locationOfSpace = currentDate.lastIndexOf(' ');
        if (locationOfSpace > -1) {
            remoteViews.setTextViewText(weekdayTextViewId, currentDate.substring(0,
                    locationOfSpace));
            remoteViews.setTextViewText(dateTextViewId, currentDate.substring(
                    locationOfSpace + 1));
        } else {
            // Both patterns must match the whole string. Each puts group 1 in the first view
            // passed in and group 2 in the second, so for digits-first text the first view
            // receives the digits.
            Matcher matcher = mDayNumberFirstPattern.matcher(currentDate);
            if (matcher.matches()) {
                remoteViews.setTextViewText(weekdayTextViewId, matcher.group(1));
                remoteViews.setTextViewText(dateTextViewId, matcher.group(2));
            } else {
                matcher = mDayNumberLastPattern.matcher(currentDate);
                if (matcher.matches()) {
                    remoteViews.setTextViewText(weekdayTextViewId, matcher.group(1));
                    remoteViews.setTextViewText(dateTextViewId, matcher.group(2));
                }
            }
        }
    }

}
