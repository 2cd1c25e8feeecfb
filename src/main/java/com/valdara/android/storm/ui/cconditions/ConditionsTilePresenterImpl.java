/*
 * Presents a single current-conditions tile. It turns the latest weather station details, together
 * with the selected temperature, wind direction and wind speed units, into a ConditionsTileData
 * for the tile view. Its four listeners are added in onStart and removed in onStop, so changes
 * only reach the presenter between those two calls. Every listener ends in onDataLoaded, which
 * rebuilds the whole tile from the cached weatherStationDetails using the unit fields as they
 * stand at that moment. The built result is kept in dataToDisplay, and onShown uses it to decide
 * whether the wind direction needs refreshing.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.IWindDirectionUnitsSettings;
import com.valdara.android.storm.app.IWindSpeedUnitsSettings;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.utils.LocationUtils;
import com.valdara.android.storm.utils.UnitsConversionUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public class ConditionsTilePresenterImpl extends AbstractCConditionsTilePresenter implements IConditionsTilePresenter {
    private final ITemperatureUnitsSettings temperatureUnitsSettings;
    private final IWindDirectionUnitsSettings windDirectionUnitSettings;
    private final IWindSpeedUnitsSettings windSpeedUnitSettings;

    private final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;

    /**
     * Caches the details before rendering so that a later unit change can re-render from them; a
     * null data value clears the cache, and if a view is attached the tile is shown with null
     * data.
     */
    private final IDataHolder.IDataListener<WeatherStationDetails> stationDetailsDataListener
            = new IDataHolder.IDataListener<WeatherStationDetails>() {
        @Override
        public void onDataChanged(final IDataHolder<WeatherStationDetails> holder,
                                  final WeatherStationDetails data) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = "
                    + holder + ", data = " + data);
            weatherStationDetails = data;
            onDataLoaded(data);
        }
    };

    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener temperatureUnitsSettingsListener
            = new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {
        @Override
        public void onCurrentTempUnitsChanged(ITemperatureUnitsSettings settings, TemperatureUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentTempUnitsChanged :: "
                    + "settings = " + settings + ", units = " + units);
            // The new unit is stored even when no details are cached yet, so the next details
            // notification is converted with it.
            temperatureUnits = units;
            // Skipping the call without details matters, because onDataLoaded(null) would replace
            // whatever the tile currently shows with null data.
            if (weatherStationDetails != null) {
                //refresh text UI based on currently selected units
                onDataLoaded(weatherStationDetails);
            }
        }
    };

    private final IWindDirectionUnitsSettings.IWindDirectionUnitsSettingsListener windDirectionUnitsSettingsListener
            = new IWindDirectionUnitsSettings.IWindDirectionUnitsSettingsListener() {
        @Override
        public void onCurrentWindDirectionUnitsChanged(IWindDirectionUnitsSettings settings,
                                                       int units) {
            LoggerProvider.getLogger().d(tag, "onCurrentWindDirectionUnitsChanged :: "
                    + "settings = " + settings + ", units = " + units);
            // Stored unconditionally, like the other unit listeners; it only affects the wind
            // direction label built in onDataLoaded.
            windDirectionUnits = units;
            if (weatherStationDetails!= null) {
                //refresh text UI based on currently selected units
                onDataLoaded(weatherStationDetails);
            }
        }
    };

    private final IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener windSpeedUnitsSettingsListener
            = new IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener() {
        @Override
        public void onCurrentWindSpeedUnitsChanged(IWindSpeedUnitsSettings settings,
                                                   WindSpeedUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentWindSpeedUnitsChanged :: "
                    + "settings = " + settings + ", units = " + units);
            // Used both for the converted speeds in addWindSpeed and for the units label in
            // onDataLoaded.
            windSpeedUnits = units;
            if (weatherStationDetails != null) {
                //refresh text UI based on currently selected units
                onDataLoaded(weatherStationDetails);
            }
        }
    };

    /**
     * Last details received from the data holder, shared by all listeners so that a unit change
     * can re-render without waiting for new data.
     */
    private WeatherStationDetails weatherStationDetails;
    /**
     * Data most recently handed to the view, or null when the last render had no details; onShown
     * checks it before refreshing the wind direction.
     */
    private ConditionsTileData dataToDisplay;
    /**
     * The unit fields are only assigned by the settings listeners, so they stay null (0 for
     * windDirectionUnits) until a listener reports a value.
     */
    private TemperatureUnits temperatureUnits;
    private WindSpeedUnits windSpeedUnits;
    private int windDirectionUnits;

    public ConditionsTilePresenterImpl(final Context context,
                                       final int tileType,
                                       final boolean draggable,
                                       final int titleResId,
                                       final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
                                       final ITemperatureUnitsSettings temperatureUnitsSettings,
                                       final IWindDirectionUnitsSettings windDirectionUnitSettings,
                                       final IWindSpeedUnitsSettings windSpeedUnitSettings) {
        super(context, tileType, draggable, titleResId);
        this.appWeatherStationDetailsDataHolder = appWeatherStationDetailsDataHolder;
        this.temperatureUnitsSettings = temperatureUnitsSettings;
        this.windDirectionUnitSettings = windDirectionUnitSettings;
        this.windSpeedUnitSettings = windSpeedUnitSettings;
    }

    /**
     * Each listener added here has a matching removal in onStop, which keeps callbacks from
     * reaching the presenter while it is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        temperatureUnitsSettings.addTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        windDirectionUnitSettings.addWindDirectionUnitsSettingsListener(windDirectionUnitsSettingsListener);
        windSpeedUnitSettings.addWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);
        appWeatherStationDetailsDataHolder.addDataListener(stationDetailsDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        temperatureUnitsSettings.removeTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        windDirectionUnitSettings.removeWindDirectionUnitsSettingsListener(windDirectionUnitsSettingsListener);
        windSpeedUnitSettings.removeWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);
        appWeatherStationDetailsDataHolder.removeDataListener(stationDetailsDataListener);
    }

    @Override
    public void onShown() {
        super.onShown();
        // The wind direction is only refreshed when the last onDataLoaded built data, i.e.
        // non-null details arrived while a view was attached.
        if (dataToDisplay != null) {
            getView().refreshWindDirection();
        }
    }

    @Override
    protected IConditionsTileView getView() {
        return (IConditionsTileView) super.getView();
    }

    private void onDataLoaded(final WeatherStationDetails data) {
        LoggerProvider.getLogger().d(tag, "onDataLoaded :: data = " + data);
        // Without a view nothing is rendered and dataToDisplay keeps its old value; the caller has
        // already cached the details, so a later unit change can still render them.
        if (hasView()) {
            // Reset first so that null details end as showData(null) rather than showing stale
            // data.
            dataToDisplay = null;
            if (data != null) {
                final ConditionsTileData.ConditionsTileDataBuilder dataBuilder
                        = new ConditionsTileData.ConditionsTileDataBuilder();
                // Each helper returns without touching the builder when there is no current
                // observation, so such details still build data, with those fields left unset.
                addStationInfo(data, dataBuilder);
                addTemperature(data, dataBuilder);
                addWindSpeed(data, dataBuilder);
                addSkyConditions(data, dataBuilder);
                // Wind direction is handled here because it also sets a label: a missing
                // observation and missing degrees both show the no-data double dash, and only real
                // degrees reach the builder and get labelled using windDirectionUnits.
                if (data.getCurrentObservation() != null) {
                    final Double windDirectionDegrees = data.getCurrentObservation().getWindDirDegrees();
                    if (windDirectionDegrees == null) {
                        getView().showWindDirectionLabel(getContext().getString(R.string.no_data_double_dash));
                    } else {
                        dataBuilder.setWindDirectionDegrees(windDirectionDegrees);
                        getView().showWindDirectionLabel(UnitsConversionUtils
                                .getWindDirectionLabel(getContext(), windDirectionDegrees, windDirectionUnits));
                    }
                } else {
                    getView().showWindDirectionLabel(getContext().getString(R.string.no_data_double_dash));
                }
                // The speed units label is set on every render with details, so a speed unit
                // change updates it along with the converted values.
                getView().showWindSpeedUnitsLabel(windSpeedUnits.getLabel());

                // The temperature label is the degree sign whichever units are selected; the
                // numbers themselves are converted in addTemperature.
                getView().showTemperatureUnitsLabel(String.valueOf('\u00b0'));

                dataToDisplay = dataBuilder.build();
            }
            // Reached with dataToDisplay null when data was null, and with freshly built data
            // otherwise.
            getView().showData(dataToDisplay);
        }
    }

    @Override
    public void onStationInfoClick() {
        LoggerProvider.getLogger().d(tag, "onStationInfoClick");
        getView().showStationInfo();
    }

    @Override
    public void onDatasourceNameClick() {
        // Only logs the click; nothing is passed to the view.
        LoggerProvider.getLogger().d(tag, "onDatasourceNameClick");
    }

    private void addStationInfo(final WeatherStationDetails data,
                                final ConditionsTileData.ConditionsTileDataBuilder dataBuilder) {
        final CurrentObservation obs = data.getCurrentObservation();
        if (obs != null) {
            // The station type is worked out from the whole details object, while the name and
            // date come from the observation.
            dataBuilder.setStationType(LocationUtils.getWeatherStationTypeFromWeatherStationDetails(data));
            dataBuilder.setStationName(obs.getStation().getName());
            dataBuilder.setDate(obs.getDate());
        }
    }

    private void addSkyConditions(final WeatherStationDetails data,
                                  final ConditionsTileData.ConditionsTileDataBuilder dataBuilder) {
        final CurrentObservation obs = data.getCurrentObservation();
        if (obs != null) {
            dataBuilder.setSkyConditions(obs.getCondition())
                    .setSkyConditionsIconName(obs.getIcon());
        }
    }

    private void addTemperature(final WeatherStationDetails data,
                                final ConditionsTileData.ConditionsTileDataBuilder dataBuilder) {
        final CurrentObservation obs = data.getCurrentObservation();
        if (obs != null) {
            // Current and feels-like values are checked separately, so either can be set while the
            // other is left out.
            final Double obsTemp = obs.getTemperature();
            final Double obsFeelsLikeTemp = obs.getFeelslike();
            if (obsTemp != null) {
                // The converted value becomes the current temperature, while the raw observed
                // reading is stored unchanged as the base temperature.
                dataBuilder.setCurrentTemperature(UnitsConversionUtils
                        .getTemperatureForUnits(obsTemp, temperatureUnits));
                //save it for future use
                dataBuilder.setBaseTemperature(obsTemp);
            }
            if (obsFeelsLikeTemp != null) {
                dataBuilder.setFeelsLikeTemperature(UnitsConversionUtils
                        .getTemperatureForUnits(obsFeelsLikeTemp, temperatureUnits));
            }
        }
    }

    private void addWindSpeed(final WeatherStationDetails data,
                              final ConditionsTileData.ConditionsTileDataBuilder dataBuilder) {
        final CurrentObservation obs = data.getCurrentObservation();
        if (obs != null) {
            // Sustained and gust speeds are each converted with the same windSpeedUnits and
            // skipped individually when null.
            final Double windSpeed = obs.getWindSpeed();
            final Double windGustSpeed = obs.getWindGustSpeed();
            if (windSpeed != null) {
                dataBuilder.setWindSpeed(UnitsConversionUtils
                        .getWindSpeedForUnits(windSpeed, windSpeedUnits));
            }
            if (windGustSpeed != null) {
                dataBuilder.setWindGustSpeed(UnitsConversionUtils
                        .getWindSpeedForUnits(windGustSpeed, windSpeedUnits));
            }
        }
    }
}
