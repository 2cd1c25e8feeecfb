/*
 * Holds the values a current-conditions tile displays. Because the constructor is private,
 * instances are assembled only through the nested builder. Each builder setter writes straight
 * into one shared instance and returns the builder for chaining. build hands out that same
 * instance, so setter calls made after build still change the object already returned. Fields
 * never set keep Java defaults: 0.0 for the doubles and null for the strings and date.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.weather.dataproviderlibrary.gson.models.Date;

/**
 * Class for passing data to UI tile
 */
class ConditionsTileData {

    /**
     * An unset value reads as 0.0 and cannot be told apart from a real zero temperature.
     */
    private double currentTemperature;

    private double baseTemperature;

    private double feelsLikeTemperature;

    /**
     * Kept exactly as given; nothing here wraps it into the 0 to 360 range.
     */
    private double windDirectionDegrees;

    private double windSpeed;

    private double windGustSpeed;

    private String locationName;

    private String stationName;

    private String stationType;

    private String skyConditions;

    private String skyConditionsIconName;

    private Date date;

    /**
     * Private, so ConditionsTileDataBuilder is the only way to obtain an instance.
     */
    private ConditionsTileData() {

    }

    public double getCurrentTemperature() {
        return currentTemperature;
    }

    public double getBaseTemperature() {
        return baseTemperature;
    }

    public double getFeelsLikeTemperature() {
        return feelsLikeTemperature;
    }

    public double getWindDirectionDegrees() {
        return windDirectionDegrees;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public double getWindGustSpeed() {
        return windGustSpeed;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationType() {
        return stationType;
    }

    public String getSkyConditions() {
        return skyConditions;
    }

    public String getSkyConditionsIconName() {
        return skyConditionsIconName;
    }

    public Date getDate() {
        return date;
    }

    static class ConditionsTileDataBuilder {

        /**
         * Created in the builder's constructor and never replaced, so one builder always produces
         * the same object.
         */
        private ConditionsTileData toBuild ;

        ConditionsTileDataBuilder() {
            toBuild = new ConditionsTileData();
        }

        ConditionsTileDataBuilder setCurrentTemperature(double temperature) {
            toBuild.currentTemperature = temperature;
            return this;
        }

        ConditionsTileDataBuilder setBaseTemperature(double baseTemperature) {
            toBuild.baseTemperature = baseTemperature;
            return this;
        }

        ConditionsTileDataBuilder setFeelsLikeTemperature(double feelsLikeTemperature) {
            toBuild.feelsLikeTemperature = feelsLikeTemperature;
            return this;
        }

        ConditionsTileDataBuilder setWindDirectionDegrees(double windDirectionDegrees) {
            toBuild.windDirectionDegrees = windDirectionDegrees;
            return this;
        }

        ConditionsTileDataBuilder setWindSpeed(double windSpeed) {
            toBuild.windSpeed = windSpeed;
            return this;
        }

        ConditionsTileDataBuilder setWindGustSpeed(double windGustSpeed) {
            toBuild.windGustSpeed = windGustSpeed;
            return this;
        }

        ConditionsTileDataBuilder setLocationName(String locationName) {
            toBuild.locationName = locationName;
            return this;
        }

        ConditionsTileDataBuilder setStationName(String stationName) {
            toBuild.stationName = stationName;
            return this;
        }

        ConditionsTileDataBuilder setStationType(String stationType) {
            toBuild.stationType = stationType;
            return this;
        }

        ConditionsTileDataBuilder setSkyConditions(String skyConditions) {
            toBuild.skyConditions = skyConditions;
            return this;
        }

        ConditionsTileDataBuilder setSkyConditionsIconName(String skyConditionsIconName) {
            toBuild.skyConditionsIconName = skyConditionsIconName;
            return this;
        }

        ConditionsTileDataBuilder setDate(Date date) {
            toBuild.date = date;
            return this;
        }

        /**
         * Returns the instance itself rather than a copy and does not check whether any field was
         * set, so an empty build yields all defaults.
         */
        ConditionsTileData build() {
            return toBuild;
        }

    }
}
