/*
 * Feeds station observation data to the current-conditions tab view in the user's chosen units.
 * Between onStart and onStop it listens to a weather-station data holder and to three unit
 * settings. Each data change is cached in the data field and fully redisplayed by onDataLoaded,
 * while each unit change redraws only the affected values from that cached observation.
 * Temperatures and wind speed are converted with UnitsConversionUtils before reaching the view,
 * and nothing is drawn unless a view is attached.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;

import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.IWindDirectionUnitsSettings;
import com.valdara.android.storm.app.IWindSpeedUnitsSettings;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.ui.homescreen.AbstractTabPresenter;
import com.valdara.android.storm.utils.UnitsConversionUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

/**
 * Current conditions tab presenter impl
 *
 */
public class CurrentConditionsTabPresenterImpl extends AbstractTabPresenter
        implements ICurrentConditionsTabPresenter{

    /**
     * Source of station details; its listener is the only place the cached data field is replaced.
     */
    private final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;
    private final ITemperatureUnitsSettings temperatureUnitsSettings;
    private final IWindDirectionUnitsSettings windDirectionUnitsSettings;
    private final IWindSpeedUnitsSettings windSpeedUnitsSettings;
    /**
     * Last details received from the holder, kept so the unit-change listeners can redraw without
     * new data; it is null until the first data callback.
     */
    private WeatherStationDetails data;

    /**
     * Constructor ::
     *  - displays data for corresponding tab;
     *  - subscribe/unsubscribe for user units preferences changes;
     *  - on user units preferences change formats and redisplays data.
     *
     * @param cntx                              Context
     * @param id                                Tab id
     * @param isDraggable                       Is draggable
     * @param titleResId                        Tab title string res id
     */
    public CurrentConditionsTabPresenterImpl(Context cntx, int id, boolean isDraggable, int titleResId,
                                             IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
                                             ITemperatureUnitsSettings temperatureUnitsSettings,
                                             IWindDirectionUnitsSettings windDirectionUnitSettings,
                                             IWindSpeedUnitsSettings windSpeedUnitSettings) {
        // Listener fields are initialised before this body runs, so all four listeners exist by
        // the time onStart registers them.
        super(cntx, id, isDraggable, titleResId);

        this.appWeatherStationDetailsDataHolder = appWeatherStationDetailsDataHolder;
        this.temperatureUnitsSettings = temperatureUnitsSettings;
        windDirectionUnitsSettings = windDirectionUnitSettings;
        windSpeedUnitsSettings = windSpeedUnitSettings;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registers the same final listener instances that onStop removes, so each removal passes
        // the identical reference that was added here.
        appWeatherStationDetailsDataHolder.addDataListener(stationDetailsDataListener);
        temperatureUnitsSettings.addTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        windDirectionUnitsSettings.addWindDirectionUnitsSettingsListener(windDirectionUnitsSettingsListener);
        windSpeedUnitsSettings.addWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);

    }

    @Override
    public void onStop() {
        // Unregisters every listener added in onStart, after the base class has stopped.
        super.onStop();

        appWeatherStationDetailsDataHolder.removeDataListener(stationDetailsDataListener);
        temperatureUnitsSettings.removeTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        windDirectionUnitsSettings.removeWindDirectionUnitsSettingsListener(windDirectionUnitsSettingsListener);
        windSpeedUnitsSettings.removeWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);
    }

    private void onDataLoaded(WeatherStationDetails data) {
        getView();
        // Nothing is displayed without a view; the caller has already cached the data, so later
        // unit changes can still use it.
        if(hasView()){
            //display data in UI
            if(data == null || data.getCurrentObservation() == null){
                //there is nothing to display
                getView().displayNoData();
            }else {
                // Units are read at display time, so the values shown follow the setting in effect
                // at this call rather than when the data arrived.
                final TemperatureUnits tempUnits = temperatureUnitsSettings.getTemperatureUnits();
                final CurrentObservation currentObservation = data.getCurrentObservation();
                //display current temperature
                {
                    // A null temperature skips conversion and reaches the view as null, where it
                    // shows the dash stub.
                    Double temperature = currentObservation.getTemperature();
                    if (temperature != null) {
                        //convert gotten data to correspond units
                        temperature = UnitsConversionUtils.getTemperatureForUnits(temperature, tempUnits);
                    }
                    getView().displayCurrentTemperature(temperature, tempUnits);
                }
                //display weather icon
                {
                    // The icon name is passed unchanged; the view maps it to a drawable.
                    getView().displayWeatherIcon(currentObservation.getIcon());
                }
                //display feels like temperature
                {
                    Double feelsLikeTemperature = currentObservation.getFeelslike();
                    if (feelsLikeTemperature != null) {
                        //convert gotten data to correspond units
                        feelsLikeTemperature = UnitsConversionUtils.getTemperatureForUnits(feelsLikeTemperature, tempUnits);
                    }
                    getView().displayFeelsLikeTemperature(feelsLikeTemperature, tempUnits);
                }
                //display humidity
                {
                    getView().displayHumidity(currentObservation.getHumidity());
                }
                //display wind speed
                {
                    // Only this speed is converted, so the view's calm check runs on the converted
                    // value; a speed that converts to 0.4 is shown as calm.
                    final WindSpeedUnits speedUnits = windSpeedUnitsSettings.getWindSpeedUnits();
                    Double windSpeed = currentObservation.getWindSpeed();
                    if (windSpeed != null) {
                        //convert gotten data to correspond units
                        windSpeed = UnitsConversionUtils.getWindSpeedForUnits(windSpeed, speedUnits);
                    }
                    getView().displayWindSpeed(windSpeed, speedUnits);
                }
                //display wind direction
                {
                    // Direction gets the raw, unconverted wind speed, which the view only rounds
                    // to decide calm, plus the integer direction-units code.
                    getView().displayWindDirection(currentObservation.getWindSpeed(),
                            currentObservation.getWindDirDegrees(),
                            windDirectionUnitsSettings.getWindDirectionUnits());
                }
                //display wind direction units
                {
                    // Passes the same inputs as the direction call, so the arrow and its label are
                    // decided by the same calm check.
                    getView().displayWindDirectionUnits(currentObservation.getWindSpeed(),
                            currentObservation.getWindDirDegrees(),
                            windDirectionUnitsSettings.getWindDirectionUnits());
                }
            }
        }

    }

    /**
     * Station details data listener
     */
    private final IDataHolder.IDataListener<WeatherStationDetails> stationDetailsDataListener
            = new IDataHolder.IDataListener<WeatherStationDetails>() {
        @Override
        public void onDataChanged(IDataHolder<WeatherStationDetails> dataHolder,
                                  WeatherStationDetails details) {
            LoggerProvider.getLogger()
                    .d(tag, "onDataChanged :: holder = " + dataHolder + ", data = " + details);

            // Caching happens before display so the unit listeners can reuse this observation
            // later; a null value makes those listeners skip their redraw.
            data = details;
            onDataLoaded(data);
        }
    };

    /**
     * Temperature units settings listener
     */
    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener 
        temperatureUnitsSettingsListener
            = new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {
        @Override
        public void onCurrentTempUnitsChanged(ITemperatureUnitsSettings settings, TemperatureUnits units) {
            // The current and feels-like temperatures are redrawn on a temperature units change.
            if(hasView() && data != null && data.getCurrentObservation() != null){
                //update only if we have view
                Double temperature = data.getCurrentObservation().getTemperature();
                // Each temperature is converted separately, and a null one stays null so the view
                // shows the stub for it.
                if(temperature != null){
                    temperature = UnitsConversionUtils.getTemperatureForUnits(temperature, units);
                }
                getView().displayCurrentTemperature(temperature, units);
                Double feelslikeTemperature = data.getCurrentObservation().getFeelslike();
                if(feelslikeTemperature != null){
                    feelslikeTemperature = UnitsConversionUtils.getTemperatureForUnits(feelslikeTemperature,
                            temperatureUnitsSettings.getTemperatureUnits());
                }
                getView().displayFeelsLikeTemperature(feelslikeTemperature, units);
            }
        }
    };

    /**
     * Wind direction units settings listener
     */
    private final IWindDirectionUnitsSettings.IWindDirectionUnitsSettingsListener windDirectionUnitsSettingsListener
            = new IWindDirectionUnitsSettings.IWindDirectionUnitsSettingsListener() {
        @Override
        public void onCurrentWindDirectionUnitsChanged(IWindDirectionUnitsSettings settings, int winDirUnits) {
            // Only the direction label is redrawn; the arrow keeps its current rotation, because
            // the degrees do not depend on the units setting.
            if(hasView() && data != null && data.getCurrentObservation() != null){
                //update only if we have view
                Double windDirectionDegree = data.getCurrentObservation().getWindDirDegrees();
                Double windSpeed = data.getCurrentObservation().getWindSpeed();
                if(windSpeed != null){
                    // The speed used for the view's calm check is converted to the current wind
                    // speed units first.
                    windSpeed = UnitsConversionUtils.getWindSpeedForUnits(windSpeed,
                            windSpeedUnitsSettings.getWindSpeedUnits());
                }
                getView().displayWindDirectionUnits(windSpeed, windDirectionDegree, winDirUnits);
            }
        }
    };

    /**
     * Wind speed units settings listener
     */
    private final IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener 
        windSpeedUnitsSettingsListener
            = new IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener() {
        @Override
        public void onCurrentWindSpeedUnitsChanged(IWindSpeedUnitsSettings settings, WindSpeedUnits units) {
            // Redraws the speed text through displayWindSpeed, which also hides the direction
            // arrow when the converted speed rounds to zero.
            if(hasView() && data != null && data.getCurrentObservation() != null){
                //update only if we have view
                Double windSpeed = data.getCurrentObservation().getWindSpeed();
                if(windSpeed != null){
                    windSpeed = UnitsConversionUtils.getWindSpeedForUnits(windSpeed, units);
                }
                getView().displayWindSpeed(windSpeed, units);
            }
        }
    };

    @Override
    protected ICurrentConditionsTabView getView() {
        // Casts the base class's view to the tab view interface so the display methods can be
        // called on it.
        return (ICurrentConditionsTabView) super.getView();
    }
}
