/*
 * Builds the line-chart series for the details screen from weather history. parse first checks
 * that the history and its day list exist. defineLast12HoursHistory then collects up to twelve
 * observations, one per clock hour, walking backward from the newest stored entry.
 * determineValuesCharts turns those observations into per-metric integer lists scaled by 100 and
 * drops series that are too short or all zero. feelDetailsDataCharts finally hands each chart item
 * of the DetailsData the series that matches its item type.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.HistoryDay;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Observation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Helper class for parsing WeatherHistory data into the line chart values of DetailsData.
 */
class WeatherHistoryToDetailsDataParserImpl implements IDetailsDataParser<WeatherHistory> {

    private static final String TAG = WeatherHistoryToDetailsDataParserImpl.class.getSimpleName();

    /**
     * Keys into the series map that determineValuesCharts builds and feelDetailsDataCharts reads;
     * both methods must use the same constant for a metric to reach its chart.
     */
    private static final String TEMP_VALUES = WeatherHistoryToDetailsDataParserImpl.class.getSimpleName() + ".TEMP_VALUES";
    private static final String FEELS_LIKE_VALUES = WeatherHistoryToDetailsDataParserImpl.class.getSimpleName() + ".FEELS_LIKE_VALUES";
    private static final String HUMIDITY_VALUES = WeatherHistoryToDetailsDataParserImpl.class.getSimpleName() + ".HUMIDITY_VALUES";
    private static final String WIND_SPEED_VALUES = WeatherHistoryToDetailsDataParserImpl.class.getSimpleName() + ".WIND_SPEED_VALUES";
    private static final String WIND_GUSTS_VALUES = WeatherHistoryToDetailsDataParserImpl.class.getSimpleName() + ".WIND_GUSTS_VALUES";
    private static final String DEWPOINT_VALUES = WeatherHistoryToDetailsDataParserImpl.class.getSimpleName() + ".DEWPOINT_VALUES";
    private static final String PRESSURE_VALUES = WeatherHistoryToDetailsDataParserImpl.class.getSimpleName() + ".PRESSURE_VALUES";
    private static final String VISIBILITY_VALUES = WeatherHistoryToDetailsDataParserImpl.class.getSimpleName() + ".VISIBILITY_VALUES";

    /**
     * Every metric, not only temperature, is multiplied by this and truncated to int, so chart
     * values are hundredths: 21.5 becomes 2150 and -3.25 becomes -325.
     */
    private static final int DECIMAL_TEMPERATURE_MULTIPLICATOR = 100;
    /**
     * Serves both as the cap on collected hours and as the minimum length a non-wind series needs
     * to be charted.
     */
    private static final int HOURS_NUMBER = 12;

    /**
     * Compare observations by the hour of their epoch time
     */
    private final Comparator<Observation> observationHoursComparator = new Comparator<Observation>() {

        @Override
        public int compare(Observation lhs, Observation rhs) {
            // Epoch seconds are turned into milliseconds and cut to the start of the hour, so
            // observations at 14:05 and 14:50 compare as equal; the TreeSet in
            // defineLast12HoursHistory then treats them as one hour and keeps whichever was added
            // first.
            Date left = getHourDate(lhs.getDate().getEpoch() * 1000L);
            Date right = getHourDate(rhs.getDate().getEpoch() * 1000L);

            return left.compareTo(right);
        }
    };

    /**
     * Used only for the wind series; the test runs on intValue of the already scaled number, so a
     * wind of 0.004 scales to 0 and counts as zero.
     */
    private final IConditionChecker<Number> numberIsNotZeroChecker = new IConditionChecker<Number>() {

        @Override
        public boolean check(Number object) {
            return object.intValue() != 0;
        }
    };

    @Override
    public void parse(Context context, WeatherHistory weatherHistory, @NonNull DetailsData detailsData) {

        // Any missing level of the nested history leaves detailsData untouched, so the chart items
        // keep whatever values they already had.
        if (weatherHistory == null) {
            LoggerProvider.getLogger().e(TAG, "parse :: skipping weatherHistory can't be null, weatherHistory = "
                    + weatherHistory);
            return;
        }

        if (weatherHistory.getHistory() == null) {
            LoggerProvider.getLogger().e(TAG, "parse :: skipping weatherHistory.getHistory() can't be null, weatherHistory.getHistory() = "
                    + weatherHistory.getHistory());
            return;
        }

        if (weatherHistory.getHistory().getDays() == null) {
            LoggerProvider.getLogger().e(TAG, "parse :: skipping weatherHistory.getHistory().getDays() can't be null, weatherHistory.getHistory().getDays() = "
                    + weatherHistory.getHistory().getDays());
            return;
        }

        // The selection yields at most twelve hour-distinct observations in ascending hour order,
        // which fixes both the length checks and the point order of every series built next.
        List<Observation> last12HoursHistory = defineLast12HoursHistory(weatherHistory);

        Map<String, List<Number>> chartsValues = determineValuesCharts(last12HoursHistory);

        feelDetailsDataCharts(detailsData, chartsValues);

        LoggerProvider.getLogger().d(TAG, "parse :: detailsData = " + detailsData);
    }

