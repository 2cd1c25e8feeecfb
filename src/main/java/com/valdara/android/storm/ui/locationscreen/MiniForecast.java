/*
 * Holds one location's short forecast: the display temperature and icon strings, the base
 * temperature in Fahrenheit and the time it was loaded. MiniForecastsCacheImpl reads that time to
 * decide expiry.
 */
package com.valdara.android.storm.ui.locationscreen;

class MiniForecast {

    private String temperature;
    private String weatherIcon;
    /**
     * Wall-clock milliseconds compared against System.currentTimeMillis, so it must be set from
     * that same clock.
     */
    private long loadingTimeStamp;
    private double baseTempF;

    MiniForecast(String temperature, String weatherIcon, long loadingTimeStamp,
            double baseTempF) {

        this.temperature = temperature;
        this.weatherIcon = weatherIcon;
        this.loadingTimeStamp = loadingTimeStamp;
        this.baseTempF = baseTempF;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public long getLoadingTimeStamp() {
        return loadingTimeStamp;
    }

    public double getBaseTempF() {
        return baseTempF;
    }
}
