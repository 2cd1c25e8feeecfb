/*
 * Presenter for a widget's configuration screen: it keeps the user's pending choices (location,
 * refresh interval, background, text color, temperature units) in fields, seeds them from the
 * widget's stored settings in initWidgetSettings, and pushes them to the view through displayData.
 * onStart registers listeners on currentLocationInfoHolder, which initWidgetSettings assigns, so
 * initWidgetSettings must have run first. Location data reaches the selection through the holder
 * listener and onLocationsLoaded, or through the location popup. onBackPressed compares the
 * pending values with the stored ones to decide whether to ask about saving. Settings are written
 * only in onSaveActionSelected, and only after saveLocation succeeds.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.ILocationInfoSettings;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.IWidgetLocationInfoHolderProvider;
import com.valdara.android.storm.app.IWidgetLocationInfoManagerProvider;
import com.valdara.android.storm.app.IWidgetUiSettings;
import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.app.LocationInfoType;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WidgetRefreshInterval;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractWidgetActivityPresenter;
import com.valdara.android.storm.utils.PermissionsUtils;
import com.valdara.android.storm.widgets.cache.IWidgetStateCache;
import com.valdara.android.storm.widgets.cache.WidgetCacheProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.locationlibrary.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class WidgetConfigurationPresenterImpl extends AbstractWidgetActivityPresenter implements IWidgetConfigurationPresenter {

    private static final String TAG = WidgetConfigurationPresenterImpl.class.getSimpleName();

    /**
     * Negative sentinel item ids let the location popup's switch tell the GPS and search entries
     * apart from saved locations, whose items carry their own ids.
     */
    private static final int GPS_LOCATION_ITEM_ID = -1;

    private static final int SEARCH_ITEM_ID = -2;

    private WidgetRefreshInterval selectedRefreshInterval;
    /**
     * The initial 1 is a placeholder; initWidgetSettings overwrites it with the stored or default
     * font color.
     */
    private int selectedTextColor = 1;
    private int selectedBackgroundType;
    /**
     * Starts as SEARCH_ITEM_ID and takes the holder's location id only when the holder delivers
     * non-null data. onBackPressed compares it with the selected location's id, so if no data ever
     * arrives, -2 is the value compared.
     */
    private int currentLocationId = SEARCH_ITEM_ID;

    protected LocationInfo selectedLocationInfo;
    private IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider;
    private ICurrentLocationInfoManager currentLocationInfoManager;
    private ILocationInfoSettings widgetLocationInfoSettings;
    private ITemperatureUnitsSettings tempUnitsSettings;
    private IDataHolder<LocationInfo> currentLocationInfoHolder;
    private IWidgetUiSettings widgetUiSettings;

    private TemperatureUnits selectedTempUnits;
    /**
     * Written by onSaveActionSelected and read by onSaveClicked right after, so exiting can depend
     * on the save's outcome.
     */
    private boolean lastSaveSucceeded;

    protected final IWidgetLocationInfoHolderProvider widgetLocationInfoHolderProvider;
    protected final IWidgetLocationInfoManagerProvider widgetLocationInfoManagerProvider;
    protected final IExternalsSettingsProvider externalsSettingsProvider;
    private final IDataHolder<List<LocationInfo>> allLocationInfos;
    private IWidgetStateCache widgetStateCache;

    /**
     * Records the id only for non-null data, but still calls onLocationsLoaded on null so a
     * GPS-type widget can fall back to the GPS placeholder.
     */
    private final IDataHolder.IDataListener<LocationInfo> curentLocationInfoHolderListener = new IDataHolder.IDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
            if (data != null) {
                currentLocationId = data.getId();
            }
            onLocationsLoaded(data);
        }
    };
    /**
     * Any change to the saved-locations list redraws every displayed field, not only the location.
     */
    private final IDataHolder.IDataListener<List<LocationInfo>> allLocationInfosListener = new IDataHolder.IDataListener<List<LocationInfo>>() {
        @Override
        public void onDataChanged(IDataHolder<List<LocationInfo>> holder, List<LocationInfo> data) {
            displayData();
        }
    };

    private static final int PERMISSION_REQUEST_CODE_FINE_LOCATION = 1;

    /**
     * Only shared providers are stored here; the constructor has no widget id, so the per-widget
     * settings, manager, holder and cache are obtained later in initWidgetSettings.
     */
    public WidgetConfigurationPresenterImpl(Context context, IAppThemeSettings appThemeSettings,
                                            IDataHolder<List<LocationInfo>> allLocationInfos,
                                            IWidgetLocationInfoManagerProvider widgetLocationInfoManagerProvider,
                                            IWidgetLocationInfoHolderProvider widgetLocationInfoHolderProvider,
                                            IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider,
                                            IExternalsSettingsProvider externalsSettingsProvider) {
        super(context, appThemeSettings);
        this.widgetLocationInfoHolderProvider = widgetLocationInfoHolderProvider;
        this.widgetLocationInfoManagerProvider = widgetLocationInfoManagerProvider;
        this.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider;
        this.externalsSettingsProvider = externalsSettingsProvider;
        this.allLocationInfos = allLocationInfos;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so no data callback reaches the view while the
        // screen is stopped.
        currentLocationInfoHolder.addDataListener(curentLocationInfoHolderListener);
        allLocationInfos.addDataListener(allLocationInfosListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        currentLocationInfoHolder.removeDataListener(curentLocationInfoHolderListener);
        allLocationInfos.removeDataListener(allLocationInfosListener);
    }

    @Override
    public void onSelectLocationClicked() {
        List<PopupMenuSuggestion> locationSuggestions = new ArrayList<>(4);

        // The GPS entry is offered whenever GPS location is available. The snackbar is also shown
        // when the location service is disabled, and when GPS is unavailable altogether.
        if (LocationUtils.isGpsLocationAvailable(getContext().getApplicationContext())) {
            locationSuggestions.add(new PopupMenuSuggestion(GPS_LOCATION_ITEM_ID, getContext().getResources().getString(R.string.current_gps_location_item)));
            if (!LocationUtils.isLocationServiceEnable(getContext().getApplicationContext())) {
                getView().displaySnackbarLocationServiceDisabled();
            }
        } else {
            // Location Services are off
            getView().displaySnackbarLocationServiceDisabled();
        }

        // Captured once so that the popup listener matches ids against the same list the menu
        // items were built from.
        final List<LocationInfo> savedLocationInfos = allLocationInfos.getData();
        // Add saved location into suggestion list
        if (savedLocationInfos != null) {
            for (int i = 0; i < savedLocationInfos.size(); i++) {
                LocationInfo locationInfo = savedLocationInfos.get(i);
                // Each saved location's own id becomes its menu item id, which the default branch
                // of the listener matches against.
                locationSuggestions.add(new PopupMenuSuggestion(locationInfo.getId(), locationInfo.getLocation().getName()));
            }
        }
        // The search entry always goes last, after the GPS entry and the saved locations.
        locationSuggestions.add(new PopupMenuSuggestion(SEARCH_ITEM_ID, getContext().getResources().getString(R.string.search_location_item)));

        // Listener for popup menu
        IPopupMenuListener locationPopupMenuListener = new IPopupMenuListener() {
            @Override
            public void onItemSelected(int menuItemId) {
                switch (menuItemId) {
                    case SEARCH_ITEM_ID:
                        getView().displaySearchLocationScreen();
                        break;
                    case GPS_LOCATION_ITEM_ID:
                        // The placeholder carries only a name and the GPS type; saveLocation acts
                        // on that type instead of on stored coordinates.
                        updateSelectedLocation(createMockGpsLocationInfo());
                        break;
                    default:
                        // Linear scan by id; if several entries shared an id, each match would be
                        // applied in turn and the last one would stay selected.
                        if (savedLocationInfos != null) {
                            for (LocationInfo locationInfo : savedLocationInfos) {
                                if (locationInfo.getId() == menuItemId) {
                                    updateSelectedLocation(locationInfo);
                                }
                            }
                        }
                        break;
                }

                // Runs for every choice, including search, so the view shows whatever the
                // selection is after the switch.
                displayData();
            }

            @Override
            public void onMenuDismissed() {

            }
        };

        getView().displayPopUpMenu(IWidgetConfigurationPresenter.LOCATION_POPUP, locationSuggestions, locationPopupMenuListener);
    }

    @Override
    public void onSelectRefreshIntervalClicked() {
        List<PopupMenuSuggestion> riSuggestions = new ArrayList<>(6);
        riSuggestions.add(new PopupMenuSuggestion(WidgetRefreshInterval.RI_UPON_SCREEN.id, WidgetRefreshInterval.RI_UPON_SCREEN.getText(getContext())));
        riSuggestions.add(new PopupMenuSuggestion(WidgetRefreshInterval.RI_30_MINUTES.id, WidgetRefreshInterval.RI_30_MINUTES.getText(getContext())));
        riSuggestions.add(new PopupMenuSuggestion(WidgetRefreshInterval.RI_1_HOUR.id, WidgetRefreshInterval.RI_1_HOUR.getText(getContext())));
        riSuggestions.add(new PopupMenuSuggestion(WidgetRefreshInterval.RI_2_HOURS.id, WidgetRefreshInterval.RI_2_HOURS.getText(getContext())));
        riSuggestions.add(new PopupMenuSuggestion(WidgetRefreshInterval.RI_4_HOURS.id, WidgetRefreshInterval.RI_4_HOURS.getText(getContext())));
        riSuggestions.add(new PopupMenuSuggestion(WidgetRefreshInterval.RI_ONCE_DAILY.id, WidgetRefreshInterval.RI_ONCE_DAILY.getText(getContext())));

        IPopupMenuListener riPopupMenuListener = new IPopupMenuListener() {
            @Override
            public void onItemSelected(int menuItemId) {
                // Item ids were built from each interval's id, so the chosen id is turned back
                // into an interval and shown at once.
                selectedRefreshInterval = WidgetRefreshInterval.valueOf(menuItemId);
                getView().displaySelectedRefreshInterval(selectedRefreshInterval.getText(getContext()));
            }

            @Override
            public void onMenuDismissed() {

            }
        };

        getView().displayPopUpMenu(IWidgetConfigurationPresenter.REFRESH_INTERVAL_POPUP, riSuggestions, riPopupMenuListener);
    }

    @Override
    public void onBackPressed() {
        // The dialog is needed when the widget was never configured or when any pending UI value
        // differs from the stored one.
        boolean isNeedToOpenDialog = false;
        // determine is widget full configured or not
        if (!widgetUiSettings.isConfigured()
                || widgetUiSettings.getRefreshInterval().id != selectedRefreshInterval.id
                || widgetUiSettings.getBackgroundType() != selectedBackgroundType
                || widgetUiSettings.getFontColor() != selectedTextColor
                ) {
            isNeedToOpenDialog = true;
        }

        if (tempUnitsSettings.getTemperatureUnits() != selectedTempUnits) {
            isNeedToOpenDialog = true;
        }

        // The location check runs only when nothing else differs and a location is selected.
        // Example: stored type GPS with a search location selected opens the dialog. Stored type
        // non-GPS with a search location whose id equals currentLocationId exits directly.
        if (!isNeedToOpenDialog && selectedLocationInfo != null) {
            LocationInfoType currentLocationInfoType = widgetLocationInfoSettings.getCurrentLocationInfoType();

            if (currentLocationInfoType == LocationInfoType.GPS) {
                if (selectedLocationInfo.getLocation().getType() != Location.Type.GPS) {
                    isNeedToOpenDialog = true;
                }
            } else {
                if (selectedLocationInfo.getLocation().getType() == Location.Type.GPS) {
                    isNeedToOpenDialog = true;
                } else if (selectedLocationInfo.getId() != currentLocationId) {
                    isNeedToOpenDialog = true;
                }
            }
        }

        if (isNeedToOpenDialog) {
            getView().openSavingDialog();
        } else {
            // don't need to ask user do to save widget configuration
            getView().exitImmediately();
        }
    }

    @Override
    public void onSaveActionSelected() {
        // Validate values user choose
        boolean saved = saveLocation();
        // Stored before the settings writes, so onSaveClicked sees false whenever saveLocation
        // showed a dialog or a permission request.
        lastSaveSucceeded = saved;
        // Nothing is persisted unless the location was saved, so a failed save leaves all stored
        // widget settings as they were.
        if (saved) {
            widgetUiSettings.setRefreshInterval(selectedRefreshInterval.id);
            widgetUiSettings.setBackgroundType(selectedBackgroundType);
            widgetUiSettings.setFontColor(selectedTextColor);
            widgetUiSettings.setConfigured(true);
            widgetStateCache.setWidgetType(getWidgetType());
            tempUnitsSettings.setTemperatureUnits(selectedTempUnits);
            // Called only after every setting and the widget type have been written.
            getView().configureResult();
        }
    }

    @Override
    protected IWidgetConfigurationView getView() {
        // The view attached to this presenter must implement IWidgetConfigurationView, or this
        // cast fails.
        return (IWidgetConfigurationView) super.getView();
    }

    @Override
    public void onSaveClicked() {
        // Exits only when the save succeeded. Otherwise the dialog or permission request shown by
        // saveLocation stays on screen.
        onSaveActionSelected();
        if (lastSaveSucceeded) {
            getView().exitImmediately();
        }
    }

    @Override
    public void onNoSaveClicked() {
        getView().exitImmediately();
    }

    @Override
    public void onBackgroundTypeSelected(int backgroundType) {
        selectedBackgroundType = backgroundType;
    }

    @Override
    public void onTemepratureUnitsSelected(TemperatureUnits temperatureUnits) {
        this.selectedTempUnits = temperatureUnits;
    }

    @Override
    public void onTextColorSelectorClicked() {
        getView().displayColorPicker(selectedTextColor);
    }

    @Override
    public void onTextColorSelected(int textColor) {
        this.selectedTextColor = textColor;

        displayData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the selection is reset to the holder's current data. If the holder has
        // none, the selection becomes null and displayData shows the choose-location prompt.
        if (requestCode == PERMISSION_REQUEST_CODE_FINE_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                updateSelectedLocation(currentLocationInfoHolder.getData());
                displayData();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void initWidgetSettings(int widgetId) {
        // Every per-widget dependency is looked up by the same widgetId. widgetUiSettings and
        // tempUnitsSettings must be assigned before the selected values below are seeded from
        // them.
        widgetStateCache = WidgetCacheProvider.getDefaultWidgetStateCache(this.getContext(), widgetId);
        tempUnitsSettings = externalsSettingsProvider.getWidgetTemperatureUnitsSettings(widgetId);
        widgetUiSettings = externalsSettingsProvider.getWidgetUiSettings(widgetId);
        widgetLocationInfoSettings = widgetsLocationInfoSettingsProvider.getDefaultWidgetLocationInfoSettings(widgetId);
        currentLocationInfoManager = widgetLocationInfoManagerProvider.getWidgetCurrentLocationInfoManager(widgetId);
        currentLocationInfoHolder = widgetLocationInfoHolderProvider.getWidgetLocationInfoHolder(widgetId);
        selectedRefreshInterval = widgetUiSettings.getRefreshInterval();
        selectedBackgroundType = widgetUiSettings.getBackgroundType();

        int textColor = widgetUiSettings.getFontColor();
        // A stored font color of -1 means none was chosen; the secondary dark text color resource
        // is used instead.
        if (textColor == -1) {
            textColor = getContext().getResources().getColor(R.color.text_color_dark_secondary);
        }
        selectedTextColor = textColor;
        selectedTempUnits = tempUnitsSettings.getTemperatureUnits();
    }

    /**
     * Within this class every change to the selection goes through here, so a subclass can
     * override it to react to selections.
     */
    protected void updateSelectedLocation(LocationInfo locationInfo) {
        this.selectedLocationInfo = locationInfo;
    }

    /**
     * Pushes all five pending values to the view; it assumes selectedRefreshInterval and
     * selectedTempUnits were already seeded by initWidgetSettings.
     */
    protected void displayData() {
        LoggerProvider.getLogger().d(TAG, "displayData :: ");

        if (selectedLocationInfo == null) {
            getView().displaySelectedLocation(getContext().getResources().getText(R.string.choose_location_for_alerts_notification).toString());
        } else {
            getView().displaySelectedLocation(selectedLocationInfo.getLocation().getName());
        }

        getView().displaySelectedRefreshInterval(selectedRefreshInterval.getText(getContext()));
        getView().displaySelectedBackgroundType(selectedBackgroundType);
        getView().displaySelectedTextColor(selectedTextColor);
        getView().displayTempUnits(selectedTempUnits);
    }

    /**
     * Builds a LocationInfo with only the localized current-location name and the GPS type, used
     * to represent "current GPS location" in the selection.
     */
    private LocationInfo createMockGpsLocationInfo() {
        Location gpsLocation = new Location.Builder()
                .setName(getContext().getResources().getString(com.valdara.android.storm.R.string.current_gps_location_item))
                .setType(Location.Type.GPS)
                .build();
        return new LocationInfo(gpsLocation);
    }

    /**
     * With no known location type, GPS is preselected if available; otherwise the selection is
     * cleared and the user is asked to enable location. With a known type and null data, only a
     * GPS type selects the placeholder, and any other type keeps the current selection. Non-null
     * GPS data is replaced by the placeholder, and other data is selected as is.
     */
    private void onLocationsLoaded(LocationInfo currentLocation) {
        LocationInfoType locationInfoType = widgetLocationInfoSettings.getCurrentLocationInfoType();
        if (locationInfoType == null || locationInfoType == LocationInfoType.EMPTY) {
            // if we can't determine location type
            if (LocationUtils.isGpsLocationAvailable(getContext().getApplicationContext())) {
                updateSelectedLocation(createMockGpsLocationInfo());
            } else {
                updateSelectedLocation(null);
                getView().displayEnableLocationServiceDialog();
            }
        } else {
            if (currentLocation == null) {
                if (locationInfoType == LocationInfoType.GPS) {
                    updateSelectedLocation(createMockGpsLocationInfo());
                }
            } else {
                if (currentLocation.getLocation().getType() == Location.Type.GPS) {
                    updateSelectedLocation(createMockGpsLocationInfo());
                } else {
                    updateSelectedLocation(currentLocation);
                }
            }
        }
    }

    /**
     * Returns true only for a GPS selection with GPS available and the fine-location permission
     * granted (or the platform is below M), or for a SEARCH selection. A null selection and an
     * unavailable or unpermitted GPS selection show a dialog or a permission request and return
     * false. A selection of any other type returns false without showing anything.
     */
    private boolean saveLocation() {
        boolean result = false;
        if (selectedLocationInfo == null) {
            getView().displaySelectLocationDialog();
        } else if (selectedLocationInfo.getLocation().getType() == Location.Type.GPS) {
            if (!LocationUtils.isGpsLocationAvailable(getContext())) {
                getView().displayEnableLocationServiceDialog();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionsUtils.isPermissionGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The request is sent with code 101, and the outcome of this request is not turned
                // into a save by this method.
                getView().requestPermission(101, Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                // The GPS case stores no coordinates here; the manager is only switched to GPS
                // mode with the flag false.
                currentLocationInfoManager.setCurrentGpsLocationInfo(false);
                result = true;
            }
        } else if (selectedLocationInfo.getLocation().getType() == Location.Type.SEARCH) {
            // A searched location is handed to the manager as is and becomes the widget's current
            // location.
            currentLocationInfoManager.setCurrentLocationInfo(selectedLocationInfo);
            result = true;
        }

        return result;
    }

}
