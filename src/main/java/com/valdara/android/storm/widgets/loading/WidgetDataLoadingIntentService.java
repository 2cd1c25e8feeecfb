/*
 * Loads weather data for home-screen widgets in the background. Each intent names widget ids, a
 * widget type and a data type, and the ids are grouped by the location each widget currently
 * shows. One loader per group then fetches data once for all widgets in it. A loader is skipped
 * when offline or when no usable location exists, and if the location is still loading, a listener
 * defers the load until the holder reports again. The attached listener writes results into each
 * widget's state and data caches before handing off to its base class.
 */
package com.valdara.android.storm.widgets.loading;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ILoadableDataHolder;
import com.valdara.android.storm.app.ILocationInfoSettings;
import com.valdara.android.storm.app.IWidgetLocationInfoLoadableHolderProvider;
import com.valdara.android.storm.app.IWidgetLocationInfoManagerProvider;
import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.app.LocationInfoType;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.widgets.WidgetFillingUtils;
import com.valdara.android.storm.widgets.cache.IWidgetDataCache;
import com.valdara.android.storm.widgets.cache.IWidgetStateCache;
import com.valdara.android.storm.widgets.cache.WidgetCacheProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Service is responsible for loading weather data for widgets
 */

public class WidgetDataLoadingIntentService extends IntentService {

    /**
     * Extra holding an integer ArrayList of app widget ids to refresh, read with
     * getIntegerArrayList.
     */
    public static final String KEY_RECEIVING_WIDGET_IDS = "WidgetDataLoadingIntentService.KEY_RECEIVING_WIDGET_IDS";

    /**
     * Extra holding the widget type as an int, converted by WidgetType.valueOf(int); it is read
     * without a default, so a missing value becomes 0.
     */
    public static final String KEY_REFRESHING_WIDGET_TYPE = "WidgetDataLoadingIntentService.KEY_REFRESHING_WIDGET_TYPE";

    /**
     * Extra selecting which loader createDataLoader builds; when absent,
     * LOADING_DATA_TYPE_MINI_FORECAST is used.
     */
    public static final String KEY_LOADING_DATA_TYPE = "WidgetDataLoadingIntentService.KEY_LOADING_DATA_TYPE";

    /**
     * Values for KEY_LOADING_DATA_TYPE: 102 selects the station details loader, while 101, 103 and
     * any unknown value select the conditions loader.
     */
    public static final int LOADING_DATA_TYPE_MINI_FORECAST = 101;

    public static final int LOADING_DATA_TYPE_WEATHER_DETAILS = 102;

    public static final int LOADING_DATA_TYPE_MINI_FORECAST_WITH_MAP = 103;

    private static final String TAG = WidgetDataLoadingIntentService.class.getSimpleName();

    /**
     * Per-widget location settings: fillLoadingMap reads the current location id from it, and
     * onHandleIntent reads the location type.
     */
    @Inject
    IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider;

    /**
     * Supplies each widget's loadable location holder, whose loading state decides whether loading
     * starts now or waits for a listener.
     */
    @Inject
    IWidgetLocationInfoLoadableHolderProvider widgetLocationInfoHolderProvider;

    /**
     * Used only for GPS widgets, to ask the widget's current-location manager to refresh the GPS
     * position.
     */
    @Inject
    IWidgetLocationInfoManagerProvider locationInfoManagerProvider;

