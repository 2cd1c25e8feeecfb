/*
 * Presenter for a settings tab that shows and edits the app theme, seven kinds of measurement
 * units, and the status bar notification's on/off state and location. When the tab starts, it
 * pushes the current theme to the view and registers one listener on each settings object and on
 * the status bar location holder; after that, unit values reach the view only through these
 * listener callbacks. User choices come in through the on...Changed methods, which write to the
 * settings objects; only the theme and the status bar switch also update the view directly. onStop
 * removes the same listener instances that onStart added, so the two calls must come in pairs. The
 * location name, the last location info and the enabled flag are shared between the status bar
 * listeners and onStatusBarSettingsChanged.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.AppTheme;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IDistanceUnitsSettings;
import com.valdara.android.storm.app.IElevationUnitsSettings;
import com.valdara.android.storm.app.ILocationInfoSettings;
import com.valdara.android.storm.app.IPrecipitationAmountUnitsSettings;
import com.valdara.android.storm.app.IPressureUnitsSettings;
import com.valdara.android.storm.app.IStatusBarNotificationViewSettings;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.IWidgetLocationInfoHolderProvider;
import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.app.IWindDirectionUnitsSettings;
import com.valdara.android.storm.app.IWindSpeedUnitsSettings;
import com.valdara.android.storm.app.LocationInfoType;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.PressureUnits;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.widgets.StatusBarNotificationProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Provides logic for visual style and unit settings feature.
 */
