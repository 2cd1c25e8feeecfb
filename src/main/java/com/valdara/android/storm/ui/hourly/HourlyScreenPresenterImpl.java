/*
 * Builds the hourly forecast list for the view: it gathers up to 48 hours across the forecast
 * days, puts a header item before each day that has hours, and merges that day's sunrise and
 * sunset entries among its hours. Listeners for station data, temperature units and wind speed
 * units are added in onStart and removed in onStop, and each one rebuilds the list only while the
 * presenter is started. The date formatters are shared fields whose time zones are reset from the
 * station and astronomy data, so what they print depends on which of those calls ran last. The
 * finished list goes to the view's showHourlyForecast, and missing station details send null
 * instead.
 */
package com.valdara.android.storm.ui.hourly;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.IWindSpeedUnitsSettings;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.AstronomyDay;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Day;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Hour;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Concrete implementation of {@link IHourlyScreenPresenter} interface
 *
 */
public class HourlyScreenPresenterImpl extends AbstractFragmentPresenter implements IHourlyScreenPresenter {

    /**
     * Upper bound on hour items across all days; the day loop stops once this many hours have been
     * taken.
     */
    private static final int TOTAL_HOURS_NUMBER = 48;

    /**
     * Suffix shown next to the two-digit hour in 24-hour mode, so 14 reads as "14" plus ":00".
     */
    private static final String HOUR_MINUTES_LABEL = ":00";

    /**
     * Starts true so callbacks arriving before onStart are ignored; onStart clears it and onStop
     * sets it again.
     */
    private boolean isStopped = true;

    private final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;

    private ITemperatureUnitsSettings tempUnitSettings;

    private IWindSpeedUnitsSettings windSpeedUnitsSettings;

    /**
     * Used only for sunrise and sunset times; its time zone is set from each sun event's own
     * offset just before formatting.
     */
    private final SimpleDateFormat sunTimeAmPmSDF = new SimpleDateFormat("h:mm");

    private final SimpleDateFormat sunTime24SDF = new SimpleDateFormat("HH:mm");

    /**
     * Hour formatters take their time zone from the current observation in onDataLoaded and keep
     * it until new data replaces it.
     */
    private final SimpleDateFormat hour24hDateFormat = new SimpleDateFormat("HH");

    private final SimpleDateFormat hourAmPmSDF = new SimpleDateFormat("h");

    /**
     * Gives the AM/PM marker for both hour items and sun items; its zone is set only in
     * onDataLoaded.
     */
    private final SimpleDateFormat hourAmPmFormatSDF = new SimpleDateFormat("a");

