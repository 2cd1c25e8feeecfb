/*
 * Turns weather station details into up to four daily forecast rows for a tab view. When data is
 * missing, it shows four placeholder rows instead. Between onStart and onStop it listens to the
 * shared station-details holder and to the temperature-units settings. Either event leads into
 * onDataLoaded, which builds DailyTabItem values and hands one DailyData to the view. A units
 * change re-renders the holder's current data, so temperatures switch between Celsius and the
 * source Fahrenheit without waiting for new data.
 */
package com.valdara.android.storm.ui.daily;

import android.content.Context;
import android.text.Html;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.ui.homescreen.AbstractTabPresenter;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Day;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Summary;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.util.ArrayList;
import java.util.List;

public class DailyTabPresenterImpl extends AbstractTabPresenter implements IDailyTabPresenter {

    private static final String TAG = DailyTabPresenterImpl.class.getSimpleName();

    /**
     * Upper bound on forecast days shown, and the exact number of placeholder rows in the no-data
     * state.
     */
    private static final int DAYS_COUNT = 4;

    private final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;

    /**
     * Not final: the units listener replaces it with the settings object it receives, and
     * obtainTemperatureString reads the units from whichever instance is current.
     */
    private ITemperatureUnitsSettings tempUnitSettings;

    /**
     * Fires on each change of the shared holder; the new data, possibly null, goes straight to
     * onDataLoaded, which shows placeholders for null.
     */
    private final IDataHolder.IDataListener<WeatherStationDetails> stationDetailsDataListener =
            new IDataHolder.IDataListener<WeatherStationDetails>() {

        @Override
        public void onDataChanged(IDataHolder<WeatherStationDetails> holder,
                                  WeatherStationDetails data) {

            LoggerProvider.getLogger().d(TAG, "onDataChanged :: holder = " + holder
                    + ", data = " + data);

            onDataLoaded(data);
        }
    };

    /**
     * Re-renders the holder's current data in the new units; if the holder has no data, nothing is
     * redrawn and the tab keeps its last content.
     */
    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener tempUnitSettingsListener =
            new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {

                @Override
                public void onCurrentTempUnitsChanged(ITemperatureUnitsSettings settings,
                                                      TemperatureUnits units) {

                    tempUnitSettings = settings;

                    if (appWeatherStationDetailsDataHolder != null
                            && appWeatherStationDetailsDataHolder.getData() != null) {

                        WeatherStationDetails data = appWeatherStationDetailsDataHolder.getData();

                        if (data != null) {
                            onDataLoaded(data);
                        }
                    }
                }
            };


    public DailyTabPresenterImpl(final Context context, final int tabType,
                                 final boolean isTabDraggable, final int titleStringResId,
                                 final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
                                 final ITemperatureUnitsSettings tempUnitSettings) {

        super(context, tabType, isTabDraggable, titleStringResId);
        this.appWeatherStationDetailsDataHolder = appWeatherStationDetailsDataHolder;
        this.tempUnitSettings = tempUnitSettings;
    }

    @Override
    public void onStart() {
        LoggerProvider.getLogger().d(TAG, "onStart");

        // Each listener added here is removed in onStop; keeping the two methods paired stops the
        // presenter from being notified after the tab stops.
        appWeatherStationDetailsDataHolder.addDataListener(stationDetailsDataListener);
        tempUnitSettings.addTemperatureUnitsSettingsListener(tempUnitSettingsListener);
    }

    @Override
    public void onStop() {
        LoggerProvider.getLogger().d(TAG, "onStop");

        appWeatherStationDetailsDataHolder.removeDataListener(stationDetailsDataListener);
        tempUnitSettings.removeTemperatureUnitsSettingsListener(tempUnitSettingsListener);
    }



    @Override
    protected IDailyTabView getView() {
        // Narrows the base view to IDailyTabView so displayDailyData can be called; the cast fails
        // if the attached view is of another type.
        return (IDailyTabView) super.getView();
    }

    /**
     * Decides in this order: no view means nothing happens; null data, missing forecast or empty
     * day list gives placeholders; otherwise one row is built per day with a non-null summary
     * among the first DAYS_COUNT days.
     */
    private void onDataLoaded(final WeatherStationDetails data) {
        List<Day> days = null;

        if (hasView()) {
            if (data == null) {
                displayNoData();

            } else {
                if (data.getForecast() != null && data.getForecast().getDays() != null
                        && !data.getForecast().getDays().isEmpty()) {

                    // Takes the first min(DAYS_COUNT, size) days, so 7 days yield 4 and 2 days
                    // yield 2; copying the subList into a new ArrayList detaches it from the
                    // model's list.
                    final int daysSize = data.getForecast().getDays().size();
                    days = new ArrayList<Day>(data.getForecast().getDays()
                            .subList(0, (DAYS_COUNT <= daysSize) ? DAYS_COUNT : daysSize));
                }

                if (days != null) {
                    DailyTabItem dailyItem = null;

                    List<DailyTabItem> dailyItems = new ArrayList<DailyTabItem>(days.size());

                    for (Day day : days) {
                        Summary daySummary = day.getSummary();

                        // Days without a summary are skipped, so the view can get fewer rows than
                        // days, or an empty list if no day has a summary.
                        if (daySummary != null) {
                            String maxTemperature=obtainTemperatureString(daySummary.getHigh());
                            String minTemperature = obtainTemperatureString(daySummary.getLow());


                            // The short weekday name passes through Html.fromHtml so any HTML
                            // entities or tags in it become plain text.
                            dailyItem = new DailyTabItem(
                                    maxTemperature,
                                    minTemperature,
                                    Html.fromHtml(daySummary.getDate().getWeekdayShort()).toString(),
                                    daySummary.getIcon());

                            dailyItems.add(dailyItem);
                        }
                    }

                    DailyData dailyData = new DailyData();
                    dailyData.setItems(dailyItems);

                    getView().displayDailyData(dailyData);

                } else {
                    displayNoData();
                }
            }
        }
    }

    private void displayNoData() {
        List<DailyTabItem> noDataDailyItems = new ArrayList<DailyTabItem>(DAYS_COUNT);
        // One item instance fills every placeholder slot; each text field is the double-dash
        // resource and the icon uses the unknown-icon name.
        DailyTabItem item = new DailyTabItem(
                getContext().getResources().getString(R.string.no_data_double_dash),
                getContext().getResources().getString(R.string.no_data_double_dash),
                getContext().getResources().getString(R.string.no_data_double_dash),
                getContext().getResources().getString(R.string.unknown_icon_name));
        for (int i = 0; i < DAYS_COUNT; i++) {
            noDataDailyItems.add(item);
        }

        DailyData noData = new DailyData();
        noData.setItems(noDataDailyItems);

        getView().displayDailyData(noData);
    }



    /**
     * A null value becomes the double-dash placeholder. Otherwise the value is taken as
     * Fahrenheit, converted only when Celsius is selected, and then truncated toward zero by
     * intValue. For example, 59.9 in Fahrenheit mode gives "59" and -3.7 gives "-3".
     */
    private String obtainTemperatureString(final Double tempValue) {
        String tempString = getContext().getResources()
                .getString(R.string.no_data_double_dash);

        if (tempValue != null) {
            tempString = String.valueOf(
                    (tempUnitSettings.getTemperatureUnits() == TemperatureUnits.CELSIUS ?
                            Double.valueOf(MeasurementUnitsConverter.fahrenheitToCelsius(tempValue)) : tempValue)
                            .intValue());
        }

        return tempString;
    }
}
