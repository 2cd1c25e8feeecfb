/*
 * Presenter for the data screen: it decides which tabs are shown and in what order, keeps toolbar
 * settings per tab, and turns data-holder events and user actions into calls on the view. Between
 * onStart and onStop it listens to the current location, weather station details, precipitation
 * alert and lightning alert holders and to GPS loading, and is registered on the event bus; onStop
 * removes each listener onStart added. The three alert flags, set by their listeners, decide
 * whether the alert tab appears, and every change rebuilds the visible list through updatePage.
 * onCreate must run first so the tab order and toolbar map exist.
 */
package com.valdara.android.storm.ui.datascreen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.AnalyticsHelper;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ILoadableDataHolder;
import com.valdara.android.storm.app.ITabsNavigationStateHolder;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.AbstractActivityPresenter;
import com.valdara.android.storm.ui.IViewStateHolderCacheProvider;
import com.valdara.android.storm.ui.alerts.AlertsDataParser;
import com.valdara.android.storm.utils.DeviceUtils;
import com.valdara.android.storm.utils.PermissionsUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import com.valdara.android.weather.locationlibrary.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataScreenPresenterImpl extends AbstractActivityPresenter implements
        IDataScreenPresenter {
    private static final String TAG = DataScreenPresenterImpl.class.getSimpleName();
    /**
     * Full tab order before any tab is hidden; filled in onCreate.
     */
    private List<Integer> pageTypesOrder = new ArrayList<>();
    private final Bus bus;
    private ITabsNavigationStateHolder tabsNavigationStateHolder;
    private final IDataHolder<LocationInfo> currentLocationInfoDataHolder;
    private final ICurrentLocationInfoManager locationInfoSwitcher;
    /**
     * True from onSaveInstanceState until the next onStart; onDestroy keeps the view state cache
     * only while it is set.
     */
    private boolean isStateSaved = false;
    /**
     * Restored from the saved bundle or set through setAdsEnabled; only read in onStart.
     */
    private boolean isAdsEnabled;
    private boolean hasNwsAlerts = false;
    private boolean hasPrecipAlert = false;
    private boolean hasLightningAlert;
    /**
     * Keyed by page type; the same map instance is handed to the view after every change.
     */
    private final HashMap<Integer, DataScreenToolbarConfig> pagerToolbarConfigsMap = new
            HashMap<>();

    private final IDataHolder.IDataListener<WeatherStationDetails>
            weatherStationDetailsIDataListener =
            new IDataHolder.IDataListener<WeatherStationDetails>() {
                @Override
                public void onDataChanged(IDataHolder<WeatherStationDetails> holder,
                                          WeatherStationDetails data) {

                    LoggerProvider.getLogger().d(tag, "onDataChanged :: weatherStationDetails :: =" +
                            " holder" +
                            " = " +
                            holder +
                            ", " +
                            "data = " + data);

                    // Any change in station data can show or hide the alert tab, hence the
                    // updatePage below.
                    hasNwsAlerts = AlertsDataParser.hasAlerts(data);

                    // A null delivery leaves a shown no-connection dialog in place.
                    if (data != null) {
                        getView().hideNoConnectionDialog();
                    }
                    updatePage();
                    // Progress is hidden after every delivery, null data included.
                    loadingCompleted();
                }
            };

    private final IDataHolder.IDataListener<PrecipitationAlertInfo>
            precipitationAlertInfoDataListener = new IDataHolder.IDataListener<PrecipitationAlertInfo>() {

        @Override
        public void onDataChanged(IDataHolder<PrecipitationAlertInfo> holder, PrecipitationAlertInfo data) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: holder" + " = " + holder +
                    ", data = " + data);

            // Any non-null info counts as an active precipitation alert.
            hasPrecipAlert = (data != null);
            updatePage();
        }
    };

    private final IDataHolder.IDataListener<LightningAlertInfo> lightningAlertInfoDataListener =
            new IDataHolder.IDataListener<LightningAlertInfo>() {

                @Override
                public void onDataChanged(IDataHolder<LightningAlertInfo> holder,
                                          LightningAlertInfo lightningAlertInfo) {

                    LoggerProvider.getLogger().d(tag, "onDataChanged :: holder" + " = " + holder +
                            ", lightningAlertInfo = " + lightningAlertInfo);

                    // A lightning alert counts only when it carries at least one strike.
                    hasLightningAlert = (lightningAlertInfo != null &&
                            !lightningAlertInfo.getLightnings().isEmpty());

                    updatePage();

                }
            };

    private final IDataHolder.IDataListener<LocationInfo> currentLocationInfoDataListener =
            new IDataHolder.IDataListener<LocationInfo>() {
                @Override
                public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
                    LoggerProvider.getLogger().d(TAG, "onDataChanged :: holder = " + holder +
                            ", " +
                            "data = " + data);

                    // GPS progress is ended before the name is shown, so a GPS fix closes the
                    // search state first.
                    updateGPSLocationProgress(data);

                    displayLocationInfo(data);
                }
            };

    private final ILoadableDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;
    private final ILoadableDataHolder<LocationInfo> gpsLocationHolder;
    /**
     * Start hides the no-connection dialog and shows progress; failure hides progress and shows
     * the dialog only when the device is offline.
     */
    private final ILoadableDataHolder.IDataLoadingListener weatherDetailsLoadingListener = 
        new ILoadableDataHolder.IDataLoadingListener() {
        @Override
        public void onDataLoadingStarted() {
            loadingStarted();
        }

        @Override
        public void onDataLoadingFailed() {
            loadingCompleted();

            if (!DeviceUtils.isNetworkConnected(getContext())) {
                getView().displayNoConnectionDialog();
            }
        }
    };
    /**
     * Start only logs; failure tells the view the GPS search failed.
     */
    private final ILoadableDataHolder.IDataLoadingListener gpsLocationLoadingListener = 
        new ILoadableDataHolder.IDataLoadingListener() {
        @Override
        public void onDataLoadingStarted() {
            LoggerProvider.getLogger()
                .d(TAG, " gpsLocationLoadingListener::onDataLoadingFailed:: gps location started.");
        }

        @Override
        public void onDataLoadingFailed() {
            LoggerProvider.getLogger()
                .d(TAG, " gpsLocationLoadingListener::onDataLoadingFailed:: gps location failed.");

            getView().onGpsSearchFailed();
        }
    };
    private final IDataHolder<PrecipitationAlertInfo> precipitationAlertInfoDataHolder;
    private final IDataHolder<LightningAlertInfo> lightningAlertInfoHolder;

    public DataScreenPresenterImpl(Context context,
                                   IAppThemeSettings appThemeSettings,
                                   IDataHolder<LocationInfo> currentLocationInfoDataHolder,
                                   ICurrentLocationInfoManager locationInfoSwitcher,
                                   ITabsNavigationStateHolder tabsNavigationStateHolder,
                                   ILoadableDataHolder<WeatherStationDetails>
                                           appWeatherStationDetailsDataHolder,
                                   ILoadableDataHolder<LocationInfo> gpsLocationHolder,
                                   IDataHolder<PrecipitationAlertInfo>
                                           precipitationAlertInfoDataHolder,
                                   IDataHolder<LightningAlertInfo> lightningAlertInfoHolder,
                                   Bus bus) {
        super(context, appThemeSettings);
        this.tabsNavigationStateHolder = tabsNavigationStateHolder;
        this.currentLocationInfoDataHolder = currentLocationInfoDataHolder;
        this.locationInfoSwitcher = locationInfoSwitcher;
        this.appWeatherStationDetailsDataHolder = appWeatherStationDetailsDataHolder;
        this.gpsLocationHolder = gpsLocationHolder;
        this.precipitationAlertInfoDataHolder = precipitationAlertInfoDataHolder;
        this.lightningAlertInfoHolder = lightningAlertInfoHolder;
        this.bus = bus;
    }

    @Override
    public void onCurrentPageTypeChanged(int currentPageType) {
        // Comparing with the stored type means repeated reports of the same page neither resend
        // analytics nor reload the ad.
        int selectedPageType = tabsNavigationStateHolder.getCurrentTabType();

        if (selectedPageType != currentPageType) {
            LoggerProvider.getLogger().d(TAG, " onCurrentPageTypeChanged:: current page type " +
                    "changed.");

            tabsNavigationStateHolder.setCurrentTabType(currentPageType);

            sendScreenAnalytics(currentPageType);
            getView().reloadAd();
        } else {
            LoggerProvider.getLogger().d(TAG, " onCurrentPageTypeChanged:: current page type " +
                    "didn't change.");
        }
    }

    private void sendScreenAnalytics(int currentPageType) {
        // Only these four types send screen analytics; every other type sends nothing.
        switch (currentPageType) {
            case Constants.TAB_TYPE_ALERT:
                AnalyticsHelper.sendScreenAnalytics(bus, "Alert");
                break;

            case Constants.TAB_TYPE_CURRENT:
                AnalyticsHelper.sendScreenAnalytics(bus, "CurrentConditions");
                break;

            case Constants.TAB_TYPE_HOURLY:
                AnalyticsHelper.sendScreenAnalytics(bus, "Hourly");
                break;

            case Constants.TAB_TYPE_DAILY:
                AnalyticsHelper.sendScreenAnalytics(bus, "Daily");
                break;
        }
    }

    @Override
    public void onChooseLocationFromList() {
        getView().showLocationScreen();
    }

    @Override
    public void onShareScreenshot() {
        getView().initiateScreenshotSharingProcess();
    }

    @Override
    public void onSpecifyGPSLocation() {
        // From Android 6 the location permission is requested at runtime; request code 101 must
        // match the check in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !PermissionsUtils.isPermissionGranted(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
            getView().requestPermission(101,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            enableGpsLocation();
        }
    }

    @Override
    public void onAppSettingItemClicked() {
        getView().showAppSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no bundle, so isAdsEnabled keeps its default or the value
        // given through setAdsEnabled.
        if (savedInstanceState != null) {
            isAdsEnabled = savedInstanceState.getBoolean(DataScreenActivity.EXTRA_ADS_ENABLED,
                    isAdsEnabled);
        }

        // The tab order is read into pageTypesOrder here; initToolbarConfig and updatePage both
        // depend on it.
        tabsNavigationStateHolder.getTabsOrder(pageTypesOrder);
        initToolbarConfig();
        updatePage();

        sendScreenAnalytics(tabsNavigationStateHolder.getCurrentTabType());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            // An empty result array, as when the request is cancelled, is treated as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableGpsLocation();
            } else {
                LoggerProvider.getLogger().e(tag, "Permission ACCESS_FINE_LOCATION denied");
            }
        }
    }

    private void initToolbarConfig() {
        pagerToolbarConfigsMap.clear();
        for (Integer pageType : pageTypesOrder) {
            // Types outside 0 to 9 are logged and stored under key -1, so several unsupported
            // types share one entry and the last one wins; for example 12 becomes -1.
            if (0 > pageType || 10 <= pageType) {
                LoggerProvider.getLogger().e(tag, "initToolbarConfig :: pageType=" + pageType + " " +
                        "is unsupported");
                pageType = -1;
            }

            // Defaults for every tab: back button shown, arrow hidden, location change allowed;
            // only the alert tab turns location changes off.
            boolean isBackButtonShown = true;
            boolean isArrowBackButtonShown = false;
            boolean isLocationChangingAllowed = true;

            switch (pageType) {
                case Constants.TAB_TYPE_ALERT:
                    isLocationChangingAllowed = false;
                    break;
            }

            pagerToolbarConfigsMap.put(pageType, new DataScreenToolbarConfig(pageType.intValue(),
                    isBackButtonShown, isArrowBackButtonShown, isLocationChangingAllowed));
        }

        getView().updateToolbarConfig(pagerToolbarConfigsMap);
    }

    private void updatePage() {
        final List<Integer> visibleOrderedPageList = getVisibleOrderedPageList();

        int pageType = tabsNavigationStateHolder.getCurrentTabType();
        // With no stored tab the first visible tab is chosen; for example order [1,2,3] with no
        // alerts gives visible [2,3] and type 2. An empty visible list throws
        // IndexOutOfBoundsException here.
        if (pageType == Constants.TAB_TYPE_UNDEFINED) {

            pageType = visibleOrderedPageList.get(0);
        }

        getView().updatePage(visibleOrderedPageList, pageType);
    }

    private List<Integer> getVisibleOrderedPageList() {
        final ArrayList<Integer> visibleOrderedPageList = new ArrayList<>();
        for (Integer pageType : pageTypesOrder) {
            // The alerts page is hidden while there is no alert of any kind
            if (!hasNwsAlerts && !hasPrecipAlert && !hasLightningAlert
                    && pageType.intValue() == 1) {
                continue;
            }

            visibleOrderedPageList.add(pageType);
        }

        return visibleOrderedPageList;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reset on each start so a later destroy without a new save clears the view state cache.
        isStateSaved = false;

        // Ads are shown or removed on every start, so a setAdsEnabled call takes effect at the
        // next start.
        if (isAdsEnabled) {
            getView().showAds();
        } else {
            getView().removeAds();
        }

        currentLocationInfoDataHolder.addDataListener(currentLocationInfoDataListener);
        appWeatherStationDetailsDataHolder.addDataListener(weatherStationDetailsIDataListener);
        appWeatherStationDetailsDataHolder.addDataLoadingListener(weatherDetailsLoadingListener);
        precipitationAlertInfoDataHolder.addDataListener(precipitationAlertInfoDataListener);
        lightningAlertInfoHolder.addDataListener(lightningAlertInfoDataListener);
        gpsLocationHolder.addDataLoadingListener(gpsLocationLoadingListener);

        // Registration lets onUpdateToolbar receive toolbar configs from the bus until onStop.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        currentLocationInfoDataHolder.removeDataListener(currentLocationInfoDataListener);
        appWeatherStationDetailsDataHolder.removeDataListener(weatherStationDetailsIDataListener);
        appWeatherStationDetailsDataHolder.removeDataLoadingListener(weatherDetailsLoadingListener);
        precipitationAlertInfoDataHolder.removeDataListener(precipitationAlertInfoDataListener);
        lightningAlertInfoHolder.removeDataListener(lightningAlertInfoDataListener);
        gpsLocationHolder.removeDataLoadingListener(gpsLocationLoadingListener);

        bus.unregister(this);
    }

    @Override
    protected IDataScreenView getView() {
        return ((IDataScreenView) super.getView());
    }

    private void displayLocationInfo(LocationInfo locationInfo) {
        // A null info or location is ignored, and so is a missing view.
        if (locationInfo != null && locationInfo.getLocation() != null) {
            IDataScreenView view = getView();
            if (view != null) {
                view.showLocationName(locationInfo.getLocation().getName());
                if (locationInfo.getLocation().getType() == Location.Type.GPS) {
                    view.showGPSIcon();
                } else {
                    view.hideGPSIcon();
                }
            }
        }
    }

    @Override
    public void onScreenshotReady() {
        // The offline check comes first, so without a network nothing is shared even when a
        // location is known.
        if (!DeviceUtils.isNetworkConnected(getContext())) {
            getView().displayErrorMessage(getContext().getString(R.string.network_connection_error));
        } else {
            LocationInfo currentLocationInfo = currentLocationInfoDataHolder.getData();
            if (currentLocationInfo != null) {
                // The screenshot caption is the current location's name.
                getView().addCaptionsToScreenshotAndShare(currentLocationInfo.getLocation()
                        .getName());
            } else {
                getView().displayErrorMessage(getContext().getString(R.string.error_location_update));
            }
        }
    }

    @Override
    public void onRetryDataLoadingClicked() {
        // Nothing happens without a current location; a GPS location restarts GPS lookup, any
        // other location is set again so its data reloads.
        if (currentLocationInfoDataHolder.getData() != null) {
            LocationInfo locationInfo = currentLocationInfoDataHolder.getData();
            if (locationInfo.getLocation().getType() == Location.Type.GPS) {
                locationInfoSwitcher.setCurrentGpsLocationInfo(true);
            } else {
                locationInfoSwitcher.setCurrentLocationInfo(locationInfo);
            }
        }
    }

    @Override
    public void onToolbarArrowBackBtnPressed() {
        // The event carries no data; the bus delivers it to whichever subscribers are registered.
        bus.post(new DataScreenToolbarBackPressedEvent());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        isStateSaved = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The cache is cleared only when destroy comes without a preceding save, so it survives
        // recreation.
        if (!isStateSaved) {
            ViewStateCacheProviderImpl.getInstance().clear();
        }
    }

    private void loadingCompleted() {
        getView().hideProgress();
    }

    private void loadingStarted() {
        getView().hideNoConnectionDialog();
        getView().showProgress();
    }

    @Override
    public void setAdsEnabled(boolean isAdsEnabled) {
        this.isAdsEnabled = isAdsEnabled;
    }

    @Override
    public void onRemoveAdsClicked() {
        getView().onRemoveAdsClicked();
    }

    @Override
    public void onContactUsClicked() {
        getView().onContactUsClicked();
    }

    @Override
    public void onAboutUsClicked() {
        getView().onAboutUsClicked();
    }

    @Override
    public IViewStateHolderCacheProvider getViewStateHolderCacheProvider() {
        return ViewStateCacheProviderImpl.getInstance();
    }

    @Subscribe
    public void onUpdateToolbar(DataScreenToolbarConfig config) {
        // Replaces the config for that tab type, or adds the type if it was not in the map.
        pagerToolbarConfigsMap.put(config.getTabType(), config);
        getView().updateToolbarConfig(pagerToolbarConfigsMap);
    }

    private void enableGpsLocation() {
        if (LocationUtils.isLocationServiceEnable(getContext())) {
            LoggerProvider.getLogger().d(TAG, " enableGpsLocation:: gps location started.");
            getView().onGpsSearchStarted();
            locationInfoSwitcher.setCurrentGpsLocationInfo(true);
        } else {
            // new Handler() binds to the calling thread's looper, so the screen is shown on that
            // thread after 100 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getView().displayEnableLocationServiceScreen();
                }
            },100);
        }
    }

    private void updateGPSLocationProgress(LocationInfo data) {
        // Only a GPS location ends the GPS search progress; manual locations leave it unchanged.
        if (data != null && data.getLocation() != null &&
            data.getLocation().getType() == Location.Type.GPS) {
            getView().onGpsSearchCompleted();
        }
    }
}
