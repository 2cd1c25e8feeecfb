/*
 * Holds one hour of forecast data as already formatted strings and numbers. It is ordered by time
 * through its parent class and reports the FORECAST type, so the adapter picks the forecast holder
 * and the fragment measures its column texts.
 */
package com.valdara.android.storm.ui.hourly;

import java.util.Date;

class ForecastHourlyScreenItemImpl extends AbstractComparableHourlyScreenItem {

    private final String hour;
    /**
     * Suffix shown after the hour. The holder tints it grey, and the fragment joins it to the hour
     * text when measuring widths.
     */
    private final String hourFormat;
    private final int conditionsIconId;
    private final String conditionsName;
    private final String temp;
    /**
     * Precipitation percentage. A value of zero or less is shown and measured as "0%".
     */
    private final int precip;
    private final int windSpeed;
    private final String windDirection;

    ForecastHourlyScreenItemImpl(int headerPosition, Date time, String hour, String hourFormat,
                                 int conditionsIconId, String conditionsName, String temp,
                                 int precip, int windSpeed, String windDirection) {
        super(headerPosition, time);
        this.hour = hour;
        this.hourFormat = hourFormat;
        this.conditionsIconId = conditionsIconId;
        this.conditionsName = conditionsName;
        this.temp = temp;
        this.precip = precip;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
    }

    String getHour() {
        return hour;
    }

    String getHourFormat() {
        return hourFormat;
    }

    int getConditionsIconId() {
        return conditionsIconId;
    }

    String getConditionsName() {
        return conditionsName;
    }

    String getTemp() {
        return temp;
    }

    int getPrecip() {
        return precip;
    }

    int getWindSpeed() {
        return windSpeed;
    }

    String getWindDirection() {
        return windDirection;
    }

    @Override
    int getType() {
        // Drives the adapter's choice of layout and holder. It is also the only type whose strings
        // the fragment measures for column widths.
        return FORECAST;
    }
}
