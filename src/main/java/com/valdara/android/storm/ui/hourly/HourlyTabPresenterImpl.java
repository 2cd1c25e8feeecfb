/*
 * Shows a short hourly forecast on a home-screen tab. It listens to a weather-station data holder
 * and to a temperature-units setting, and on each change rebuilds up to four hourly items and
 * pushes them to the tab view. onStart registers both listeners and onStop removes them, so
 * updates arrive only between those calls. Each rebuild first moves the three hour formatters into
 * the observation's time-zone offset. It then walks the forecast days taking every third hour, and
 * shows placeholder items when the data is null.
 */
package com.valdara.android.storm.ui.hourly;

import android.content.Context;
import android.text.format.DateFormat;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.ui.homescreen.AbstractTabPresenter;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Day;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Hour;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The hourly tab presenter.
 *
 */
public class HourlyTabPresenterImpl
        extends AbstractTabPresenter
        implements IHourlyTabPresenter {


    private static final String      TAG                                  =
            HourlyTabPresenterImpl.class.getSimpleName();

    /**
     * Suffix shown in 24-hour mode after the hour value, so "14" becomes "14" plus ":00".
     */
    private static final String      HOUR_MINUTES_LABEL                   = ":00";

    /**
     * Gap between picked hours: offsets 0, 3, 6, 9 within the forecast hours.
     */
    private static final int         HOURS_STEP = 3;

    /**
     * Number of items shown, used both as the target for real data and as the placeholder count.
     */
    private static final int HOURS_COUNT = 4;

    /**
     * The three formatters are shared mutable state; onDataLoaded sets their time zone before
     * createHourlyItem formats with them, and until then they use the JVM default zone.
     */
    private final SimpleDateFormat   hour24hDateFormat                    =
            new SimpleDateFormat("HH");

    private final SimpleDateFormat   hourAmPmSDF                         =
            new SimpleDateFormat("h");

    private final SimpleDateFormat   hourAmPmFormatSDF                   =
            new SimpleDateFormat("a");

    private final IDataHolder<WeatherStationDetails>
                                     appWeatherStationDetailsDataHolder;

    /**
     * Not final because the units listener replaces it with the settings instance that reported
     * the change.
     */
    private ITemperatureUnitsSettings tempUnitSettings;


    private final IDataHolder.IDataListener<WeatherStationDetails>
                                     stationDetailsDataListener           =
            new IDataHolder.IDataListener<WeatherStationDetails>() {
                @Override
                public void onDataChanged(
                        IDataHolder<WeatherStationDetails> holder,
                        WeatherStationDetails data) {
                    LoggerProvider.getLogger().d(TAG, "onDataChanged :: holder = " + holder + ", data = " + data);
                    // A null from the holder goes through to the placeholder path.
                    onDataLoaded(data);
                }
            };

    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener
                                     tempUnitSettingsListener             =
            new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {
                @Override
                public void onCurrentTempUnitsChanged(
                        ITemperatureUnitsSettings tempUnitsSettings,
                        TemperatureUnits newTempUnit) {
                    // Store the reporting settings so createHourlyItem reads the new unit, then
                    // rebuild from the holder's current data; with no data yet nothing is redrawn.
                    tempUnitSettings = tempUnitsSettings;
                    if (appWeatherStationDetailsDataHolder != null) {
                        WeatherStationDetails data =
                                appWeatherStationDetailsDataHolder.getData();
                        if (data != null) {
                            onDataLoaded(data);
                        }
                    }
                }
            };

    /**
     * onStart and onStop dereference the holder and the settings without null checks, so both must
     * be non-null.
     */
    public HourlyTabPresenterImpl(
            Context context,
            int tabType,
            boolean isTabDraggable,
            int tabTitle,
            IDataHolder<WeatherStationDetails>
                    appWeatherStationDetailsDataHolder,
            ITemperatureUnitsSettings tempUnitSettings) {
        super(context, tabType, isTabDraggable, tabTitle);
        this.appWeatherStationDetailsDataHolder =
                appWeatherStationDetailsDataHolder;
        this.tempUnitSettings = tempUnitSettings;
    }

    @Override
    public void onStart() {
        LoggerProvider.getLogger().d(TAG, "onStart");
        // Each registration here is undone in onStop; calls must be paired, or listeners stay
        // attached.
        appWeatherStationDetailsDataHolder
                .addDataListener(stationDetailsDataListener);
        tempUnitSettings.addTemperatureUnitsSettingsListener(
                tempUnitSettingsListener);
    }

    @Override
    public void onStop() {
        LoggerProvider.getLogger().d(TAG, "onStop");
        appWeatherStationDetailsDataHolder
                .removeDataListener(stationDetailsDataListener);
        tempUnitSettings.removeTemperatureUnitsSettingsListener(
                tempUnitSettingsListener);
    }

    @Override
    protected IHourlyTabView getView() {
        // Cast assumes the attached view implements IHourlyTabView.
        return (IHourlyTabView) super.getView();
    }

    private void onDataLoaded(WeatherStationDetails data) {
        // Without a view the whole rebuild is skipped, including the time-zone update.
        if (hasView()) {
            // if no data is available, display the screen with
            // empty values
            if (data == null) {
                displayNoData();
            } else {
                // update date formats using the time zone of the observed
                // location
                if (data.getCurrentObservation() != null
                        && data.getCurrentObservation().getDate() != null
                        && data.getCurrentObservation().getDate().getTzOffsetHours() != null) {
                    // If any part of the offset chain is missing, the formatters keep the zone
                    // from the previous update.
                    TimeZone timezoneOffset =
                            UiUtils.createTimeZoneFromOffset(
                                    data.getCurrentObservation().getDate()
                                            .getTzOffsetHours());
                    hourAmPmSDF.setTimeZone(timezoneOffset);
                    hourAmPmFormatSDF.setTimeZone(timezoneOffset);
                    hour24hDateFormat.setTimeZone(timezoneOffset);
                }

                // Starts empty; when the forecast has no days the view receives an empty list, not
                // placeholders.
                final List<HourlyItem> data_hourly_items =
                        new ArrayList<>(HOURS_COUNT);

                if (data.getForecast() != null
                        && data.getForecast().getDays() != null
                        && !data.getForecast().getDays().isEmpty()) {
                    List<Day> days = data.getForecast().getDays();

                    obtainHourlyItemsList(data_hourly_items, HOURS_COUNT, days);
                }
                HourlyData hourlyData = new HourlyData();
                hourlyData.setItems(data_hourly_items);
                getView().displayHourlyData(hourlyData);
            }
        }
    }


    /**
     * Fills hourlyItems up to min_count with every HOURS_STEP-th hour across consecutive days,
     * carrying the offset in hourDelta. Example: a first day with 5 hours gives indices 0 and 3,
     * hourDelta reaches 6, then 6 - 5 = 1, so the next day starts at index 1. That is three
     * positions after index 3 if the hours run on without a gap. Null or empty days are skipped
     * without changing hourDelta.
     */
    private void obtainHourlyItemsList(List<HourlyItem> hourlyItems, int min_count, List<Day> dayList) {
        int dayListSize = dayList.size();
        int daysCounter = 0;
        int hourDelta = 0;
        while (hourlyItems.size() < min_count && daysCounter < dayListSize) {
            Day day =  dayList.get(daysCounter);
            daysCounter++;
            if(day == null){
                continue;
            }
            List<Hour> hoursList = day.getHours();
            if ( (hoursList == null) || (hoursList.isEmpty()) ) {
                continue;
            }
            int hoursListSize = hoursList.size();
            while (hoursListSize > hourDelta) {
                hourlyItems.add(
                        createHourlyItem(hoursList.get(hourDelta)));
                // take one hour out of every HOURS_STEP hours; the offset
                // carries over into the next day
                hourDelta += HOURS_STEP;
                // Stop inside the day as soon as the target count is reached; the outer loop then
                // ends too.
                if (hourlyItems.size() >= min_count) {
                    break;
                }
            }
            // Turn the overshoot past this day's last index into the starting index for the next
            // day.
            hourDelta -= hoursListSize;
        }
    }

    private HourlyItem createHourlyItem(Hour hour) {
        // Epoch is in seconds; multiplying by 1000 gives the milliseconds Date expects.
        Date date = new Date(hour.getDate().getEpoch().longValue() * 1000L);
        Double temperature = hour.getTemperature();
        HourlyItem item = null;
        // The source temperature is converted only when Celsius is selected; intValue later
        // truncates toward zero, so 21.7 shows "21" and -3.6 shows "-3".
        if (tempUnitSettings.getTemperatureUnits() == TemperatureUnits.CELSIUS) {
            temperature =
                    MeasurementUnitsConverter.fahrenheitToCelsius(temperature);
        }

        String hourValue;
        String hourFormat;
        // The device's 24-hour setting picks either "14" with ":00", or "2" with the locale's
        // am/pm marker, uppercased below.
        if (DateFormat.is24HourFormat(getContext())) {
            hourValue = hour24hDateFormat.format(date);
            hourFormat=HOUR_MINUTES_LABEL;
        } else {
            hourValue = hourAmPmSDF.format(date);
            hourFormat = hourAmPmFormatSDF.format(date);
        }
        item = new HourlyItem(
                        hourValue,
                        hourFormat.toUpperCase(),
                        hour.getIcon(),
                        String.valueOf(temperature.intValue()));
        return item;
    }

    private void displayNoData() {
        // The same placeholder instance fills all four slots, with dash text, the unknown-icon
        // name and an empty suffix.
        List<HourlyItem> dummyHourlyItems = new ArrayList<>(HOURS_COUNT);
        HourlyItem item =
                new HourlyItem(
                        getContext().getResources().getString(R.string.no_data_double_dash),
                        "", getContext().getResources()
                                .getString(R.string.unknown_icon_name),
                        getContext().getResources().getString(R.string.no_data_double_dash));
        for (int i = 0; i < HOURS_COUNT; i++) {
            dummyHourlyItems.add(item);
        }
        HourlyData dummyHourlyData = new HourlyData();
        dummyHourlyData.setItems(dummyHourlyItems);
        getView().displayHourlyData(dummyHourlyData);
    }

}
