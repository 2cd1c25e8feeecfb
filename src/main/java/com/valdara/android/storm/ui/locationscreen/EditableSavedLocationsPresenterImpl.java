/*
 * Shows the saved-locations list on an editable screen. It turns stored LocationInfo records into
 * SavedLocation rows and forwards remove, reorder and refine actions to the saved location editor.
 * Each row's mini forecast comes from a shared cache, from a fetch whose result arrives on the
 * event bus, or, for the current location, from the app's station details. Both result paths go
 * through setWeatherConditions, which matches rows by criteria string. The inherited
 * savedLocations list is shared by every path and may be null. Bus registration and listeners
 * exist only between onStart and onStop.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.valdara.android.storm.app.ICurrentLocationDataHolder;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ISavedLocationInfosEditor;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.LocationUtils;
import com.valdara.android.storm.utils.UnitsConversionUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.ForecastEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.adapter.IForecastEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.criteria.ForecastCriteria;
import com.valdara.android.weather.dataproviderlibrary.event.MiniForecastV1SuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast.MiniForecastConditionsV1;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is for realization interactions between view and model components of
 * locationscreen.* package. <br/>
 */
public class EditableSavedLocationsPresenterImpl extends DefaultSavedLocationsScreenPresenterImpl
        implements IEditableSavedLocationsPresenter {

    /**
     * Display modes held in currentMode; the toggle button flips between them and initDisplayMode
     * applies the stored one to the view.
     */
    private final static int EDIT_MODE = 1;
    private final static int SIMPLE_MODE = 2;

    private final ISavedLocationInfosEditor savedLocationInfosEditor;
    private final IForecastEventAdapter forecastAdapter;
    /**
     * Shared cache keyed by criteria string; its entries keep the Fahrenheit base temperature so
     * the text can be redone for other units without a new fetch.
     */
    private final ICache<MiniForecast> miniForecastCache;
    private final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;
    private final ICurrentLocationDataHolder currentLocationInfoDataHolder;

    /**
     * Not final because the units listener may replace it with the settings object passed to the
     * callback.
     */
    private ITemperatureUnitsSettings temperatureUnitsSettings;

    /**
     * Kept as a field, so the chosen mode outlives onStop and is reapplied on the next onStart.
     */
    private int currentMode = SIMPLE_MODE;

    /**
     * Tag passed with every mini forecast request made by this presenter.
     */
    private final static String TAG_FORECAST_V1 =
            EditableSavedLocationsPresenterImpl.class.getSimpleName() + ForecastCriteria.Criteria.V1;

    public EditableSavedLocationsPresenterImpl(final Context context,
                                        final IDataHolder<List<LocationInfo>> recentLocationInfosDataHolder,
                                        final ITemperatureUnitsSettings temperatureUnitsSettings,
                                        final ISavedLocationInfosEditor savedLocationInfosEditor,
                                        final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
                                        final ICurrentLocationDataHolder currentLocationDataHolder) {
        super(context, recentLocationInfosDataHolder);
        this.savedLocationInfosEditor = savedLocationInfosEditor;
        // The adapter posts results to the same bus this presenter registers with in onStart,
        // which is how onForecastV1Success receives them.
        this.forecastAdapter = new ForecastEventAdapterImpl(getEventBus());
        this.miniForecastCache = CacheProvider.getMiniForecastsCache();
        this.temperatureUnitsSettings = temperatureUnitsSettings;
        this.appWeatherStationDetailsDataHolder  = appWeatherStationDetailsDataHolder;
        this.currentLocationInfoDataHolder = currentLocationDataHolder;
    }

    @Override
    protected IEditableSavedLocationsView getView() {
        // The cast requires the attached view to implement IEditableSavedLocationsView.
        return (IEditableSavedLocationsView) super.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is needed for the @Subscribe handler below to get forecast events.
        getEventBus().register(this);
        temperatureUnitsSettings.addTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        appWeatherStationDetailsDataHolder.addDataListener(stationDetailsDataListener);

        // Runs on every start so the view's lock state and mode match the current list and the
        // remembered mode.
        initDisplayMode();
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
        temperatureUnitsSettings.removeTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        appWeatherStationDetailsDataHolder.removeDataListener(stationDetailsDataListener);
    }


    /**
     * This method handles remove click from SavedLocationsScreen.
     *
     * @param savedLocation Client info about saved location which user selected.
     *                      Not nullable.
     */
    @Override
    public void onSavedLocationRemoved(final SavedLocation savedLocation) {
        // The displayed row is dropped first. Storage is then searched by id and only the first
        // match is removed; if the holder has no data, only the row goes.
        savedLocations.remove(savedLocation);
        final IDataHolder<List<LocationInfo>> recentLocationInfosDataHolder =
                getRecentLocationInfosDataHolder();
        final List<LocationInfo> savedLocationInfos = recentLocationInfosDataHolder.getData();
        if(savedLocationInfos != null) {
            for(final LocationInfo locationInfo : savedLocationInfos) {
                if(locationInfo.getId() == savedLocation.getId()) {
                    savedLocationInfosEditor.removeLocationInfo(locationInfo);
                    break;
                }
            }
        }

        // With the last row gone, mode toggling is locked, as initDisplayMode does for an empty
        // list.
        if (savedLocations.size() == 0) {
            getView().lockToggleModeAbility();
        }
    }

    /**
     * This method handles refine click from SavedLocationsScreen.
     *
     * @param savedLocation Client info about saved location which user selected.
     *                      Not nullable.
     */
    @Override
    public void onSavedLocationRefineClicked(final SavedLocation savedLocation) {
        // The row holds only id, name and criteria, so the full record is found by id for the
        // view; the refined result comes back through onActivityResult.
        final IDataHolder<List<LocationInfo>> recentLocationInfosDataHolder =
                getRecentLocationInfosDataHolder();
        final List<LocationInfo> savedLocationInfos = recentLocationInfosDataHolder.getData();
        if(savedLocationInfos != null) {
            for(final LocationInfo locationInfo : savedLocationInfos) {
                if(locationInfo.getId() == savedLocation.getId()) {
                    getView().refineLocation(locationInfo);
                    break;
                }
            }
        }

    }

    /**
     * This method handles change position of saved location.
     *
     * @param savedLocation 
     * @param newPosition
     */
    @Override
    public void onSavedLocationPositionChanged(final SavedLocation savedLocation, final int newPosition) {
        // Only the stored order is changed here, with newPosition passed on unchanged; the
        // displayed list is not reordered by this method.
        final IDataHolder<List<LocationInfo>> recentLocationInfosDataHolder =
                getRecentLocationInfosDataHolder();
        final List<LocationInfo> savedLocationInfos = recentLocationInfosDataHolder.getData();
        if(savedLocationInfos != null) {
            for(final LocationInfo locationInfo : savedLocationInfos) {
                if(locationInfo.getId() == savedLocation.getId()) {
                    savedLocationInfosEditor.changePosition(locationInfo, newPosition);
                    break;
                }
            }
        }
    }

    /**
     * Invoked when user clicked on toggle mode(edit/view) button.
     */
    @Override
    public void onToggleModeButtonClick() {
        if (currentMode == EDIT_MODE) {
            currentMode = SIMPLE_MODE;
            getView().enableViewMode();
        } else {
            currentMode = EDIT_MODE;
            getView().enableEditMode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a non-OK result is ignored; the refined record is read from
        // the intent extra under the given key.
        if ((resultCode == Activity.RESULT_OK)
                && (requestCode == IEditableSavedLocationsView.REQUEST_CODE_REFINE_SAVE_LOCATION)) {
            final LocationInfo refineLocationInfo = data.getParcelableExtra("RefineLocationActivity.REFINE_LOCATION_KEY");
            onRefineLocationSuccess(refineLocationInfo);
        }
    }

    @Subscribe
    public void onForecastV1Success(final MiniForecastV1SuccessEventImpl event) {
        // Parsing failures are logged and swallowed, and the list is refreshed at the end either
        // way.
        try {
            final MiniForecastConditionsV1 miniForecastV1 = event.getObject();
            final List<MiniForecastConditionsV1.MiniForecastV1> miniForecasts = miniForecastV1.getMiniForecastList();
            final List<String> baseCriteriaList = event.getCriteriaList();
            // The receipt time is stored as the request time of each new forecast.
            setWeatherConditions(savedLocations, miniForecasts, baseCriteriaList, System.currentTimeMillis());
        } catch (Exception e) {
            LoggerProvider.getLogger().e(tag, " onForecastV1Success:: error while parsing the location information.", e);
        }
        getView().refreshSavedLocationsList();
    }

    @Override
    protected void displaySavedLocations(List<LocationInfo> locationInfos) {
        // Without an attached view nothing happens and savedLocations keeps its old value.
        if (hasView()) {
            if (locationInfos != null && !locationInfos.isEmpty()) {
                // Convert list of entries
                savedLocations = new ArrayList<>(locationInfos.size());
                for (final LocationInfo locationInfo : locationInfos) {
                    final SavedLocation savedLocation = new SavedLocation(locationInfo.getId(),
                            locationInfo.getLocation().getName(),
                            LocationUtils.getCriteriaStringForLocationInfo(locationInfo));
                    savedLocations.add(savedLocation);
                }

                // Called before display so rows with cached forecasts show them at once; the rest
                // wait for the fetch result.
                loadWeatherConditionsExcludeCurrentLocation(savedLocations);

                // Pass converted list of entries to view
                getView().displaySavedLocation(savedLocations);
            } else {
                // A null or empty input is stored as null, which the other methods check for.
                savedLocations = null;
                getView().displayNoData();
            }
        }
    }

    /**
     * The matching stored record is changed in place (name, latitude, longitude, country,
     * nickname) and then handed to the editor to persist.
     */
    private void onRefineLocationSuccess(LocationInfo refineLocationInfo) {
        if (refineLocationInfo != null) {
            List<LocationInfo> savedLocationInfos = getRecentLocationInfosDataHolder().getData();
            for(final LocationInfo locationInfo : savedLocationInfos) {
                if(locationInfo.getId() == refineLocationInfo.getId()) {
                    locationInfo.getLocation().setName(refineLocationInfo.getLocation().getName());
                    locationInfo.getLocation().setLatitude(refineLocationInfo.getLocation().getLatitude());
                    locationInfo.getLocation().setLongitude(refineLocationInfo.getLocation().getLongitude());
                    locationInfo.getLocation().setCountry(refineLocationInfo.getLocation().getCountry());
                    locationInfo.setNickname(refineLocationInfo.getNickname());
                    savedLocationInfosEditor.updateLocationInfo(locationInfo);
                    break;
                }
            }

            // The displayed row is renamed even when no stored record matched the id.
            updateSavedLocationByRefineLocation(refineLocationInfo);
        }
    }

    /**
     * Pairs lists by index: baseCriteriaList[i] belongs to miniForecasts[i]. With criteria
     * ["A","B"] and forecasts [f0, f1], a row with criteria "B" gets f1. A row whose criteria is
     * missing from the list keeps its forecast. A row whose matched forecast is null gets its
     * forecast set to null, and nothing is cached for it.
     */
    private void setWeatherConditions(final List<SavedLocation> savedLocations,
                                      final List<MiniForecastConditionsV1.MiniForecastV1> miniForecasts, final List<String> baseCriteriaList,
                                      final long requestTime) {
        if (savedLocations == null) {
            LoggerProvider.getLogger().e(tag,
                    "setWeatherConditions :: skipping, savedLocations = " + savedLocations);
            return;
        }

        if (miniForecasts == null) {
            LoggerProvider.getLogger().e(tag,
                    "setWeatherConditions :: skipping, miniForecasts = " + miniForecasts);
            return;
        }

        if (baseCriteriaList == null) {
            LoggerProvider.getLogger().e(tag,
                    "setWeatherConditions :: skipping, baseCriteriaList = " + baseCriteriaList);
            return;
        }

        int criteriaPosition;
        MiniForecastConditionsV1.MiniForecastV1 miniForecastV1;
        MiniForecast miniForecast;
        for (final SavedLocation location : savedLocations) {
            final String criteria = location.getCriteriaString();
            if (!TextUtils.isEmpty(criteria)) {
                criteriaPosition = -1;
                miniForecast = null;
                for (int i = 0; i < baseCriteriaList.size(); i++) {
                    if (criteria.equals(baseCriteriaList.get(i))) {
                        criteriaPosition = i;
                        miniForecastV1 = miniForecasts.get(i);
                        if (miniForecastV1 != null) {
                            // A null Fahrenheit value gives a forecast with null temperature text.
                            Double baseTemp = null;
                            if (miniForecastV1.getTempF() != null) {
                                baseTemp = miniForecastV1.getTempF();
                            }
                            miniForecast = new MiniForecast(getTemperatureStringPresentation(baseTemp),
                                    miniForecastV1.getIcon(), requestTime, baseTemp);
                            miniForecastCache.put(criteria, miniForecast);
                        }
                        break;
                    }
                }

                // Set only when the criteria was found, even if the matched forecast was null.
                if (criteriaPosition != -1) {
                    location.setMiniForecast(miniForecast);
                }
            }
        }
    }

    /**
     * Converts the Fahrenheit value to the selected units and rounds to a whole number: 71.6 shown
     * in Fahrenheit becomes "72°". A null input returns null.
     */
    private String getTemperatureStringPresentation(final Double baseTemp) {
        String tempStr = null;
        if (baseTemp != null) {
            final Double temp = UnitsConversionUtils.getTemperatureForUnits(baseTemp,
                    temperatureUnitsSettings.getTemperatureUnits());
            tempStr = String.format("%1$.0f°", temp);
        }
        return tempStr;
    }


    //region

    /**
     * Gets criteria string of the current location.
     * Empty string is returned if no criteria string found.
     *
     * @return The criteria string of the current location.
     */
    private String getCurrentLocationCriteria() {
        // The empty string matches no row here, because rows with empty criteria are skipped
        // before this value is compared.
        final LocationInfo currentLocationInfo = currentLocationInfoDataHolder.getData();
        String currentLocationCriteria = "";
        if(currentLocationInfo != null) {
            currentLocationCriteria = LocationUtils.getCriteriaStringForLocationInfo(currentLocationInfo);
        }
        return currentLocationCriteria;
    }

    /**
     * Loads miniforecast information for given list of locations.
     * From the given list of locations we exclude one location.
     * That location is a current location.
     *
     * @param savedLocations The list of saved locations
     */
    private void loadWeatherConditionsExcludeCurrentLocation(final List<SavedLocation> savedLocations) {
        final String currentLocationCriteria = getCurrentLocationCriteria();

        if (savedLocations != null && !savedLocations.isEmpty()) {
            // A set, so rows sharing a criteria string are requested once.
            final Set<String> latLngList = new HashSet<>();
            for (final SavedLocation location : savedLocations) {
                final String criteria = location.getCriteriaString();
                final MiniForecast miniForecast = miniForecastCache.get(criteria);
                if (miniForecast == null) {
                    // The current location is never requested here; its forecast comes from
                    // stationDetailsDataListener.
                    if (!TextUtils.isEmpty(criteria) && !criteria.equals(currentLocationCriteria)) {
                        latLngList.add(criteria);
                    }
                } else {
                    // Cached text is rebuilt with the present units, since they may have changed
                    // after the entry was cached.
                    miniForecast.setTemperature(getTemperatureStringPresentation(miniForecast.getBaseTempF()));
                    location.setMiniForecast(miniForecast);
                }
            }
            final List<String> criterias =
                    new ArrayList<>(latLngList);
            // Called even when every row was cached, in which case the criteria list is empty.
            forecastAdapter.fetchMiniForecast(TAG_FORECAST_V1, new ForecastCriteria(ForecastCriteria.Criteria.V1), criterias);
        }
    }

    private void initDisplayMode() {
        // A null or empty list locks toggling; otherwise toggling is unlocked and the stored mode
        // is applied.
        if (savedLocations != null && savedLocations.size() > 0) {
            getView().unlockToggleModeAbility();
            if (currentMode == EDIT_MODE) {
                getView().enableEditMode();
            } else {
                getView().enableViewMode();
            }
        } else {
            getView().lockToggleModeAbility();
        }
    }

    /**
     * This method updates saved locations by setting new refine location name.
     *
     * @param refineLocationInfo Location info which contains refine data
     */
    private void updateSavedLocationByRefineLocation(final LocationInfo refineLocationInfo) {
        // Finds the row by id, then replaces it at the same index with a row that has the refined
        // name but keeps the old criteria string and forecast, so order and weather stay as they
        // were.
        int oldSavedLocationPosition = -1;
        for (int i = 0; i < savedLocations.size(); i++) {
            if (savedLocations.get(i).getId() == refineLocationInfo.getId()) {
                oldSavedLocationPosition = i;
                break;
            }
        }

        if (oldSavedLocationPosition != -1) {
            final SavedLocation oldSavedLocation = savedLocations.remove(oldSavedLocationPosition);
            final SavedLocation newSavedLocation = new SavedLocation(refineLocationInfo.getId(),
                    refineLocationInfo.getLocation().getName(),
                    oldSavedLocation.getCriteriaString());
            newSavedLocation.setMiniForecast(oldSavedLocation.getMiniForecast());
            savedLocations.add(oldSavedLocationPosition, newSavedLocation);
            getView().refreshSavedLocationsList();
        }
    }

    /**
     * Acts only when the held settings are null or report units different from the new ones; rows
     * are then reformatted from their stored Fahrenheit values.
     */
    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener temperatureUnitsSettingsListener =
            new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {
                @Override
                public void onCurrentTempUnitsChanged(final ITemperatureUnitsSettings settings,
                                                      final TemperatureUnits units) {
                    if (temperatureUnitsSettings == null
                            || temperatureUnitsSettings.getTemperatureUnits() != units) {
                        temperatureUnitsSettings = settings;
                        if (savedLocations != null && !savedLocations.isEmpty()) {
                            updateMiniforecast();
                        }
                    }
                }
            };

    private void updateMiniforecast() {
        // Only rows that already have a forecast are changed, and the view is refreshed once after
        // the loop.
        for (SavedLocation savedLocation : savedLocations) {
            if (savedLocation.getMiniForecast() != null) {
                savedLocation.getMiniForecast().setTemperature(
                        getTemperatureStringPresentation(savedLocation.getMiniForecast().getBaseTempF()));
            }
        }
        getView().refreshSavedLocationsList();
    }

    /**
     * Builds a one-item forecast from the current observation's temperature and icon, keyed by the
     * current location's criteria, so the current location row is filled from station details
     * rather than by a fetch. It is skipped when data is null or there is no current location
     * criteria.
     */
    private final IDataHolder.IDataListener<WeatherStationDetails> stationDetailsDataListener =
            new IDataHolder.IDataListener<WeatherStationDetails>() {
        @Override
        public void onDataChanged(IDataHolder<WeatherStationDetails> holder, WeatherStationDetails data) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + holder + ", data = " + data);
            final String currentLocationCriteria = getCurrentLocationCriteria();
            if(data != null && !TextUtils.isEmpty(currentLocationCriteria)){
                // Miniforecast conditions data creation
                final MiniForecastConditionsV1.MiniForecastV1 miniForecast = new MiniForecastConditionsV1.MiniForecastV1();
                CurrentObservation observation = data.getCurrentObservation();
                Double tempF = observation.getTemperature();
                miniForecast.setTempF(tempF);
                miniForecast.setIcon(observation.getIcon());

                final List<MiniForecastConditionsV1.MiniForecastV1> miniForecasts = new ArrayList<>();
                miniForecasts.add(miniForecast);

                final List<String> baseCriteriaList = new ArrayList<>();
                baseCriteriaList.add(getCurrentLocationCriteria());

                // If savedLocations is null, setWeatherConditions logs and returns without
                // changes.
                setWeatherConditions(savedLocations, miniForecasts, baseCriteriaList, System.currentTimeMillis());
                getView().refreshSavedLocationsList();
            }
        }
    };

    //endregion
}
