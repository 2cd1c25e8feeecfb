/*
 * Builds the ongoing status bar weather notification from cached station data. The base provider
 * drives it: loadData asks the loading service for fresh data, and fillWithData then takes either
 * the error path (fillDataAfterError on top of fillEmptyData) or the normal path (fillRemoteViews,
 * which calls updateSmallIcon). displayCachedData redraws the notification from the view cache
 * alone. Both filling paths clear the per-notification view cache and then store each shown text,
 * icon name and small icon id in it, so displayCachedData can repeat the last state. Settings come
 * from the two injected providers, which injectComponents must set before any settings lookup.
 */
package com.valdara.android.storm.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.ILocationInfoSettings;
import com.valdara.android.storm.app.IStatusBarNotificationViewSettings;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.app.LocationInfoType;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.storm.widgets.cache.IWidgetDataCache;
import com.valdara.android.storm.widgets.cache.IWidgetStateCache;
import com.valdara.android.storm.widgets.cache.IWidgetViewCache;
import com.valdara.android.storm.widgets.cache.WidgetCacheProvider;
import com.valdara.android.storm.widgets.loading.WidgetDataLoadingIntentService;
import com.valdara.android.storm.widgets.notification.ISmallIconDisplayStrategy;
import com.valdara.android.storm.widgets.notification.SmallIconDisplayStrategyFactory;
import com.valdara.android.storm.widgets.theme.IWidgetTheme;
import com.valdara.android.storm.widgets.theme.WidgetThemeFactory;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Forecast;
import com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast.MiniForecastConditionsV3;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class StatusBarNotificationProvider extends BaseStatusBarProvider {

    private static final String TAG = StatusBarNotificationProvider.class.getSimpleName();
    /**
     * Fixed id under which the notification is handled as a single app widget; the refresh
     * strategy broadcasts updates with it as the only widget id.
     */
    public static final int NOTIFICATION_ID = -218;

    /**
     * Index of the current day in the forecast day list.
     */
    private static final int TODAY = 0;

    /**
     * Both fields are set by the generated members injector and stay null until injectComponents
     * has run.
     */
    @Inject
    IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider;
    @Inject
    IExternalsSettingsProvider externalsSettingsProvider;

    /**
     * View-cache key under which the small icon's drawable resource id is stored as a decimal
     * string, next to the entries keyed by view id.
     */
    private static final String TAG_NOTIFICATION_SMALL_ICON = "StatusBarNotificationProvider.TAG_NOTIFICATION_SMALL_ICON";

    /**
     * Starts the loading service to fetch mini forecast data for the given ids, tagged as a status
     * bar notification refresh; a null or empty list starts nothing. The list must really be an
     * ArrayList, since it is cast to one for the extra.
     */
    @Override
    protected void loadData(Context context, List<Integer> notificationIds) {
        LoggerProvider.getLogger().d(TAG, "loadData :: notificationIds = " + notificationIds);
        if (notificationIds != null && !notificationIds.isEmpty()) {
            Intent widgetDataLoadingServiceIntent = new Intent(context, WidgetDataLoadingIntentService.class);
            widgetDataLoadingServiceIntent.putExtra("WidgetDataLoadingIntentService.KEY_RECEIVING_WIDGET_IDS",
                    (ArrayList<Integer>) notificationIds);
            widgetDataLoadingServiceIntent.putExtra("WidgetDataLoadingIntentService.KEY_REFRESHING_WIDGET_TYPE",
                    WidgetType.STATUS_BAR_NOTIFICATION.id);
            widgetDataLoadingServiceIntent.putExtra("WidgetDataLoadingIntentService.KEY_LOADING_DATA_TYPE",
                    WidgetDataLoadingIntentService.LOADING_DATA_TYPE_MINI_FORECAST);
            context.startService(widgetDataLoadingServiceIntent);
        }
    }

    /**
     * Reads the cached station details and location name for this notification, then fills the
     * remote views and the builder. The error path runs only when the last update result code is
     * -1 and nothing is cached, so cached details are still shown after a failed update. If the
     * code is not -1 but the data is null, fillRemoteViews writes nothing and the views keep only
     * the theme settings.
     */
    @Override
    protected void fillWithData(final Context context,
                                final RemoteViews updateViews,
                                NotificationCompat.Builder builder,
                                final int notificationId) {

        final IWidgetDataCache<WeatherStationDetails> widgetDataCache = WidgetCacheProvider.getDefaultWidgetDataCache(
                context, WeatherStationDetails.class, notificationId);

        final WeatherStationDetails data = widgetDataCache.getWidgetData(WeatherStationDetails.class);

        final String locationDisplayName = widgetDataCache.getLocationName();

        // Default icon; the error path sets it again and the normal path may replace it through
        // the small icon strategy.
        builder.setSmallIcon(R.drawable.ic_unknown);

        IWidgetTheme uiUpdateStrategy = getUiUpdateStrategy(context, notificationId);
        // The theme is applied before any content, so the fill methods below can overwrite single
        // views.
        uiUpdateStrategy.applyUiSettings(context, notificationId, updateViews);
        if (getUpdateResultCode() == -1
                && (data == null)) {

            fillDataAfterError(context, updateViews, locationDisplayName, builder, notificationId);

        } else {
            fillRemoteViews(context, updateViews, data, locationDisplayName, builder, notificationId);
        }
        // These flags keep the notification persistent: it shows on the lock screen, cannot be
        // swiped away or auto-cancelled, and posts no ticker text.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setOngoing(true);
        builder.setTicker(null);
        builder.setAutoCancel(false);
    }

    /**
     * Redraws the notification only from values the fill methods stored in the view cache, without
     * reading the data cache. Missing texts fall back to "--" and a missing icon name falls back
     * to the unknown sky icon.
     */
    @Override
    protected void displayCachedData(Context context, RemoteViews updateViews, NotificationCompat.Builder builder, int notificationId) {
        IWidgetViewCache viewCache = WidgetCacheProvider.getDefaultWidgetViewCache(context, notificationId);

        String weatherConditionIcon = viewCache.getViewValue(R.id.weather_condition_icon);
        if (TextUtils.isEmpty(weatherConditionIcon)) {
            weatherConditionIcon = "unkown";
        }
        updateViews.setImageViewBitmap(R.id.weather_condition_icon,
                ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions(weatherConditionIcon))).getBitmap());

        String locationInfoText = viewCache.getViewValue(R.id.widget_location_text);
        if (TextUtils.isEmpty(locationInfoText)) {
            locationInfoText = "--";
        }
        updateViews.setTextViewText(R.id.widget_location_text, locationInfoText);

        String weatherPopAndIconText = viewCache.getViewValue(R.id.widget_weather_text);

        if (TextUtils.isEmpty(weatherPopAndIconText)) {
            weatherPopAndIconText = "--";
        }

        updateViews.setTextViewText(R.id.widget_weather_text, weatherPopAndIconText);

        // The update time is passed on as stored; it is written only when a last update timestamp
        // existed during filling, so it may be absent.
        updateViews.setTextViewText(R.id.widget_update_text,
                viewCache.getViewValue(R.id.widget_update_text));

        // A missing or unparsable stored id falls back to the unknown icon. When updateSmallIcon
        // failed, -1 was stored and also falls back to the unknown icon.
        int smallIconId = R.drawable.ic_unknown;
        try {
            smallIconId = Integer.parseInt(viewCache.getViewValue(TAG_NOTIFICATION_SMALL_ICON));
        } catch (NumberFormatException e) {
        }
        if (smallIconId == -1) {
            smallIconId = R.drawable.ic_unknown;
        }
        builder.setSmallIcon(smallIconId);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setOngoing(true);
        builder.setTicker(null);
        builder.setAutoCancel(false);
    }

    /**
     * The theme depends only on the global notification view settings; the context and id are not
     * used.
     */
    @Override
    protected IWidgetTheme getUiUpdateStrategy(Context context, int notificationId) {
        return WidgetThemeFactory.getStatusBarWidgetTheme(getNotificationUiSettings());
    }

    @Override
    protected void injectComponents(StormApp app) {
        app.getWidgetsComponent().inject(this);
    }

    @Override
    protected IStatusBarNotificationViewSettings getNotificationUiSettings() {
        return externalsSettingsProvider.getStatusBarNotificationViewSettings();
    }

    @Override
    protected ILocationInfoSettings getNotificationLocationInfoSettings(Context context, int notificationId) {
        // The notification id serves as the widget id for the location settings lookup.
        return widgetsLocationInfoSettingsProvider.getDefaultWidgetLocationInfoSettings(notificationId);
    }

    /**
     * Temperature units are looked up per id, which for this provider is the notification id.
     */
    protected ITemperatureUnitsSettings getTemperatureUnitsSettings(int widgetId) {
       return externalsSettingsProvider.getWidgetTemperatureUnitsSettings(widgetId);
    }

    @Override
    protected RemoteViews getRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.status_bar_notification);
    }

    /**
     * Removes the mini forecast data cache, the state cache and the update schedule cache for this
     * id; the view cache is not removed here.
     */
    @Override
    protected void deleteData(Context context, int notificationId) {
        WidgetCacheProvider.removeDefaultWidgetDataCache(context, MiniForecastConditionsV3.MiniForecastV3.class, notificationId);
        WidgetCacheProvider.removeDefaultWidgetStateCache(context, notificationId);
        WidgetCacheProvider.removeDefaultWidgetUpdateScheduleCache(context, notificationId);
    }

    /**
     * Shows the generic empty state, then replaces the weather text with a reason taken from the
     * location setting. A removed location is shown for an EMPTY type or for a SEARCH type whose
     * id is -1, and a location failure is shown for GPS with ERROR_TYPE_LOCATION. In any other
     * case the text becomes empty, overwriting the unable-to-update message that fillEmptyData
     * wrote.
     */
    private void fillDataAfterError(Context context,
                                    RemoteViews remoteViews,
                                    String locationDisplayName,
                                    NotificationCompat.Builder builder,
                                    int notificationId) {

        fillEmptyData(context, remoteViews, locationDisplayName, builder, notificationId);

        //Add message dependent of the error type
        String bottomTextMessage = "";

        IWidgetViewCache viewCache = WidgetCacheProvider.getDefaultWidgetViewCache(context, notificationId);

        ILocationInfoSettings locationInfoSettings = getNotificationLocationInfoSettings(context, notificationId);
        LocationInfoType locationInfoType = locationInfoSettings.getCurrentLocationInfoType();
        int currentLocationInfoId = locationInfoSettings.getCurrentLocationInfoId();

        LoggerProvider.getLogger().d(TAG, "fillDataAfterError :: errorType = " + getErrorType() + ", LocationInfoType = " + locationInfoType);

        if (locationInfoType == LocationInfoType.EMPTY) {
            bottomTextMessage = context.getResources().getString(R.string.removed_location);
        } else if (locationInfoType == LocationInfoType.SEARCH && currentLocationInfoId == -1) {
            bottomTextMessage = context.getResources().getString(R.string.removed_location);
        } else if (locationInfoType == LocationInfoType.GPS && getErrorType() == BaseAppWidgetProvider.ERROR_TYPE_LOCATION) {
            bottomTextMessage = context.getResources().getString(R.string.unable_to_find_location);
        }
        remoteViews.setTextViewText(R.id.widget_weather_text, bottomTextMessage);
        // Cached too, so displayCachedData shows the same reason.
        viewCache.setViewValue(R.id.widget_weather_text, bottomTextMessage);

    }

    /**
     * Fills the views only when the details carry a current observation; otherwise nothing is
     * drawn or cached. The whole body sits in one catch, so an exception midway leaves the views
     * and the view cache partly written and skips the later steps.
     */
    private void fillRemoteViews(final Context context,
                                 RemoteViews updateViews,
                                 WeatherStationDetails weatherStationDetails,
                                 String locationDisplayName,
                                 NotificationCompat.Builder builder,
                                 int notificationId) {

        try {
            if (weatherStationDetails != null) {
                if (weatherStationDetails.getCurrentObservation() != null) {
                    CurrentObservation currentObservation = weatherStationDetails.getCurrentObservation();

                    TemperatureUnits temperatureUnits = getTemperatureUnitsSettings(notificationId).getTemperatureUnits();

                    final IWidgetStateCache widgetStateCache = WidgetCacheProvider.getDefaultWidgetStateCache(context, notificationId);

                    final IStatusBarNotificationViewSettings notificationViewSettings = getNotificationUiSettings();

                    IWidgetViewCache viewCache = WidgetCacheProvider.getDefaultWidgetViewCache(context, notificationId);
                    // Cleared first so that no value from an earlier fill reaches
                    // displayCachedData.
                    viewCache.clear();

                    //update small icon and store its resource id into the viewCache
                    viewCache.setViewValue(TAG_NOTIFICATION_SMALL_ICON, Integer.toString(updateSmallIcon(context, notificationViewSettings.getStatusBarNotificationViewType(), notificationId, builder, temperatureUnits)));

                    String iconString = currentObservation.getIcon();
                    // An icon name that cannot be resolved to a drawable falls back to the unknown
                    // sky icon, and the cached name matches the image actually shown.
                    try {
                        updateViews.setImageViewBitmap(R.id.weather_condition_icon,
                                ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions(iconString))).getBitmap());
                        viewCache.setViewValue(R.id.weather_condition_icon, iconString);
                    } catch (Exception e) {
                        updateViews.setImageViewBitmap(R.id.weather_condition_icon,
                                ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions("unkown"))).getBitmap());
                        viewCache.setViewValue(R.id.weather_condition_icon, "unkown");
                    }
                    updateViews.setViewVisibility(R.id.weather_condition_icon, View.VISIBLE);

                    // Stays empty when the observation has no temperature.
                    String temperature = "";
                    if (currentObservation.getTemperature() != null) {
                        temperature = WidgetFillingUtils.getFormattedTemperature(currentObservation.getTemperature(),
                                temperatureUnits);
                    }

                    try {
                        // The alert icon is shown for one or more alerts and hidden for a null or
                        // empty list. A failure here is logged and does not stop the rest of the
                        // fill.
                        if (weatherStationDetails.getAlerts() != null && weatherStationDetails.getAlerts().size() > 0) {
                            updateViews.setViewVisibility(R.id.alert_icon, View.VISIBLE);
                        } else {
                            updateViews.setViewVisibility(R.id.alert_icon, View.GONE);
                        }
                    } catch (Exception e) {
                        LoggerProvider.getLogger().e(TAG, "fillRemoteViews :: exception while setting the alerts on status bar.", e);
                    }

                    // With no temperature, the text starts with " - " followed by the location
                    // name.
                    String locationInfoText = temperature + " - " + locationDisplayName;

                    updateViews.setTextViewText(R.id.widget_location_text, locationInfoText);
                    viewCache.setViewValue(R.id.widget_location_text, locationInfoText);

                    Forecast forecast = weatherStationDetails.getForecast();
                    if (forecast != null) {
                        // The forecast block has its own catch, so a failure here keeps the
                        // previous weather text and still lets the update time be written.
                        try {
                            String locationDetailsText = WidgetFillingUtils.getStatusBarMaxMinString(context,
                                    notificationId,
                                    temperatureUnits,
                                    new WeatherDetailsWidgetDataAdapter(weatherStationDetails));

                            // Shown when today's precipitation chance cannot be read.
                            String pops = "--";

                            if (forecast.getDays() != null
                                    && forecast.getDays().size() > 0
                                    && forecast.getDays().get(TODAY) != null
                                    && forecast.getDays().get(TODAY).getSummary() != null
                                    && forecast.getDays().get(TODAY).getSummary().getPop() != null) {
                                // The chance is truncated, not rounded: 37.8 becomes 37 and is
                                // shown as "37%".
                                Double popDoubleValue = forecast.getDays().get(TODAY).getSummary().getPop();
                                Integer popValue = (popDoubleValue != null) ? popDoubleValue.intValue() : 0;
                                if (popValue != null || popValue >= 0) {
                                    pops = popValue + "%";
                                }
                            }
                            // The subtitle resource is formatted with the max/min string and the
                            // chance, then parsed as HTML and turned back into plain text, which
                            // strips any markup.
                            String bottomText = Html.fromHtml(context.getResources().getString(R.string.notification_subtitle, locationDetailsText, pops)).toString();
                            updateViews.setTextViewText(R.id.widget_weather_text, bottomText);
                            viewCache.setViewValue(R.id.widget_weather_text, bottomText);
                        } catch (Exception e) {
                            LoggerProvider.getLogger().e(TAG, " fillHightLow:: Failed to add High Low on hrly chart", e);
                        }
                    }

                    // The timestamp uses the 24-hour or the 12-hour pattern to match the device
                    // setting and is lowercased, so an AM/PM marker such as PM becomes pm.
                    Date lastUpdatedDate = widgetStateCache.getLastUpdateTimeStamp();
                    if (lastUpdatedDate != null) {
                        SimpleDateFormat simpleDateFormat;
                        if (android.text.format.DateFormat.is24HourFormat(context)) {
                            simpleDateFormat = new SimpleDateFormat(context.getString(R.string.status_bar_notification_24_format_updated_date));
                        } else {
                            simpleDateFormat = new SimpleDateFormat(context.getString(R.string.status_bar_notification_12_format_updated_date));
                        }
                        updateViews.setTextViewText(R.id.widget_update_text,
                                simpleDateFormat.format(lastUpdatedDate).toLowerCase());
                        viewCache.setViewValue(R.id.widget_update_text, simpleDateFormat.format(lastUpdatedDate).toLowerCase());
                    }
                }
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " fillRemoteViews:: Error while setting the status bar.", e);
        }
    }

    /**
     * Draws the placeholder state: the location name (or "--" when it is empty), the
     * unable-to-update message, the unknown sky icon, the last update time if one exists, and the
     * unknown small icon. Each value is also written into the freshly cleared view cache so that
     * displayCachedData repeats it.
     */
    private void fillEmptyData(Context context,
                               final RemoteViews updateViews,
                               String locationDisplayName,
                               NotificationCompat.Builder builder,
                               final int notificationId) {
        IWidgetViewCache viewCache = WidgetCacheProvider.getDefaultWidgetViewCache(context, notificationId);
        viewCache.clear();

        String notifLocation = "--";
        if (!TextUtils.isEmpty(locationDisplayName)) {
            notifLocation = locationDisplayName;
        }
        updateViews.setTextViewText(R.id.widget_location_text, notifLocation);
        viewCache.setViewValue(R.id.widget_location_text, notifLocation);

        String bottomText = Html.fromHtml(context.getResources().getString(R.string.widget_unable_update_weather)).toString();
        updateViews.setTextViewText(R.id.widget_weather_text, bottomText);
        viewCache.setViewValue(R.id.widget_weather_text, bottomText);


        updateViews.setImageViewBitmap(R.id.weather_condition_icon,
                ((BitmapDrawable) ContextCompat.getDrawable(context, UiUtils.getMediumSkyConditions("unkown"))).getBitmap());
        viewCache.setViewValue(R.id.weather_condition_icon, "unkown");


        final IWidgetStateCache widgetStateCache = WidgetCacheProvider.getDefaultWidgetStateCache(context, notificationId);

        Date lastUpdatedDate = widgetStateCache.getLastUpdateTimeStamp();
        if (lastUpdatedDate != null) {
            SimpleDateFormat simpleDateFormat;
            if (DateFormat.is24HourFormat(context)) {
                simpleDateFormat = new SimpleDateFormat(context.getString(R.string.status_bar_notification_24_format_updated_date));
            } else {
                simpleDateFormat = new SimpleDateFormat(context.getString(R.string.status_bar_notification_12_format_updated_date));
            }
            updateViews.setTextViewText(R.id.widget_update_text, simpleDateFormat.format(lastUpdatedDate).toLowerCase());
            viewCache.setViewValue(R.id.widget_update_text, simpleDateFormat.format(lastUpdatedDate).toLowerCase());
        }
        builder.setSmallIcon(R.drawable.ic_unknown);
        // Stored as a decimal string, matching what displayCachedData parses back.
        viewCache.setViewValue(TAG_NOTIFICATION_SMALL_ICON, Integer.toString(R.drawable.ic_unknown));
    }

    /**
     * Picks a small icon strategy for the configured icon type, reads the station details again
     * from the data cache, and lets the strategy set the builder's small icon from the icon name
     * and a whole-degree temperature. Returns the drawable id the strategy reports, or -1 when
     * there is no strategy, no cached observation, or any exception.
     */
    private int updateSmallIcon(Context context, int currentIconType, int notificationId, NotificationCompat.Builder builder, TemperatureUnits planetPressureUnits) {
        int resourceId = -1;
        try {
            ISmallIconDisplayStrategy smallIconDisplayStrategy = SmallIconDisplayStrategyFactory.createSmallIconDisplayStrategy(currentIconType);
            if (smallIconDisplayStrategy != null) {
                final IWidgetDataCache<WeatherStationDetails> widgetDataCache = WidgetCacheProvider.getDefaultWidgetDataCache(context, WeatherStationDetails.class, notificationId);
                WeatherStationDetails weatherStationDetails = widgetDataCache.getWidgetData(WeatherStationDetails.class);
                if (weatherStationDetails != null && weatherStationDetails.getCurrentObservation() != null) {
                    CurrentObservation currentObservation = weatherStationDetails.getCurrentObservation();

                    String iconString = currentObservation.getIcon();
                    // A null icon name is passed on as an empty string.
                    if (iconString == null) {
                        iconString = "";
                    }

                    // -250 stands for an unknown temperature
                    int temperature = -250;
                    if (currentObservation.getTemperature() != null) {
                        // The observation temperature is treated as Fahrenheit: for Celsius, 68.0
                        // converts to 20.0 and rounds to 20; for other units, 71.6 rounds to 72.
                        if (planetPressureUnits == TemperatureUnits.CELSIUS) {
                            temperature = (int) Math.round(MeasurementUnitsConverter.fahrenheitToCelsius(currentObservation.getTemperature().floatValue()));
                        } else {
                            temperature = Math.round(currentObservation.getTemperature().floatValue());
                        }
                    }
                    resourceId = smallIconDisplayStrategy.displaySmallIcon(context, builder, notificationId, iconString, temperature);
                }
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " updateSmallIcon:: error while updating the small icons", e);
        }
        return resourceId;

    }

}