    /**
     * Only ChartDetailsItemImpl items are touched; an item whose type matches no branch, or whose
     * series was dropped from the map, gets null as its line chart values.
     */
    private void feelDetailsDataCharts(DetailsData data, Map<String, List<Number>> chartsValues) {

        for (AbstractDetailsItem detailsItem : data.getDetailsItems()) {

            if (detailsItem instanceof ChartDetailsItemImpl) {
                List<Number> values = null;

                int itemType = detailsItem.getItemType();

                if (AbstractDetailsItem.ITEM_TYPE_TEMPERATURE == itemType) {
                    values = chartsValues.get(TEMP_VALUES);
                } else if (AbstractDetailsItem.ITEM_TYPE_FEELS_LIKE == itemType) {
                    values = chartsValues.get(FEELS_LIKE_VALUES);
                } else if (AbstractDetailsItem.ITEM_TYPE_HUMIDITY == itemType) {
                    values = chartsValues.get(HUMIDITY_VALUES);
                } else if (AbstractDetailsItem.ITEM_TYPE_WIND_SPEED == itemType) {
                    values = chartsValues.get(WIND_SPEED_VALUES);
                } else if (AbstractDetailsItem.ITEM_TYPE_WIND_GUSTS == itemType) {
                    values = chartsValues.get(WIND_GUSTS_VALUES);
                } else if (AbstractDetailsItem.ITEM_TYPE_DEWPOINT == itemType) {
                    values = chartsValues.get(DEWPOINT_VALUES);
                } else if (AbstractDetailsItem.ITEM_TYPE_PRESSURE == itemType) {
                    values = chartsValues.get(PRESSURE_VALUES);
                } else if (AbstractDetailsItem.ITEM_TYPE_VISIBILITY == itemType) {
                    values = chartsValues.get(VISIBILITY_VALUES);
                }

                ((ChartDetailsItemImpl) detailsItem).setLineChartValues(values);
            }
        }
    }

    /**
     * Builds one list per metric in the order of the selected observations. Temperature,
     * feels-like, humidity, dewpoint, pressure and visibility get an entry only when the reading
     * is present, so with input capped at twelve, reaching HOURS_NUMBER means every observation
     * had that reading. Wind lists get 0 for a missing reading and are kept when at least one
     * value is nonzero.
     */
    private Map<String, List<Number>> determineValuesCharts(List<Observation> last12HoursHistory) {
        List<Number> tempValues = new ArrayList<>(last12HoursHistory.size());
        List<Number> feelsLikeValues = new ArrayList<>(last12HoursHistory.size());
        List<Number> humidityValues = new ArrayList<>(last12HoursHistory.size());
        List<Number> windSpeedValues = new ArrayList<>(last12HoursHistory.size());
        List<Number> windGustsValues = new ArrayList<>(last12HoursHistory.size());
        List<Number> dewpointValues = new ArrayList<>(last12HoursHistory.size());
        List<Number> pressureValues = new ArrayList<>(last12HoursHistory.size());
        List<Number> visibilityValues = new ArrayList<>(last12HoursHistory.size());

        for (Observation observation : last12HoursHistory) {
            if (observation.getTemperature() != null) {
                int temp = (int)(observation.getTemperature() * DECIMAL_TEMPERATURE_MULTIPLICATOR);
                tempValues.add(temp);
                // The feels-like series receives the same scaled temperature value as the
                // temperature series.
                feelsLikeValues.add(temp);
            }

            if (observation.getHumidity() != null) {
                humidityValues.add((int)(observation.getHumidity().doubleValue() * DECIMAL_TEMPERATURE_MULTIPLICATOR));
            }

            if (observation.getWindSpeed() != null) {
                int windSpeed = (int)(observation.getWindSpeed() * DECIMAL_TEMPERATURE_MULTIPLICATOR);
                windSpeedValues.add(windSpeed);
            } else {
                // Padding with 0 keeps the wind lists aligned one-to-one with the observations,
                // whereas the other series skip missing readings.
                windSpeedValues.add(0);
            }

            if (observation.getWindGustSpeed() != null) {
                int windGust = (int)(observation.getWindGustSpeed() * DECIMAL_TEMPERATURE_MULTIPLICATOR);
                windGustsValues.add(windGust);
            } else {
                windGustsValues.add(0);
            }

            if (observation.getDewpoint() != null) {
                dewpointValues.add((int)(observation.getDewpoint().doubleValue() * DECIMAL_TEMPERATURE_MULTIPLICATOR));
            }

            if (observation.getPressure() != null) {
                pressureValues.add((int)(observation.getPressure().doubleValue() * DECIMAL_TEMPERATURE_MULTIPLICATOR));
            }

            if (observation.getVisibility() != null) {
                visibilityValues.add((int)(observation.getVisibility().doubleValue() * DECIMAL_TEMPERATURE_MULTIPLICATOR));
            }
        }

        // A metric absent from this map is what tells feelDetailsDataCharts to give its chart no
        // data.
        Map<String, List<Number>> result = new HashMap<>(8);

        if (!tempValues.isEmpty() && tempValues.size() >= HOURS_NUMBER) {
            result.put(TEMP_VALUES, tempValues);
        }

        if (!feelsLikeValues.isEmpty() && feelsLikeValues.size() >= HOURS_NUMBER) {
            result.put(FEELS_LIKE_VALUES, feelsLikeValues);
        }

        if (!humidityValues.isEmpty() && humidityValues.size() >= HOURS_NUMBER) {
            result.put(HUMIDITY_VALUES, humidityValues);
        }

        // Twelve observations with no wind reading give twelve zeros, so isValuesCorrect returns
        // false and the wind speed chart gets no series.
        if (!windSpeedValues.isEmpty() && isValuesCorrect(windSpeedValues, numberIsNotZeroChecker)) {
            result.put(WIND_SPEED_VALUES, windSpeedValues);
        }

        if (!windGustsValues.isEmpty() && isValuesCorrect(windGustsValues, numberIsNotZeroChecker)) {
            result.put(WIND_GUSTS_VALUES, windGustsValues);
        }

        if (!dewpointValues.isEmpty() && dewpointValues.size() >= HOURS_NUMBER) {
            result.put(DEWPOINT_VALUES, dewpointValues);
        }

        if (!pressureValues.isEmpty() && pressureValues.size() >= HOURS_NUMBER) {
            result.put(PRESSURE_VALUES, pressureValues);
        }

        if (!visibilityValues.isEmpty() && visibilityValues.size() >= HOURS_NUMBER) {
            result.put(VISIBILITY_VALUES, visibilityValues);
        }

        return result;
    }

