/*
 * Builds the daily forecast list for the daily screen from weather station details and the current
 * temperature and precipitation units, and keeps per-data view state such as the expanded item and
 * scroll position. Three listeners feed it; they are registered in onStart and removed in onStop.
 * The data holder listener picks or creates a view state holder for the new data, and the two unit
 * listeners record the current units. Each path ends in onDataLoaded, which renders only once both
 * units are known. onDataLoaded turns each forecast day into a DailyItem, converting temperatures
 * and amounts as the units require and merging astronomy and hourly UV data by day index, then
 * hands the list and the saved scroll state to the view. The state holder cache comes from the
 * context given to onAttach.
 */
package com.valdara.android.storm.ui.daily;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IPrecipitationAmountUnitsSettings;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.ui.IViewStateHolderCache;
import com.valdara.android.storm.ui.IViewStateHolderCacheProvider;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.AstronomyDay;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Day;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Hour;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Summary;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Default implementation of IDailyPresenter interface
 */
public class DailyPresenterImpl extends AbstractFragmentPresenter implements IDailyPresenter {
    /* Key used to cache the view state holder */
    private static final String CACHE_KEY = DailyPresenterImpl.class.getSimpleName();

    /* Data holder which contains the application weather data needed for daily screen */
    private final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;

    /* Temperature units settings of the application */
    private ITemperatureUnitsSettings tempUnitSettings;

    /* Precipitation amount units settings of the application */
    private IPrecipitationAmountUnitsSettings precipUnitSettings;

    /* Current temperature units */
    private TemperatureUnits tempUnits;

    /* Current precipitation amount units */
    private PrecipitationAmountUnits precipUnits;

    /**
     * Starts true and is false only between onStart and onStop; every listener callback checks it
     * and does nothing while it is true, so no rendering happens while the screen is stopped.
     */
    private boolean isStopped = true;

