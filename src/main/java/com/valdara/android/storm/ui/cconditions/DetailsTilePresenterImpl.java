/*
 * Presents the details tile: it keeps the latest station details and history, turns them into a
 * list of detail items and formats each value in the user's chosen units. onStart subscribes to
 * five units settings and two data holders, and onStop removes the same seven listeners.
 * WeatherDataListener pairs the two data arrivals and passes each pair to onWeatherDataLoaded,
 * which rebuilds the items only for a changed pair, formats them through applySettings and hands
 * them to the view's initDetailsItems. A units change stores the new units and, once details have
 * been loaded, reformats the same items in place and sends them through updateDetailsData.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;

import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IDistanceUnitsSettings;
import com.valdara.android.storm.app.IPrecipitationAmountUnitsSettings;
import com.valdara.android.storm.app.IPressureUnitsSettings;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.IWindSpeedUnitsSettings;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.PressureUnits;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.utils.UnitsConversionUtils;
import com.valdara.android.storm.utils.WeatherStationDetailsUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public class DetailsTilePresenterImpl extends AbstractCConditionsTilePresenter implements IDetailsTilePresenter {

    private final ITemperatureUnitsSettings temperatureUnitsSettings;

    private final IWindSpeedUnitsSettings windSpeedUnitSettings;

    private final IDistanceUnitsSettings distanceUnitsSettings;

    private final IPressureUnitsSettings pressureUnitSettings;

    private final IPrecipitationAmountUnitsSettings precipitationUnitsSettings;


    private final IDataHolder<WeatherHistory> weatherHistoryDataHolder;

    private final IDataHolder<WeatherStationDetails> weatherDetailsDataHolder;



    /**
     * Holds half-arrived data between the two data holder callbacks; its listener objects are the
     * ones registered in onStart and removed in onStop, so the same instances are used for both.
     */
    private final WeatherDataListener weatherDataListener = new WeatherDataListener();
    /**
     * Each units listener follows the same pattern: it records the new units, and reformats only
     * when station details have already been loaded, since before the first load there are no
     * items to reformat and the stored units are simply used by the next load.
     */
    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener temperatureUnitsSettingsListener
            = new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {

        @Override
        public void onCurrentTempUnitsChanged(ITemperatureUnitsSettings settings, TemperatureUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentTempUnitsChanged :: settings = " + settings + ", units = " + units);
            temperatureUnits = units;
            if (weatherStationDetails != null) {
                onSettingsChanged();
            }
        }
    };

    private final IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener windSpeedUnitsSettingsListener
            = new IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener() {
        @Override
        public void onCurrentWindSpeedUnitsChanged(IWindSpeedUnitsSettings settings, WindSpeedUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentWindSpeedUnitsChanged :: settings = " + settings + ", units = " + units);
            windSpeedUnits = units;
            if (weatherStationDetails != null) {
                onSettingsChanged();
            }
        }
    };

    private final IDistanceUnitsSettings.IDistanceUnitsSettingsListener distanceUnitsSettingsListener
            = new IDistanceUnitsSettings.IDistanceUnitsSettingsListener() {
        @Override
        public void onCurrentDistanceUnitsChanged(IDistanceUnitsSettings settings, DistanceUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentDistanceUnitsChanged :: settings = " + settings + ", units = " + units);
            distanceUnits = units;
            if (weatherStationDetails != null) {
                onSettingsChanged();
            }
        }
    };

    private final IPressureUnitsSettings.IPressureUnitsSettingsListener pressureUnitsSettingsListener
            = new IPressureUnitsSettings.IPressureUnitsSettingsListener() {
        @Override
        public void onCurrentPressureUnitsChanged(IPressureUnitsSettings settings, PressureUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentPressureUnitsChanged :: settings = " + settings + ", units = " + units);
            pressureUnits = units;
            if (weatherStationDetails != null) {
                onSettingsChanged();
            }
        }
    };

    private final IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener precipitationUnitsSettingsListener
            = new IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener() {
        @Override
        public void onCurrentPrecipitationAmountUnitsChanged(IPrecipitationAmountUnitsSettings settings, PrecipitationAmountUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentPrecipitationAmountUnitsChanged :: settings = " + settings + ", units = " + units);
            precipitationAmountUnits = units;
            if (weatherStationDetails != null) {
                onSettingsChanged();
            }
        }
    };

    /**
     * Items built by the last onWeatherDataLoaded; applySettings rewrites their display strings in
     * place, so the same object is sent to the view on every units change.
     */
    private DetailsData data;
    /**
     * The five units fields stay null until their settings listener reports; onSettingsChanged
     * refuses to run while any of them is null.
     */
    private TemperatureUnits temperatureUnits;
    private WindSpeedUnits windSpeedUnits;
    private DistanceUnits distanceUnits;
    private PressureUnits pressureUnits;
    private PrecipitationAmountUnits precipitationAmountUnits;
    /**
     * Last pair handed to onWeatherDataLoaded, kept to skip an identical reload; a non-null
     * weatherStationDetails also tells the units listeners that there are items to reformat.
     */
    private WeatherStationDetails weatherStationDetails;
    private WeatherHistory weatherHistory;

    public DetailsTilePresenterImpl(Context context, IDataHolder<WeatherHistory> weatherHistoryDataHolder,
                                    IDataHolder<WeatherStationDetails> weatherDetailsDataHolder,
                                    ITemperatureUnitsSettings temperatureUnitsSettings, IWindSpeedUnitsSettings
                                            windSpeedUnitSettings, IDistanceUnitsSettings distanceUnitsSettings,
                                    IPressureUnitsSettings pressureUnitSettings,
                                    IPrecipitationAmountUnitsSettings precipitationUnitsSettings,
                                    int tileType, boolean isTileDraggable, int titleStringResId) {
        // Only stores collaborators; nothing is subscribed until onStart, so no data or units
        // reach the presenter before then.
        super(context, tileType, isTileDraggable, titleStringResId);
        this.weatherHistoryDataHolder = weatherHistoryDataHolder;
        this.weatherDetailsDataHolder = weatherDetailsDataHolder;
        this.temperatureUnitsSettings = temperatureUnitsSettings;
        this.windSpeedUnitSettings = windSpeedUnitSettings;
        this.distanceUnitsSettings = distanceUnitsSettings;
        this.pressureUnitSettings = pressureUnitSettings;
        this.precipitationUnitsSettings = precipitationUnitsSettings;
    }

    @Override
    protected IDetailsTileView getView() {
        // Narrows the base class view; the view attached to this presenter must implement
        // IDetailsTileView or this cast throws ClassCastException.
        return (IDetailsTileView) super.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        temperatureUnitsSettings.addTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        windSpeedUnitSettings.addWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);
        distanceUnitsSettings.addDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
        pressureUnitSettings.addPressureUnitsSettingsListener(pressureUnitsSettingsListener);
        precipitationUnitsSettings.addPrecipitationAmountUnitsSettingsListener(precipitationUnitsSettingsListener);
        // Both data listeners belong to one WeatherDataListener, so they share its pending state
        // for pairing details with history.
        weatherDetailsDataHolder.addDataListener(weatherDataListener.weatherDetailsListener);
        weatherHistoryDataHolder.addDataListener(weatherDataListener.weatherHistoryDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        temperatureUnitsSettings.removeTemperatureUnitsSettingsListener(temperatureUnitsSettingsListener);
        windSpeedUnitSettings.removeWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);
        distanceUnitsSettings.removeDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
        pressureUnitSettings.removePressureUnitsSettingsListener(pressureUnitsSettingsListener);
        precipitationUnitsSettings.removePrecipitationAmountUnitsSettingsListener(precipitationUnitsSettingsListener);
        // Mirrors onStart listener by listener so every subscription made there is undone.
        weatherDetailsDataHolder.removeDataListener(weatherDataListener.weatherDetailsListener);
        weatherHistoryDataHolder.removeDataListener(weatherDataListener.weatherHistoryDataListener);
    }


    private void onWeatherDataLoaded(WeatherStationDetails weatherDetails, WeatherHistory weatherHistory) {

        LoggerProvider.getLogger().d(tag, "onWeatherDataLoaded :: weatherDetails = " + weatherDetails + ", weatherHistory = " + weatherHistory);

        // Rebuilds when nothing has been cached yet or when either object differs by equals. For
        // example, if the same details and history arrive again the block is skipped and the view
        // keeps its items; if only the history changed, both parsers run again on fresh empty
        // items. A null incoming history against a cached one counts as a change because
        // equals(null) is false.
        if (this.weatherHistory == null || weatherStationDetails == null || (!this.weatherHistory.equals(weatherHistory)
                || !weatherStationDetails.equals(weatherDetails))) {

            LoggerProvider.getLogger().d(tag, "onWeatherDataLoaded :: new data");

            this.weatherHistory = weatherHistory;
            weatherStationDetails = weatherDetails;
            // The item set is created from the context and a flag from
            // WeatherStationDetailsUtils.isWeatherStationSource; both parsers then write their
            // base values into this same object.
            data = DetailsData.newInstanceWithEmptyItems(getContext(),
                    WeatherStationDetailsUtils.isWeatherStationSource(weatherStationDetails));

            IDetailsDataParser<WeatherStationDetails> weatherDetailsParser = new WeatherDetailsToDetailsDataParserImpl();
            weatherDetailsParser.parse(getContext(), weatherStationDetails, data);

            IDetailsDataParser<WeatherHistory> weatherHistoryDataParser = new WeatherHistoryToDetailsDataParserImpl();
            weatherHistoryDataParser.parse(getContext(), this.weatherHistory, data);

            // Formatting must follow both parsers, since applySettings reads the base values they
            // store and writes the display strings the view shows.
            applySettings();

            LoggerProvider.getLogger().d(tag, "onWeatherDataLoaded :: initDetailsItems");
            getView().initDetailsItems(data);
        }

    }

    private void onSettingsChanged() {

        // All five checks are needed because applySettings reads each units field to convert and
        // label a value. For example, if temperature units arrive while distance units are still
        // null, the call logs an error and returns, leaving the view unchanged until the last
        // units are known.
        if (distanceUnits == null) {
            LoggerProvider.getLogger().e(tag, "onSettingsChanged :: skipping, units can't be null, distanceUnits = " + distanceUnits);
            return;
        }

        if (pressureUnits == null) {
            LoggerProvider.getLogger().e(tag, "onSettingsChanged :: skipping, units can't be null, pressureUnits = " + pressureUnits);
            return;
        }

        if (precipitationAmountUnits == null) {
            LoggerProvider.getLogger().e(tag, "onSettingsChanged :: skipping, units can't be null, precipitationAmountUnits = "
                    + precipitationAmountUnits);
            return;
        }

        if (temperatureUnits == null) {
            LoggerProvider.getLogger().e(tag, "onSettingsChanged :: skipping, units can't be null, temperatureUnits = " + temperatureUnits);
            return;
        }

        if (windSpeedUnits == null) {
            LoggerProvider.getLogger().e(tag, "onSettingsChanged :: skipping, units can't be null, windSpeedUnits = " + windSpeedUnits);
            return;
        }

        LoggerProvider.getLogger().d(tag, "onSettingsChanged :: no params");
        applySettings();
        // Sends the same item object, now with rewritten strings, as an update rather than a
        // re-initialization.
        getView().updateDetailsData(data);
    }

    private void applySettings() {
        // Dispatches on item type; types not listed here keep whatever strings the parsers gave
        // them, and any item whose base value is null is left as it was.
        for (AbstractDetailsItem detailsItem : data.getDetailsItems()) {
            int itemType = detailsItem.getItemType();
            if (itemType == AbstractDetailsItem.ITEM_TYPE_TEMPERATURE) {
                // Temperatures are rounded to whole degrees with a degree sign, so a converted
                // 21.6 becomes "22°"; String.format uses the default locale.
                applyTemperatureSettings(detailsItem, "%1$.0f\u00B0");
            } else if (itemType == AbstractDetailsItem.ITEM_TYPE_FEELS_LIKE) {
                applyTemperatureSettings(detailsItem, "%1$.0f\u00B0");
            } else if (itemType == AbstractDetailsItem.ITEM_TYPE_WIND_SPEED) {
                // The units label is appended to the pattern itself, giving a whole number
                // followed directly by the label; gusts use the same pattern.
                applyWindSpeedUnits(detailsItem, "%1$.0f"+ windSpeedUnits.getLabel());
            } else if (itemType == AbstractDetailsItem.ITEM_TYPE_WIND_GUSTS) {
                applyWindSpeedUnits(detailsItem, "%1$.0f"+ windSpeedUnits.getLabel());
            } else if (itemType == AbstractDetailsItem.ITEM_TYPE_DEWPOINT) {
                applyTemperatureSettings(detailsItem, "%1$.0f\u00B0");
            } else if (itemType == AbstractDetailsItem.ITEM_TYPE_PRESSURE) {
                if (detailsItem.getBasePrimaryValue() != null) {
                    double pressure = UnitsConversionUtils.getPressureForUnits(detailsItem.getBasePrimaryValue(), pressureUnits);
                    String pressureFormat = "%1$.0f"+ pressureUnits.getLabel();
                    // Inches of mercury need two decimals, since whole inches would hide normal
                    // pressure changes; a converted 29.921 shows as 29.92 followed by the label,
                    // while other pressure units show a whole number.
                    if (pressureUnits == PressureUnits.IN_HG) {
                        pressureFormat = "%1$.2f"+ pressureUnits.getLabel();
                    }
                    detailsItem.setItemPrimaryValue(String.format(pressureFormat, pressure));
                }
            } else if (itemType == AbstractDetailsItem.ITEM_TYPE_VISIBILITY) {
                if (detailsItem.getBasePrimaryValue() != null) {
                    double distance = UnitsConversionUtils.getDistanceForUnits(detailsItem.getBasePrimaryValue(), distanceUnits);
                    detailsItem.setItemPrimaryValue(String.format("%1$.0f"+ distanceUnits.getLabel(), distance));
                }
            } else if (itemType == AbstractDetailsItem.ITEM_TYPE_RAIN_ACCUM) {
                if (detailsItem.getBasePrimaryValue() != null) {
                    double precip = UnitsConversionUtils.getPrecipitationForUnits(detailsItem.getBasePrimaryValue(), precipitationAmountUnits);
                    // Rainfall always keeps two decimals, so a converted 0.5 shows as 0.50
                    // followed by the label.
                    detailsItem.setItemPrimaryValue(String.format("%1$.2f"+precipitationAmountUnits.getLabel(), precip));
                }
            } else if (itemType == AbstractDetailsItem.ITEM_TYPE_HI_LO) {
                // The secondary value gets a leading bar, so a primary of 25 and a secondary of 14
                // format as "25°" and "|14°".
                applyTemperatureSettings(detailsItem, "%1$.0f\u00B0", "|%1$.0f\u00B0");
            }
        }
    }

    private void applyWindSpeedUnits(AbstractDetailsItem detailsItem, String format) {
        // Uses the same pattern for the primary and secondary values.
        applyWindSpeedUnits(detailsItem, format, format);
    }

    private void applyWindSpeedUnits(AbstractDetailsItem detailsItem, String primaryFormat, String secondaryFormat) {
        // Each value is converted and written only when its base value exists, so an item with
        // only a primary value keeps its secondary string.
        if (detailsItem.getBasePrimaryValue() != null) {
            double windSpeed = UnitsConversionUtils.getWindSpeedForUnits(detailsItem.getBasePrimaryValue(), windSpeedUnits);
            detailsItem.setItemPrimaryValue(String.format(primaryFormat, windSpeed));
        }

        if (detailsItem.getBaseSecondaryValue() != null) {
            double windSpeed = UnitsConversionUtils.getWindSpeedForUnits(detailsItem.getBaseSecondaryValue(), windSpeedUnits);
            detailsItem.setItemSecondaryValue(String.format(secondaryFormat, windSpeed));
        }
    }

    private void applyTemperatureSettings(AbstractDetailsItem detailsItem, String primaryValue) {
        // The string argument is a format pattern with one float placeholder, applied to both
        // values.
        applyTemperatureSettings(detailsItem, primaryValue, primaryValue);
    }

    private void applyTemperatureSettings(AbstractDetailsItem detailsItem, String primaryValue, String secondaryValue) {
        //primary
        if (detailsItem.getBasePrimaryValue() != null) {
            // Base values are converted to temperatureUnits before formatting, so the same base
            // value gives different text after each units change.
            double temp = UnitsConversionUtils.getTemperatureForUnits(detailsItem.getBasePrimaryValue(), temperatureUnits);
            detailsItem.setItemPrimaryValue(String.format(primaryValue, temp));
        }

        //secondary
        if (detailsItem.getBaseSecondaryValue() != null) {
            double temp = UnitsConversionUtils.getTemperatureForUnits(detailsItem.getBaseSecondaryValue(), temperatureUnits);
            detailsItem.setItemSecondaryValue(String.format(secondaryValue, temp));
        }
    }

    private class WeatherDataListener {
        /**
         * These fields shadow the presenter's fields of the same names, so inside the listeners
         * below they mean the pending, not yet dispatched, values.
         */
        private WeatherHistory weatherHistory;
        private WeatherStationDetails weatherStationDetails;

        private final IDataHolder.IDataListener<WeatherHistory> weatherHistoryDataListener = new IDataHolder.IDataListener<WeatherHistory>() {
            @Override
            public void onDataChanged(IDataHolder<WeatherHistory> holder, WeatherHistory data) {
                LoggerProvider.getLogger().d(tag, "weatherHistoryDataListener :: onDataChanged :: holder = " + holder + ", data = "
                        + data);

                // History is held until details are also pending; a null history is dispatched at
                // once with whatever details are pending, possibly null. For example, details then
                // history arriving gives one onWeatherDataLoaded call with both, after which both
                // pending slots are cleared so the next pair starts fresh.
                weatherHistory = data;
                if (data == null || weatherStationDetails != null) {
                    onWeatherDataLoaded(weatherStationDetails, data);
                    weatherHistory = null;
                    weatherStationDetails = null;
                }
            }
        };

        private final IDataHolder.IDataListener<WeatherStationDetails> weatherDetailsListener = new IDataHolder.IDataListener<WeatherStationDetails>() {
            @Override
            public void onDataChanged(IDataHolder<WeatherStationDetails> holder, WeatherStationDetails data) {
                LoggerProvider.getLogger().d(tag, "weatherDetailsListener :: onDataChanged :: holder = " + holder + ", data = " + data);
                // Mirror of the history listener: details wait for pending history, and null
                // details are dispatched immediately with the pending history.
                weatherStationDetails = data;
                if (data == null || weatherHistory != null) {
                    onWeatherDataLoaded(data, weatherHistory);
                    weatherHistory = null;
                    weatherStationDetails = null;
                }
            }
        };
    }
}
