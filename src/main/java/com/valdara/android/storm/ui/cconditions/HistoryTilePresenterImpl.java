/*
 * Drives the day-in-history tile, which shows record and average highs and lows for the day, their
 * record years, and the current temperature. Three listeners keep cached state: almanac data, the
 * latest station temperature, and the chosen temperature units. The listeners are registered in
 * onStart and removed in onStop. Each update writes into one lazily created view model that both
 * update paths share. The view then shows that model, or a no-data state when the model reports
 * empty. Incoming temperatures are treated as Fahrenheit and converted only when the units are
 * CELSIUS.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;

import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.ui.custom.dayinhistory.DayInHistoryDataViewModel;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacData;
import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacSummary;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public class HistoryTilePresenterImpl extends AbstractCConditionsTilePresenter implements IHistoryTilePresenter {

    /**
     * Shared by the almanac and current-temperature paths; each path overwrites only its own
     * fields, so the view always gets the combined state.
     */
    private DayInHistoryDataViewModel displayData;

    /**
     * Raw, unconverted values are kept here so a later units change can re-render from them
     * without waiting for new data.
     */
    private DailyAlmanacData dailyAlmanacData;
    private Double currentTemperature;
    /**
     * Null until the settings listener delivers a value.
     */
    private TemperatureUnits temperatureUnits;

    private final IDataHolder.IDataListener<DailyAlmanacData> dailyAlmanacDataListener =
            new IDataHolder.IDataListener<DailyAlmanacData>() {
                @Override
                public void onDataChanged(IDataHolder<DailyAlmanacData> holder, DailyAlmanacData data) {
                    LoggerProvider.getLogger()
                            .d(tag, "onDataChanged :: holder = " + holder + ", data = " + data);
                    // Stored even when null, so an empty delivery blanks the history fields and
                    // later unit changes skip re-rendering it.
                    dailyAlmanacData = data;
                    updateDailyAlmanacData(data, temperatureUnits);
                }
            };

    private final IDataHolder.IDataListener<WeatherStationDetails> stationDetailsDataListener =
            new IDataHolder.IDataListener<WeatherStationDetails>() {
                @Override
                public void onDataChanged(IDataHolder<WeatherStationDetails> holder, WeatherStationDetails data) {
                    LoggerProvider.getLogger()
                            .d(tag, "onDataChanged :: holder = " + holder + ", data = " + data);
                    // A null delivery, or one without a current observation, keeps the previously
                    // cached temperature, and the update below still republishes it.
                    if (data != null && data.getCurrentObservation() != null) {
                        currentTemperature = data.getCurrentObservation().getTemperature();
                    }
                    updateCurrentTemperature(currentTemperature, temperatureUnits);
                }
            };

    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener temperatureUnitsSettingsListener
            = new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {
        @Override
        public void onCurrentTempUnitsChanged(ITemperatureUnitsSettings settings,
                                              TemperatureUnits units) {
            LoggerProvider.getLogger()
                    .d(tag, "onCurrentTempUnitsChanged :: settings = " + settings
                            + ", units = " + units);

            // Re-renders only on a real change; each cached value is converted again from its
            // stored Fahrenheit value.
            if (temperatureUnits != units) {
                temperatureUnits = units;

                if (currentTemperature != null) {
                    updateCurrentTemperature(currentTemperature, units);
                }

                if (dailyAlmanacData != null) {
                    updateDailyAlmanacData(dailyAlmanacData, units);
                }
            }
        }
    };
    private final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;
    private final IDataHolder<DailyAlmanacData> appDailyAlmanacDataHolder;
    private final ITemperatureUnitsSettings temperatureUnitsSettings;

    public HistoryTilePresenterImpl(Context context,
                                    int tileType,
                                    boolean isTileDraggable,
                                    int titleStringResId,
                                    IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
                                    IDataHolder<DailyAlmanacData> appDailyAlmanacDataHolder,
                                    ITemperatureUnitsSettings temperatureUnitsSettings) {
        super(context, tileType, isTileDraggable, titleStringResId);
        this.appWeatherStationDetailsDataHolder = appWeatherStationDetailsDataHolder;
        this.appDailyAlmanacDataHolder = appDailyAlmanacDataHolder;
        this.temperatureUnitsSettings = temperatureUnitsSettings;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same final listener instances are added here and removed in onStop, so removal
        // matches registration and updates reach the view only while started.
        temperatureUnitsSettings.addTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        appWeatherStationDetailsDataHolder.addDataListener(stationDetailsDataListener);
        appDailyAlmanacDataHolder.addDataListener(dailyAlmanacDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        temperatureUnitsSettings.removeTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        appWeatherStationDetailsDataHolder.removeDataListener(stationDetailsDataListener);
        appDailyAlmanacDataHolder.removeDataListener(dailyAlmanacDataListener);
    }

    @Override
    protected IHistoryTileView getView() {
        return (IHistoryTileView) super.getView();
    }

    /**
     * Only the first summary is read; null or empty data clears every history field but leaves the
     * current temperature in the shared model.
     */
    private void updateDailyAlmanacData(DailyAlmanacData data, TemperatureUnits units) {
        final DayInHistoryDataViewModel displayData = getDisplayData();
        if (data != null && !data.isEmpty()) {
            final DailyAlmanacSummary summary = data.getSummaries().get(0);
            displayData.setTemperatureUnits(units);
            displayData.setRecordHighTemperature(
                    convertTemperatureToCelsiusIfNeeded(summary.getRecordHighTemperature(), units));
            displayData.setYearRecordHigh(summary.getRecordHighYear());
            displayData.setRecordLowTemperature(
                    convertTemperatureToCelsiusIfNeeded(summary.getRecordLowTemperature(), units));
            displayData.setYearRecordLow(summary.getRecordLowYear());
            displayData.setAvgHighTemperature(
                    convertTemperatureToCelsiusIfNeeded(summary.getAvgHighTemperature(), units));
            displayData.setAvgLowTemperature(
                    convertTemperatureToCelsiusIfNeeded(summary.getAvgLowTemperature(), units));
        } else {
            displayData.setTemperatureUnits(units);
            displayData.setRecordHighTemperature(null);
            displayData.setYearRecordHigh(null);
            displayData.setRecordLowTemperature(null);
            displayData.setYearRecordLow(null);
            displayData.setAvgHighTemperature(null);
            displayData.setAvgLowTemperature(null);
        }

        updateView(displayData);
    }

    private void updateCurrentTemperature(Double currentTemperature, TemperatureUnits units) {
        final DayInHistoryDataViewModel displayData = getDisplayData();
        displayData.setTemperatureUnits(units);
        displayData.setCurrentTemperature(convertTemperatureToCelsiusIfNeeded(currentTemperature, units));
        updateView(displayData);
    }

    /**
     * Chooses between the two view states on every update, so clearing the last populated fields
     * switches the tile to no data.
     */
    private void updateView(DayInHistoryDataViewModel displayData) {
        final IHistoryTileView view = getView();
        if (displayData.isEmpty()) {
            view.showNoData();
        } else {
            view.showData(displayData);
        }
    }

    /**
     * Created on first use and then reused for the presenter's lifetime.
     */
    private DayInHistoryDataViewModel getDisplayData() {
        if (displayData == null) {
            displayData = new DayInHistoryDataViewModel();
        }
        return displayData;
    }

    /**
     * Null input returns null before the switch. With CELSIUS, 50.0 is passed through
     * fahrenheitToCelsius; any other units return 50.0 unchanged.
     */
    private Double convertTemperatureToCelsiusIfNeeded(Double temperatureF, TemperatureUnits units) {
        Double converted = temperatureF;
        if (converted == null) {
            return null;
        }

        switch (units) {
            case CELSIUS:
                converted = MeasurementUnitsConverter.fahrenheitToCelsius(converted);
                break;
        }

        return converted;
    }

}