    /* Listens and handles data changes produced by weather station details data holder */
    private final IDataHolder.IDataListener<WeatherStationDetails> stationDetailsDataListener
            = new IDataHolder.IDataListener<WeatherStationDetails>() {
        // Chooses the view state holder for the new data and renders it. When the presenter has no
        // holder yet, the cache is looked up by the data, so an earlier expanded item and scroll
        // position for equal data come back. If the holder's data still differs from the new data,
        // a fresh holder replaces it and the saved list state starts over. Rendering waits until
        // both unit listeners have supplied units.
        @Override
        public void onDataChanged(
                IDataHolder<WeatherStationDetails> holder,
                WeatherStationDetails data) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + holder + ", data = " + data);
            if (!isStopped) {
                WeatherStationDetails currentData = null;
                if (data != null) {
                    //check whether there is a view state holder matched with the new data
                    if (dailyScreenStateHolder == null && dailyScreenStateHolder == null) {
                        dailyScreenStateHolder = dailyViewStateHolderCache.get(data);
                    }
                }
                if(dailyScreenStateHolder != null){
                    currentData = dailyScreenStateHolder.getWeatherStationDetails();
                }
                // A holder with null data, or data that is not equal to the new data, is replaced;
                // equal data keeps the existing holder and its saved expanded item and scroll
                // state.
                if (currentData == null || !currentData.equals(data)) {
                    //we don't have a view state holder matched to the current data loaded
                    dailyScreenStateHolder = new DailyViewStateHolderImpl();
                    dailyScreenStateHolder.setCurrentData(data);
                    // Clearing before the put leaves only the holder for the latest data in the
                    // cache, so holders for earlier data are dropped.
                    dailyViewStateHolderCache.clear();
                    dailyViewStateHolderCache.put(data, dailyScreenStateHolder);
                }
                if (tempUnits != null && precipUnits != null) { //we need to have available the temperature units and precipitation amount units
                    // Renders the holder's data; after the branch above it is either the new data
                    // itself or equal to it.
                    onDataLoaded(dailyScreenStateHolder.getWeatherStationDetails(), tempUnits, precipUnits);
                }
            }
        }
    };

    /* Listens and handles changes produced by temperature units changes */
    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener tempUnitSettingsListener =
            new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {
                // Records the new units and re-renders the current data when a state holder
                // exists.
                @Override
                public void onCurrentTempUnitsChanged(
                        ITemperatureUnitsSettings settings,
                        TemperatureUnits units) {
                    // The != check skips callbacks that repeat the units already in use, so an
                    // unchanged setting never triggers a re-render.
                    if (!isStopped && tempUnits != units) {
                        tempUnits = units;
                        boolean hasData = false;
                        WeatherStationDetails data = null;
                        if (dailyScreenStateHolder != null) {
                            data = dailyScreenStateHolder.getWeatherStationDetails();
                            hasData = true;
                        }
                        // Rendering also needs precipitation units; until that listener has
                        // reported, a temperature change is only stored.
                        if (hasData && tempUnits != null && precipUnits != null) {
                            onDataLoaded(data, tempUnits, precipUnits);
                        }
                    }
                }
            };

    /* Listens and handles changes produced by precipitation amount units changes */
    private final IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener
            precipUnitSettingsListener = new IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener() {
        // Same as the temperature listener: stores the new precipitation units and re-renders the
        // current data when a state holder exists.
        @Override
        public void onCurrentPrecipitationAmountUnitsChanged(
                IPrecipitationAmountUnitsSettings settings,
                PrecipitationAmountUnits units) {
            // The != check skips callbacks that repeat the precipitation units already in use.
            if (!isStopped && precipUnits != units) {
                precipUnits = units;
                boolean hasData = false;
                WeatherStationDetails data = null;
                if (dailyScreenStateHolder != null) {
                    data = dailyScreenStateHolder.getWeatherStationDetails();
                    hasData = true;
                }
                // Until temperature units have been reported, the new precipitation units are only
                // stored without rendering.
                if (hasData && tempUnits != null && precipUnits != null) {
                    onDataLoaded(data, tempUnits, precipUnits);
                }
            }
        }
    };

    /**
     * Set in onAttach from the context when it provides view state holder caches, under CACHE_KEY;
     * stays null otherwise.
     */
    private IViewStateHolderCache<IDailyViewStateHolder> dailyViewStateHolderCache;
    /**
     * Holds the data currently shown together with its expanded item and scroll position. It is
     * chosen in onDataChanged, read by onDataLoaded and written by the item and scroll callbacks.
     */
    private IDailyViewStateHolder dailyScreenStateHolder;

    /**
     * Creates an instance of {@link DailyPresenterImpl} with required parameters.
     *
     * @param appContext                       application context.
     * @param appWeatherStationDetailsDataHolder data holder containing the weather station data
     *                                         (Forecast and Astronomy)
     * @param tempUnitSettings                 temperature units settings used by the application
     * @param precipUnitSettings               precipitation amount units settings used by the application
     */
    public DailyPresenterImpl(Context appContext,
                              IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
                              ITemperatureUnitsSettings tempUnitSettings,
                              IPrecipitationAmountUnitsSettings precipUnitSettings) {
        super(appContext);
        this.appWeatherStationDetailsDataHolder = appWeatherStationDetailsDataHolder;
        this.tempUnitSettings = tempUnitSettings;
        this.precipUnitSettings = precipUnitSettings;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof IViewStateHolderCacheProvider) {
            IViewStateHolderCacheProvider cacheProvider = (IViewStateHolderCacheProvider) context;
            // The cache is keyed by the presenter's class name, so the holder survives as long as
            // the context keeps that cache.
            dailyViewStateHolderCache = cacheProvider.get(CACHE_KEY, IDailyViewStateHolder.class);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // isStopped is cleared before the listeners are added, so any callback they receive from
        // then on passes the guard.
        isStopped = false;
        tempUnitSettings.addTemperatureUnitsSettingsListener(tempUnitSettingsListener);
        precipUnitSettings.addPrecipitationAmountUnitsSettingsListener(precipUnitSettingsListener);
        appWeatherStationDetailsDataHolder.addDataListener(stationDetailsDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
        // Listeners are removed in reverse order of registration, after isStopped is set, so a
        // callback arriving in between is ignored.
        appWeatherStationDetailsDataHolder.removeDataListener(stationDetailsDataListener);
        precipUnitSettings.removePrecipitationAmountUnitsSettingsListener(precipUnitSettingsListener);
        tempUnitSettings.removeTemperatureUnitsSettingsListener(tempUnitSettingsListener);

    }

    /**
     * Sets the expanded daily item in view state holder instance.
     *
     * @param expandedItem item to set as expanded item
     */
    @Override
    public void onItemExpanded(DailyItem expandedItem) {
        // Expects a state holder to exist already, which happens once data has arrived in
        // onDataChanged; the stored item is passed back to the view on the next render.
        dailyScreenStateHolder.setExpandedItem(expandedItem);
    }

    /**
     * Sets the current scroll state in view state holder instance.
     *
     * @param firstVisiblePosition position of first visible item displayed
     * @param offset current scroll offset
     */
    @Override
    public void onScrollFinished(int firstVisiblePosition, int offset) {
        // Both values are stored on the current holder and passed back to displayDailyList on the
        // next render, so a re-render keeps the user's scroll place.
        dailyScreenStateHolder.setFirstVisiblePosition(firstVisiblePosition);
        dailyScreenStateHolder.setScrollOffset(offset);
    }

    @Override
    protected IDailyView getView() {
        // Narrows the base view to IDailyView; the attached view must implement it or the cast
        // fails.
        return (IDailyView) super.getView();
    }

    /**
     * Builds one DailyItem per forecast day and sends the list to the view. Without a view nothing
     * happens, and null data shows the no-data state. A missing or empty forecast returns without
     * touching the view, so whatever was shown stays. The parameters shadow the unit fields of the
     * same names.
     */
    private void onDataLoaded(final WeatherStationDetails data, final TemperatureUnits tempUnits, final PrecipitationAmountUnits precipUnits) {
        if (hasView()) {
            if (data == null) {
                getView().displayNoData();
            } else {
                if (data.getForecast() == null || data.getForecast().getDays() == null || data.getForecast().getDays().size() <= 0) {
                    return;
                }
                final List<Day> dayList = data.getForecast().getDays();
                List<AstronomyDay> astronomyDayList = null;

                // Astronomy data is optional; when it is absent or empty, every item is left
                // without astronomy fields.
                if (data.getAstronomy() != null && data.getAstronomy().getDays() != null && data.getAstronomy().getDays().size() > 0) {
                    astronomyDayList = data.getAstronomy().getDays();
                }
                List<DailyItem> dailyItemsList = new ArrayList<>(dayList.size());
                DailyItem currrentDailyItem;
                // One formatter, built from the 12-hour or 24-hour resource pattern that
                // DateUtils.chooseFormat picks for this context, is reused for every time of every
                // day; its time zone is reset before each format call.
                String pattern = DateUtils.chooseFormat(R.string.daily_expanded_item_time_format_12, R.string.daily_expanded_item_time_format_24, getContext());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                for (int i = 0; i < dayList.size(); i++) {
                    Day day = dayList.get(i);
                    currrentDailyItem = new DailyItem();
                    // A placeholder item without content is still added, so position i of the list
                    // always matches forecast day i.
                    if (day == null || day.getSummary() == null) {//if no summary data is available we cannot build a daily item for this day so let it empty
                        currrentDailyItem.setHasContent(false);
                        dailyItemsList.add(currrentDailyItem);
                        continue;
                    }
                    currrentDailyItem.setHasContent(true);
                    Summary summary = day.getSummary();
                    //set date stamp
                    if (summary.getDate() != null) {
                        if (summary.getDate().getWeekdayShort() != null) {
                            currrentDailyItem.setDayOfWeek(summary.getDate().getWeekdayShort());
                        }

                        if (summary.getDate().getMonth() != null && summary.getDate().getDay() != null) {
                            // Joined as month, slash, day, for example a month of 7 and a day of 4
                            // give "7/4".
                            currrentDailyItem.setDate(summary.getDate().getMonth() + "/" + summary.getDate().getDay());
                        }
                    }

                    //set weather condition name
                    if (summary.getCondition() != null) {
                        currrentDailyItem.setConditionsName(summary.getCondition());
                    }

                    //set weather condition icon
                    if (summary.getIcon() != null) {
                        currrentDailyItem.setConditionsIconString(summary.getIcon());
                    }
                    //set precipitation probability
                    Double precip = summary.getPop();

                    if (precip != null) {
                        // Zero or less shows "0%" with the gray icon. Otherwise the value is
                        // truncated, so 35.7 becomes "35%", with the full icon. A null probability
                        // leaves both unset.
                        if (precip <= 0) {
                            currrentDailyItem.setPrecipAmount("0%");
                            currrentDailyItem.setPrecipIconId(R.drawable.ic_precip_full_gray_11dp);
                        } else {
                            currrentDailyItem.setPrecipAmount(String.valueOf((precip.intValue())) + "%");
                            currrentDailyItem.setPrecipIconId(R.drawable.ic_precip_full_11dp);
                        }
                    }
                    //set min temperature
                    if (summary.getLow() != null && tempUnits != null) {
                        // Source values are Fahrenheit. For Celsius they go through
                        // fahrenheitToCelsius, and the (int) cast truncates toward zero, so a
                        // converted -2.8 shows "-2°". Any other units show the Fahrenheit value
                        // truncated.
                        if (tempUnits == TemperatureUnits.CELSIUS)
                            currrentDailyItem.setMinTemp(String.valueOf((int)MeasurementUnitsConverter.fahrenheitToCelsius(summary.getLow())) + "\u00B0");
                        else
                            currrentDailyItem.setMinTemp(String.valueOf(summary.getLow().intValue()) + "\u00B0");
                    }
                    //set max temperature
                    if (summary.getHigh() != null && tempUnits != null) {
                        // Same truncating conversion as the low temperature, applied to the high.
                        if (tempUnits == TemperatureUnits.CELSIUS)
                            currrentDailyItem.setMaxTemp(String.valueOf((int) MeasurementUnitsConverter.fahrenheitToCelsius(summary.getHigh())) + "\u00B0");
                        else
                            currrentDailyItem.setMaxTemp(String.valueOf(summary.getHigh().intValue()) + "\u00B0");
                    }

                    //set the title of day part
                    if (summary.getDate() != null && summary.getDate().getWeekday() != null) {
                        currrentDailyItem.setDayTitle(summary.getDate().getWeekday());
                        // The night title is the full weekday followed by the night label
                        // resource.
                        currrentDailyItem.setNightTitle(summary.getDate().getWeekday() + getContext().getResources().getString(R.string.daily_screen_night_label));
                    }

                    //set the day specific data
                    if (summary.getDay() != null && precipUnits != null) {
                        //set day's description
                        String description;
                        // The description follows the temperature units: metric text for Celsius,
                        // plain text otherwise. This whole block, description included, is skipped
                        // while precipUnits is null.
                        if (TemperatureUnits.CELSIUS == tempUnits) {
                            description = summary.getDay().getTextMetric();
                        } else {
                            description = summary.getDay().getText();
                        }
                        currrentDailyItem.setDayDescription(description);
                        //set day's liquid
                        if (summary.getDay().getLiquidPrecip() != null) {
                            double precipDayAmount = summary.getDay().getLiquidPrecip();
                            // Amounts are treated as inches and converted only for CENTIMETERS.
                            // "%.1f" rounds to one decimal in the default locale, so 1.26 becomes
                            // "1.3", and then the unit label is appended.
                            if (precipUnits == PrecipitationAmountUnits.CENTIMETERS) {
                                precipDayAmount = MeasurementUnitsConverter.inchesToCentimeters(precipDayAmount);
                            }
                            currrentDailyItem.setPrecipDay(String.format("%.1f", precipDayAmount) + " " + precipUnits.getLabel());
                        }
                        //set day's snow
                        if (summary.getDay().getSnow() != null) {
                            double snowDayAmount = summary.getDay().getSnow();
                            if (precipUnits == PrecipitationAmountUnits.CENTIMETERS) {
                                snowDayAmount = MeasurementUnitsConverter.inchesToCentimeters(snowDayAmount);
                            }
                            currrentDailyItem.setSnowDay(String.format("%.1f", snowDayAmount) + " " + precipUnits.getLabel());
                        }
                    }
                    //set the night's specific data
                    if (summary.getNight() != null && precipUnits != null) {
                        //set night's description
                        String description;
                        // The night block applies the same unit rules as the day block to the
                        // night summary.
                        if (TemperatureUnits.CELSIUS == tempUnits) {
                            description = summary.getNight().getTextMetric();
                        } else {
                            description = summary.getNight().getText();
                        }
                        currrentDailyItem.setNightDescription(description);
                        //set night's liquid
                        if (summary.getNight().getLiquidPrecip() != null) {
                            double precipNightAmount = summary.getNight().getLiquidPrecip();
                            if (precipUnits == PrecipitationAmountUnits.CENTIMETERS) {
                                precipNightAmount = MeasurementUnitsConverter.inchesToCentimeters(precipNightAmount);
                            }
                            currrentDailyItem.setPrecipNight(String.format("%.1f", precipNightAmount) + " " + precipUnits.getLabel());
                        }
                        //set night's snow
                        if (summary.getNight().getSnow() != null) {
                            double snowNightAmount = summary.getNight().getSnow();
                            if (precipUnits == PrecipitationAmountUnits.CENTIMETERS) {
                                snowNightAmount = MeasurementUnitsConverter.inchesToCentimeters(snowNightAmount);
                            }
                            currrentDailyItem.setSnowNight(String.format("%.1f", snowNightAmount) + " " + precipUnits.getLabel());
                        }
                    }
                    //set the astronomy information
                    if (astronomyDayList != null) {
                        try{
                            // Astronomy days are matched to forecast days by index i. A shorter
                            // astronomy list, or a null anywhere in the sunrise to moonset chains,
                            // throws, and the catch below logs it. Fields set before the throw
                            // stay, and the rest of that day's astronomy fields remain unset.
                            AstronomyDay astronomyDay = astronomyDayList.get(i);
                            // Each event carries its own offset, so the shared formatter's zone is
                            // set just before that event is formatted.
                            simpleDateFormat.setTimeZone(UiUtils.createTimeZoneFromOffset(astronomyDay.getSunrise().getDate().getTzOffsetHours()));
                            // The epoch is in seconds; multiplying by 1000L gives the milliseconds
                            // Date expects, using long arithmetic.
                            Date sunriseData = new Date(astronomyDay.getSunrise().getDate().getEpoch() * 1000L);
                            currrentDailyItem.setSunriseTime(simpleDateFormat.format(sunriseData));
                            simpleDateFormat.setTimeZone(UiUtils.createTimeZoneFromOffset(astronomyDay.getSunset().getDate().getTzOffsetHours()));
                            Date sunsetData = new Date(astronomyDay.getSunset().getDate().getEpoch() * 1000L);
                            currrentDailyItem.setSunsetTime(simpleDateFormat.format(sunsetData));
                            simpleDateFormat.setTimeZone(UiUtils.createTimeZoneFromOffset(astronomyDay.getMoonrise().getDate().getTzOffsetHours()));
                            Date moonriseData = new Date(astronomyDay.getMoonrise().getDate().getEpoch() * 1000L);
                            currrentDailyItem.setMoonriseTime(simpleDateFormat.format(moonriseData));
                            simpleDateFormat.setTimeZone(UiUtils.createTimeZoneFromOffset(astronomyDay.getMoonset().getDate().getTzOffsetHours()));
                            Date moonsetData = new Date(astronomyDay.getMoonset().getDate().getEpoch() * 1000L);
                            currrentDailyItem.setMoonsetTime(simpleDateFormat.format(moonsetData));
                            currrentDailyItem.setMoonPhaseInfo(astronomyDay.getMoonPhase());
                            currrentDailyItem.setMoonAge(astronomyDay.getMoonAge());
                        } catch (Exception e){
                            LoggerProvider.getLogger().e(tag,"Exception when parsing astronomy info "+ e);
                        }

                    }
                    //set the uv index information
                    Double maxUvIndex = null;
                    // The UV index is the largest non-null hourly value, and a null hours list is
                    // treated as empty. For example, hourly values null, 3.0, 5.0 and 4.0 give
                    // "5.0".
                    for (Hour hour: day.getHours() != null ? day.getHours() : new ArrayList<Hour>()) {
                        if (hour.getUvIndex() == null) {
                            continue;
                        }
                        if (maxUvIndex == null) {
                            maxUvIndex = hour.getUvIndex();
                        } else {
                            if (maxUvIndex < hour.getUvIndex()) {
                                maxUvIndex = hour.getUvIndex();
                            }
                        }
                    }

                    // With no hourly UV value at all, the item carries no UV info.
                    if (maxUvIndex != null) {
                        currrentDailyItem.setUvIndexInfo(maxUvIndex.toString());
                    }
                    dailyItemsList.add(currrentDailyItem);
                }
                // The holder's saved expanded item and scroll position go along with the list so
                // the view can restore them.
                getView().displayDailyList(dailyItemsList, dailyScreenStateHolder.getExpandedItem(),
                        dailyScreenStateHolder.getFirstVisiblePosition(), dailyScreenStateHolder.getScrollOffset());

            }
        }
    }

}