    public HourlyScreenPresenterImpl(Context context,
                                     ITemperatureUnitsSettings tempUnitsSettingsImpl,
                                     IWindSpeedUnitsSettings windSpeedUnitsSettings,
                                     IDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder) {
        super(context);
        this.appWeatherStationDetailsDataHolder = weatherStationDetailsDataHolder;
        this.tempUnitSettings = tempUnitsSettingsImpl;
        this.windSpeedUnitsSettings = windSpeedUnitsSettings;
    }

    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
        // All three listeners are added together here and removed together in onStop.
        appWeatherStationDetailsDataHolder.addDataListener(stationDetailsDataListener);
        tempUnitSettings.addTemperatureUnitsSettingsListener(tempUnitSettingsListener);
        windSpeedUnitsSettings.addWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);

    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
        appWeatherStationDetailsDataHolder.removeDataListener(stationDetailsDataListener);
        tempUnitSettings.removeTemperatureUnitsSettingsListener(tempUnitSettingsListener);
        windSpeedUnitsSettings.removeWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);
    }

    @Override
    protected IHourlyScreenView getView() {
        return (IHourlyScreenView) super.getView();
    }

    /**
     * Rebuilds the whole list from scratch on every call; it does nothing when no view is
     * attached, and null details clear the view by passing null.
     */
    private void onDataLoaded(WeatherStationDetails stationDetails) {
        if (hasView()) {
            if (stationDetails != null) {
                // The hour formatters are re-zoned only when the full chain down to the offset
                // exists; otherwise they keep their earlier or default zone.
                if (stationDetails.getCurrentObservation() != null
                        && stationDetails.getCurrentObservation().getDate() != null
                        && stationDetails.getCurrentObservation().getDate().getTzOffsetHours() != null) {
                    TimeZone timezoneOffset = UiUtils.createTimeZoneFromOffset(stationDetails.getCurrentObservation().getDate().getTzOffsetHours());
                    hourAmPmSDF.setTimeZone(timezoneOffset);
                    hourAmPmFormatSDF.setTimeZone(timezoneOffset);
                    hour24hDateFormat.setTimeZone(timezoneOffset);
                }

                List<AbstractHourlyScreenItem> hourlyScreenItems = new ArrayList<>();
                int leftHours = TOTAL_HOURS_NUMBER;
                int dayIndex = 0;
                if (stationDetails.getForecast() != null && stationDetails.getForecast().getDays() != null
                        && !stationDetails.getForecast().getDays().isEmpty()) {
                    // Example: with 20 hours left today and 24 in each later day, the loop takes
                    // 20, then 24, then 4, and stops at 48 with leftHours at 0.
                    while (leftHours > 0 && stationDetails.getForecast().getDays().size() > dayIndex) {
                        Day currDayForecast = stationDetails.getForecast().getDays().get(dayIndex);
                        // A day without an hour list counts as one with no hours; astronomy days
                        // line up with forecast days by index and may be missing.
                        int currentDayHours = currDayForecast.getHours() != null ? currDayForecast.getHours().size() : 0;
                        // Days with no hours get no header and do not reduce leftHours.
                        if (currentDayHours > 0) {
                            int neededHours;
                            // Takes the whole day when it fits in the remaining budget, and only
                            // its leading hours when it does not.
                            if (leftHours >= currentDayHours) {
                                neededHours = currentDayHours;
                            } else {
                                neededHours = leftHours;
                            }
                            AstronomyDay astronomyDay = null;
                            if (stationDetails.getAstronomy() != null && stationDetails.getAstronomy().getDays() != null
                                    && stationDetails.getAstronomy().getDays().size() > dayIndex) {
                                astronomyDay = stationDetails.getAstronomy().getDays().get(dayIndex);
                            }
                            obtainHourlyScreenItemsListForOneDay(hourlyScreenItems, neededHours,
                                    stationDetails.getForecast().getDays().get(dayIndex),
                                    astronomyDay);
                            leftHours = leftHours - neededHours;
                        }
                        // Advances even for empty days so the astronomy lookup stays aligned with
                        // the forecast index.
                        dayIndex++;
                    }
                }

                getView().showHourlyForecast(hourlyScreenItems);
            } else {
                getView().showHourlyForecast(null);
            }
        }
    }

    /**
     * Appends one day's section to the shared list: the header first, then the hour and sun items
     * in the set's order.
     */
    private void obtainHourlyScreenItemsListForOneDay(@NonNull List<AbstractHourlyScreenItem> hourlyScreenItems,
                                                      int neededHours,
                                                      @NonNull Day dayForecast,
                                                      @Nullable AstronomyDay astronomyDay) {
        // The header's index in the flat list; every item of this day carries it so it can be tied
        // back to its section.
        int headerPosition = hourlyScreenItems.size();
        hourlyScreenItems.add(createDayHeader(headerPosition, dayForecast));
        // A TreeSet keeps items in their natural ordering and drops any that compare equal, so sun
        // items land among the hours by comparison, not by insertion order.
        Set<AbstractComparableHourlyScreenItem> hourlyItemsSet = new TreeSet<>();
        obtainForecastItemsList(hourlyItemsSet, neededHours, headerPosition, dayForecast);
        // Sun events are only considered when hours were added and astronomy data exists, since the
        // period bounds come from the first and last used hour.
        if (!hourlyItemsSet.isEmpty() && astronomyDay != null) {
            // The period runs from hour 0 to hour neededHours - 1, the same hours added above;
            // epoch values are treated as seconds and multiplied by 1000 for Date.
            Date firstHourTime = new Date(dayForecast.getHours().get(0).getDate().getEpoch() * 1000);
            Date lastHourTime = new Date(dayForecast.getHours().get(neededHours - 1).getDate().getEpoch() * 1000);
            AbstractComparableHourlyScreenItem sunriseItem = createSunRiseItem(headerPosition, astronomyDay);
            // A sun event outside the shown hours is left out, so a day cut short by the 48-hour
            // budget may show no sunset.
            if (sunriseItem != null && DateUtils.checkIsTimeInPeriod(sunriseItem.getTime(), firstHourTime, lastHourTime)) {
                hourlyItemsSet.add(sunriseItem);
            }
            AbstractComparableHourlyScreenItem sunsetItem = createSunSetItem(headerPosition, astronomyDay);
            if (sunsetItem != null && DateUtils.checkIsTimeInPeriod(sunsetItem.getTime(), firstHourTime, lastHourTime)) {
                hourlyItemsSet.add(sunsetItem);
            }
        }
        hourlyScreenItems.addAll(hourlyItemsSet);
    }

    private void obtainForecastItemsList(Set<AbstractComparableHourlyScreenItem> hourlyScreenItems,
                                         int neededHours,
                                         int headerPosition,
                                         @NonNull Day dayForecast) {
        if (dayForecast.getHours() != null) {
            for (int i = 0; i < neededHours; i++) {
                hourlyScreenItems.add(createHourForecastItem(headerPosition, dayForecast.getHours().get(i)));
            }
        }
    }

    /**
     * Returns null when the astronomy day has no sunrise date, which the caller checks before
     * adding.
     */
    private SunPhaseHourlyScreenItemImpl createSunRiseItem(int headerPosition, @NonNull AstronomyDay astronomyDay) {
        SunPhaseHourlyScreenItemImpl sunriseItem = null;
        if (astronomyDay.getSunrise() != null && astronomyDay.getSunrise().getDate() != null) {
            sunTimeAmPmSDF.setTimeZone(UiUtils.createTimeZoneFromOffset(astronomyDay.getSunrise().getDate().getTzOffsetHours()));
            sunTime24SDF.setTimeZone(UiUtils.createTimeZoneFromOffset(astronomyDay.getSunrise().getDate().getTzOffsetHours()));
            Date sunriseTime = new Date(astronomyDay.getSunrise().getDate().getEpoch() * 1000);
            String title = getContext().getResources().getString(R.string.sunrise_label);
            String hour;
            String hourFormat;
            // In 24-hour mode the marker is empty; otherwise the time such as "6:42" comes with an
            // AM/PM marker from the shared formatter.
            if (DateFormat.is24HourFormat(getContext())) {
                hour = sunTime24SDF.format(sunriseTime);
                hourFormat = "";
            } else {
                hour = sunTimeAmPmSDF.format(sunriseTime);
                hourFormat = hourAmPmFormatSDF.format(sunriseTime);
            }
            sunriseItem = new SunPhaseHourlyScreenItemImpl(headerPosition, sunriseTime, title.toUpperCase(), hour,
                    hourFormat, R.drawable.ic_sunrise);
        }
        return sunriseItem;
    }

    /**
     * Same as the sunrise builder but with the sunset label and icon; returns null when no sunset
     * date exists.
     */
    private SunPhaseHourlyScreenItemImpl createSunSetItem(int headerPosition, @NonNull AstronomyDay astronomyDay) {
        SunPhaseHourlyScreenItemImpl sunsetItem = null;
        if (astronomyDay.getSunset() != null && astronomyDay.getSunset().getDate() != null) {
            sunTimeAmPmSDF.setTimeZone(UiUtils.createTimeZoneFromOffset(astronomyDay.getSunset().getDate().getTzOffsetHours()));
            sunTime24SDF.setTimeZone(UiUtils.createTimeZoneFromOffset(astronomyDay.getSunset().getDate().getTzOffsetHours()));
            Date sunriseTime = new Date(astronomyDay.getSunset().getDate().getEpoch() * 1000);
            String title = getContext().getResources().getString(R.string.sunset_label);
            String hour;
            String hourFormat;
            if (DateFormat.is24HourFormat(getContext())) {
                hour = sunTime24SDF.format(sunriseTime);
                hourFormat = "";
            } else {
                hour = sunTimeAmPmSDF.format(sunriseTime);
                hourFormat = hourAmPmFormatSDF.format(sunriseTime);
            }
            sunsetItem = new SunPhaseHourlyScreenItemImpl(headerPosition, sunriseTime, title, hour, hourFormat,
                    R.drawable.ic_sunset);
        }
        return sunsetItem;
    }

    /**
     * Turns one forecast hour into a display item, converting temperature, precipitation and wind
     * to whole numbers in the chosen units.
     */
    private ForecastHourlyScreenItemImpl createHourForecastItem(int headerPosition, @NonNull Hour hour) {
        Date time = new Date(hour.getDate().getEpoch() * 1000);
        String hourText, hourFormat;
        // Example: a 14:00 hour gives "14" with ":00" in 24-hour mode, or "2" with "PM" in 12-hour
        // mode.
        if (DateFormat.is24HourFormat(getContext())) {
            hourText = hour24hDateFormat.format(time);
            hourFormat = HOUR_MINUTES_LABEL;
        } else {
            hourText = hourAmPmSDF.format(time);
            hourFormat = hourAmPmFormatSDF.format(time);
        }

        int conditionsIconId = UiUtils.getMediumSkyConditions(hour.getIcon());
        String conditionsName = hour.getCondition();

        // A missing temperature is shown as 0 degrees.
        int temperature = 0;
        if (hour.getTemperature() != null) {
            temperature = hour.getTemperature().intValue();
            // Source temperatures are treated as Fahrenheit; when Celsius is chosen, the converted
            // value is cut toward zero by intValue, so 71.6 F becomes 22.
            if (tempUnitSettings.getTemperatureUnits() == TemperatureUnits.CELSIUS) {
                temperature = Double.valueOf(MeasurementUnitsConverter.fahrenheitToCelsius(hour.getTemperature().doubleValue())).intValue();
            }
        }

        String tempString = String.valueOf(temperature) + "\u00b0";

        int precip = 0;
        if (hour.getPop() != null) {
            precip = hour.getPop().intValue();
            // Rounds positive chance of rain to tens using integer division: 43 gives 48 / 10 = 4,
            // so 40; 45 gives 50 / 10 = 5, so 50. Zero and missing stay 0.
            if (precip > 0) {
                precip = (Math.round((precip + 5) / 10)) * 10;
            }
        }

        double windSpeed = 0;
        if (hour.getWindSpeed() != null) {
            windSpeed = hour.getWindSpeed();
            // Negative speeds are clamped to 0 before any unit conversion.
            if (windSpeed < 0) {
                windSpeed = 0;
            } else {
                windSpeed = getValueOfWindSpeedForUnits(windSpeed, windSpeedUnitsSettings.getWindSpeedUnits());
            }
        }

        String windDirection = hour.getWindDir();

        // The marker text is upper-cased here, and the wind speed is cut to a whole number by
        // intValue.
        ForecastHourlyScreenItemImpl hourForecastItem = new ForecastHourlyScreenItemImpl(headerPosition, time, hourText,
                hourFormat.toUpperCase(), conditionsIconId, conditionsName, tempString, precip, Double.valueOf(windSpeed).intValue(),
                windDirection);
        return hourForecastItem;
    }

    /**
     * Joins weekday, month name and day number with spaces, decoding HTML entities in each part;
     * without a summary date the title is empty.
     */
    private HeaderHourlyScreenItemImpl createDayHeader(int headerPosition, @NonNull Day dayForecast) {
        String title = "";
        if (dayForecast.getSummary() != null && dayForecast.getSummary().getDate() != null) {
            com.valdara.android.weather.dataproviderlibrary.gson.models.Date date = dayForecast.getSummary().getDate();
            StringBuilder headerTitleBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(date.getWeekday())) {
                headerTitleBuilder.append(Html.fromHtml(date.getWeekday()))
                        .append(" ");
            }
            if (!TextUtils.isEmpty(date.getMonthname())) {
                headerTitleBuilder.append(Html.fromHtml(date.getMonthname()))
                        .append(" ");
            }
            if (date.getDay() != null) {
                headerTitleBuilder.append(Html.fromHtml(date.getDay().toString()));
            }
            title = headerTitleBuilder.toString();
        }
        return new HeaderHourlyScreenItemImpl(headerPosition, title);
    }

    /**
     * Input is treated as miles per hour; units other than knots and km/h leave the value
     * unchanged.
     */
    private double getValueOfWindSpeedForUnits(double speedMpH, WindSpeedUnits unit) {
        double speed = speedMpH;
        switch (unit) {
            case KNOTS:
                speed = MeasurementUnitsConverter.mphToKnots(speedMpH);
                break;
            case KMH:
                speed = MeasurementUnitsConverter.mphToKph(speedMpH);
                break;
        }
        return speed;
    }

    // Listeners
    private final IDataHolder.IDataListener<WeatherStationDetails> stationDetailsDataListener = new IDataHolder.IDataListener<WeatherStationDetails>() {
        @Override
        public void onDataChanged(IDataHolder<WeatherStationDetails> dataHolder, WeatherStationDetails appStationDetails) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + dataHolder + ", data = " + appStationDetails);
            // Data changes that arrive after onStop are logged but not shown.
            if (!isStopped) {
                HourlyScreenPresenterImpl.this.onDataLoaded(appStationDetails);
            }
        }
    };

    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener tempUnitSettingsListener = new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {

        @Override
        public void onCurrentTempUnitsChanged(ITemperatureUnitsSettings tempUnitsSettings, TemperatureUnits units) {
            if (!isStopped) {
                // Keeps the settings instance that sent the change, then re-renders from the
                // holder's current data so the new units apply at once.
                HourlyScreenPresenterImpl.this.tempUnitSettings = tempUnitsSettings;
                if (appWeatherStationDetailsDataHolder != null && appWeatherStationDetailsDataHolder.getData() != null) {
                    WeatherStationDetails weatherStationDetails = appWeatherStationDetailsDataHolder.getData();
                    if (weatherStationDetails != null) {
                        onDataLoaded(weatherStationDetails);
                    }
                }
            }
        }
    };

    private final IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener windSpeedUnitsSettingsListener = new IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener() {
        @Override
        public void onCurrentWindSpeedUnitsChanged(IWindSpeedUnitsSettings windSpeedUnitsSettings,
                                                   WindSpeedUnits units) {
            if (!isStopped) {
                // Same pattern as the temperature listener: take the notifying settings, then
                // rebuild from the data already held.
                HourlyScreenPresenterImpl.this.windSpeedUnitsSettings = windSpeedUnitsSettings;
                if (appWeatherStationDetailsDataHolder != null && appWeatherStationDetailsDataHolder.getData() != null) {
                    WeatherStationDetails weatherStationDetails = appWeatherStationDetailsDataHolder.getData();
                    if (weatherStationDetails != null) {
                        onDataLoaded(weatherStationDetails);
                    }
                }
            }
        }
    };
}
