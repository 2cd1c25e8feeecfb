/*
 * Presenter for the alerts screen, which switches between a list of alerts and the details of one
 * alert. Between onStart and onStop it listens to four data holders, the distance-unit setting and
 * the event bus. Weather details, precipitation and lightning updates are merged into one shared
 * AlertsData and pushed to the view through showAlertsData. Location updates only change the NWS
 * header subtitle. A non-null shownAlertDTO means the details screen is active, and onResume uses
 * it to restore that screen. When the app was started from an alert notification, the matching
 * alert is opened once and the launch flags are then cleared.
 */
package com.valdara.android.storm.ui.alerts;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.IAppSettings;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IDistanceUnitsSettings;
import com.valdara.android.storm.app.IWeatherAlertingSettings;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.ui.datascreen.DataScreenToolbarBackPressedEvent;
import com.valdara.android.storm.ui.datascreen.DataScreenToolbarConfig;
import com.valdara.android.storm.utils.LocationUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public class AlertsScreenPresenterImpl extends AbstractFragmentPresenter implements IAlertsScreenPresenter {

    private final IAppSettings appSettings;
    private final IWeatherAlertingSettings weatherAlertingSettings;
    private final Bus bus;
    private final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;
    private final IDataHolder<LocationInfo> currentLocationInfoHolder;
    private final IDataHolder<PrecipitationAlertInfo> precipAlertDataHolder;
    private final IDataHolder<LightningAlertInfo> lightningAlertDataHolder;
    private final IDistanceUnitsSettings distanceUnitsSettings;

    /**
     * Holds the latest NWS, precipitation and lightning alerts. Each listener replaces only its
     * own part, so the other alerts are kept.
     */
    private AlertsData alertsData = new AlertsData();
    /**
     * Alert whose details are showing; null means the list is showing. Item clicks and launched
     * alerts set it, and showAlertsListScreen clears it.
     */
    private IAlertDTO shownAlertDTO;
    /**
     * Null until first needed. It is then filled from the settings or by the units listener,
     * whichever comes first.
     */
    private DistanceUnits distanceUnits;
    /**
     * Last location seen by the location listener. It picks the NWS subtitle and lets the listener
     * skip repeated values.
     */
    private LocationInfo locationInfo;

    public AlertsScreenPresenterImpl(Context context,
                                     IAppSettings appSettings,
                                     IWeatherAlertingSettings weatherAlertingSettings,
                                     IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
                                     Bus bus,
                                     IDataHolder<LocationInfo>
                                             currentLocationInfoHolder,
                                     IDataHolder<PrecipitationAlertInfo>
                                             precipAlertDataHolder,
                                     IDataHolder<LightningAlertInfo>
                                             lightningAlertDataHolder, IDistanceUnitsSettings distanceUnitsSettings) {
        super(context);
        this.appSettings = appSettings;
        this.weatherAlertingSettings = weatherAlertingSettings;
        this.appWeatherStationDetailsDataHolder = appWeatherStationDetailsDataHolder;
        this.bus = bus;
        this.currentLocationInfoHolder = currentLocationInfoHolder;
        this.precipAlertDataHolder = precipAlertDataHolder;
        this.lightningAlertDataHolder = lightningAlertDataHolder;
        this.distanceUnitsSettings = distanceUnitsSettings;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each listener added here is removed in onStop using the same instance, so updates reach
        // the presenter only while it is started.
        distanceUnitsSettings.addDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
        appWeatherStationDetailsDataHolder.addDataListener(weatherStationDetailsIDataListener);
        currentLocationInfoHolder.addDataListener(currentLocationInfoListener);
        precipAlertDataHolder.addDataListener(precipitationAlertInfoDataListener);
        lightningAlertDataHolder.addDataListener(lightningAlertInfoDataListener);
        bus.register(this);

        // The location listener ignores an unchanged location, so this call refreshes the subtitle
        // for a location remembered from an earlier start.
        updateNwsHeaderSubtype();
    }

    @Override
    public void onStop() {
        super.onStop();
        distanceUnitsSettings.removeDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
        appWeatherStationDetailsDataHolder.removeDataListener(weatherStationDetailsIDataListener);
        currentLocationInfoHolder.removeDataListener(currentLocationInfoListener);
        precipAlertDataHolder.removeDataListener(precipitationAlertInfoDataListener);
        lightningAlertDataHolder.removeDataListener(lightningAlertInfoDataListener);
        bus.unregister(this);
    }

    @Override
    protected IAlertsScreenView getView() {
        return (IAlertsScreenView) super.getView();
    }

    @Override
    public void onItemClicked(IAlertDTO alertDTO) {
        LoggerProvider.getLogger().d(tag, "onItemClicked :: alertDTO = " + alertDTO);
        // Recording the alert lets a later onResume or units change redraw its details.
        shownAlertDTO = alertDTO;
        showAlertDetailsScreen(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores whichever screen was active before, without animation.
        if (shownAlertDTO != null) {
            showAlertDetailsScreen(false);
        } else {
            showAlertsListScreen(false);
        }
    }

    /**
     * Bus subscription, live only between register and unregister. It leads back to the list, as
     * the details back press does.
     */
    @Subscribe
    public void onToolbarBackPressed(DataScreenToolbarBackPressedEvent event) {
        LoggerProvider.getLogger().d(tag, "onToolbarBackPressed");
        showAlertsListScreen(true);
    }

    @Override
    public void onAlertDetailsBackPressed() {
        LoggerProvider.getLogger().d(tag, "onAlertDetailsBackPressed");
        showAlertsListScreen(true);
    }


    @Override
    public void onExpandLegends() {
        LoggerProvider.getLogger().d(tag, "onExpandLegends");
        getView().setShowLegend(true);
    }

    @Override
    public void onCollapseLegends() {
        LoggerProvider.getLogger().d(tag, "onCollapseLegends");
        getView().setShowLegend(false);
    }

    /**
     * Called from item clicks, onResume and the units listener. On the list screen shownAlertDTO
     * is null, so the method only logs and returns.
     */
    private void showAlertDetailsScreen(boolean animated) {
        if (shownAlertDTO == null) {
            LoggerProvider.getLogger().e(tag, "showAlertDetailsScreen :: animated = "
                    + animated + "; skipping, not alert to show");
            return;
        }

        // Units not yet received from the listener; read them from the settings
        if (distanceUnits == null) {
            distanceUnits = distanceUnitsSettings.getDistanceUnits();
        }

        LoggerProvider.getLogger().d(tag, "showAlertDetailsScreen :: animated = "
                + animated + ", shownAlertDTO = " + shownAlertDTO + ", distanceUnits = " + distanceUnits);

        getView().showAlertDetailsScreen(animated, shownAlertDTO, distanceUnits);

        // A title resource id of 0 means no title, so the toolbar config gets a null title.
        String titleText = null;
        if (shownAlertDTO.getDetailScreenToolbarTitle() != 0) {
            titleText = getContext().getString(shownAlertDTO.getDetailScreenToolbarTitle());
        }
        bus.post(new DataScreenToolbarConfig(
                Constants.TAB_TYPE_ALERT, false, true, false, titleText));
    }

    private void showAlertsListScreen(boolean animated) {
        LoggerProvider.getLogger().d(tag, "showAlertsListScreen :: animated = " + animated);
        // Clearing this first means a later resume shows the list and a units change no longer
        // redraws details.
        shownAlertDTO = null;
        getView().showAlertsListScreen(animated);
        bus.post(new DataScreenToolbarConfig(
                Constants.TAB_TYPE_ALERT, true, false, false));
    }

    /**
     * Returns an alert only while a launch from an alert notification is in progress. The
     * precipitation flag is checked first, then lightning, then the saved NWS position. If that
     * alert has not arrived yet the result is null, so the launch stays pending until a later data
     * update. Example: a saved position of 2 with 3 alerts opens alerts.get(2); a position of 3
     * opens nothing.
     */
    private IAlertDTO getLaunchedAlert(AlertsData alertsData) {
        IAlertDTO launchedAlert = null;

        if (appSettings.getLaunchState() == IAppSettings.LAUNCH_IN_PROGRESS
                && appSettings.getLaunchType() == IAppSettings.ALERT_NOTIFICATION_LAUNCH) {
            if (weatherAlertingSettings.isPushAlertNotified(IWeatherAlertingSettings.PRECIPITATION)) {
                launchedAlert = alertsData.getPrecipAlert();
            } else if (weatherAlertingSettings.isPushAlertNotified(IWeatherAlertingSettings.LIGHTNINGS)) {
                launchedAlert = alertsData.getLightningAlert();
            } else {
                int launchedAlertPosition = weatherAlertingSettings.getLaunchedAlertPosition();
                WeatherStationDetails details = appWeatherStationDetailsDataHolder.getData();
                if (launchedAlertPosition != -1 && details != null && details.getAlerts() != null
                        && launchedAlertPosition < details.getAlerts().size()) {
                    // The saved position indexes the merged alert list of the weather details, not
                    // the NWS list here, which is sorted by severity. A position beyond a shorter
                    // list, or details not loaded yet, opens no alert.
                    launchedAlert = new NWSAlertDTOImpl(details
                            .getAlerts().get(launchedAlertPosition), getContext());
                }
            }
        }

        return launchedAlert;
    }

    /**
     * Gives the view all alerts together with the one to open, and sets shownAlertDTO so that
     * resume keeps the details screen.
     */
    private void showLaunchedAlert(IAlertDTO launchedAlert) {
        if (distanceUnits == null) {
            distanceUnits = distanceUnitsSettings.getDistanceUnits();
        }

        LoggerProvider.getLogger().d(tag, "showLaunchedAlert :: launchedAlert = " + launchedAlert
            + ", distanceUnits = " + distanceUnits);

        getView().setAlerts(alertsData, launchedAlert, distanceUnits);
        shownAlertDTO = launchedAlert;

        // Finishes the launch and resets the flag that chose this alert, so the next data update
        // does not open it again. An alert of any other type leaves the launch in progress.
        if (launchedAlert instanceof IPrecipitationAlertDTO) {
            appSettings.setLaunchState(IAppSettings.LAUNCH_FINISHED);
            weatherAlertingSettings.setIsPushAlertNotified(IWeatherAlertingSettings.PRECIPITATION, false);
        } else if (launchedAlert instanceof ILightningAlertDTO) {
            appSettings.setLaunchState(IAppSettings.LAUNCH_FINISHED);
            weatherAlertingSettings.setIsPushAlertNotified(IWeatherAlertingSettings.LIGHTNINGS,
                    false);
        } else if (launchedAlert instanceof INWSAlertDTO) {
            appSettings.setLaunchState(IAppSettings.LAUNCH_FINISHED);
            weatherAlertingSettings.setLaunchedAlertId("");
            weatherAlertingSettings.setLaunchedAlertPosition(-1);
        }
    }

    private void updateNwsHeaderSubtype() {
        // Needs a view because it runs from onStart and from the location listener. Any country
        // that is neither US nor Canada gets the European subtitle.
        if (hasView() && locationInfo != null && locationInfo.getLocation() != null) {
            final String subtype;
            String locationCountry = locationInfo.getLocation().getCountry();
            if (LocationUtils.isLocationWithinUS(locationCountry)) {
                subtype = getContext().getString(R.string.nws_alert_subtitle_us);
            } else if (LocationUtils.isLocationWithinCanada(locationCountry)) {
                subtype = getContext().getString(R.string.nws_alert_subtitle_ca);
            } else {
                subtype = getContext().getString(R.string.nws_alert_subtitle_euro);
            }

            getView().setNWSSubtype(subtype);
        }
    }

    /**
     * Every data listener ends here. A pending launch alert takes priority. Otherwise the view gets
     * the current alerts, even when there are none, so a cleared alert does not stay shown.
     */
    private void showAlertsData() {
        IAlertDTO launchedAlert = getLaunchedAlert(alertsData);
        if (launchedAlert != null) {
            showLaunchedAlert(launchedAlert);
        } else {
            getView().setAlerts(alertsData);
        }
    }

    private final IDataHolder.IDataListener<WeatherStationDetails> weatherStationDetailsIDataListener = new IDataHolder.IDataListener<WeatherStationDetails>() {
        @Override
        public void onDataChanged(IDataHolder<WeatherStationDetails> holder, WeatherStationDetails data) {
            LoggerProvider.getLogger().d(tag, "weatherStationDetailsIDataListener::onDataChanged :: holder = " + holder + ", data = " + data);
            // Replaces the NWS list with one parsed from the new details, then redraws.
            alertsData.setNwsAlerts(AlertsDataParser.parseWeatherStationDetails(getContext(), data));
            showAlertsData();
        }
    };

    private final IDataHolder.IDataListener<PrecipitationAlertInfo> precipitationAlertInfoDataListener = new IDataHolder.IDataListener<PrecipitationAlertInfo>() {
        @Override
        public void onDataChanged(IDataHolder<PrecipitationAlertInfo> holder, PrecipitationAlertInfo precipitationAlertInfo) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + holder + ", precipitationAlertInfo = " + precipitationAlertInfo);

            // Null info clears the precipitation alert instead of keeping the previous one.
            alertsData.setPrecipAlert(precipitationAlertInfo == null ? null :
                    new PrecipitationAlertDTOImpl(getContext(),
                        precipitationAlertInfo.getPrecipitationType(),
                        precipitationAlertInfo.getDistanceMeters()));

            showAlertsData();
        }
    };

    private final IDataHolder.IDataListener<LightningAlertInfo> lightningAlertInfoDataListener = new IDataHolder.IDataListener<LightningAlertInfo>() {
        @Override
        public void onDataChanged(IDataHolder<LightningAlertInfo> holder, LightningAlertInfo lightningAlertInfo) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + holder + ", lightningAlertInfo = " + lightningAlertInfo);

            LightningAlertDTOImpl lightningAlert = null;
            // Info that is present but has no alert also clears the lightning alert.
            if (lightningAlertInfo != null && lightningAlertInfo.hasAlert()) {
                lightningAlert = new LightningAlertDTOImpl(getContext(), lightningAlertInfo.getNearestDistanceMeters());
            }

            alertsData.setLightningAlert(lightningAlert);
            showAlertsData();
        }
    };

    private final IDataHolder.IDataListener<LocationInfo> currentLocationInfoListener = new IDataHolder.IDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
            // An equal location is skipped so the subtitle is not looked up again.
            if (locationInfo != null && locationInfo.equals(data)) {
                LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + holder + ", data = " + data + "; skipping, location is already set");
                return;
            } else {
                LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + holder + ", data = " + data);
            }

            locationInfo = data;
            updateNwsHeaderSubtype();
        }
    };

    private final IDistanceUnitsSettings.IDistanceUnitsSettingsListener distanceUnitsSettingsListener = new IDistanceUnitsSettings.IDistanceUnitsSettingsListener() {
        @Override
        public void onCurrentDistanceUnitsChanged(IDistanceUnitsSettings settings, DistanceUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentDistanceUnitsChanged :: settings = " + settings + ", units = " + units);
            // The new units are stored first, so the details redraw uses them. On the list screen
            // the redraw returns early.
            distanceUnits = units;
            showAlertDetailsScreen(false);
        }
    };
}