    /**
     * Returns true as soon as one value passes the checker, and false for an empty list or when
     * none passes; the checker decides what counts, here a nonzero int part.
     */
    private boolean isValuesCorrect(List<Number> values, IConditionChecker<Number> conditionChecker) {
        LoggerProvider.getLogger().d(TAG, "isValuesCorrect :: values = " + values);

        boolean foundNotZeroValue = false;

        for (Number value : values) {
            LoggerProvider.getLogger().d(TAG, "isValuesCorrect :: value = " + value);

            if (conditionChecker.check(value)) {
                foundNotZeroValue = true;
                break;
            }
        }

        return foundNotZeroValue;
    }

    /**
     * Walks days from the last index down and, inside each day, observations from the last index
     * down, skipping any without a date or epoch. An observation whose hour is already in the set
     * is rejected by add and does not count. Collection stops once twelve distinct hours are held,
     * or yields fewer when the days run out. The returned list follows the comparator, so it is in
     * ascending hour order whatever the traversal order.
     */
    private List<Observation> defineLast12HoursHistory(WeatherHistory weatherHistory) {
        Set<Observation> result = new TreeSet<>(observationHoursComparator);
        List<HistoryDay> days = weatherHistory.getHistory().getDays();

        int dayIndx = days.size() - 1;

        HistoryDay historyDay;
        Observation observation;
        List<Observation> observations;
        int observIndx;
        boolean stopProcessing = false;

        for (; dayIndx >= 0; dayIndx--) {
            historyDay = days.get(dayIndx);
            observations = historyDay.getObservations();
            observIndx = observations.size() - 1;

            for (; observIndx >= 0; observIndx--) {
                observation = observations.get(observIndx);
                // add returns false for a same-hour duplicate, so the size check runs only after a
                // real insertion.
                if (observation.getDate() != null && observation.getDate().getEpoch() != null && result.add(observation)) {
                    if (result.size() == HOURS_NUMBER) {
                        stopProcessing = true;
                        break;
                    }
                }
            }

            if (stopProcessing) {
                break;
            }
        }

        return new ArrayList<>(result);
    }

    /**
     * Truncates the time to the start of its hour.
     * Is needed for grouping observations by hours to exclude duplications.
     *
     * @param millis - epoc time in millis
     */
    private Date getHourDate(long millis) {
        // Calendar.getInstance uses the device's default time zone, so the hour boundary is that
        // of local time.
        Calendar dataRelatingHours = Calendar.getInstance();

        dataRelatingHours.setTime(new Date(millis));
        dataRelatingHours.set(Calendar.MINUTE, 0);
        dataRelatingHours.set(Calendar.SECOND, 0);
        dataRelatingHours.set(Calendar.MILLISECOND, 0);

        return dataRelatingHours.getTime();
    }

    private interface IConditionChecker<T> {

        boolean check(T object);
    }
}
