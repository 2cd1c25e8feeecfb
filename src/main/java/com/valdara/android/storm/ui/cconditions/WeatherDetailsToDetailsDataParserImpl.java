/*
 * Copies values from weather station details into existing details items. The current observation
 * and the first forecast day supply the values. The nested sources are checked in order, and the
 * first missing piece logs an error and leaves every item unchanged. Otherwise, each item takes
 * the values that match its item type.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Day;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

class WeatherDetailsToDetailsDataParserImpl implements IDetailsDataParser<WeatherStationDetails> {

    private static final String TAG = WeatherDetailsToDetailsDataParserImpl.class.getSimpleName();

    @Override
    public void parse(Context context, @NonNull WeatherStationDetails source,
            @NonNull DetailsData detailsData) {
        // @NonNull is not enforced at runtime, so a null source is still checked. Each failed
        // check in this chain logs and returns with detailsData unchanged.
        if (source == null) {
            LoggerProvider.getLogger().e(TAG,
                    "parse :: skipping source can't be null, source = " + source);
        } else if (source.getCurrentObservation() == null) {
            LoggerProvider.getLogger().e(TAG,
                    "parse :: skipping source.getCurrentObservation() can't be null, "
                            + "source.getCurrentObservation() = " + source.getCurrentObservation());
        } else if (source.getForecast() == null) {
            LoggerProvider.getLogger().e(TAG,
                    "parse :: skipping source.getForecast() can't be null, "
                            + "source.getForecast() = " + source.getForecast());
        } else if (source.getForecast().getDays() == null
                || source.getForecast().getDays().isEmpty()) {
            LoggerProvider.getLogger().e(TAG,
                    "parse :: skipping source.getForecast().getDays() can't be null or empty, "
                            + "source.getForecast().getDays() = "
                            + source.getForecast().getDays());
        } else {

            CurrentObservation currentObservation = source.getCurrentObservation();
            // The days list is known to be non-empty here, so get(0) returns the first day.
            Day currentDay = source.getForecast().getDays().get(0);

            // Items are filled in place. An item whose type matches no branch keeps its earlier
            // values.
            for (AbstractDetailsItem detailsItem : detailsData.getDetailsItems()) {
                int detailsItemType = detailsItem.getItemType();
                if (detailsItemType == AbstractDetailsItem.ITEM_TYPE_TEMPERATURE) {

                    // For these plain types, the observation value is passed straight through, so
                    // a null reading becomes a null base value.
                    detailsItem.setBasePrimaryValue(currentObservation.getTemperature());

                } else if (detailsItemType == AbstractDetailsItem.ITEM_TYPE_FEELS_LIKE) {

                    detailsItem.setBasePrimaryValue(currentObservation.getFeelslike());

                } else if (detailsItemType == AbstractDetailsItem.ITEM_TYPE_HUMIDITY) {

                    Double humidity = currentObservation.getHumidity();
                    // Humidity is the only item that also gets a display string, and only when
                    // present; a null humidity leaves the item untouched. %1$.0f rounds half up
                    // and %% adds a literal percent sign, so 57.5 becomes "58%".
                    if (humidity != null) {
                        detailsItem.setBasePrimaryValue(humidity);
                        detailsItem.setItemPrimaryValue(String.format("%1$.0f%%", humidity));
                    }

                } else if (detailsItemType == AbstractDetailsItem.ITEM_TYPE_WIND_SPEED) {

                    detailsItem.setBasePrimaryValue(currentObservation.getWindSpeed());

                } else if (detailsItemType == AbstractDetailsItem.ITEM_TYPE_WIND_GUSTS) {

                    detailsItem.setBasePrimaryValue(currentObservation.getWindGustSpeed());

                } else if (detailsItemType == AbstractDetailsItem.ITEM_TYPE_DEWPOINT) {

                    detailsItem.setBasePrimaryValue(currentObservation.getDewpoint());

                } else if (detailsItemType == AbstractDetailsItem.ITEM_TYPE_PRESSURE) {

                    detailsItem.setBasePrimaryValue(currentObservation.getPressure());

                } else if (detailsItemType == AbstractDetailsItem.ITEM_TYPE_VISIBILITY) {

                    detailsItem.setBasePrimaryValue(currentObservation.getVisibility());

                } else if (detailsItemType == AbstractDetailsItem.ITEM_TYPE_RAIN_ACCUM) {

                    detailsItem.setBasePrimaryValue(currentObservation.getPrecipToday());

                } else if (detailsItemType == AbstractDetailsItem.ITEM_TYPE_HI_LO) {

                    // High and low come from the first forecast day's summary rather than the
                    // current observation. The high becomes the primary value and the low the
                    // secondary value.
                    detailsItem.setBasePrimaryValue(currentDay.getSummary().getHigh());
                    detailsItem.setBaseSecondaryValue(currentDay.getSummary().getLow());

                }
            }
        }
    }
}