    /**
     * The name passed to the superclass names the IntentService worker thread.
     */
    public WidgetDataLoadingIntentService() {
        super(WidgetDataLoadingIntentService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        // The three @Inject fields are filled here, before any intent is handled, because
        // onHandleIntent and fillLoadingMap dereference them.
        super.onCreate();
        ((StormApp) getApplicationContext()).getWidgetsComponent().inject(this);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread; a null or empty extras bundle does nothing.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                if (!extras.isEmpty()) {
                    List<Integer> widgetIds = extras.getIntegerArrayList(KEY_RECEIVING_WIDGET_IDS);
                    WidgetType widgetType = WidgetType.valueOf(extras
                            .getInt(KEY_REFRESHING_WIDGET_TYPE));
                    int dataType = extras.getInt(KEY_LOADING_DATA_TYPE,
                            LOADING_DATA_TYPE_MINI_FORECAST);

                    LoggerProvider.getLogger().d(TAG,
                            "onHandleIntent :: widgetIds = " + widgetIds);
                    LoggerProvider.getLogger().d(TAG,
                            "onHandleIntent :: widgetType = " + widgetType);
                    // Widgets showing the same location share one entry, so each location is
                    // loaded once; for example, ids 5 and 7 on location 3 plus id 9 on location 4
                    // give {3=[5, 7], 4=[9]} and two loaders. HashMap iteration order is
                    // unspecified.
                    Map<Integer, List<Integer>> loadingMap = fillLoadingMap(widgetIds);

                    for (Integer id : loadingMap.keySet()) {
                        List<Integer> appWidgetIds = loadingMap.get(id);
                        // The first widget of the group stands for all of them: its settings
                        // decide the location type and the holder used for the whole group.
                        Integer appWidgetId = appWidgetIds.get(0);
                        // The loader is built before the checks so that every branch, including
                        // the offline one, has a loader to call skipDataLoading on.
                        IDataLoader dataLoader = createDataLoader(getBaseContext(),
                                dataType, widgetType, appWidgetIds);

                        if (isNetworkConnected(getBaseContext())) {
                            ILocationInfoSettings locationInfoSettings = widgetsLocationInfoSettingsProvider
                                    .getDefaultWidgetLocationInfoSettings(appWidgetId);

                            LocationInfoType navigationPointType = locationInfoSettings
                                    .getCurrentLocationInfoType();
                            // EMPTY or null location types load nothing and call
                            // skipDataLoading instead.
                            if (navigationPointType != null && navigationPointType != LocationInfoType.EMPTY) {

                                ILoadableDataHolder<LocationInfo> locationInfoHolder =
                                        widgetLocationInfoHolderProvider.getWidgetLocationInfoHolder
                                                (appWidgetId);
                                // The GPS refresh is requested before the holder's loading state
                                // is checked just below.
                                if (navigationPointType == LocationInfoType.GPS) {
                                    ICurrentLocationInfoManager currentLocationInfoManager =
                                            locationInfoManagerProvider
                                                    .getWidgetCurrentLocationInfoManager(
                                            appWidgetId);
                                    currentLocationInfoManager.refreshGpsLocation();
                                }
                                // The location is still being loaded; wait for it
                                if (locationInfoHolder.getLoadingState() == ILoadableDataHolder.IN_PROGRESS) {
                                    // The listener, not this method, then starts or skips the load
                                    // once the holder reports, possibly after onHandleIntent has
                                    // returned.
                                    locationInfoHolder.addDataListener(new OnNavigationLoadedListenerImpl
                                            (widgetType, dataLoader));
                                } else {
                                    LocationInfo locationInfo = locationInfoHolder.getData();
                                    if (locationInfo != null) {
                                        // The first argument is a request tag built from the
                                        // location id and widget type; for example, id 3 gives
                                        // "WidgetDataLoadingIntentService3_type_" followed by the
                                        // widget type's string form.
                                        dataLoader.loadData(TAG + locationInfo.getId() + "_type_" +
                                                widgetType, locationInfo);
                                    } else {
                                        // A holder that is not loading but has no data leads to
                                        // skipping, the same as an empty location type.
                                        dataLoader.skipDataLoading();
                                    }
                                }
                            } else {
                                dataLoader.skipDataLoading();
                            }
                        } else {
                            // Offline: the group is skipped without reading its location settings
                            // or holder.
                            dataLoader.skipDataLoading();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a null widget id list reaching fillLoadingMap, ends
                // handling of the whole intent, so groups after the failing one are not processed;
                // it is only logged at debug level.
                LoggerProvider.getLogger().d(TAG,
                        "onHandleIntent :: Unable to load widgets data", e);
            }
        }
    }

    /**
     * Checks the active network only; a null active network info counts as disconnected.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Builds one loader per location group and attaches a listener holding the group's widget ids,
     * so results are written to every widget that shares the location.
     */
    private IDataLoader createDataLoader(Context context, int dataType, WidgetType widgetType, List<Integer> appWidgetIds) {
        IDataLoader<WeatherStationDetails> dataLoader;
        switch (dataType) {
            case LOADING_DATA_TYPE_WEATHER_DETAILS:
                dataLoader = new WeatherStationDetailsDataLoaderImpl();
                dataLoader.setDataLoaderListener(new WeatherStationDetailsDataLoaderListenerImpl
                        (context, widgetType, appWidgetIds));
                break;
            // With a map, the same conditions loader and listener as the plain mini forecast are
            // used.
            case LOADING_DATA_TYPE_MINI_FORECAST_WITH_MAP:
                dataLoader = new WeatherConditionsDataLoaderImpl();
                dataLoader.setDataLoaderListener(new WeatherStationDetailsDataLoaderListenerImpl(
                        context, widgetType, appWidgetIds));
                break;
            case LOADING_DATA_TYPE_MINI_FORECAST:
            default:
                dataLoader = new WeatherConditionsDataLoaderImpl();
                dataLoader.setDataLoaderListener(new WeatherStationDetailsDataLoaderListenerImpl(
                        context, widgetType, appWidgetIds));
                break;
        }
        return dataLoader;
    }

    /**
     * Groups widget ids by their current location id, keeping the incoming order within each
     * group; a duplicate id in the input appears twice in the same list.
     */
    private Map<Integer, List<Integer>> fillLoadingMap(List<Integer> widgetIds) {
        Map<Integer, List<Integer>> navigationPointIdWidgetIds = new HashMap<>();
        for (Integer id : widgetIds) {
            ILocationInfoSettings locationInfoSettings = widgetsLocationInfoSettingsProvider
                    .getDefaultWidgetLocationInfoSettings(id);

            int currentNavigationPointId = locationInfoSettings.getCurrentLocationInfoId();
            List<Integer> navigationPointWidgetIds = navigationPointIdWidgetIds.get(
                    currentNavigationPointId);
            if (navigationPointWidgetIds == null) {
                navigationPointWidgetIds = new ArrayList<>(2);
                navigationPointIdWidgetIds.put(currentNavigationPointId, navigationPointWidgetIds);
            }
            navigationPointWidgetIds.add(id);
        }
        return navigationPointIdWidgetIds;
    }

    /**
     * Listener used for every loader type: on completion it updates the state and data caches of
     * each widget in its group, then defers to the base listener, from which widgetIds and context
     * come.
     */
    private class WeatherStationDetailsDataLoaderListenerImpl
            extends AbstractWidgetDataLoadingListener<WeatherStationDetails> {

        WeatherStationDetailsDataLoaderListenerImpl(Context context, WidgetType widgetType,
                                                    List<Integer> widgetIds) {
            super(context, widgetType, widgetIds);
        }

        @Override
        public void onDataLoadingFinished(WeatherStationDetails weatherStationDetails,
                                          LocationInfo locationInfo) {
            LoggerProvider.getLogger().d(TAG, "WeatherStationDetailsDataLoaderListenerImpl :: " +
                    "onDataLoadingFinished :: weatherStationDetails = " + weatherStationDetails);
            if (weatherStationDetails != null) {
                LoggerProvider.getLogger().d(TAG, "WeatherStationDetailsDataLoaderListenerImpl :: " +
                        "onDataLoadingFinished :: weatherStationDetails = " +
                        weatherStationDetails.getResponse().getLocation().getCity());
            }
            // Each widget is marked finished and timestamped even when the result is null; data
            // and location name are cached only for a non-null result, so a null result leaves the
            // previous cached data in place.
            for (int i = 0; i < widgetIds.size(); i++) {
                int currentWidgetId = widgetIds.get(i);
                IWidgetStateCache widgetStateCache = WidgetCacheProvider
                        .getDefaultWidgetStateCache(getBaseContext(), currentWidgetId);
                widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_FINISHED);
                widgetStateCache.setLastUpdateTimeStamp(new Date(System.currentTimeMillis()));
                if (weatherStationDetails != null) {
                    IWidgetDataCache<WeatherStationDetails> dataCache = WidgetCacheProvider
                            .getDefaultWidgetDataCache(context, WeatherStationDetails.class,
                                    currentWidgetId);
                    dataCache.setWidgetData(weatherStationDetails);

                    // The displayed name is derived from both the location info and the loaded
                    // details.
                    String locationName = WidgetFillingUtils.getLocationName(context, locationInfo,
                            weatherStationDetails);
                    dataCache.setLocationName(locationName);
                }
            }

            // Called after the cache writes, so the base listener runs against the updated caches.
            super.onDataLoadingFinished(weatherStationDetails, locationInfo);
        }

        /**
         * On failure the widgets leave the updating state, but neither their timestamp nor their
         * cached data changes.
         */
        @Override
        public void onDataLoadingFailed(EventException eventException, LocationInfo locationInfo) {
            for (int i = 0; i < widgetIds.size(); i++) {
                int currentWidgetId = widgetIds.get(i);
                IWidgetStateCache widgetStateCache = WidgetCacheProvider
                        .getDefaultWidgetStateCache(getBaseContext(), currentWidgetId);

                widgetStateCache.setWidgetUpdateState(IWidgetStateCache.STATE_FINISHED);
            }
            super.onDataLoadingFailed(eventException, locationInfo);
        }
    }

    /**
     * Waits on a location holder that was in progress, and starts or skips the group's load once
     * the holder has reported; being static, it holds no reference to the service.
     */
    private static class OnNavigationLoadedListenerImpl implements
            IDataHolder.IDataListener<LocationInfo> {

        /**
         * Counts the notifications received; only the second one is acted on.
         */
        private int count;

        private WidgetType widgetType;

        private IDataLoader dataLoader;

        OnNavigationLoadedListenerImpl(WidgetType widgetType, IDataLoader dataLoader) {
            this.count = 0;
            this.widgetType = widgetType;
            this.dataLoader = dataLoader;
        }

        @Override
        public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
            LoggerProvider.getLogger().d(TAG, "onNavigationLoaded :: count = " + count +
                    ", data = " + data);
            count++;
            // the first notification is ignored; the second one carries the loading result
            if (count > 1) {
                // Removing itself first means this listener triggers at most one load or skip.
                holder.removeDataListener(this);
                if (data == null) {
                    onNavigationLoadingFailed();
                } else {
                    onNavigationLoaded(data);
                }
            }
        }

        /**
         * Called only with non-null data, and uses the same request tag format as onHandleIntent.
         */
        private void onNavigationLoaded(LocationInfo locationInfo) {
            LoggerProvider.getLogger().d(TAG, "onNavigationLoaded :: locationInfo = " +
                    locationInfo.getLocation());
            if (locationInfo != null) {
                dataLoader.loadData(TAG + locationInfo.getId() + "_type_" +
                        widgetType, locationInfo);
            }
        }

        /**
         * A second notification with no location skips the load, as onHandleIntent does when no
         * location exists.
         */
        private void onNavigationLoadingFailed() {
            dataLoader.skipDataLoading();
        }


    }
}