public class VisualStyleAndUnitSettingsTabPresenterImpl extends AbstractFragmentPresenter
        implements IVisualStyleAndUnitsSettingsTabPresenter {
    /**
     * Read once per start by initVisualStyleSettingsStateOnView and written by
     * onThemeSettingsChanged; no listener is registered on it, so the presenter pushes theme
     * changes to the view itself.
     */
    private IAppThemeSettings appThemeSettings;
    private ITemperatureUnitsSettings temperatureUnitsSettings;
    private IDistanceUnitsSettings distanceUnitsSettings;
    private IWindSpeedUnitsSettings windSpeedUnitsSettings;
    private IPressureUnitsSettings pressureUnitSettings;
    private IPrecipitationAmountUnitsSettings precipitationUnitsSettings;
    private IElevationUnitsSettings elevationUnitsSettings;
    private IWindDirectionUnitsSettings windDirectionUnitsSettings;
    /**
     * Holder for the status bar notification's location, looked up once in the constructor;
     * statusBarLocationListener is the only code that writes statusBarLocationInfo and
     * locationName from it.
     */
    private IDataHolder<LocationInfo> statusBarLocationInfoHolder;
    private IStatusBarNotificationViewSettings statusBarNotificationViewSettings;
    /**
     * Consulted only when the holder reports no location info, to decide whether the status bar
     * row shows the GPS label or an empty name.
     */
    private final ILocationInfoSettings statusBarLocationInfoSettings;
    /**
     * Last value delivered by the holder listener; null before the first callback or when the
     * holder has no info, and while null, onStatusBarSettingsChanged saves nothing.
     */
    private LocationInfo statusBarLocationInfo;
    /**
     * Written from the settings object each time statusBarNotificationSettingsListener fires; the
     * location listener reads the flag from the settings directly instead of from here.
     */
    private boolean isEnabled;
    /**
     * Stays null until statusBarLocationListener has run once;
     * statusBarNotificationSettingsListener checks for null so it does not display a row with no
     * name yet.
     */
    private String locationName;

    /**
     * Listener for status bar location info holder {@link LocationInfo} data changes,
     * which updates status bar location name and status bar state.
     */
    private final IDataHolder.IDataListener<LocationInfo> statusBarLocationListener
            = new IDataHolder.IDataListener<LocationInfo>() {

        @Override
        public void onDataChanged(IDataHolder<LocationInfo> dataHolder, LocationInfo locationInfo) {
            // Stored before the name is worked out, so a switch toggle that arrives later sees the
            // same info that produced the shown name.
            statusBarLocationInfo = locationInfo;

            // With no info, the name depends on the configured type: for example, null info with
            // type GPS shows the localized current-location label, while any other type shows an
            // empty string.
            if (locationInfo == null) {
                LocationInfoType locationType = statusBarLocationInfoSettings
                        .getCurrentLocationInfoType();

                if (locationType == LocationInfoType.GPS) {
                    locationName = getContext().getResources().getString(R.string.current_gps_location_item);
                } else {
                    locationName = "";
                }
            } else {
                // A GPS location always shows the localized label, not the name stored on the
                // location.
                if (locationInfo.getLocation().getType() == Location.Type.GPS) {
                    locationName = getContext().getResources().getString(R.string.current_gps_location_item);
                } else {
                    locationName = locationInfo.getLocation().getName();
                }
            }

            // The enabled flag is read from the settings at this moment, so the row is right even
            // if the status bar settings listener has never fired.
            getView().displayStatusBarSettings(locationName, statusBarNotificationViewSettings.isStatusBarNotificationEnable());
        }
    };

    /**
     * Listener for temperature units settings object {@link ITemperatureUnitsSettings},
     * which updates temperature units.
     */
    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener temperatureUnitsSettingsListener
            = new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {

        // This and the following unit listeners pass the new value to the view as given, with no
        // conversion or check.
        @Override
        public void onCurrentTempUnitsChanged(
                ITemperatureUnitsSettings iTemperatureUnitsSettings, TemperatureUnits temperatureUnits) {
            getView().displayTemperatureUnitSettingsState(temperatureUnits);
        }
    };

    /**
     * Listener for distance units settings object {@link IDistanceUnitsSettings},
     * which updates distance units.
     */
    private final IDistanceUnitsSettings.IDistanceUnitsSettingsListener distanceUnitsSettingsListener
            = new IDistanceUnitsSettings.IDistanceUnitsSettingsListener() {

        @Override
        public void onCurrentDistanceUnitsChanged(
                IDistanceUnitsSettings iDistanceUnitsSettings, DistanceUnits distanceUnits) {
            getView().displayDistanceUnitSettingsState(distanceUnits);
        }
    };

    /**
     * Listener for wind speed units settings object {@link IWindSpeedUnitsSettings},
     * which updates wind speed units.
     */
    private final IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener windSpeedUnitsSettingsListener
            = new IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener() {

        @Override
        public void onCurrentWindSpeedUnitsChanged(
                IWindSpeedUnitsSettings iWindSpeedUnitsSettings, WindSpeedUnits windSpeedUnits) {
            getView().displayWindSpeedUnitSettingsState(windSpeedUnits);
        }
    };

    /**
     * Listener for pressure units settings object {@link IPressureUnitsSettings},
     * which updates pressure units.
     */
    private final IPressureUnitsSettings.IPressureUnitsSettingsListener pressureUnitsSettingsListener
            = new IPressureUnitsSettings.IPressureUnitsSettingsListener() {

        @Override
        public void onCurrentPressureUnitsChanged(
                IPressureUnitsSettings iPressureUnitsSettings, PressureUnits pressureUnits) {
            getView().displayPressureUnitSettingsState(pressureUnits);
        }
    };

    /**
     * Listener for precipitation amount units settings object {@link IPrecipitationAmountUnitsSettings},
     * which updates precipitation amount units.
     */
    private final IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener precipitationAmountUnitsSettingsListener
            = new IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener() {

        @Override
        public void onCurrentPrecipitationAmountUnitsChanged(
                IPrecipitationAmountUnitsSettings iPrecipitationAmountUnitsSettings, 
                PrecipitationAmountUnits precipitationAmountUnits) {
            getView().displayPrecipitationUnitSettingsState(precipitationAmountUnits);
        }
    };

    /**
     * Listener for elevation units settings object {@link IElevationUnitsSettings},
     * which updates elevation units.
     */
    private final IElevationUnitsSettings.IElevationUnitsSettingsListener elevationUnitsSettingsListener
            = new IElevationUnitsSettings.IElevationUnitsSettingsListener() {

        // Elevation and wind direction units are plain ints and reach the view unchanged.
        @Override
        public void onCurrentElevationUnitsChanged(
                IElevationUnitsSettings iElevationUnitsSettings, int elevationUnits) {
            getView().displayElevationUnitSettingsState(elevationUnits);
        }
    };

    /**
     * Listener for wind direction units settings object {@link IWindDirectionUnitsSettings},
     * which updates wind direction units.
     */
    private final IWindDirectionUnitsSettings.IWindDirectionUnitsSettingsListener windDirectionUnitsSettingsListener
            = new IWindDirectionUnitsSettings.IWindDirectionUnitsSettingsListener() {

        @Override
        public void onCurrentWindDirectionUnitsChanged(
                IWindDirectionUnitsSettings iWindDirectionUnitsSettings, int windDirectionUnits) {
            getView().displayWindDirectionUnitSettingsState(windDirectionUnits);
        }
    };

    /**
     * Listener for Status bar notification settings object {@link IStatusBarNotificationViewSettings},
     * which updates status bar state.
     */
    private final IStatusBarNotificationViewSettings.IStatusBarNotificationSettingsListener statusBarNotificationSettingsListener
            = new IStatusBarNotificationViewSettings.IStatusBarNotificationSettingsListener() {

        @Override
        public void onStatusBarNotificationSettingsChanged(
                IStatusBarNotificationViewSettings settings) {

            // Saved before the null check so the latest flag is kept even when the view is not
            // updated.
            isEnabled = settings.isStatusBarNotificationEnable();
            // Until the location listener has produced a name, nothing is displayed here; when
            // that listener runs, it displays the row with the current flag itself.
            if (locationName != null) {
                getView().displayStatusBarSettings(locationName, isEnabled);
            }

        }
    };

    /**
     * Constructor for visual style and unit presenter impl.
     *
     * @param context                           context
     * @param appThemeSettings                  app theme settings
     * @param temperatureUnitsSettings          temperature units settings
     * @param distanceUnitsSettings             distance units settings
     * @param windSpeedUnitsSettings            wind speed units settings
     * @param pressureUnitSettings              pressure units settings
     * @param precipitationUnitsSettings        precipitation units settings
     * @param elevationUnitsSettings            elevation units settings
     * @param widgetLocationInfoHolderProvider  holder provider from which statusbar location info holder will be taken
     * @param widgetsLocationInfoSettingsProvider holder of location info setting,
     *                                            which defines are we displaying current gps location
     * @param statusBarNotificationViewSettings statusbar settings
     */
    public VisualStyleAndUnitSettingsTabPresenterImpl(
            Context context,
            IAppThemeSettings appThemeSettings,
            ITemperatureUnitsSettings temperatureUnitsSettings,
            IDistanceUnitsSettings distanceUnitsSettings,
            IWindSpeedUnitsSettings windSpeedUnitsSettings,
            IPressureUnitsSettings pressureUnitSettings,
            IPrecipitationAmountUnitsSettings precipitationUnitsSettings,
            IElevationUnitsSettings elevationUnitsSettings,
            IWindDirectionUnitsSettings windDirectionUnitsSettings,
            IWidgetLocationInfoHolderProvider widgetLocationInfoHolderProvider,
            IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider,
            IStatusBarNotificationViewSettings statusBarNotificationViewSettings) {
        // The base class keeps the context; the location listener later uses getContext() to load
        // the GPS label string.
        super(context);

        this.appThemeSettings = appThemeSettings;
        this.temperatureUnitsSettings = temperatureUnitsSettings;
        this.distanceUnitsSettings = distanceUnitsSettings;
        this.windSpeedUnitsSettings = windSpeedUnitsSettings;
        this.pressureUnitSettings = pressureUnitSettings;
        this.precipitationUnitsSettings = precipitationUnitsSettings;
        this.elevationUnitsSettings = elevationUnitsSettings;
        this.windDirectionUnitsSettings = windDirectionUnitsSettings;
        // Looked up with the status bar notification id, so it follows the status bar location
        // rather than a home screen widget; the same instance is used for both add and remove,
        // which keeps onStart and onStop matched.
        this.statusBarLocationInfoHolder = widgetLocationInfoHolderProvider
                .getWidgetLocationInfoHolder(StatusBarNotificationProvider.NOTIFICATION_ID);
        this.statusBarNotificationViewSettings = statusBarNotificationViewSettings;

        // Uses the same id as the holder above, so the GPS-or-not choice read in
        // statusBarLocationListener refers to the status bar location and not to a home screen
        // widget.
        this.statusBarLocationInfoSettings = widgetsLocationInfoSettingsProvider
                .getDefaultWidgetLocationInfoSettings(StatusBarNotificationProvider.NOTIFICATION_ID);
    }

    /**
     * Pushes the theme first, then registers every listener; any callback from this point on calls
     * getView(), so the view must already be attached.
     */
    @Override
    public void onStart() {
        super.onStart();
        initVisualStyleSettingsStateOnView();

        temperatureUnitsSettings.addTemperatureUnitsSettingsListener(
                temperatureUnitsSettingsListener);
        distanceUnitsSettings.addDistanceUnitsSettingsListener(
                distanceUnitsSettingsListener);
        windSpeedUnitsSettings.addWindSpeedUnitsSettingsListener(
                windSpeedUnitsSettingsListener);
        pressureUnitSettings.addPressureUnitsSettingsListener(
                pressureUnitsSettingsListener);
        precipitationUnitsSettings.addPrecipitationAmountUnitsSettingsListener(
                precipitationAmountUnitsSettingsListener);
        elevationUnitsSettings.addElevationUnitsSettingsListener(
                elevationUnitsSettingsListener);
        windDirectionUnitsSettings.addWindDirectionUnitsSettingsListener(
                windDirectionUnitsSettingsListener);
        statusBarNotificationViewSettings.addStatusBarNotificationSettingsListener(
                statusBarNotificationSettingsListener);
        // Registered last, after the status bar settings listener, so a name produced here is
        // shown together with the flag read from the settings.
        statusBarLocationInfoHolder.addDataListener(statusBarLocationListener);
    }

    /**
     * Removes each listener added in onStart, using the same final instances, so no callback
     * reaches the view after the tab stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        temperatureUnitsSettings.removeTemperatureUnitsSettingsListener(
                temperatureUnitsSettingsListener);
        distanceUnitsSettings.removeDistanceUnitsSettingsListener(
                distanceUnitsSettingsListener);
        windSpeedUnitsSettings.removeWindSpeedUnitsSettingsListener(
                windSpeedUnitsSettingsListener);
        pressureUnitSettings.removePressureUnitsSettingsListener(
                pressureUnitsSettingsListener);
        precipitationUnitsSettings.removePrecipitationAmountUnitsSettingsListener(
                precipitationAmountUnitsSettingsListener);
        elevationUnitsSettings.removeElevationUnitsSettingsListener(
                elevationUnitsSettingsListener);
        windDirectionUnitsSettings.removeWindDirectionUnitsSettingsListener(
                windDirectionUnitsSettingsListener);
        statusBarNotificationViewSettings.removeStatusBarNotificationSettingsListener(
                statusBarNotificationSettingsListener);
        statusBarLocationInfoHolder.removeDataListener(statusBarLocationListener);
    }

    /**
     * The theme has no listener here, so after saving, the view is told directly to apply the
     * change.
     */
    @Override
    public void onThemeSettingsChanged(AppTheme theme) {
        LoggerProvider.getLogger().d(
                tag, "onThemeSettingsChanged :: theme = " + theme);
        appThemeSettings.setTheme(theme);
        getView().onThemeChanged();
    }

    /**
     * Only saves the choice; the view's unit display is refreshed by
     * temperatureUnitsSettingsListener, not by this method.
     */
    @Override
    public void onTemperatureUnitSettingsChanged(TemperatureUnits units) {
        LoggerProvider.getLogger().d(
                tag, "onTemperatureUnitSettingsChanged :: units = " + units);
        temperatureUnitsSettings.setTemperatureUnits(units);
    }

    @Override
    public void onDistanceUnitSettingsChanged(DistanceUnits units) {
        LoggerProvider.getLogger().d(
                tag, "onDistanceUnitSettingsChanged :: units = " + units);
        distanceUnitsSettings.setDistanceUnits(units);
    }

    @Override
    public void onWindSpeedUnitSettingsChanged(WindSpeedUnits units) {
        LoggerProvider.getLogger().d(
                tag, "onWindSpeedUnitSettingsChanged :: units = " + units);
        windSpeedUnitsSettings.setWindSpeedUnits(units);
    }

    @Override
    public void onPressureUnitSettingsChanged(PressureUnits units) {
        LoggerProvider.getLogger().d(
                tag, "onPressureUnitSettingsChanged :: units = " + units);
        pressureUnitSettings.setPressureUnits(units);
    }

    @Override
    public void onPrecipitationUnitSettingsChanged(PrecipitationAmountUnits units) {
        LoggerProvider.getLogger().d(
                tag, "onPrecipitationUnitSettingsChanged :: units = " + units);
        precipitationUnitsSettings.setPrecipitationAmountUnits(units);
    }

    /**
     * The int is passed to the settings as given, with no range check in this class.
     */
    @Override
    public void onElevationUnitSettingsChanged(int units) {
        LoggerProvider.getLogger().d(
                tag, "onElevationUnitSettingsChanged :: units = " + units);
        elevationUnitsSettings.setElevationUnits(units);
    }

    /**
     * Like elevation, the wind direction unit is an int forwarded unchecked; the view updates
     * through windDirectionUnitsSettingsListener.
     */
    @Override
    public void onWindDirectionUnitSettingsChanged(int units) {
        LoggerProvider.getLogger().d(
                tag, "onWindDirectionUnitSettingsChanged :: units = " + units);
        windDirectionUnitsSettings.setWindDirectionUnits(units);
    }

    /**
     * The switch state is only saved once a status bar location info is known; while
     * statusBarLocationInfo is null, a toggle neither saves nothing nor tells the view anything.
     */
    @Override
    public void onStatusBarSettingsChanged(boolean isChecked) {
        if (statusBarLocationInfo != null) {
            // Saving the setting can also trigger statusBarNotificationSettingsListener, which
            // redisplays the row when a name is known.
            statusBarNotificationViewSettings.setStatusBarNotificationEnable(isChecked);
            getView().enableStatusBar(isChecked);
        }
    }

    /**
     * Only navigation; no settings change here.
     */
    @Override
    public void onStatusBarSettingsClicked() {
        getView().launchStatusBarSettingsScreen();
    }

    /**
     * The cast assumes the attached view implements the tab's view interface; any other view type
     * throws ClassCastException at the first call.
     */
    @Override
    protected IVisualStyleAndUnitSettingsTabView getView() {
        return (IVisualStyleAndUnitSettingsTabView) super.getView();
    }

    /**
     * Only the theme is pushed at start; unit values and the status bar row reach the view through
     * listener callbacks.
     */
    private void initVisualStyleSettingsStateOnView() {
        getView().displayVisualStyleSettingsState(appThemeSettings.getTheme());
    }
}
